/*
 * Base fragment that inflates its view binding by reflection in onCreateView, runs initView once
 * the view exists, forwards visibility and lifecycle events to the applog Tracker, and shows or
 * hides the shared loading dialog. Subclasses must name the binding class as the first type
 * argument of their direct superclass.
 */
package com.valvazo.base.base;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

import com.blankj.utilcode.util.ToastUtils;
import com.bytedance.applog.tracker.Tracker;
import com.valvazo.common.util.AppUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import loading.LoadingDialogHelper;

import com.valvazo.common.baseview.BaseView;

public abstract class BaseSimpleFragment<VB extends ViewBinding> extends Fragment implements BaseView {
    public ViewBinding viewBinding;
    /**
     * False until the first onResume completes, so onReload runs only on later resumes.
     */
    public boolean resumed = false;

    public BaseSimpleFragment() {
    }

    public void showLoadingDialog(String msg) {
        Log.v("LoadingDialog", "shwo");
        LoadingDialogHelper.getInstance().show(this.getActivity(), msg);
    }

    public void showLoading() {
        this.showLoadingDialog(null);
    }

    public void dismissLoading() {
        LoadingDialogHelper.getInstance().dismiss();
    }

    public void beforeCreateView() {
    }

    public abstract void initView();

    // Inflates the binding class given as the first type argument of the subclass
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.beforeCreateView();
        ViewBinding viewBinding = null;
        Type type = this.getClass().getGenericSuperclass();
        Class clsT = null;
        if (type instanceof ParameterizedType) {
            Type[] parameterizedType = ((ParameterizedType)type).getActualTypeArguments();
            clsT = (Class)parameterizedType[0];
        }

        try {
            Method inflate = clsT.getDeclaredMethod("inflate", LayoutInflater.class);
            // Uses the fragment's own getLayoutInflater() and the one-argument inflate, so the
            // container is not passed as the parent.
            viewBinding = (ViewBinding)inflate.invoke(null, this.getLayoutInflater());
            this.viewBinding = viewBinding;
        } catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
            throw new RuntimeException("Failed to inflate view binding " + clsT.getName(), e);
        }

        return this.viewBinding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // The binding is dropped together with the view; the next onCreateView builds a fresh one.
        this.viewBinding = null;
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Each Tracker call is made before the matching Fragment super call.
        Tracker.onHiddenChanged(this, hidden);
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onPause() {
        Tracker.onPause(this);
        super.onPause();
    }

    public void onReload() {
        Log.v("ReLoad", "ReLoad");
    }

    @Override
    public void onResume() {
        Tracker.onResume(this);
        super.onResume();
        if (this.resumed) {
            this.onReload();
        }

        this.resumed = true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        try {
            // Exceptions from initView are caught. In debug builds the message is passed to
            // ToastUtils.v; otherwise it is dropped and the fragment carries on.
            this.initView();
        } catch (Exception e) {
            if (AppUtils.isDebug()) {
                ToastUtils.showShort(e.getMessage());
            }
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Reports the visibility hint to the Tracker before Fragment records it.
        Tracker.setUserVisibleHint(this, isVisibleToUser);
        super.setUserVisibleHint(isVisibleToUser);
    }
}
