/*
 * Immutable bundle of one architecture configuration: two Architecture values, naming and version
 * numbers, overlay details, flags, a header LongList, and many lists and maps. The constructor
 * wraps every list and map in a read-only view. The scalar fields and the header are stored as
 * given. hasOverlay reports whether an Overlay object was supplied.
 */
package app.model;

import com.abovevacant.epitaph.core.Architecture;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class ArchConfig {

    public final Architecture primaryArch;
    public final Architecture secondaryArch;
    public final String name;
    public final String version;
    public final String path;
    public final int majorVersion;
    public final int minorVersion;
    public final int patchVersion;
    public final String label;
    public final List sources;
    public final int priority;
    public final Overlay overlay;
    public final String overlayName;
    public final List extras;
    public final List dependencies;
    public final Map properties;
    public final Map metadata;
    public final List hooks;
    public final List listeners;
    public final List observers;
    public final int flags;
    public final boolean enabled;
    public final LongList header;

    /**
     * Takes every field positionally, and several String and int parameters sit next to each
     * other, so call sites must keep this exact order or values land in the wrong fields.
     */
    public ArchConfig(Architecture primaryArch, Architecture secondaryArch, String name, String version, String path, int majorVersion, int minorVersion, int patchVersion, String label, List sources, int priority, Overlay overlay, String overlayName, List extras, List dependencies, Map properties, Map metadata, List hooks, List listeners, List observers, int flags, boolean enabled, LongList header) {
        this.primaryArch = primaryArch;
        this.secondaryArch = secondaryArch;
        this.name = name;
        this.version = version;
        this.path = path;
        this.majorVersion = majorVersion;
        this.minorVersion = minorVersion;
        this.patchVersion = patchVersion;
        this.label = label;
        // unmodifiableList returns a view, not a copy, so later changes to the caller's list still
        // show through, and a null list throws NullPointerException here; the same holds for every
        // wrapped list and map below.
        this.sources = Collections.unmodifiableList(sources);
        this.priority = priority;
        // No null check on overlay or overlayName, so either may be null independently.
        this.overlay = overlay;
        this.overlayName = overlayName;
        this.extras = Collections.unmodifiableList(extras);
        this.dependencies = Collections.unmodifiableList(dependencies);
        this.properties = Collections.unmodifiableMap(properties);
        this.metadata = Collections.unmodifiableMap(metadata);
        this.hooks = Collections.unmodifiableList(hooks);
        this.listeners = Collections.unmodifiableList(listeners);
        this.observers = Collections.unmodifiableList(observers);
        this.flags = flags;
        this.enabled = enabled;
        // Stored as given, so a null header is accepted, unlike the list and map arguments.
        this.header = header;
    }

    /**
     * True only when an Overlay object was supplied; overlayName is not consulted, so a name
     * without an overlay still gives false.
     */
    public boolean hasOverlay() {
        return overlay != null;
    }
}
