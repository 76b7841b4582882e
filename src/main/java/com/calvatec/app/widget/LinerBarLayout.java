/*
 * A horizontal bar with an optional icon, a label, a middle tag, a right-hand text and an arrow,
 * configured from XML attributes. The four-argument constructor reads every attribute into fields
 * and releases the TypedArray. It then calls initView, which inflates the binding and applies the
 * fields to the child views once. The public setters later change single child views, and the two
 * text setters keep the barText and rightText fields in step.
 */
package com.calvatec.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.calvatec.app.R;
import com.calvatec.app.databinding.CommonLayoutLinerBarBinding;

public class LinerBarLayout extends LinearLayout {

    /**
     * Zero, the default when iconSrc is absent, makes initView hide the icon.
     */
    public final int iconResId;

    public final int iconSize;

    public String barText;

    public final int barTextColor;

    public final int barTextSize;

    public String rightText;

    public final int rightTextColor;

    public final float rightTextSize;

    /**
     * Falls back to ic_right_arrow when the attribute is missing.
     */
    public final int arrowImageResId;

    public final boolean arrowHidden;

    public CommonLayoutLinerBarBinding binding;

    public LinerBarLayout(Context context) {
        this(context, null);
    }

    public LinerBarLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LinerBarLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public LinerBarLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // Any failure while reading is rethrown unchecked, so the catch never falls through to
        // initView; this is also what lets the final fields be assigned inside the try.
        try {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LinerBarLayout, defStyleAttr, defStyleRes);
            iconResId = a.getResourceId(R.styleable.LinerBarLayout_iconSrc, 0);
            iconSize = a.getDimensionPixelSize(R.styleable.LinerBarLayout_iconSize, 0);
            barText = a.getString(R.styleable.LinerBarLayout_barText);
            barTextColor = a.getColor(R.styleable.LinerBarLayout_barTextColor, ContextCompat.getColor(getContext(), R.color.dummy_black));
            // getDimensionPixelOffset truncates, so 14.6px becomes 14, while rightTextSize keeps
            // the float from getDimension.
            barTextSize = a.getDimensionPixelOffset(R.styleable.LinerBarLayout_barTextSize, 0);

            rightText = a.getString(R.styleable.LinerBarLayout_rightText);
            rightTextColor = a.getColor(R.styleable.LinerBarLayout_rightTextColor, ContextCompat.getColor(getContext(), R.color.dummy_black));
            rightTextSize = a.getDimension(R.styleable.LinerBarLayout_rightTextSize, 0);

            arrowImageResId = a.getResourceId(R.styleable.LinerBarLayout_arrowImageSrc, R.drawable.ic_right_arrow);
            arrowHidden = a.getBoolean(R.styleable.LinerBarLayout_arrowHidden, false);
            // TypedArray is AutoCloseable from API 31 on
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                a.close();
            } else {
                a.recycle();
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        // Runs only after every field is set, because initView reads them all.
        initView(context);
    }

    public final void initView(Context context) {
        binding = CommonLayoutLinerBarBinding.inflate(LayoutInflater.from(context), this);
        setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        setOrientation(HORIZONTAL);

        //common_layout_liner_bar.xml
        if (iconResId > 0) {
            Glide.with(this)
                    .load(iconResId)
                    .into(binding.imageView);
            binding.imageView.setVisibility(VISIBLE);
        } else {
            binding.imageView.setVisibility(GONE);
        }

        // Both width and height get iconSize, giving a square icon; 0 keeps the layout's own size.
        if (iconSize > 0) {
            ViewGroup.LayoutParams lp = binding.imageView.getLayoutParams();
            lp.width = lp.height = iconSize;
            binding.imageView.setLayoutParams(lp);
        }

        // A missing attribute gives a null string, which TextUtils.isEmpty treats like an empty
        // one, so the label is hidden.
        if (!TextUtils.isEmpty(barText)) {
            binding.barTextView.setText(barText);
            binding.barTextView.setVisibility(VISIBLE);
        } else {
            binding.barTextView.setVisibility(GONE);
        }
        // Colors are ARGB ints, so an opaque color has the sign bit set; any non-zero color is
        // applied.
        if (barTextColor != 0) binding.barTextView.setTextColor(barTextColor);
        // The size was read in pixels, so it is applied in pixels.
        if (barTextSize > 0) binding.barTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, barTextSize);

        if (!TextUtils.isEmpty(rightText)) {
            binding.rightTextView.setText(rightText);
            binding.rightTextView.setVisibility(VISIBLE);
        } else {
            binding.rightTextView.setVisibility(GONE);
        }
        // Same check as the bar text color: any non-zero color, opaque ones included, is applied.
        if (rightTextColor != 0) binding.rightTextView.setTextColor(rightTextColor);
        // A float size such as 15.5f from getDimension is applied without rounding.
        if (rightTextSize > 0) binding.rightTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, rightTextSize);

        if (arrowImageResId > 0) {
            binding.arrowImageView.setImageResource(arrowImageResId);
            binding.arrowImageView.setVisibility(VISIBLE);
        } else {
            binding.arrowImageView.setVisibility(GONE);
        }
        // Runs after the resource check and overrides it, so arrowHidden alone sets the final
        // arrow visibility.
        binding.arrowImageView.setVisibility(arrowHidden ? GONE : VISIBLE);
    }

    /**
     * Sets the drawable directly rather than through Glide as initView does, and always shows the
     * icon; an iconSize of 0 or less keeps the current size.
     */
    public void setIconImage(int iconResId, int iconSize) {
        binding.imageView.setImageResource(iconResId);
        if (iconSize > 0) {
            ViewGroup.LayoutParams lp = binding.imageView.getLayoutParams();
            lp.width = iconSize;
            lp.height = iconSize;
            binding.imageView.setLayoutParams(lp);
        }
        binding.imageView.setVisibility(VISIBLE);
    }

    public void setArrowVisible(boolean visible) {
        // INVISIBLE keeps the arrow's space in the row, unlike the GONE used by initView.
        binding.arrowImageView.setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    public TextView getRightTextView() {
        return binding.rightTextView;
    }

    /**
     * Shows the label even for null or empty text, unlike initView, which hides it in that case.
     */
    public void setBarText(String text) {
        this.barText = text;
        binding.barTextView.setText(text);
        binding.barTextView.setVisibility(VISIBLE);
    }

    public void setMiddleTagStartMargin(int startMargin) {
        try {
            // If the tag's layout params are not LinearLayout.LayoutParams the cast throws; the
            // exception is printed and the margin stays as it was.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) binding.barMiddleTagView.getLayoutParams();
            lp.setMarginStart(startMargin);
            binding.barMiddleTagView.setLayoutParams(lp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setMiddleTagText(String text) {
        // Null or empty text hides the tag, so passing null removes it.
        if (text != null && !text.isEmpty()) {
            binding.barMiddleTagView.setText(text);
            binding.barMiddleTagView.setVisibility(VISIBLE);
        } else {
            binding.barMiddleTagView.setVisibility(GONE);
        }
    }

    /**
     * Like setBarText, this always shows the view, whatever the text.
     */
    public void setRightText(String rightText) {
        this.rightText = rightText;
        binding.rightTextView.setText(rightText);
        binding.rightTextView.setVisibility(VISIBLE);
    }

}
