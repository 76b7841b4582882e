// Stand-in for OpenInstall's Configuration (com.fm.openinstall, a vendor attribution SDK with no
// public coordinate, not served): the SDK options; the app only asks for the defaults.
package com.fm.openinstall;

public final class Configuration {
    private static final Configuration DEFAULT = new Configuration();

    private Configuration() {
    }

    public static Configuration getDefault() {
        return DEFAULT;
    }
}
