/*
 * Abstract activity base that keeps one lazily built ActivityComponentHolder per instance and
 * routes everything through it: generatedComponent reads from it, and onCreate and onDestroy
 * notify it after the superclass step. The default view-model factory is wrapped by DeviceUtil.
 * Every override is final, so subclasses cannot reorder these lifecycle steps. Because
 * componentManager creates the holder on first call, whichever method runs first builds it and all
 * later calls share it.
 */
package com.calvatec.app.profile.activity;

import android.os.Bundle;

import com.valvazo.base.base.BaseComposeActivityV2;

import unnamed.ActivityComponentHolder;
import unnamed.ComponentOwner;
import unnamed.ContextAvailableCallback;
import unnamed.DeviceUtil;
import androidx.lifecycle.ViewModelProvider;

public abstract class Hilt_ShopComposeActivity extends BaseComposeActivityV2
implements ComponentOwner {

    /**
     * Volatile so that the unlocked null check in componentManager sees a holder fully built by
     * another thread rather than a partly constructed one.
     */
    public volatile ActivityComponentHolder componentManager;
    public final Object componentManagerLock = new Object();

    public boolean injected = false;

    public Hilt_ShopComposeActivity() {
        // Registers a listener that runs once the context is available.
        addOnContextAvailableListener(
                new ContextAvailableCallback((ShopComposeActivity) this, (byte) 14));
    }

    public final ActivityComponentHolder componentManager() {
        // 先判断当前ComponentManager实例是否为空，若为空需要加锁，解决多线程获取单例的问题
        if (componentManager == null) {
            // 得到每个Activity单例锁
            synchronized (componentManagerLock) {
                // 先判断当前ComponentManager实例是否为空
                if (componentManager == null) {
                    // 通过单例模式，创建Hilt的管理类ComponentManager
                    componentManager = new ActivityComponentHolder(this);
                }
            }
        }
        return componentManager;
    }

    // 不要在一般Activity中重写该方法
    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DeviceUtil.wrapViewModelFactory(this,
                super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs after super.onCreate, so the holder is told of creation only once the base
        // activity has finished its own setup.
        componentManager().onCreated();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        componentManager().onDestroyed();
    }
}
