/*
 * Binds a list of Dramas to the cards of one home row, and the numeric type chooses the look.
 * Types 4 and 10 show a watch progress bar, and type 10 also shows an episode counter and reports
 * exposures as watch history. Type 11 shows rank badges on the first ten cards and makes those
 * cards taller. Each bind loads a cropped, rounded cover, registers the card for exposure tracking
 * (undone in onViewRecycled) and fills the corner tag. Taps go through onItemClick to the
 * ItemClickListener with the drama at the bound position.
 */
package com.calvatec.app.home.view.adpter;

import com.bumptech.glide.request.RequestOptions;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bytedance.applog.tracker.Tracker;
import com.valvazo.common.util.LogUtils;
import com.valvazo.common.util.ScreenUtil;
import com.valvazo.playhouse.model.entity.Dramas;
import com.calvatec.app.R;
import com.calvatec.app.databinding.ItemHomeRowItemBinding;
import com.calvatec.app.util.AppPlaceholders;
import com.calvatec.app.util.DramasUtil;
import com.calvatec.app.util.ViewExposureEventParams;
import com.calvatec.app.util.ViewExposureEventUtil;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.CropTransformation;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import app.image.RoundedCornerTransform;

public class HomeRowItemAdapter extends RecyclerView.Adapter<HomeRowItemAdapter.ViewHolder> {
    public int type;

    public Context context;

    public String source;
    public String trackParam;
    public List dramas;
    public ItemClickListener listener;
    /**
     * Card height read from the layout the first time a ranking card is bound; 0 means not yet
     * known. Rank cards get this plus 30dp, and other cards are reset to it.
     */
    public int cachedItemHeight = 0;

    /**
     * Rank badges for positions 0 to 9; the array length also caps how many cards get a badge.
     */
    public final int[] rankTagIcons = {R.drawable.ic_one_tag, R.drawable.ic_two_tag, R.drawable.ic_three_tag,
            R.drawable.ic_four_tag, R.drawable.ic_five_tag, R.drawable.ic_six_tag, R.drawable.ic_seven_tag,
            R.drawable.ic_eight_tag, R.drawable.ic_nine_tag, R.drawable.ic_ten_tag};


    public interface ItemClickListener {
        void onItemClick(Dramas dramas);
    }

    public HomeRowItemAdapter(Context context, int type, String source, String params) {
        this.context = context;
        this.type = type;
        this.source = source;
        this.trackParam = params;
        this.dramas = new ArrayList();
    }

