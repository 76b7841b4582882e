/*
 * Single-choice list view that inflates a layout with a title, a cancel button and a RecyclerView.
 * A SingleSelectAdapter is built with this view as its argument. setDataList and setSelectedIndex
 * update state and then refresh the whole list. setStyle pins the content block to the bottom or
 * the top of the view.
 */
package com.calvatec.app.widget.popup;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.calvatec.app.R;
import com.calvatec.app.databinding.ViewSingleSelectListBinding;

import java.util.List;

import unnamed.OnCancelClickListener;
import unnamed.OnItemClickListener;
import unnamed.SingleSelectAdapter;
import unnamed.ViewClickListener;

public class SingleSelectedListView extends RelativeLayout {

	public static final int defaultValue = 0;
	public byte style;
	public int selectedIndex;
	public final SingleSelectAdapter adapter;
	public final Context context;
	public final ViewSingleSelectListBinding binding;

	public SingleSelectedListView(Context context) {
		this(context, null);
	}

	public SingleSelectedListView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SingleSelectedListView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr, defaultValue);
		this.context = context;
		// Starts with selectedIndex -1. style starts at 2, so an early setStyle(2) returns without
		// touching layout params.
		selectedIndex = -1;
		style = 2;
		binding = ViewSingleSelectListBinding.inflate(LayoutInflater.from(getContext()), this, true);
		binding.cancelButton.setOnClickListener(new ViewClickListener(this, (byte) 4));
		// The adapter is built after selectedIndex is set and the binding is inflated, then
		// attached with a vertical LinearLayoutManager.
		adapter = new SingleSelectAdapter(this);
		binding.recyclerView.setLayoutManager(new LinearLayoutManager(context));
		binding.recyclerView.setAdapter(adapter);
	}

	public void setCancelClickListener(OnCancelClickListener listener) {

	}

	public void setDataList(List<String> dataList) {
		// Stores the given list reference in the adapter, then redraws every row.
		adapter.dataList = dataList;
		adapter.notifyDataSetChanged();
	}

	public void setItemClickListener(OnItemClickListener listener) {

	}

	public void setSelectedIndex(int index) {
		selectedIndex = index;
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	public void setShowCancelButton(boolean showCancelButton) {
		if (showCancelButton) {
			binding.cancelButton.setVisibility(VISIBLE);
		} else {
			binding.cancelButton.setVisibility(GONE);
		}
	}

	public void setShowTitle(boolean showTitle) {
		if (showTitle) {
			binding.titleView.setVisibility(VISIBLE);
		} else {
			binding.titleView.setVisibility(GONE);
		}
	}

	/**
	 * Any value other than 2 is treated as style 1. Each branch sets only its own margin, so the
	 * other margin keeps its earlier value. setStyle(5) pins the content to the top and stores 1;
	 * a second setStyle(5) is not skipped, because 5 differs from 1, but it reapplies the same
	 * rules.
	 */
	public void setStyle(int style) {
		if (style == this.style) {
			return;
		}
		final RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) binding.contentLayout.getLayoutParams();
		if (style == 2) {
			rlp.removeRule(ALIGN_PARENT_TOP);
			rlp.addRule(ALIGN_PARENT_BOTTOM);
			rlp.bottomMargin = context.getResources().getDimensionPixelOffset(R.dimen.dp_20);
			this.style = 2;
		} else {
			rlp.addRule(ALIGN_PARENT_TOP);
			rlp.removeRule(ALIGN_PARENT_BOTTOM);
			rlp.topMargin = context.getResources().getDimensionPixelOffset(R.dimen.dp_20);
			this.style = 1;
		}
		binding.contentLayout.setLayoutParams(rlp);
	}

	public void setTitle(String title) {
		binding.titleView.setText(title);
	}
}
