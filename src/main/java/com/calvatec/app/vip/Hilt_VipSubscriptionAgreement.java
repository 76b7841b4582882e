/*
 * Gives VipSubscriptionAgreement the same lifecycle wiring as the Compose variant, but on
 * BaseSimpleActivity, with a view-binding type VB bounded by ListBinding. One
 * ActivityComponentManager is created lazily under componentManagerLock and reused by
 * generatedComponent, onCreate and onDestroy. Order matters: the base onCreate finishes before
 * onActivityCreate, and the base onDestroy before onActivityDestroy. So the manager only sees an
 * activity that is already created or already destroyed. The default view-model factory is
 * replaced by the one DeviceUtil builds from it.
 */
package com.calvatec.app.vip;

import android.os.Bundle;

import com.valvazo.base.base.BaseSimpleActivity;

import unnamed.ActivityComponentManager;
import unnamed.ActivityContextListener;
import unnamed.DeviceUtil;
import unnamed.GeneratedComponentManager;
import unnamed.ListBinding;
import unnamed.ViewModelFactory;

public abstract class Hilt_VipSubscriptionAgreement<VB extends ListBinding> extends BaseSimpleActivity<VB>
        implements GeneratedComponentManager {

    /**
     * Volatile pairs with the double-checked lock below; without it, another thread could read the
     * manager reference before its construction is visible.
     */
    public volatile ActivityComponentManager componentManager;
    public final Object componentManagerLock = new Object();

    public boolean injected = false;

    public Hilt_VipSubscriptionAgreement() {
        // 可以看到這邊就是註冊了這個 Activity 的Context Listener
        addOnContextAvailableListener(new ActivityContextListener((VipSubscriptionAgreement)this, (byte) 18));
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public final ViewModelFactory getDefaultViewModelProviderFactory() {
        return DeviceUtil.getViewModelFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final ActivityComponentManager getComponentManager(){
        // Double-checked locking so the manager is created only once
        if (componentManager == null){
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return componentManager;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState){
        Hilt_VipSubscriptionAgreement.super.onCreate(savedInstanceState);
        // 管理Component的生命週期
        getComponentManager().onActivityCreate();
    }

    @Override
    public final void onDestroy(){
        super.onDestroy();
        getComponentManager().onActivityDestroy();
    }
}
