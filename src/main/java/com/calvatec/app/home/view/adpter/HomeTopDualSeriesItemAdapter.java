/*
 * Lays out up to ten Dramas as at most five columns of two cards, where column i shows item i on
 * top and item i + 5 below. Each card gets a rank badge from rankIcons at its list index, a
 * rounded cover, a corner tag and an exposure registration; onViewRecycled removes the
 * registrations for both covers. With 8 items, columns 0 to 2 pair items 0/5, 1/6 and 2/7, and
 * columns 3 and 4 have an empty bottom slot.
 */
package com.calvatec.app.home.view.adpter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bytedance.applog.tracker.Tracker;
import com.valvazo.common.util.LogUtils;
import com.valvazo.common.util.ScreenUtil;
import com.valvazo.playhouse.model.entity.Dramas;
import com.calvatec.app.databinding.ItemHomeTopDualSeriesItemBinding;
import com.calvatec.app.util.AppPlaceholders;
import com.calvatec.app.util.DramasUtil;
import com.calvatec.app.util.ViewExposureEventParams;
import com.calvatec.app.util.ViewExposureEventUtil;

import java.util.List;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import app.image.RoundedCornerTransform;

public class HomeTopDualSeriesItemAdapter extends RecyclerView.Adapter<HomeTopDualSeriesItemAdapter.ViewHolder> {

    /**
     * Full list; getItemCount turns only the first five into columns, and the next five fill the
     * bottom slots.
     */
    public List dramas;
    public String sourceTag;

    /**
     * Read on every bind, so it must be assigned before binding; a list index at or beyond its
     * length gets no badge.
     */
    public int[] rankIcons = null;

    /**
     * The class declares no constructor, so this and the fields above are assigned by the owner
     * before binding.
     */
    public Context context;

    /**
     * Size of the whole list, unlike getItemCount, which caps at five columns.
     */
    public final int getDramaCount() {
        if (dramas == null) {
            return 0;
        }

        return dramas.size();
    }

    @Override
    public int getItemCount() {
        if (dramas == null) {
            return 0;
        }

        return Math.min(dramas.size(), 5);
    }

    public final void onFirstItemClick(Dramas drama, View v) {
        Tracker.onClick(v);
    }

    public final void onSecondItemClick(Dramas drama, View v) {
        Tracker.onClick(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        Dramas dramas1 = (Dramas) dramas.get(position);
        // A bottom card exists only when the list reaches index position + 5; with 8 items, column
        // 2 pairs items 2 and 7, and column 3 gets none.
        final Dramas dramas2 = dramas.size() > (position + 5) ? (Dramas) dramas.get(position + 5) : null;

        RoundedCornerTransform roundedCornerTransform = new RoundedCornerTransform(context, ScreenUtil.dpTopPx(4));
        Drawable placeholder = AppPlaceholders.bannerDefault(context);
        // A null entry leaves the top slot INVISIBLE, which keeps its space in the column.
        if (dramas1 != null) {
            holder.binding.rvView1.setVisibility(View.VISIBLE);
            holder.binding.tvTitle1.setText(dramas1.title);

            if (position < rankIcons.length) {
                holder.binding.ivNum1.setVisibility(View.VISIBLE);
                holder.binding.ivNum1.setImageResource(rankIcons[position]);
            } else {
                holder.binding.ivNum1.setVisibility(View.GONE);
            }


            // DiskCacheStrategy.ALL keeps both the source and the transformed cover on disk.
            Glide.with(context).load(dramas1.coverUrl).placeholder(placeholder)
                    .transform(roundedCornerTransform)
                    .error(placeholder)
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.binding.ivCover1);
            holder.binding.rvView1.setOnClickListener(v -> {
                onFirstItemClick(dramas1, v);
            });

            DramasUtil.fillImageTag(holder.binding.flTag, holder.binding.tvTag, dramas1, true);

            ViewExposureEventUtil.INSTANCE.sendExposureView(holder.binding.ivCover1,
                    dramas1.getDramaId(),
                    ViewExposureEventParams.INSTANCE.getTagName(),
                    "new_" + sourceTag,
                    DramasUtil.createDramaCategoryStr(dramas1.tags), "home_list", DramasUtil.getExposureSuperscript(dramas1), true);
        } else {
            holder.binding.rvView1.setVisibility(View.INVISIBLE);
        }

        if (dramas2 != null) {
            holder.binding.rvView2.setVisibility(View.VISIBLE);
            holder.binding.tvTitle2.setText(dramas2.title);


            if ((position + 5) < rankIcons.length) {
                holder.binding.ivNum2.setVisibility(View.VISIBLE);
                holder.binding.ivNum2.setImageResource(rankIcons[(position + 5)]);
            } else {
                holder.binding.ivNum2.setVisibility(View.GONE);
            }


            Glide.with(context).load(dramas2.coverUrl).placeholder(placeholder)
                    .transform(roundedCornerTransform)
                    .error(placeholder)
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.binding.ivCover2);
            holder.binding.rvView2.setOnClickListener(v -> {
                onSecondItemClick(dramas2, v);
            });

            DramasUtil.fillImageTag(holder.binding.flTag2, holder.binding.tvTag2, dramas2, true);

            // Bottom cards report the position name new_home_list, while top cards report
            // home_list; both use "new_" + sourceTag as the source.
            ViewExposureEventUtil.INSTANCE.sendExposureView(holder.binding.ivCover2,
                    dramas2.getDramaId(),
                    ViewExposureEventParams.INSTANCE.getTagName(),
                    "new_" + sourceTag,
                    DramasUtil.createDramaCategoryStr(dramas2.tags), "new_home_list", DramasUtil.getExposureSuperscript(dramas2), true);
        } else {

            // With more than five items, an empty bottom slot stays INVISIBLE so this column keeps
            // the height of columns that have a bottom card; with five or fewer, no column has one
            // and the slot is GONE.
            int itemCount = getDramaCount();
            if (itemCount > 5) {
                holder.binding.rvView2.setVisibility(View.INVISIBLE);
            } else {
                holder.binding.rvView2.setVisibility(View.GONE);
            }

            // Clears any cover left in the recycled view from an earlier bind.
            Glide.with(context).clear(holder.binding.ivCover2);
        }

        LogUtils.appDebugInfo("HomeTopDual", "top:" + dramas1 + " pos:" + position + " bottom:" + dramas2 + " pos:" + (position + 5));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemHomeTopDualSeriesItemBinding binding = ItemHomeTopDualSeriesItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onViewRecycled(@NonNull ViewHolder holder) {
        super.onViewRecycled(holder);
        // Both covers are registered in onBindViewHolder, so both are unregistered here.
        ViewExposureEventUtil.INSTANCE.removeExposureView(holder.binding.ivCover1);
        ViewExposureEventUtil.INSTANCE.removeExposureView(holder.binding.ivCover2);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ItemHomeTopDualSeriesItemBinding binding;
        public ViewHolder(@NonNull ItemHomeTopDualSeriesItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
