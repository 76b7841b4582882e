package com.valvazo.common.util;

import android.content.Context;

/** Holds the application context that the Application hands in at start. */
public class ContextHolder {
    private static final ContextHolder INSTANCE = new ContextHolder();
    private Context appContext;

    public static ContextHolder getInstance() {
        return INSTANCE;
    }

    public void setContext(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public Context getAppContext() {
        return appContext;
    }
}
