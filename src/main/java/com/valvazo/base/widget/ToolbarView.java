/*
 * Custom toolbar that inflates a binding holding a back view, a normal title, an option text and
 * image, a banner title, a subtitle and a banner image. The two- and three-argument constructors
 * first copy XML attributes into the public fields through readAttributes. initView then applies
 * those fields once to the inflated views and routes every click to onClick. onClick chooses among
 * the three listener fields and falls back to the hosting Activity's back press. Setters called
 * later mostly write straight to the views, and setOnClickListener can replace the internal click
 * routing with the caller's listener.
 */
package com.valvazo.base.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.ConvertUtils;
import com.bumptech.glide.Glide;
import com.bytedance.applog.tracker.Tracker;
import com.valvazo.base.R;
import com.valvazo.base.databinding.CustomToolbarBinding;
import com.valvazo.common.util.ScreenUtil;

public class ToolbarView extends RelativeLayout implements View.OnClickListener {

    /**
     * Assigned in initView, which each constructor calls last; every view access goes through it.
     */
    public CustomToolbarBinding binding;

    /**
     * Click targets read by onClick: backClickListener outranks viewClickListener for the back
     * view, while an option click fires both viewClickListener and optionClickListener.
     */
    public ToolbarViewClickListener viewClickListener;
    public ToolbarBackClickListener backClickListener;
    public ToolbarOptionClickListener optionClickListener;

    /**
     * Values read once by initView: a zero image id means no image, a null text hides its view,
     * and an empty text keeps the view visible but blank.
     */
    public int backIconId;
    public String titleText;
    public String optionText;
    public float optionTextSize;
    public int optionTextColor;
    public int optionImageId;
    public String bannerTitle;
    public String subTitle;
    public int bannerImageId;
    public boolean showBack;

    /**
     * This constructor skips readAttributes, so every field except the option text size and color
     * keeps its Java default: showBack is false and all texts are null. Only the back view stays
     * visible.
     */
    public ToolbarView(Context context) {
        super(context);
        // Same default readAttributes gives: 16dp converted to pixels, because initView applies
        // the size as COMPLEX_UNIT_PX.
        optionTextSize = ScreenUtil.dpTopPx(16);
        optionTextColor = context.getColor(R.color.white);
        initView(context);
    }

