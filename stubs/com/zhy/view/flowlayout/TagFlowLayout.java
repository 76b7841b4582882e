// Stand-in for hongyang's TagFlowLayout (com.hyman:flowlayout-lib, not served): a FlowLayout of
// checkable tags. A tap toggles a tag within the max_select limit (attribute app:max_select,
// -1 = no limit; with 1 a tap moves the selection) and reports the new selection.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

public class TagFlowLayout extends FlowLayout {
    private static final String APP_NS = "http://schemas.android.com/apk/res-auto";

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    private TagAdapter<?> tagAdapter;
    private int selectedMax;
    private final Set<Integer> selectedView = new LinkedHashSet<>();
    private OnSelectListener onSelectListener;
    private OnTagClickListener onTagClickListener;

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        selectedMax = attrs == null ? -1 : attrs.getAttributeIntValue(APP_NS, "max_select", -1);
    }

    public void setMaxSelectCount(int count) {
        selectedMax = count;
    }

    public void setOnSelectListener(OnSelectListener listener) {
        onSelectListener = listener;
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        onTagClickListener = listener;
    }

    public TagAdapter<?> getAdapter() {
        return tagAdapter;
    }

    public Set<Integer> getSelectedList() {
        return new HashSet<>(selectedView);
    }

    public void setAdapter(TagAdapter<?> adapter) {
        tagAdapter = adapter;
        adapter.setOnDataChangedListener(() -> {
            selectedView.clear();
            changeAdapter();
        });
        selectedView.clear();
        changeAdapter();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void changeAdapter() {
        removeAllViews();
        TagAdapter adapter = tagAdapter;
        Set<Integer> preChecked = adapter.getPreCheckedList();
        for (int i = 0; i < adapter.getCount(); i++) {
            View tagView = adapter.getView(this, i, adapter.getItem(i));
            ViewGroup.LayoutParams lp = tagView.getLayoutParams();
            if (lp != null) {
                addView(tagView, generateLayoutParams(lp));
            } else {
                addView(tagView);
            }
            final int position = i;
            if (preChecked.contains(i)) {
                setChildChecked(position, tagView, true);
            }
            tagView.setOnClickListener(v -> {
                doSelect(v, position);
                if (onTagClickListener != null) {
                    onTagClickListener.onTagClick(v, position, TagFlowLayout.this);
                }
            });
        }
        selectedView.addAll(preChecked);
    }

    private void setChildChecked(int position, View view, boolean checked) {
        view.setSelected(checked);
        if (checked) {
            tagAdapter.onSelected(position, view);
        } else {
            tagAdapter.unSelected(position, view);
        }
    }

    private void doSelect(View child, int position) {
        if (!child.isSelected()) {
            if (selectedMax == 1 && selectedView.size() == 1) {
                int previous = selectedView.iterator().next();
                setChildChecked(previous, getChildAt(previous), false);
                selectedView.remove(previous);
            } else if (selectedMax > 0 && selectedView.size() >= selectedMax) {
                return;
            }
            setChildChecked(position, child, true);
            selectedView.add(position);
        } else {
            setChildChecked(position, child, false);
            selectedView.remove(position);
        }
        if (onSelectListener != null) {
            onSelectListener.onSelected(new HashSet<>(selectedView));
        }
    }
}
