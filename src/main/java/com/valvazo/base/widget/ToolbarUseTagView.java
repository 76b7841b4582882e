/*
 * Builds a toolbar from an inflated binding with a back view, an optional action text or image, a
 * banner title, subtitle and image, and a row of tags acting as single-choice tabs. Constructors
 * read XML attributes into the fields before initView, which uses them to build the tags, choose
 * visibility and attach click handling. A tap cannot clear the tag selection, and changes reach
 * one TagSelectListener as the first selected index. Clicks reach this view's onClick unless
 * setOnClickListener sends the back view to an Activity or Fragment and hands the listener to
 * visible option and banner views.
 */
package com.valvazo.base.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bytedance.applog.tracker.Tracker;
import com.valvazo.base.R;
import com.valvazo.base.databinding.CustomToolbarusetagBinding;
import com.valvazo.common.util.ScreenUtil;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import app.ui.TextGradientUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

public class ToolbarUseTagView extends RelativeLayout implements View.OnClickListener {
    public CustomToolbarusetagBinding binding;
    public int backIconRes;
    public String titleText;
    public String optionText;
    public int optionImageRes;
    public String bannerTitle;
    public String subTitle;
    public int bannerImageRes;
    public TagAdapter<String> tagAdapter;
    /**
     * Placeholder tags used when no titleList attribute is read, as with the one-argument
     * constructor; initView hands this same list object to the adapter.
     */
    public List<String> titles = new ArrayList<>( Arrays.asList( "11111111", "22222222" ) );
    public TagSelectListener tagListener;

    /**
     * Without attributes only the back icon gets a default; the optional texts stay null and image
     * ids 0, so initView hides those views.
     */
    public ToolbarUseTagView(Context context) {
        super( context );
        backIconRes = R.drawable.icon_back_black;
        initView( context );
    }

    public ToolbarUseTagView(Context context, AttributeSet attrs) {
        super( context, attrs );
        readAttributes( context, attrs );
        initView( context );
    }

