package com.valvazo.base.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

import com.gyf.immersionbar.ImmersionBar;
import com.valvazo.common.baseview.BaseView;
import com.valvazo.common.util.LocaleManager;
import com.valvazo.playhouse.model.entity.interfaces.PageInfoData;
import com.valvazo.playhouse.model.entity.interfaces.PageJumpInfos;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import loading.LoadingDialogHelper;

/**
 * Activity base of the Kotlin screens: the content is the ViewBinding of the type argument
 * (inflated by its static inflate(LayoutInflater)), the page info the screen reports, its child
 * fragments, the loading dialog, and onReLoad on each return to the screen.
 */
public abstract class BaseKTSimpleActivity<VB extends ViewBinding> extends AppCompatActivity implements BaseView {
    private VB binding;
    private boolean isReLoad;
    private PageInfoData pageInfo;
    private PageJumpInfos pageJumpInfos;
    private final List<Fragment> fragments = new ArrayList<>();

    public VB getBinding() {
        return binding;
    }

    public abstract int getLayoutId();

    public abstract void initView();

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        LocaleManager.INSTANCE.attachBaseContext(newBase);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = inflateBinding();
        if (isOnCreateSetImmersionBar()) {
            setImmersionBar();
        }
        if (binding != null) {
            setContentView(binding.getRoot());
        } else {
            setContentView(getLayoutId());
        }
        initView();
    }

    @SuppressWarnings("unchecked")
    private VB inflateBinding() {
        Class<?> current = getClass();
        while (current != null) {
            Type type = current.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                for (Type argument : ((ParameterizedType) type).getActualTypeArguments()) {
                    if (argument instanceof Class && ViewBinding.class.isAssignableFrom((Class<?>) argument)) {
                        try {
                            return (VB) ((Class<?>) argument).getMethod("inflate", LayoutInflater.class)
                                    .invoke(null, getLayoutInflater());
                        } catch (ReflectiveOperationException e) {
                            throw new IllegalStateException("Cannot inflate " + argument, e);
                        }
                    }
                }
            }
            current = current.getSuperclass();
        }
        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isReLoad) {
            onReLoad();
        }
        isReLoad = true;
    }

    public void onReLoad() {
    }

    public boolean isOnCreateSetImmersionBar() {
        return false;
    }

    public void setImmersionBar() {
        ImmersionBar.with(this).reset().statusBarDarkFont(false).transparentStatusBar().init();
    }

    public void showLoading() {
        showLoading(null);
    }

    public void showLoading(String message) {
        LoadingDialogHelper.getInstance().show(this, message);
    }

    public void dismissLoading() {
        LoadingDialogHelper.getInstance().dismiss();
    }

    /** Registers a child fragment of this screen. */
    public void addFragment(Fragment fragment) {
        if (!fragments.contains(fragment)) {
            fragments.add(fragment);
        }
    }

    public List<Fragment> getFragments() {
        return fragments;
    }

    public String getPageName() {
        return getClass().getSimpleName();
    }

    public String getWidgetName() {
        return null;
    }

    public PageInfoData getPageInfo() {
        return pageInfo;
    }

    public void setPageInfo(PageInfoData pageInfo) {
        this.pageInfo = pageInfo;
    }

    public PageJumpInfos getPageJumpInfos2() {
        return pageJumpInfos;
    }

    public void setPageJumpInfos(PageJumpInfos pageJumpInfos) {
        this.pageJumpInfos = pageJumpInfos;
    }
}
