/*
 * Static entry point that forwards to one shared ModuleInitializer, always passing the application
 * context.
 */
package startup;

import android.content.Context;

public abstract class SdkInitializer {

    public static ModuleInitializer initializer = new ModuleInitializer();

    public static void init(Context context) {
        SdkInitializer.initializer.initialize(context.getApplicationContext());

    }


    public static boolean isInitialized(){
        return initializer.isInitialized();
    }
}
