/*
 * Gives the home fragment its dependency-injection hookup. It wraps the fragment's context in a
 * Hilt component context, builds one FragmentComponentManager when first needed, and injects
 * fields into the HomeNewFragment instance when it attaches. Attachment drives the flow: onAttach
 * creates the wrapped context, then inject asks the component manager for the component and hands
 * it this fragment. getContext and onGetLayoutInflater expose the wrapped context, so lookups and
 * inflated views resolve against the fragment's component. The ViewModel factory is swapped for
 * Hilt's so that injected ViewModels can be created.
 */
package com.calvatec.app.home.view.fragment;

import dagger.hilt.android.flags.FragmentGetContextFix;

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

import com.valvazo.base.base.BaseFragment;
import com.valvazo.common.baseview.BaseViewModel;

import fragmentinjection.HomeNewFragmentComponent;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

/** Hilt_HomeNewFragment 注入入口文件 */
@SuppressWarnings("unchecked")
public abstract class Hilt_HomeNewFragment<VM extends BaseViewModel, VB extends ViewBinding>
        extends BaseFragment<VM, VB> implements GeneratedComponentManager {

    // ---------- 组件依赖 ----------
    public ContextWrapper componentContext;
    /**
     * Read once, when the wrapper is created; when true, getContext keeps returning the stored
     * wrapper even after the fragment's own context is gone.
     */
    public boolean disableGetContextFix;
    /**
     * volatile so that the unlocked null check in getComponentManager sees a manager fully
     * published by another thread.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    /**
     * Set before injecting, so the second onAttach overload or a repeat attach does not inject
     * twice.
     */
    public boolean injected = false;

    /**
     * The wrapper is created once per fragment instance; a later attach reuses it rather than
     * wrapping the new host context.
     */
    private void initializeComponentContext() {
        // 仅在 componentContext 为空时初始化
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * Double-checked locking: the first check skips the lock once a manager exists, and the second
     * stops two threads that both saw null from creating two managers.
     */
    public final FragmentComponentManager getComponentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    public FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    /**
     * The cast of this to HomeNewFragment is unchecked, so this only works when the runtime
     * instance is that subclass.
     */
    public void inject() {
        if (!injected) {
            injected = true;
            ((HomeNewFragmentComponent) generatedComponent())
                    .injectFragment(UnsafeCasts.<HomeNewFragment>unsafeCast(this));
        }
    }

    // ---------- 生命周期方法 ----------
    @Override
    public Context getContext() {
        // 上下文为空且非修复条件下，直接返回 null
        if (super.getContext() == null && !disableGetContextFix) {
            // Before attach, or after detach with the fix enabled, callers get null just as they
            // would from a plain fragment.
            return null;
        }
        initializeComponentContext();
        return componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // 直接返回 Hilt 工厂，委托父类能力
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = componentContext;
        // Fails when a retained fragment is reattached to a different activity, because the stored
        // wrapper and the injected objects still belong to the first one.
        Preconditions.checkState(
                wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater original = super.onGetLayoutInflater(savedInstanceState);
        // Cloning with the wrapper means views inflated by this fragment see the fragment
        // component's context, not only the activity's.
        LayoutInflater cloned = original.cloneInContext(FragmentComponentManager.createContextWrapper(original, this));
        return cloned;
    }

    // ---------- 组件接口 ----------
    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }
}
