/*
 * Runs one-time setup of several modules, passing each the same Context, with an initialized flag
 * as the guard. checkContext runs first. The flag is set before any module call, so a later call
 * returns early, even if an earlier setup threw partway through.
 */
package startup;

import M3.g;
import M3.i;
import M3.j;

import P3.e_2;

import android.content.Context;

public class ModuleInitializer {

    public boolean initialized;
    public void initialize(Context context){
        checkContext(context);
        if (isInitialized()) {
            return;
        }
        setInitialized(true);

        i.d().b(context);
        M3.b_2.k().b(context);

        P3.a_2.b(context);
        P3.c_2.d(context);
        e_2.c(context);

        g.c().b(context);

        M3.a_2.a().b(context);

        j.f().b(context);

    }

    public void setInitialized(boolean initialized){
        this.initialized = initialized;
    }
    public final void checkContext(Context context){
        // Fails with the given message when context is null, before the flag is read.
        P3.g.d(context, "Application Context cannot be null");
    }

    public boolean isInitialized(){
        return this.initialized;

    }
}
