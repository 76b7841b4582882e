/*
 * Holds one shared Boolean constant set to FALSE.
 */
package startup;

public abstract class DefaultFlags {

    public static final Boolean defaultFlag = Boolean.FALSE;
}
