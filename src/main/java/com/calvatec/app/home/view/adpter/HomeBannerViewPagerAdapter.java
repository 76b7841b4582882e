/*
 * Binds a list of Dramas into ViewPager2 banner pages, each with a cover image, a center-cropped
 * cover background, joined tag names and add-to-list and play button states. With loopEnabled and
 * two or more items, getItemCount reports Integer.MAX_VALUE and getRealPosition maps each page
 * back to a list index with a modulo, so page positions and data indexes must be kept apart. A
 * rebind with a payload refreshes only the add and play state. Exposure reporting reaches a bound
 * image through ViewPager2's inner RecyclerView.
 */
package com.calvatec.app.home.view.adpter;

import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.valvazo.common.util.GlobalCacheUtil;
import com.valvazo.common.util.ScreenUtil;
import com.valvazo.playhouse.model.entity.CategoryTag;
import com.valvazo.playhouse.model.entity.Dramas;
import com.calvatec.app.R;
import com.calvatec.app.databinding.ViewBannerBinding;
import com.calvatec.app.util.AppPlaceholders;
import com.calvatec.app.util.DramasUtil;
import com.calvatec.app.util.ViewExposureEventParams;
import com.calvatec.app.util.ViewExposureEventUtil;
import com.galrabex.androidktx.core.ViewExtKt;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import app.home.cache.TrailerCache;

public class HomeBannerViewPagerAdapter extends RecyclerView.Adapter<HomeBannerViewPagerAdapter.ImageHolder>  {

    /**
     * replaceData changes this list in place, so it must be non-null and modifiable before that
     * call.
     */
    public List<Dramas> dramaList;

    /**
     * Set by the caller and passed through to exposure reporting with visibleRect.
     */
    public String exposureSource;
    public Rect visibleRect;
    /**
     * Overwritten by every onCreateViewHolder, so it refers to the page inflated most recently.
     */
    public ViewBannerBinding binding;
    public boolean loopEnabled = false;


    /**
     * Takes a data index, not a looped page index; returns null when the list is absent or the
     * index is at or past its size.
     */
    public Dramas getDramas(int position){
        if (dramaList != null){
            if (dramaList.size() > position){
                return dramaList.get(position);
            }else {
                return null;
            }
        }else {
            return null;
        }
    }

    /**
     * 通过 ViewPager 的 position 获取 ImageView
     * ViewPager2 底层使用 RecyclerView
     * @param position 当前 ViewPager 显示的 position
     */
    public final ImageView getBannerImage(int position,ViewPager2 viewPager2) {
        // ViewPager2's first child is its internal RecyclerView, which holds the page view
        // holders.
        View recyclerView = viewPager2.getChildAt(0);
        if (recyclerView instanceof RecyclerView) {
            RecyclerView rv = (RecyclerView) recyclerView;
            // ⚠️ 注意：position 需要是 item position，而不是 ViewPager page
            RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
            // Null when that page is not currently bound to a holder.
            if (holder instanceof HomeBannerViewPagerAdapter.ImageHolder) {
                ImageHolder viewHolder = (ImageHolder) holder;
                return viewHolder.bannerBinding.image;
            }
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull ImageHolder holder, int position) {
        // The page position becomes a data index; e.g. with 5 dramas in loop mode, page 12 binds
        // drama 2.
        position = getRealPosition(position);
        final Dramas drama = dramaList.get(position);
        List<CategoryTag> categoryTagList = drama.tags;
        // A null or empty tag list hides the bottom title.
        boolean hasTag = categoryTagList != null && !categoryTagList.isEmpty();
        holder.bannerBinding.tvBottomTitle.setVisibility(hasTag? View.VISIBLE: View.GONE);
        Drawable bannerDrawable = AppPlaceholders.bannerDefault(holder.itemView.getContext());
        if (hasTag){
            StringBuilder stringBuilder = new StringBuilder();
            // Tags are joined with " / ", e.g. tags A, B and C give "A / B / C".
            for (int i = 0; i < categoryTagList.size(); i++) {
                stringBuilder.append(categoryTagList.get(i).getDisplayName());
                if (i < categoryTagList.size() - 1){
                    stringBuilder.append(" / ");
                }
            }
            holder.bannerBinding.tvBottomTitle.setText(stringBuilder);
        }

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)holder.bannerBinding.ivTopBg.getLayoutParams();
        if (layoutParams != null){
            int topBarY = GlobalCacheUtil.Companion.getInstance().getHomeTopBarY();
            // A cached top bar Y of zero means none is recorded yet, so 86 dp is used instead.
            if ( topBarY == 0){
                topBarY = (int) ScreenUtil.dpTopPx(86);
            }
            layoutParams.height = topBarY;
            holder.bannerBinding.ivTopBg.setLayoutParams(layoutParams);
        }
        try {
            // The same cover URL loads twice: into the main image, with the default banner
            // drawable as placeholder and error, and center-cropped into the top background, with
            // neither.
            Glide.with(holder.itemView).load(drama.coverUrl)
                    .dontAnimate()
                    .placeholder(bannerDrawable)
                    .skipMemoryCache(false)
                    .error(bannerDrawable)
                    .into(holder.bannerBinding.image);
            Glide.with(holder.itemView).load(drama.coverUrl)
                    .centerCrop()
                    .into(holder.bannerBinding.ivTopBg);
        }catch (Exception e){
            e.printStackTrace();
        }

        // The position passed here is already the data index.
        bindAddAndPlayState(holder, drama, position);
    }

