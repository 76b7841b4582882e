/*
 * Wraps a Resource in a pooled holder that defers recycling while locked. obtain takes a holder
 * from the pool and locks it. recycle marks the holder and, once it is unlocked, recycles the
 * inner resource. unlock then finishes any recycle requested in the meantime. After the real
 * recycle the holder drops its resource and goes back to the pool.
 */
package glide.keys;

import androidx.core.util.Pools;

public final class LockedResource implements Resource, L0.a_2.f {
    public static final Pools.Pool pool = L0.a_2.d(20, new L0.a_2.d_2() {
        @Override
        public LockedResource a() {
            return new LockedResource();
        }
    });

    public final L0.c_2 stateVerifier = L0.c_2.a();
    public Resource resource;
    public boolean isLocked;
    public boolean isRecycled;

    public static LockedResource obtain(Resource resource) {
        LockedResource lockedResource = (LockedResource) K0.j.d(pool.acquire());
        lockedResource.init(resource);
        return lockedResource;
    }

    private void reset() {
        this.resource = null;
        pool.release(this);
    }

    @Override
    public Class getResourceClass() {
        return this.resource.getResourceClass();
    }

    public final void init(Resource resource) {
        this.isRecycled = false;
        // A freshly obtained holder starts locked, so a recycle arriving before unlock is only
        // recorded.
        this.isLocked = true;
        this.resource = resource;
    }

    @Override
    public L0.c_2 e() {
        return this.stateVerifier;
    }

    public synchronized void unlock() {
        stateVerifier.c();
        if (!isLocked) {
            // Unlocking twice without a new obtain in between throws.
            throw new IllegalStateException("Already unlocked");
        }
        isLocked = false;
        // A recycle that was requested while the holder was locked runs here instead.
        if (isRecycled) {
            recycle();
        }
    }

    @Override
    public Object get() {
        return resource.get();
    }

    @Override
    public int getSize() {
        return resource.getSize();
    }

    @Override
    public synchronized void recycle() {
        stateVerifier.c();
        isRecycled = true;
        // While locked, the actual recycle is deferred until unlock().
        if (isLocked) return;
        resource.recycle();
        // After reset the holder has no resource, so get, getSize and getResourceClass must not be
        // called until init runs again.
        reset();
    }
}
