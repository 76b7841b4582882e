/*
 * Activity base that pairs a view binding with a view model. onCreate first takes a view model
 * from initViewModel or, failing that, builds one reflectively from the first type argument
 * through a ViewModelLoader keyed like ViewModelProvider's default key. Only then does the
 * inherited setup inflate the binding and call initView. After that it observes the view model's
 * dataLiveData, then calls initObservable, initData and initListener in that order. onDestroy
 * detaches and drops the view model.
 */
package com.valvazo.base.base;

import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelStore;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.viewbinding.ViewBinding;
import com.valvazo.common.baseview.BaseViewModel;
import kotlin.jvm.JvmClassMappingKt;
import kotlin.reflect.KClass;

public abstract class BaseMVActivity<VM extends BaseViewModel, VB extends ViewBinding> extends BaseSimpleActivity<VB> {

    /**
     * Shadows the inherited field; getViewBinding below fills this one, and the base onCreate
     * stores the same object in its own.
     */
    protected VB mViewBinding;
    public VM mViewModel;

    @Override
    @SuppressWarnings("unchecked")
    public VB getViewBinding() {
        Type type = getClass().getGenericSuperclass();
        Class<VB> clazz = null;
        if (type instanceof ParameterizedType) {
            // Index 1 because VM is the first type argument here; requires that the concrete class
            // directly extends this one with both arguments given.
            clazz = (Class<VB>) ((ParameterizedType) type).getActualTypeArguments()[1];
        }
        try {
            // Calls the binding class's static inflate(LayoutInflater), hence the null receiver.
            Method inflate = clazz.getDeclaredMethod("inflate", LayoutInflater.class);
            mViewBinding = (VB) inflate.invoke(null, getLayoutInflater());
            return mViewBinding;
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            throw new RuntimeException("Failed to inflate view binding " + clazz.getName(), e);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        //-->这里创建viewmodel
        Type type = this.getClass().getGenericSuperclass();
        Class<VM> cls = null;
        if(mViewModel==null){
            mViewModel = initViewModel();
            // A subclass returning non-null from initViewModel skips reflective creation.
            if(mViewModel==null){
                Type[] types = ((ParameterizedType) type).getActualTypeArguments();
                cls = (Class<VM>) types[0];
                ViewModelStore store  = this.getViewModelStore();
                ViewModelProvider.Factory factory = getDefaultViewModelProviderFactory();
                CreationExtras extras = getDefaultViewModelCreationExtras();
                ViewModelProvider pv = new ViewModelProvider(store,factory,extras);
                KClass<VM> ref = JvmClassMappingKt.getKotlinClass(cls);
                String reString = ref.getQualifiedName();
                // The canonical name is null for local and anonymous classes, so no key can be
                // built and onCreate throws.
                if (reString == null) {
                    throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
                }
                mViewModel = pv.get("androidx.lifecycle.ViewModelProvider.DefaultKey:" + reString, ref);
            }
            //-->end初始化viewmodel
            getLifecycle().addObserver(mViewModel);
        }
        // Runs after the view model exists, so initView and the binding setup in the base can
        // use it.
        super.onCreate(savedInstanceState);
        mViewModel.dataLiveData.observe(this, data -> { if (data instanceof Throwable) onError((Throwable) data); });

        // Subclass observers are attached only after the base layout is in place.
        initObservable();//--> 这里监听callback

        initData();
        initListener();
    }

    public VM initViewModel(){
        return null;
    }

    public abstract void initObservable();

    public VM getViewModel(){
        return mViewModel;
    }

    public void initData(){
        initData(true);
    }

    public void initData(Boolean isRefresh){
    }

    public void initListener(){
    }

    @Override
    public void onDestroy() {
        if(mViewModel != null){
            getLifecycle().removeObserver(mViewModel);
            mViewModel = null;
        }
        mViewBinding = null;
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
