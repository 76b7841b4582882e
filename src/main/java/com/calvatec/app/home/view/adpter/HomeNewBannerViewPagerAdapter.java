/*
 * Binds a list of Dramas to banner pages in a ViewPager2. Each page has a cover image, a top
 * background sized to the home top bar, a play button and an add-to-list button. With looping on
 * and at least two items, the adapter reports Integer.MAX_VALUE items, and toRealPosition folds
 * each adapter position back onto the list with a modulo. Click callbacks and exposure tracking
 * therefore receive both the list index and the adapter position. A full bind loads the cover and
 * attaches click listeners, while a bind with a non-empty payload only reruns updateButtons.
 * trackExposure is driven from outside with the ViewPager2 and reports a page only when its bound
 * image is visible enough.
 */
package com.calvatec.app.home.view.adpter;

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
import com.bumptech.glide.load.DecodeFormat;
import com.bytedance.applog.tracker.Tracker;
import com.valvazo.common.util.GlobalCacheUtil;
import com.valvazo.common.util.ScreenUtil;
import com.valvazo.playhouse.model.entity.CategoryTag;
import com.valvazo.playhouse.model.entity.Dramas;
import com.calvatec.app.R;
import com.calvatec.app.databinding.ViewNewBannerBinding;
import com.calvatec.app.util.AppPlaceholders;
import com.calvatec.app.util.DramasUtil;
import com.calvatec.app.util.ViewExposureEventParams;
import com.calvatec.app.util.ViewExposureEventUtil;
import com.galrabex.androidktx.core.ViewExtKt;

import java.util.List;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import app.home.cache.TrailerCache;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import preorder.PreorderTracker;

public class HomeNewBannerViewPagerAdapter extends RecyclerView.Adapter<HomeNewBannerViewPagerAdapter.ImageNewHolder> {
    /**
     * Read by getItemCount and toRealPosition; setLoopEnabled only assigns it, so RecyclerView
     * sees the new item count only when the adapter is next notified.
     */
    public boolean loopEnabled = false;
    /**
     * Raw list of Dramas, cast on every read; setDramas refills this same list object in place.
     */
    public List dramas;
    public String source;

    /**
     * Scratch rectangle handed to every visibility check in trackExposure, reused instead of
     * allocated per call.
     */
    public Rect visibleRect = new Rect();

    /**
     * Created lazily from the first bound holder's context, then shared by every later load as
     * both the loading and the error image.
     */
    public Drawable placeholder;

    public BannerActionListener listener;

    public interface BannerActionListener {
        /**
         * @param position       数据中的实际位置
         * @param adapterPosition adapter 当前 item position
         */
        void onBannerClick(int position, int adapterPosition, String image);

        /**
         * @param position       数据中的实际位置
         * @param adapterPosition adapter 当前 item position
         */
        void onBannerAddListClick(int position, int adapterPosition);
    }

    public HomeNewBannerViewPagerAdapter(List dramas) {
        this.dramas = dramas;
    }

    @Override
    public int getItemCount() {
        // With looping on, 3 items give Integer.MAX_VALUE pages, 1 item gives a single page with
        // no paging, and an empty list gives 0.
        if (loopEnabled) {
            if (dramas == null) {
                return 0;
            }

            if (dramas.size() <= 1) {
                return dramas.size();
            } else {
                return Integer.MAX_VALUE;
            }
        } else {
            if (dramas == null) {
                return 0;
            }
            return dramas.size();
        }
    }

    /**
     * Indexes the list, not the adapter, so in loop mode callers must map through toRealPosition
     * first; returns null for an index past the end.
     */
    public Dramas getDrama(int position) {
        if (dramas != null && dramas.size() > position) {
            return (Dramas) dramas.get(position);
        }
        return null;
    }

