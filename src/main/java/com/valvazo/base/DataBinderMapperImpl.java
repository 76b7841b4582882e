/*
 * Data binding mapper that never creates a binding itself: it lists the library's base adapter
 * mapper as its dependency, returns null for every binding request, and maps tags to layout ids
 * through LayoutIdMap.
 */
package com.valvazo.base;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseDataBinderMapper;
import unnamed.LayoutIdMap;
import unnamed.LogUtil;

public class DataBinderMapperImpl extends BaseDataBinderMapper {
    /**
     * Starts empty; SparseIntArray.get returns 0 for an absent key, so the tag checks below fire
     * only for ids stored here with a positive value.
     */
    public static final SparseIntArray layoutIds = new SparseIntArray(0);

    public DataBinderMapperImpl() {
    }

    @Override
    public final List<DataBinderMapper> getBindingMappers() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    @Override
    public final ViewDataBinding getDataBinder(int layoutId, View view) {
        if (layoutIds.get(layoutId) > 0 && view.getTag() == null) {
            LogUtil.logError("view must have a tag");
            return null;
        }
        // Both branches return null; the tagged check only adds a logged error.
        return null;
    }

    @Override
    public final ViewDataBinding getDataBinderForViews(View[] views, int layoutId) {
        if (views.length != 0 && layoutIds.get(layoutId) > 0 && views[0].getTag() == null) {
            LogUtil.logError("view must have a tag");
        }
        return null;
    }

    @Override
    public final int getLayoutId(String tag) {
        // An unknown tag yields layout id 0 rather than null.
        Integer tmpVal = (Integer) LayoutIdMap.ids.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

}
