package unnamed;

import java.util.HashMap;

/** Data binding tags ("layout/name_0") of the base module's layouts; the module has no data binding layouts. */
public final class LayoutIdMap {
    public static final HashMap<String, Integer> ids = new HashMap<>();

    private LayoutIdMap() {
    }
}