    public ToolbarUseTagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super( context, attrs, defStyleAttr );
        readAttributes( context, attrs );
        initView( context );
    }

    public final void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes( attrs, R.styleable.ToolbarView );
        backIconRes = a.getResourceId( R.styleable.ToolbarView_backIcon, R.drawable.icon_back_black );
        titleText = a.getString( R.styleable.ToolbarView_titleText );
        optionText = a.getString( R.styleable.ToolbarView_optionText );
        optionImageRes = a.getResourceId( R.styleable.ToolbarView_optionImage, 0 );
        bannerTitle = a.getString( R.styleable.ToolbarView_bannerTitleText );
        subTitle = a.getString( R.styleable.ToolbarView_subTitleText );
        bannerImageRes = a.getResourceId( R.styleable.ToolbarView_bannerImage, 0 );
        // 0 means the titleList attribute is absent, which keeps the placeholder list.
        int titleRes = a.getResourceId( R.styleable.ToolbarView_titleList, 0 );
        if (titleRes != 0) {
            String[] stringArray = getResources().getStringArray( titleRes );
            titles = new ArrayList( Arrays.asList( stringArray ) );
        }
        // Only an empty titleList array reaches this fallback, and the list becomes one tag made
        // from titleText, which is null when that attribute is unset.
        if (titles == null || titles.size() <= 0) {
            titles = new ArrayList<>( Arrays.asList( titleText ) );
        }
        // Recycled after every read, since the TypedArray must not be used once it is returned.
        a.recycle();
    }

    public final void initView(Context context) {

        // attachToRoot true makes the inflated layout a child of this RelativeLayout.
        binding = CustomToolbarusetagBinding.inflate( LayoutInflater.from( context ), this, true );
        Configuration config = getContext().getResources().getConfiguration();
        // Following the configuration's direction mirrors the toolbar for right-to-left locales.
        setLayoutDirection( config.getLayoutDirection() );//设置布局方向
        tagAdapter = new TagAdapter<String>( titles ) {

            @Override
            public View getView(FlowLayout parent, int position, String tag) {
                // Each tag is inflated from tv_tag_title, whose root must be a TextView for this
                // cast and for the casts in onSelected and unSelected.
                TextView textView = (TextView) LayoutInflater.from( context )
                        .inflate( R.layout.tv_tag_title, parent, false );
                textView.setText( tag );
                return textView;
            }

            @Override
            public void onSelected(int position, View view) {
                // Selection is shown by a text gradient, which unSelected removes again.
                TextGradientUtils.applyGradient( (TextView) view);
            }

            @Override
            public void unSelected(int position, View view) {
                TextGradientUtils.clearGradient( (TextView) view);
            }
        };
        // Selecting position 0 before setAdapter makes the first tag the starting tab.
        tagAdapter.setSelectedList( 0 );
        binding.tagflowlayout.setAdapter( tagAdapter );
        binding.tagflowlayout.setOnTagClickListener( new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // If the click left nothing selected, as when the current tab is tapped again, the
                // same position is reselected so the tap cannot clear the selection.
                if( binding.tagflowlayout.getSelectedList().size() <= 0){
                    tagAdapter.setSelectedList( position );
                }
                return false;
            }
        } );

        binding.tagflowlayout.setOnSelectListener( new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                // The loop returns after its first element, so only the first selected index is
                // reported and an empty selection reports nothing; the passed set is not read.
                for (int index : binding.tagflowlayout.getSelectedList()) {
                    if (tagListener != null) {
                        tagListener.onTagSelected( index );
                    }
                    return;
                }
            }
        } );

        // 设置返回图标的 DrawableLeft
        Drawable iconDrawable = getResources().getDrawable( backIconRes );
        // setCompoundDrawables draws with the drawable's own bounds, so they are fixed here at 10
        // by 20 dp, converted to pixels.
        iconDrawable.setBounds( 0, 0, (int) ScreenUtil.dpTopPx( 10 ), (int) ScreenUtil.dpTopPx( 20 ) );
        binding.actBackView.setCompoundDrawables( iconDrawable, null, null, null );
        binding.actBackView.setLayoutDirection( config.getLayoutDirection() );

        // 设置初始值
        if (!TextUtils.isEmpty( optionText )) {
            binding.toolbarOptionTextView.setText( optionText );
        }
        // Visibility depends on null rather than emptiness, so an empty attribute shows the view
        // with the layout's own text; the banner title and subtitle below follow the same rule.
        binding.toolbarOptionTextView.setVisibility( optionText != null ? View.VISIBLE : View.GONE );

        // Image views treat resource id 0 as no image and stay hidden.
        if (optionImageRes != 0) {
            binding.toolbarOptionImageView.setImageResource( optionImageRes );
        }
        binding.toolbarOptionImageView.setVisibility( optionImageRes != 0 ? View.VISIBLE : View.GONE );

        if (!TextUtils.isEmpty( bannerTitle )) {
            binding.bannerTitleView.setText( bannerTitle );
        }
        binding.bannerTitleView.setVisibility( bannerTitle != null ? View.VISIBLE : View.GONE );

        if (!TextUtils.isEmpty( subTitle )) {
            binding.subTitleView.setText( subTitle );
        }
        binding.subTitleView.setVisibility( subTitle != null ? View.VISIBLE : View.GONE );

        if (bannerImageRes != 0) {
            binding.bannerImageView.setImageResource( bannerImageRes );
        }
        binding.bannerImageView.setVisibility( bannerImageRes != 0 ? View.VISIBLE : View.GONE );

        // All four views start with this view's onClick, and setOnClickListener may later replace
        // some of these.
        binding.actBackView.setOnClickListener( this );
        binding.toolbarOptionTextView.setOnClickListener( this );
        binding.toolbarOptionImageView.setOnClickListener( this );
        binding.bannerImageView.setOnClickListener( this );
    }


    //  返回控件
    public TextView getActionBackView() {
        return binding.actBackView;
    }

    /**
     * 获取操作图片视图
     * 该方法仅用于获取ToolbarView中的ImageView控件
     *
     * @return 返回ToolbarView中的ImageView控件实例
     */
    public ImageView getOptionImageView() {
        return binding.toolbarOptionImageView;
    }

    /**
     * 获取操作文本视图
     * 该方法仅用于获取ToolbarView中的TextView控件
     *
     * @return 返回操作文本视图实例
     */
    public TextView getOptionTextView() {

        return binding.toolbarOptionTextView;
    }


    /**
     * 设置设置列表文本
     * 列表格式为：title1,title2,title3……
     *
     * @param titles 列表标题
     */
    public void setTitleListText(List<String> titles) {
        // The list is changed in place rather than replaced because the adapter was constructed
        // with this same object; notifyDataChanged then redraws the tags.
        this.titles.clear();
        this.titles.addAll( titles );
        tagAdapter.notifyDataChanged();
    }

    /**
     * 设置当前选中项的索引
     *
     * @param index 当前选中项的索引
     */
    public void setTagSelect(int index) {
        tagAdapter.setSelectedList( index );
    }

    public int getTagSelectedIndex() {

        // Returns the first index of the selected set, or -1 when no tag is selected.
        for (int index : binding.tagflowlayout.getSelectedList()) {
            return index;
        }
        return -1;
    }

    // 标题文案设置
    public void setTitleText(String title) {
        // Only the field changes; the tags were built from titleText in readAttributes, so a later
        // call neither adds nor renames a tag.
        this.titleText = title;
    }

    public void setTitleRes(@StringRes int resId) {
        titleText = getContext().getString( resId );
        setTitleText( titleText );
    }


    /**
     * Showing the view here does not depend on the text, so null or empty text still leaves it
     * visible.
     */
    public void setOptionText(String text) {
        binding.toolbarOptionTextView.setText( text );
        binding.toolbarOptionTextView.setVisibility( View.VISIBLE );
    }

    public void setOptionText(@StringRes int resId) {
        binding.toolbarOptionTextView.setText( resId );
        binding.toolbarOptionTextView.setVisibility( View.VISIBLE );
    }

    public void setOptionImage(String imageUrl) {
        // Glide loads the URL asynchronously while the view is shown at once; optionImageRes keeps
        // its earlier value.
        Glide.with( getContext() )
                .load( imageUrl )
                .into( binding.toolbarOptionImageView );
        binding.toolbarOptionImageView.setVisibility( View.VISIBLE );
    }

    public void setOptionImage(@DrawableRes int resId) {
        optionImageRes = resId;
        binding.toolbarOptionImageView.setImageResource( optionImageRes );
        binding.toolbarOptionImageView.setVisibility( View.VISIBLE );
    }

    public void setMainTitleText(String title) {
        this.bannerTitle = title;
        // Like setSubTitleText, this makes the banner title visible.
        binding.bannerTitleView.setText( title );
        binding.bannerTitleView.setVisibility( View.VISIBLE );
    }

    public void setMainTitleRes(@StringRes int resId) {
        bannerTitle = getContext().getString( resId );
        setMainTitleText( bannerTitle );
    }


    public void setSubTitleText(String subTitle) {
        this.subTitle = subTitle;
        binding.subTitleView.setText( subTitle );
        binding.subTitleView.setVisibility( View.VISIBLE );
    }

    public void setSubTitleRes(@StringRes int resId) {
        subTitle = getContext().getString( resId );
        setSubTitleText( subTitle );
    }

    public void setBannerImage(String imageUrl) {
        // As with the option image, the banner image is shown before Glide finishes loading.
        Glide.with( getContext() )
                .load( imageUrl )
                .into( binding.bannerImageView );
        binding.bannerImageView.setVisibility( View.VISIBLE );
    }

    public void setBannerImage(@DrawableRes int resId) {
        bannerImageRes = resId;
        binding.bannerImageView.setImageResource( bannerImageRes );
        binding.bannerImageView.setVisibility( View.VISIBLE );
    }


    //  返回按钮监听接口
    public interface ToolbarBackClickListener {
    }

    public interface ToolbarOptionClickListener {
    }

    public interface ToolbarBannerClickListener {
    }

    /**
     * Receives the first selected tag index each time the selection changes.
     */
    public interface TagSelectListener {
        void onTagSelected(int index);
    }

    public void setToolbarTagListener(TagSelectListener tagListener) {
        // Only one listener is kept; passing null silences selection reports, because the select
        // callback checks for null.
        this.tagListener = tagListener;
    }

    // 设置监听接口
    public void setToolbarBackClickListener(ToolbarBackClickListener listener) {
    }

    public void setToolbarOptionClickListener(ToolbarOptionClickListener listener) {
    }

    public void setToolbarBannerClickListener(ToolbarBannerClickListener listener) {
    }

    public interface ToolbarViewClickListener {

    }

    public void setToolbarViewClickListener(ToolbarViewClickListener listener) {
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener listener) {
        // The root still gets the listener through super, and the steps below also retarget child
        // views.
        super.setOnClickListener( listener );
        if (listener != null) {
//设置返回按钮要把返回上级页面
            if (listener instanceof Activity) {
                // Only a listener that is itself an Activity or Fragment changes the back view,
                // replacing this view's onClick for it; both handlers record the click with
                // Tracker before going back.
                binding.actBackView.setOnClickListener( new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Tracker.onClick( v );
                        ((Activity) listener).onBackPressed();
                    }
                } );

            } else if (listener instanceof Fragment) {
                // The Fragment branch reaches the host through requireActivity, which throws if
                // the fragment is no longer attached when the back view is tapped.
                binding.actBackView.setOnClickListener( new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Tracker.onClick( v );
                        ((Fragment) listener).requireActivity().onBackPressed();
                    }
                } );
            }
            // Visibility is checked at call time, so an option or banner view made visible later does
            // not get this listener and keeps this view's own onClick.
            if (binding.toolbarOptionTextView.getVisibility() == View.VISIBLE) {
                binding.toolbarOptionTextView.setOnClickListener( listener );
            }
            if (binding.toolbarOptionImageView.getVisibility() == View.VISIBLE) {

                binding.toolbarOptionImageView.setOnClickListener( listener );
            }
            if (binding.bannerImageView.getVisibility() == View.VISIBLE) {
                binding.bannerImageView.setOnClickListener( listener );
            }
        }
    }


    @Override
    public void onClick(View v) {
        Tracker.onClick( v );

        // Back closes the screen only when the context is itself an Activity; with a wrapped
        // context the tap has no effect.
        if (v == binding.actBackView) {
            if (getContext() instanceof Activity) {
                ((Activity) getContext()).onBackPressed();
            }
        } else if (v == binding.toolbarOptionTextView || v == binding.toolbarOptionImageView) {
        } else if (v == binding.bannerImageView) {
        }
    }
}
