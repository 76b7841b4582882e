/*
 * Stand-in for the arouter-register Gradle plugin, which Maven does not run: the plugin writes a
 * register call for every generated route table (roots, interceptors, providers) into ARouter's
 * LogisticsCenter, so ARouter.init finds them without scanning dex files. This class makes the same
 * calls; it runs before ARouter.init. While the app's root table is not in the build (it names every
 * group table, and a group table compiles only once all its activities do), the group tables that
 * are built are indexed instead, found among the classes of the routes package.
 */
package com.alibaba.android.arouter.register;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.Enumeration;
import java.util.Map;

public final class RouteRegister {

    private static final String[] MODULES = {"arouterapi", "app"};
    private static final String[] TABLES = {"Root", "Interceptors", "Providers"};
    private static final String ROUTES = "com.alibaba.android.arouter.routes";

    public static void registerAll() {
        try {
            Method register = Class.forName("com.alibaba.android.arouter.core.LogisticsCenter")
                    .getDeclaredMethod("register", String.class);
            register.setAccessible(true);
            boolean rootBuilt = false;
            for (String module : MODULES) {
                for (String table : TABLES) {
                    String name = ROUTES + ".ARouter$$" + table + "$$" + module;
                    try {
                        Class.forName(name);
                    } catch (ClassNotFoundException absent) {
                        continue;
                    }
                    register.invoke(null, name);
                    rootBuilt |= table.equals("Root") && module.equals("app");
                }
            }
            if (!rootBuilt) indexBuiltGroups();
        } catch (ReflectiveOperationException | java.io.IOException e) {
            throw new IllegalStateException("ARouter route tables not registered", e);
        }
    }

    @SuppressWarnings("unchecked")
    private static void indexBuiltGroups() throws ReflectiveOperationException, java.io.IOException {
        Field index = Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredField("groupsIndex");
        index.setAccessible(true);
        Map<String, Class<?>> groups = (Map<String, Class<?>>) index.get(null);
        String prefix = "ARouter$$Group$$";
        Enumeration<URL> dirs = RouteRegister.class.getClassLoader().getResources(ROUTES.replace('.', '/'));
        while (dirs.hasMoreElements()) {
            URL dir = dirs.nextElement();
            if (!"file".equals(dir.getProtocol())) continue;
            String[] files = new File(dir.getPath()).list();
            if (files == null) continue;
            for (String file : files) {
                if (file.startsWith(prefix) && file.endsWith(".class")) {
                    String group = file.substring(prefix.length(), file.length() - ".class".length());
                    if (group.contains("$")) continue;
                    groups.put(group, Class.forName(ROUTES + "." + prefix + group));
                }
            }
        }
    }
}
