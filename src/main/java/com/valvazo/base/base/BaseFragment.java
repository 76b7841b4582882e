/*
 * Fragment base that pairs a view binding with a view model, both named by the type arguments of
 * the subclass (view model first, binding second). onCreateView takes the view model from the
 * fragment's ViewModelProvider and inflates the binding; onViewCreated styles the status bar,
 * then runs initView, the observers, the listeners and the data loading, in that order. Errors
 * posted to the view model's errorInfoMutableLiveData reach onError.
 */
package com.valvazo.base.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import com.valvazo.common.baseview.BaseView;
import com.valvazo.common.baseview.BaseViewModel;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import loading.LoadingDialogHelper;

public abstract class BaseFragment<VM extends BaseViewModel, VB extends ViewBinding> extends Fragment implements BaseView {
    public VB binding;
    public VM mViewModel;
    public Context mContext;
    private boolean firstVisible = true;

    public abstract void initView();

    public void initStatusBar() {
    }

    public void initObservable() {
    }

    public void observeViewModel() {
    }

    public void observeData() {
    }

    public void bindListeners() {
    }

    public void initListener() {
    }

    // Lazy pages load on their first onVisible instead of in initData; onVisible comes with each resume
    public boolean isLazyLoad() {
        return false;
    }

    public void onVisible(boolean isFirstVisible) {
    }

    public void initData() {
    }

    public void onInitData() {
    }

    // The view the status bar styling keeps clear of; none by default
    public View getContentView() {
        return null;
    }

    public VM getViewModel() {
        return mViewModel;
    }

    // Styles the status bar through the host activity when it is one of the app's base activities
    public void setStatusBarColor(BaseSimpleActivity.BarColcr barColcr) {
        if (getActivity() instanceof BaseSimpleActivity) {
            ((BaseSimpleActivity) getActivity()).setImmersionBar(barColcr);
        }
    }

    public void showLoading() {
        LoadingDialogHelper.getInstance().show(getActivity(), null);
    }

    public void dismissLoading() {
        LoadingDialogHelper.getInstance().dismiss();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Type[] types = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments();
        if (mViewModel == null) {
            mViewModel = new ViewModelProvider(this).get((Class<VM>) types[0]);
            getLifecycle().addObserver(mViewModel);
        }
        try {
            binding = (VB) ((Class<?>) types[1]).getDeclaredMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class)
                    .invoke(null, inflater, container, false);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot inflate " + types[1], e);
        }
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mViewModel.errorInfoMutableLiveData.observe(getViewLifecycleOwner(), this::onError);
        initStatusBar();
        initView();
        initObservable();
        observeViewModel();
        observeData();
        bindListeners();
        initListener();
        initData();
        onInitData();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isLazyLoad()) {
            onVisible(firstVisible);
            firstVisible = false;
        }
    }

    @Override
    public void onDestroyView() {
        binding = null;
        super.onDestroyView();
    }
}