    /**
     * Full bind: maps the adapter position to the list index, sizes the top background, loads the
     * cover, refreshes the buttons and wires the click listeners.
     */
    @Override
    public void onBindViewHolder(@NonNull ImageNewHolder holder, int position) {
        int realPosition = toRealPosition(position);
        Dramas drama = (Dramas) dramas.get(realPosition);

        if (placeholder == null) {
            placeholder = AppPlaceholders.bannerDefault(holder.itemView.getContext());
        }

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.binding.ivTopBg.getLayoutParams();
        if (params != null) {
            int homeTopBarY = GlobalCacheUtil.Companion.getInstance().getHomeTopBarY();
            // The cached top bar offset stays 0 until it has been recorded, so 86dp is used until
            // then.
            if (homeTopBarY == 0) {
                homeTopBarY = (int) ScreenUtil.dpTopPx(86);
            }
            params.height = homeTopBarY;
            holder.binding.ivTopBg.setLayoutParams(params);
        }

        try {
            // Decodes at 600x800 in RGB_565, keeps the transformed resource in the disk cache, and
            // shows the shared placeholder while loading and on failure.
            Glide.with(holder.itemView)
                    .load(drama.coverUrl)
                    .dontAnimate()
                    .placeholder(placeholder)
                    .override(600, 800)
                    .format(DecodeFormat.PREFER_RGB_565)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .transform(new CenterCrop())
                    .error(placeholder)
                    .into(holder.binding.image);

            // Records the cover URL of whichever banner was bound most recently.
            GlobalCacheUtil.Companion.getInstance().setCheckPicUrl(drama.coverUrl);
        } catch (Exception e) {
            // A failure while starting the load is printed, and the bind carries on to the buttons
            // and listeners.
            e.printStackTrace();
        }

        updateButtons(holder, drama, realPosition);

        // Listeners are attached only if one is set before binding; pages bound earlier keep no
        // click handling until they are bound again.
        if (listener != null) {
            holder.binding.layPlay.setOnClickListener(v -> {
                Tracker.onClick(v);

                // Both indexes are captured at bind time; the "button" label marks taps on the
                // play button, while taps on the image pass an empty label.
                HomeNewBannerViewPagerAdapter.this.listener.onBannerClick(realPosition, position, "button");
            });
            holder.binding.ivAddList.setOnClickListener(v -> {
                Tracker.onClick(v);

                HomeNewBannerViewPagerAdapter.this.listener.onBannerAddListClick(realPosition, position);
            });
            holder.binding.image.setOnClickListener(v -> {
                Tracker.onClick(v);

                HomeNewBannerViewPagerAdapter.this.listener.onBannerClick(realPosition, position, "");
            });
        }
    }