    public Dramas getDrama(int position) {
        if (dramas != null && position < dramas.size()) {
            return (Dramas) dramas.get(position);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        if (dramas == null) {
            return 0;
        }
        return dramas.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Dramas drama = (Dramas) dramas.get(position);

        // type 10: 观看历史
        boolean isWatchHistory = (type == 10);
        RequestOptions requestOptions = new RequestOptions();
        // Center-crops to 164x218dp before the 4dp rounded corners are applied.
        requestOptions.transform(new CropTransformation(ConvertUtils.dp2px(164f),ConvertUtils.dp2px(218f), CropTransformation.CropType.CENTER));
        Drawable placeholder = AppPlaceholders.bannerDefault(context);
        String title = drama.title;
        String url = drama.coverUrl;
        Glide.with(context).load(url).placeholder(placeholder).error(placeholder)
                .format(DecodeFormat.PREFER_RGB_565)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .apply(requestOptions)
                .transform(new RoundedCornerTransform(context, ScreenUtil.dpTopPx(4)))
                .into(holder.binding.imgCover);

        holder.binding.tvContent.setText(title);

        // The lambda captures the bind-time position, which onItemClick resolves again through
        // getDrama.
        holder.binding.layRoot.setOnClickListener(v -> onItemClick(position, v));

        //--------- progress for type 4 and watch history --------//

        if (type == 4 || isWatchHistory == true) {
            // show
            holder.binding.progressBar.setVisibility(View.VISIBLE);

            try {
                float watched = drama.getQuickWatchedEpisodesCount();
                float all = drama.getQuickAllEpisodesCount();
                // Progress is watched / all as a percentage, so 3 of 12 episodes gives 0.25 * 100
                // = 25; with no episode total the bar is hidden instead of dividing by zero.
                if (all > 0) {
                    holder.binding.progressBar.setProgress((int) ((watched / all) * 100));
                } else {
                    holder.binding.progressBar.setVisibility(View.GONE);
                }

                // The counter shows only for watch history, with at least one watched episode and
                // a watched count no higher than the total.
                holder.binding.tvEp.setVisibility(
                        (isWatchHistory && watched > 0 && all > 0 && all >= watched) ? View.VISIBLE : View.GONE);
                if (isWatchHistory) {
                    // ep text
                    String ep = holder.binding.tvEp.getResources().getString(R.string.ep_tips) + (int)watched + "/";
                    String totalEp = (int) all + "." + holder.binding.tvEp.getResources().getString(R.string.ep_one_tips);
                    String allEp = ep + totalEp;
                    SpannableString spannableString = new SpannableString(allEp);
                    ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#999999"));
                    spannableString.setSpan(foregroundColorSpan, 0, ep.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(Color.parseColor("#666666"));
                    spannableString.setSpan(foregroundColorSpan2, ep.length(), ep.length() + totalEp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    holder.binding.tvEp.setText(spannableString);
                }
            } catch (Exception e) {
                // A failure while reading counts or building the label is logged, and the rest of
                // the bind continues.
                LogUtils.e("HomeRowItemAdapter", e);
            }
        } else {
            holder.binding.progressBar.setVisibility(View.GONE);
        }

        // 是否显示排行榜
        final boolean isShowTop = type == 11;

        // 排名数字，超过10名的不显示
        final boolean isContainTop = rankTagIcons.length > position;

        // 显示排行榜图标，隐藏底部标题
        holder.binding.imgTopNum.setVisibility(isShowTop && isContainTop ? View.VISIBLE : View.GONE);
        holder.binding.tvContent.setVisibility(isShowTop && isContainTop ? View.GONE : View.VISIBLE);

        // 排行图标
        if (isShowTop && isContainTop) {

            // position indexes the badge array directly, so the first card gets the first badge.
            holder.binding.imgTopNum.setImageResource(rankTagIcons[position]);

            // 扩展排行榜定义的高度
            ViewGroup.LayoutParams itemLayout = holder.binding.shapeFrameLayout.getLayoutParams();
            if (itemLayout != null) {
                // 初始化缓存高度
                if (cachedItemHeight == 0 && itemLayout.height > 0) {
                    cachedItemHeight = itemLayout.height;
                }
                itemLayout.height = cachedItemHeight + ConvertUtils.dp2px(30f);
            }
            holder.binding.shapeFrameLayout.setLayoutParams(itemLayout);
        } else if (cachedItemHeight > 0) {
            ViewGroup.LayoutParams itemLayout = holder.binding.shapeFrameLayout.getLayoutParams();
            if (itemLayout != null && itemLayout.height != cachedItemHeight) {
                itemLayout.height = cachedItemHeight;
                holder.binding.shapeFrameLayout.setLayoutParams(itemLayout);
            }
        }

        // Registered on the whole card, the same view that onViewRecycled unregisters.
        ViewExposureEventUtil.INSTANCE.sendExposureView(holder.itemView, drama.getDramaId(),
                ViewExposureEventParams.INSTANCE.getTagName(), source,
                DramasUtil.createDramaCategoryStr(drama.tags),
                isWatchHistory ? "watch_history_col" : "home_list",
                DramasUtil.getExposureSuperscript(drama), true);

        DramasUtil.fillImageTag(holder.binding.flTag, holder.binding.tvTag, drama, true);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemHomeRowItemBinding binding = ItemHomeRowItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onViewRecycled(@NonNull ViewHolder holder) {
        super.onViewRecycled(holder);
        ViewExposureEventUtil.INSTANCE.removeExposureView(holder.itemView);
    }

    public void setSourceInfo(String source, String params) {
        this.source = source;
        this.trackParam = params;
    }

    /**
     * Replaces the list reference and redraws every card.
     */
    public void setDramas(List dramas) {
        this.dramas = dramas;
        notifyDataSetChanged();
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * getDrama returns null when position is past the end of the current list, for example after a
     * shorter list replaced it, and that null is passed on to the listener.
     */
    public final void onItemClick(int position, View v) {
        Tracker.onClick(v);

        if (this.listener != null) {
            this.listener.onItemClick(getDrama(position));
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ItemHomeRowItemBinding binding;
        public ViewHolder(@NonNull ItemHomeRowItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