    public ToolbarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes must be read before initView, because initView reads the fields only once.
        readAttributes(context, attrs);
        initView(context);
    }

    public ToolbarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
        initView(context);
    }

    public final void initView(Context context) {
        // Attaches the inflated layout to this RelativeLayout as its children.
        binding = CustomToolbarBinding.inflate(LayoutInflater.from(context), this, true);
        final Configuration configuration = getContext().getResources().getConfiguration();
        // Follows the locale's layout direction, so in a right-to-left locale the row is mirrored.
        this.setLayoutDirection(configuration.getLayoutDirection());
        if (showBack) {
            // backIconId is only set by readAttributes, which defaults it to the black back icon;
            // the one-argument constructor leaves showBack false, so this branch is not reached
            // there.
            final Drawable drawable = getResources().getDrawable(backIconId);
            // Explicit bounds are needed because setCompoundDrawables, unlike the
            // WithIntrinsicBounds variant, draws nothing without them; here the icon is 10dp wide
            // and 20dp tall.
            drawable.setBounds(0, 0, (int) ScreenUtil.dpTopPx(10), (int) ScreenUtil.dpTopPx(20));
            binding.actBackView.setCompoundDrawables(drawable, null, null, null);
            binding.actBackView.setLayoutDirection(configuration.getLayoutDirection());
            // 18dp before the icon and 12dp after it; without the icon only the 18dp leading
            // padding is kept.
            binding.actBackView.setPadding(ConvertUtils.dp2px(18), 0, ConvertUtils.dp2px(12), 0);

        }else {
            binding.actBackView.setPadding(ConvertUtils.dp2px(18), 0, 0, 0);
        }
        if (!TextUtils.isEmpty(titleText)) {
            binding.normalTitleView.setText(titleText);
        }
        // Visibility tests for null, not emptiness: an empty titleText attribute still shows the
        // view, just with no text set.
        binding.normalTitleView.setVisibility(titleText != null ? VISIBLE : GONE);

        if (!TextUtils.isEmpty(optionText)) {
            binding.toolbarOptionTextView.setText(optionText);
        }
        // optionTextSize is already in pixels from getDimension or dpTopPx, so it is applied as PX
        // to avoid scaling it twice.
        binding.toolbarOptionTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,optionTextSize);
        binding.toolbarOptionTextView.setTextColor(optionTextColor);
        binding.toolbarOptionTextView.setVisibility(optionText != null ? VISIBLE : GONE);

        if (optionImageId != 0) {
            binding.toolbarOptionImageView.setImageResource(optionImageId);
        }
        binding.toolbarOptionImageView.setVisibility(optionImageId != 0 ? VISIBLE : GONE);

        if (!TextUtils.isEmpty(bannerTitle)) {
            binding.bannerTitleView.setText(bannerTitle);
        }
        binding.bannerTitleView.setVisibility(bannerTitle != null ? VISIBLE : GONE);

        if (!TextUtils.isEmpty(subTitle)) {
            binding.subTitleView.setText(subTitle);
        }
        binding.subTitleView.setVisibility(subTitle != null ? VISIBLE : GONE);

        if (bannerImageId != 0) {
            binding.bannerImageView.setImageResource(bannerImageId);
        }
        binding.bannerImageView.setVisibility(bannerImageId != 0 ? VISIBLE : GONE);

        // All four views route to onClick; the banner image matches neither branch there, so its
        // click only reaches Tracker unless setOnClickListener replaces it.
        binding.actBackView.setOnClickListener(this);
        binding.toolbarOptionTextView.setOnClickListener(this);
        binding.toolbarOptionImageView.setOnClickListener(this);
        binding.bannerImageView.setOnClickListener(this);
    }

    public final void readAttributes(Context context, AttributeSet attrs) {
        // Unset attributes fall back to the black back icon, a 16dp option size, a white option
        // color, no images, null texts and showBack true.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ToolbarView);
        backIconId = array.getResourceId(R.styleable.ToolbarView_backIcon, R.drawable.icon_back_black);
        titleText = array.getString(R.styleable.ToolbarView_titleText);
        optionText = array.getString(R.styleable.ToolbarView_optionText);
        optionTextSize = array.getDimension(R.styleable.ToolbarView_optionTextSize, ScreenUtil.dpTopPx(16));
        optionTextColor = array.getColor(R.styleable.ToolbarView_optionTextColor,context.getColor(R.color.white));
        optionImageId = array.getResourceId(R.styleable.ToolbarView_optionImage, 0);
        bannerTitle = array.getString(R.styleable.ToolbarView_bannerTitleText);
        subTitle = array.getString(R.styleable.ToolbarView_subTitleText);
        bannerImageId = array.getResourceId(R.styleable.ToolbarView_bannerImage, 0);
        showBack = array.getBoolean(R.styleable.ToolbarView_isBack,true);
        // Returns the TypedArray for reuse; the fields keep the values already read.
        array.recycle();
    }

    public TextView getActionBackView() {
        return binding.actBackView;
    }

    public ImageView getOptionImageView() {
        return binding.toolbarOptionImageView;
    }

    public TextView getOptionTextView() {
        return binding.toolbarOptionTextView;
    }

    @Override
    public void onClick(View v) {
        // Reports every click to the tracker before dispatching it.
        Tracker.onClick(v);
        // Back priority is backClickListener, then viewClickListener, then the hosting Activity's
        // back press; with none of them and a non-Activity context, the click does nothing.
        if (v == binding.actBackView) {
            if (backClickListener != null) {
                backClickListener.onBackClicked();
            } else if (viewClickListener != null) {
                viewClickListener.onBackClicked();
            } else {
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).onBackPressed();
                }
            }
        } else if (v == binding.toolbarOptionTextView || v == binding.toolbarOptionImageView) {
            // Not exclusive: when both listeners are set, viewClickListener fires first and
            // optionClickListener second.
            if (viewClickListener != null) {
                viewClickListener.onOptionClicked();
            }
            if (optionClickListener != null) {
                optionClickListener.onOptionClicked();
            }
        }
    }

    /**
     * 将返回、选项和横幅的点击转交给传入的监听
     */
    @Override
    public void setOnClickListener(@Nullable View.OnClickListener l) {
        // The listener is also set on the toolbar itself, as for any view.
        super.setOnClickListener(l);

        if (l != null) {

            // An Activity or Fragment listener gets a back handler that calls onBackPressed
            // directly, so backClickListener and viewClickListener no longer run for the back
            // view; any other listener type leaves the back view on onClick.
            if (l instanceof Activity) {
                //点击返回
                binding.actBackView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Tracker.onClick(v);
                        ((Activity) l).onBackPressed();
                    }
                });
            } else if (l instanceof Fragment) {
                //点击返回
                binding.actBackView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Tracker.onClick(v);
                        ((Fragment) l).requireActivity().onBackPressed();
                    }
                });
            }

            // Visibility is checked now, so a view made visible after this call keeps the internal
            // handler instead of l.
            if (binding.toolbarOptionTextView.getVisibility() == VISIBLE) {
                // Replacing this listener bypasses onClick, so viewClickListener and
                // optionClickListener stop firing for this view.
                binding.toolbarOptionTextView.setOnClickListener(l);
            }

            if (binding.toolbarOptionImageView.getVisibility() == VISIBLE) {
                binding.toolbarOptionImageView.setOnClickListener(l);
            }

            if(binding.bannerImageView.getVisibility() == VISIBLE){
                binding.bannerImageView.setOnClickListener(l);
            }
        }
    }

    /**
     * Stores the id and shows the view even if it was hidden at init.
     */
    public void setBannerImage(@DrawableRes int id) {
        bannerImageId = id;
        binding.bannerImageView.setImageResource(id);
        binding.bannerImageView.setVisibility(VISIBLE);
    }

    public void setBannerImage(String url) {
        // Glide loads asynchronously; bannerImageId is left as it was, so it may still name an
        // earlier resource.
        Glide.with(getContext()).load(url).into(binding.bannerImageView);
        binding.bannerImageView.setVisibility(VISIBLE);
    }

    public void setToolbarViewClickListener(ToolbarViewClickListener viewClickListener) {
        this.viewClickListener = viewClickListener;
    }

    public void setToolbarBannerClickListener(ToolbarBannerClickListener bannerClickListener) {
    }

    public void setToolbarBackClickListener(ToolbarBackClickListener backClickListener) {
        this.backClickListener = backClickListener;
    }

    public void setToolbarOptionClickListener(ToolbarOptionClickListener optionClickListener) {
        this.optionClickListener = optionClickListener;
    }

    /**
     * Writes bannerTitle rather than titleText; the visible change happens in setMainTitleText.
     */
    public void setMainTitleRes(@StringRes int res) {
        this.bannerTitle = getContext().getString(res);
        setMainTitleText(bannerTitle);
    }

    /**
     * Like setSubTitleText, this makes the banner title visible.
     */
    public void setMainTitleText(String mainTitle) {
        this.bannerTitle = mainTitle;
        binding.bannerTitleView.setText(bannerTitle);
        binding.bannerTitleView.setVisibility(VISIBLE);
    }

    public void setSubTitleRes(@StringRes int res) {
        this.subTitle = getContext().getString(res);
        setSubTitleText(subTitle);
    }

    public void setSubTitleText(String mainTitle) {
        this.subTitle = mainTitle;
        binding.subTitleView.setText(subTitle);
        binding.subTitleView.setVisibility(VISIBLE);
    }

    public void setTitleRes(@StringRes int res) {
        this.titleText = getContext().getString(res);
        setTitleText(titleText);
    }

    /**
     * Unlike the other text setters, this leaves visibility alone, so a title that was null at
     * init stays GONE.
     */
    public void setTitleText(String title) {
        this.titleText = title;
        binding.normalTitleView.setText(title);
    }

    /**
     * Only the view changes; the optionText field keeps its initial value.
     */
    public void setOptionText(String text) {
        binding.toolbarOptionTextView.setText(text);
        binding.toolbarOptionTextView.setVisibility(VISIBLE);
    }

    public void setOptionText(@StringRes int res) {
        binding.toolbarOptionTextView.setText(res);
        binding.toolbarOptionTextView.setVisibility(VISIBLE);
    }

    /**
     * Only the view changes; the optionTextColor field is not updated.
     */
    public void setOptionTextColor(int color){
        binding.toolbarOptionTextView.setTextColor(color);
    }

    /**
     * Stores the id and shows the view even if it was hidden at init.
     */
    public void setOptionImage(@DrawableRes int id) {
        optionImageId = id;
        binding.toolbarOptionImageView.setImageResource(id);
        binding.toolbarOptionImageView.setVisibility(VISIBLE);
    }

    public void setOptionImage(String url) {
        Glide.with(getContext()).load(url).into(binding.toolbarOptionImageView);
        binding.toolbarOptionImageView.setVisibility(VISIBLE);
    }

    /**
     * Combined listener, used as the fallback for back clicks and, together with
     * ToolbarOptionClickListener, for option clicks.
     */
    public interface ToolbarViewClickListener {
        void onOptionClicked();
        void onBackClicked();
    }

    public interface ToolbarOptionClickListener {
        void onOptionClicked();
    }

    public interface ToolbarBackClickListener {
        void onBackClicked();
    }

    public interface ToolbarBannerClickListener {
    }

}
