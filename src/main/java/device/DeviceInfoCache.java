/*
 * Switch for caching device information: the application turns it on once the router is set up.
 */
package device;

public final class DeviceInfoCache {

    private static volatile boolean useCache;

    public static void setUseCache(boolean use) {
        useCache = use;
    }
}
