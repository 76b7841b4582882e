/*
 * Holds one public, mutable static string naming a view model class by its fully qualified name.
 */
package app.inbox;

public final class InboxChatClassRef {

    /**
     * 默认指向当前工程中的原实现
     */
    public static String viewModelClassName = "com.calvatec.app.inbox.InboxChatViewModel";

}