    @Override
    public int getItemCount() {
        if (loopEnabled) {
            if (dramaList == null || dramaList.isEmpty()) {
                return 0;
            } else {
                // A single item gives exactly one page, so nothing loops.
                if (dramaList.size() == 1){
                    return  1;
                }else {
                    // A page count this large lets the pager scroll almost without end; each page
                    // maps back through getRealPosition.
                    return Integer.MAX_VALUE;
                }
            }
        } else {
            return dramaList == null ? 0 : dramaList.size();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ImageHolder holder, int position, @NonNull List<Object> payloads) {
        // With no payload the superclass runs the full bind; any payload refreshes only the add
        // and play state and leaves the images alone.
        if (payloads.isEmpty()){
            super.onBindViewHolder(holder, position, payloads);
        }else {
            position = getRealPosition(position);
            final Dramas drama = dramaList.get(position);
            bindAddAndPlayState(holder, drama, position);
        }

    }

    @NonNull
    @Override
    public ImageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        binding = ViewBannerBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ImageHolder(binding);
    }

    @Override
    public void onViewRecycled(@NonNull ImageHolder holder) {
        super.onViewRecycled(holder);
        // Removes the recycled page's image from exposure tracking before the holder is reused for
        // another drama.
        ViewExposureEventUtil.INSTANCE.removeExposureView(holder.bannerBinding.image);
    }

    /**
     * realItemPosition indexes dramaList, while item is the adapter page used to find the view;
     * e.g. with 5 dramas in loop mode, page 7 gives realItemPosition 2 and item 7.
     */
    public void sendBannerExposure(int realItemPosition, int item, ViewPager2 viewPager2){
        try {
            final Dramas itemDrama = dramaList.get(realItemPosition);

            List<CategoryTag> categoryTagList = itemDrama.tags;

            ImageView imageView = getBannerImage(item,viewPager2);

            // Reports only when the image is bound and passes the partial-visibility check against
            // visibleRect; any exception, such as a bad index, is printed and dropped.
            if (imageView != null && ViewExtKt.isPartiallyVisibleOnScreen(imageView, 30, visibleRect)) {
                ViewExposureEventUtil.INSTANCE.sendExposureNoView(
                        itemDrama.getDramaId(),
                        ViewExposureEventParams.INSTANCE.getTagName(),
                        exposureSource, DramasUtil.createDramaCategoryStr(categoryTagList),
                        "home_banner",
                        "no",
                        true
                );
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    // 动态设置是否无限滚动
    public void setLoopEnabled(boolean enabled) {
        this.loopEnabled = enabled;
    }

    // 获取真实数据位置
    public int getRealPosition(int position) {
        // With looping off, or with an empty or one-item list, the position comes back unchanged.
        if (loopEnabled) {
            if (dramaList != null && dramaList.size() > 0){
                if (dramaList.size() == 1){
                    return position;
                }
                return position % dramaList.size();
            }
        }
        return position;
    }

    public final void bindAddAndPlayState(@NonNull HomeBannerViewPagerAdapter.ImageHolder holder, final Dramas drama, int position) {
        // Because && binds tighter than ||, the drama counts as added if its login interaction
        // says so or if isAddList alone is true.
        boolean isAdd = drama.loginUserInteraction != null && drama.loginUserInteraction.isAddWatch() || drama.isAddList();
        if (holder.bannerBinding != null && holder.bannerBinding.ivAddList != null) {
            holder.bannerBinding.ivAddList.setBackgroundResource(isAdd? R.drawable.ic_home_banner_added: R.drawable.ic_home_banner_add);
        }

        // Trailer cells drop the play icon and show the reservation state: reserved gives the
        // reserved text in white, otherwise the trailer time text in black.
        if ("CELL_TYPE_DRAMA_TRAILER".equals(drama.cellType)) {
            holder.bannerBinding.tvPlay.setCompoundDrawables(null, null, null, null);
            boolean isDramaReserved = TrailerCache.registry.isReserved(drama.getDramaId());
            holder.bannerBinding.tvPlay.setText(isDramaReserved ? R.string.drama_reserved_tips : R.string.drama_trailer_time_tips);
            holder.bannerBinding.layPlay.setBackgroundResource(R.drawable.bg_corner_4_ccff);
            holder.bannerBinding.tvPlay.setTextColor(isDramaReserved ? Color.WHITE : Color.BLACK);
        } else {
            Drawable leftDrawable = holder.bannerBinding.tvPlay.getResources()
                    .getDrawable(R.drawable.ic_play_br);
            // setCompoundDrawables draws with the drawable's own bounds, so they are set to 15 dp
            // square first.
            leftDrawable.setBounds(
                    0,
                    0,
                    (int) ScreenUtil.dpTopPx(15),
                    (int) ScreenUtil.dpTopPx(15)
            );
            holder.bannerBinding.tvPlay.setCompoundDrawables(leftDrawable, null, null, null);
            holder.bannerBinding.tvPlay.setText(R.string.play_tip);
            holder.bannerBinding.tvPlay.setTextColor(Color.BLACK);
            holder.bannerBinding.layPlay.setBackgroundResource(R.drawable.bg_corner_4_ccff);
        }
    }

    public void replaceData(List<Dramas> dramas) {
        // The existing list is cleared and refilled rather than replaced, so anyone holding
        // dramaList sees the new items.
        dramaList.clear();
        dramaList.addAll(dramas);
        notifyDataSetChanged();
    }

    public final class ImageHolder extends RecyclerView.ViewHolder {
        private ViewBannerBinding bannerBinding;

        public ImageHolder(@NotNull ViewBannerBinding binding) {
            super(binding.getRoot());
            this.bannerBinding = binding;
        }

    }
}
