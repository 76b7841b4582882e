/*
 * Declares a loadable module's identifier and version as constants, annotated so that client code
 * can still reach them.
 */
package pkg.b;

import androidx.annotation.NonNull;

import com.google.android.gms.common.util.DynamiteApi;
import com.google.android.gms.common.util.RetainForClient;

@DynamiteApi
@RetainForClient
public class ModuleDescriptor {
    @RetainForClient
    public static final int MODULE_VERSION = 1;
    @NonNull
    @RetainForClient
    public static final String MODULE_ID = "com.google.android.gms.cronet.dynamite";
}
