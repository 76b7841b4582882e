/*
 * Wires a RewardsFragment into dependency injection by wrapping the fragment's context in a
 * component-aware wrapper and running a one-time inject on the first onAttach. getComponentManager
 * builds the FragmentComponentManager lazily under a lock, and generatedComponent delegates to it.
 * inject then casts that component to RewardsFragmentInjector. getContext and onGetLayoutInflater
 * both hand out the wrapped context, so views inflated by the fragment reach the same component.
 * baseContext and injected are set once per instance and shared by every attach path.
 */
package com.calvatec.app.rewards.fragment;

import di.RewardsFragmentInjector;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import com.valvazo.base.base.BaseKTFragment;
import com.valvazo.common.baseview.BaseViewModel;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class Hilt_RewardsFragment<VM extends BaseViewModel, VB extends ViewBinding> extends BaseKTFragment<VM, VB> implements GeneratedComponentManager<Object> {
    /**
     * Built once by ensureContext and reused; onAttach(Activity) checks that a later attach comes
     * from the same activity this wrapper was made for.
     */
    public ContextWrapper baseContext;

    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();

    /**
     * When true, getContext keeps returning the wrapper even after super.getContext() has become
     * null.
     */
    public boolean needsWrapper;

    public boolean injected = false;

    private void ensureContext() {
        // Only the first call builds the wrapper; later calls keep both fields unchanged.
        if (baseContext == null) {
            baseContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            needsWrapper = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * Get the ComponentManager for this class
     */
    public final FragmentComponentManager getComponentManager() {
        // Double-checked locking: the volatile field lets the unlocked read see a fully built
        // manager, and the second null check stops two threads from each creating one.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Non-final, so a subclass can supply another manager; it is only called once, from inside the
     * lock.
     */
    public FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }
    /** Inject the Fragment when the Context is first available in {@link #onAttach(Context)}*/
    public void inject() {
        // Both onAttach overloads call inject, so the flag stops a second injection when both run
        // for the same attach.
        if (!injected) {
            injected = true;
            ((RewardsFragmentInjector) generatedComponent()).inject((RewardsFragment) UnsafeCasts.<RewardsFragment>unsafeCast(this));
        }
    }

    @Override
    public Context getContext() {
        // Detached and the flag is off: returns null like a plain Fragment instead of building a
        // wrapper around a null context.
        if (super.getContext() == null && !needsWrapper) {
            return null;
        }
        ensureContext();
        return baseContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the base factory so view models requested without an explicit factory go through
        // the component's factory.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws if the fragment was already given a wrapper for a different activity, because the
        // injected component belongs to the first one.
        Preconditions.checkState(baseContext == null || FragmentComponentManager.findActivity(baseContext) == activity, "onAttach called multiple times with different Context! " +
                        "Hilt Fragments should not be retained.");

        ensureContext();
        inject();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Clones the inflater with the wrapped context so inflated views can look up the
        // fragment's component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

}
