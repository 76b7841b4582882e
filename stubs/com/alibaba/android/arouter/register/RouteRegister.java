/*
 * Stand-in for the arouter-register Gradle plugin, which Maven does not run: the plugin writes a
 * register call for every generated route table (roots, interceptors, providers) into ARouter's
 * LogisticsCenter, so ARouter.init finds them without scanning dex files. This class makes the same
 * calls; it runs before ARouter.init.
 */
package com.alibaba.android.arouter.register;

import java.lang.reflect.Method;

public final class RouteRegister {

    private static final String[] MODULES = {"arouterapi", "app"};
    private static final String[] TABLES = {"Root", "Interceptors", "Providers"};

    public static void registerAll() {
        try {
            Method register = Class.forName("com.alibaba.android.arouter.core.LogisticsCenter")
                    .getDeclaredMethod("register", String.class);
            register.setAccessible(true);
            for (String module : MODULES) {
                for (String table : TABLES) {
                    String name = "com.alibaba.android.arouter.routes.ARouter$$" + table + "$$" + module;
                    try {
                        Class.forName(name);
                    } catch (ClassNotFoundException absent) {
                        continue;
                    }
                    register.invoke(null, name);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("ARouter route tables not registered", e);
        }
    }
}