    /**
     * Any non-empty payload, whatever its content, only reruns updateButtons, so the add-list and
     * play state change without reloading the cover; an empty payload list goes through super to
     * the full bind.
     */
    @Override
    public void onBindViewHolder(@NonNull ImageNewHolder holder, int position, @NonNull List payloads) {
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            int realPosition = toRealPosition(position);
            Dramas drama = (Dramas) dramas.get(realPosition);
            updateButtons(holder, drama, realPosition);
        }
    }

    /**
     * Holds the binding of the most recently created holder; each holder also keeps its own
     * binding.
     */
    public ViewNewBannerBinding binding = null;

    @NonNull
    @Override
    public ImageNewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        binding = ViewNewBannerBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ImageNewHolder(binding);
    }

    @Override
    public void onViewRecycled(@NonNull ImageNewHolder holder) {
        super.onViewRecycled(holder);
        // Unregisters the page image from exposure tracking when its holder is recycled.
        ViewExposureEventUtil.INSTANCE.removeExposureView(holder.binding.image);
    }

    public class ImageNewHolder extends RecyclerView.ViewHolder {
        public ViewNewBannerBinding binding;

        public ImageNewHolder(@NonNull ViewNewBannerBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Reports the drama at realPosition only when its holder is laid out in viewPager2 and its
     * image passes isPartiallyVisibleOnScreen with a threshold of 30. Preorder banners are also
     * reported to PreorderTracker. Any exception, such as an out-of-range realPosition, is printed
     * and swallowed.
     */
    public void trackExposure(int realPosition, int adapterPosition, ViewPager2 viewPager2) {
        try {
            Dramas drama = (Dramas) dramas.get(realPosition);
            List<CategoryTag> dramaTags = drama.tags;
            ImageView childView = findBannerImage(adapterPosition, viewPager2);
            if (childView != null && ViewExtKt.isPartiallyVisibleOnScreen(childView, 30, visibleRect)) {
                ViewExposureEventUtil.INSTANCE.sendExposureNoView(
                        drama.getDramaId(),
                        ViewExposureEventParams.INSTANCE.getTagName(),
                        source,
                        DramasUtil.createDramaCategoryStr(dramaTags),
                        "home_banner",
                        "no",
                        true
                );
                if ("CELL_TYPE_PREORDER_PAGE".equals(drama.cellType)) {
                    PreorderTracker.INSTANCE.trackBannerExposure(drama.getDramaId());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * Reaches the holder through the ViewPager2's first child, which is its internal RecyclerView;
     * returns null when that child is something else or no holder is attached for adapterPosition.
     */
    private ImageView findBannerImage(int adapterPosition, ViewPager2 viewPager2) {
        View child = viewPager2.getChildAt(0);
        if (child instanceof RecyclerView) {
            RecyclerView recyclerView = (RecyclerView) child;
            RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(adapterPosition);
            if (viewHolder instanceof HomeNewBannerViewPagerAdapter.ImageNewHolder) {
                return ((HomeNewBannerViewPagerAdapter.ImageNewHolder) viewHolder).binding.image;
            }
        }
        return null;
    }

    public void setSource(String source) {
        this.source = source;
    }

    /**
     * Copies the new items into the existing list object instead of replacing it, so the list
     * passed to the constructor is cleared and refilled; every page is then redrawn.
     */
    public void setDramas(List dramas) {
        this.dramas.clear();
        this.dramas.addAll(dramas);
        notifyDataSetChanged();
    }

    public void setLoopEnabled(boolean loopEnabled) {
        this.loopEnabled = loopEnabled;
    }

    public void setListener(BannerActionListener listener) {
        this.listener = listener;
    }

    /**
     * With looping on and 3 items, adapter position 7 maps to 7 % 3 = 1. With one item the only
     * position is 0 and is returned unchanged; with looping off, positions already match list
     * indexes.
     */
    public int toRealPosition(int position) {
        if (loopEnabled && dramas!= null && dramas.size() > 0) {
            if (dramas.size() == 1) {
                return position;
            }
            return position % dramas.size();
        } else {
            return position;
        }
    }

    /**
     * Sets the add-list icon and picks one of three play-button styles by cellType. Every branch
     * sets the text, text color, background and compound drawables, so a recycled holder keeps
     * nothing from its previous drama.
     */
    public final void updateButtons(@NonNull HomeNewBannerViewPagerAdapter.ImageNewHolder holder, Dramas drama, int position) {
        boolean addWatch = false;
        if (drama.loginUserInteraction != null && drama.loginUserInteraction.isAddWatch()) {
            addWatch = true;
        }
        // A drama counts as added if either the login user's interaction flag or the drama's own
        // add-list flag is set.
        addWatch = addWatch || drama.isAddList();
        if (holder.binding != null && holder.binding.ivAddList != null) {
            holder.binding.ivAddList.setBackgroundResource(addWatch ? R.drawable.ic_home_banner_added : R.drawable.ic_home_banner_add);
        }

        boolean isPreorderBanner = "CELL_TYPE_PREORDER_PAGE".equals(drama.cellType);
        boolean isTrailerBanner = "CELL_TYPE_DRAMA_TRAILER".equals(drama.cellType);
        if (holder.binding.ivAddList != null) {
            // Preorder banners hide the add-list button entirely; all other cell types show it.
            holder.binding.ivAddList.setVisibility(isPreorderBanner ? View.GONE : View.VISIBLE);
        }

        if (isPreorderBanner) {
            Drawable leftDrawable = holder.binding.tvPlay.getResources().getDrawable(R.drawable.ic_preorder_banner_arrow);
            // setCompoundDrawables draws with the drawable's own bounds, so they are set first:
            // 7x14dp for the arrow, placed in the right-hand slot after the text.
            leftDrawable.setBounds(0, 0, (int) ScreenUtil.dpTopPx(7), (int) ScreenUtil.dpTopPx(14));
            holder.binding.tvPlay.setCompoundDrawables(null, null, leftDrawable, null);
            holder.binding.tvPlay.setText(R.string.preorder_banner_btn);
            holder.binding.layPlay.setBackgroundResource(R.drawable.bg_corner_4_preorder_gradient);
            holder.binding.tvPlay.setTextColor(0xff1a1a1a);
        } else if (isTrailerBanner) {
            // Clears any icon left from an earlier bind of this recycled holder.
            holder.binding.tvPlay.setCompoundDrawables(null, null, null, null);
            // Button text and text color depend on whether TrailerCache's registry already holds
            // this drama id: white text when it does, black otherwise.
            boolean reserved = TrailerCache.TrailerRegistry.INSTANCE.contains(drama.getDramaId());
            holder.binding.tvPlay.setText(reserved ? R.string.drama_reserved_tips : R.string.drama_trailer_time_tips);
            holder.binding.layPlay.setBackgroundResource(R.drawable.bg_corner_4_ccff);
            holder.binding.tvPlay.setTextColor(reserved ? 0xffffffff : 0xff000000);
        } else {
            Drawable leftDrawable = holder.binding.tvPlay.getResources().getDrawable(R.drawable.ic_play_br);
            // 15x15dp play icon in the left slot, with its bounds set first for the same reason as
            // the arrow.
            leftDrawable.setBounds(0, 0, (int) ScreenUtil.dpTopPx(15f), (int) ScreenUtil.dpTopPx(15f));
            holder.binding.tvPlay.setCompoundDrawables(leftDrawable, null, null, null);
            holder.binding.tvPlay.setText(R.string.play_tip);
            holder.binding.tvPlay.setTextColor(0xff000000);
            holder.binding.layPlay.setBackgroundResource(R.drawable.bg_corner_4_ccff);
        }
    }
}
