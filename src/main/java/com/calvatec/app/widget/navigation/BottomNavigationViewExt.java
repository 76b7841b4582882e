/*
 * Wraps the reflection helpers of BottomNavigationViewInner so that a failed lookup gives a
 * fallback value instead of an exception. It also sends every item selection through a wrapper
 * listener. The wrapper first recolours the label gradients through setGradientColor, then
 * forwards to the caller's listener kept in navigationItemListener. Each constructor installs the
 * wrapper once the base view is built. setSelectedLabelColor builds a checked/unchecked colour
 * list from the first text colours it sees.
 */
package com.calvatec.app.widget.navigation;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public class BottomNavigationViewExt extends BottomNavigationViewInner {

    /**
     * The caller's listener, null until one is set; the base class is only ever given the wrapper
     * built in setOnNavigationItemSelectedListener.
     */
    public BottomNavigationView.OnNavigationItemSelectedListener navigationItemListener;

    public BottomNavigationViewExt(@NonNull Context context) {
        super(context);
        // navigationItemListener is still null here, so the wrapper starts with no delegate and
        // every selection is reported as handled.
        reapplyNavigationListener();
    }

    public BottomNavigationViewExt(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        reapplyNavigationListener();
    }

    public BottomNavigationViewExt(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        reapplyNavigationListener();
    }

    @Override
    public @NonNull
    BottomNavigationViewInner setLabelScaleEnabled(boolean enabled) {
        // If a private field cannot be read, getPrivateField returns null, and casting or
        // dereferencing that null throws; the exception is swallowed here and the unchanged view
        // is returned so call chains continue.
        try {
            return super.setLabelScaleEnabled(enabled);
        } catch (Exception ignored) {
            return this;
        }
    }

    @Override
    public @NonNull
    BottomNavigationViewInner setHorizontalTranslation(boolean enabled) {
        try {
            return super.setHorizontalTranslation(enabled);
        } catch (Exception ignored) {
            return this;
        }
    }

    @Override
    public @NonNull
    BottomNavigationViewInner setLabelVisibility(boolean visible) {
        try {
            return super.setLabelVisibility(visible);
        } catch (Exception ignored) {
            return this;
        }
    }

    @Override
    public @NonNull
    BottomNavigationViewInner setSelectedPosition(int position) {
        // An out-of-range position makes getMenu().getItem throw; that is swallowed and the
        // selection stays as it was.
        try {
            return super.setSelectedPosition(position);
        } catch (Exception ignored) {
            return this;
        }
    }

    @Override
    public BottomNavigationItemView[] getBottomNavigationItemViews() {
        try {
            return super.getBottomNavigationItemViews();
        } catch (Exception e) {
            // Callers must handle null here, meaning the item array could not be read.
            return null;
        }
    }

    @Override
    public BottomNavigationMenuView getBottomNavigationMenuView() {
        return super.getBottomNavigationMenuView();
    }

    @Override
    public int getCurrentItem() {
        try {
            return super.getCurrentItem();
        } catch (Exception e) {
            // 0 also means the first item is selected, so it cannot signal failure.
            return 0;
        }
    }

    @Override
    public int getItemCount() {
        try {
            return super.getItemCount();
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public int getItemHeight() {
        try {
            return super.getItemHeight();
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public OnNavigationItemSelectedListener getOnNavigationItemSelectedListener() {
        try {
            return super.getOnNavigationItemSelectedListener();
        } catch (Exception e) {
            return null;
        }
    }

    // Installs the wrapping listener so that a selection also updates the label gradient
    public final void reapplyNavigationListener() {
        setOnNavigationItemSelectedListener(this.navigationItemListener);
    }

    @Override
    public void setOnNavigationItemSelectedListener(@Nullable OnNavigationItemSelectedListener listener) {
        this.navigationItemListener = listener;
        super.setOnNavigationItemSelectedListener(new OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                // The gradient moves before delegating, so it changes even when the listener
                // returns false and the item stays unselected.
                setGradientColor(item);
                // The field is read at each selection, so assigning navigationItemListener
                // directly also takes effect without reinstalling the wrapper.
                if (getNavigationItemListener(BottomNavigationViewExt.this) != null) {
                    return getNavigationItemListener(BottomNavigationViewExt.this).onNavigationItemSelected(item);
                }
                // With no listener, the selection is reported as handled, so the item is
                // shown as selected.
                return true;
            }
        });
    }

    /**
     * The home bar's style: labels keep their size when an item is selected.
     */
    public void initStyle() {
        setLabelScaleEnabled(false);
    }

    /**
     * Colors the selected item's label; null puts back the labels' own colors.
     */
    public void setSelectedLabelColor(@Nullable Integer color) {
        // Captured on the first call only, so a null color later restores the colours the bar had
        // at that time.
        if (defaultLabelColors == null) {
            defaultLabelColors = getItemTextColor();
        }
        if (color == null || defaultLabelColors == null) {
            setItemTextColor(defaultLabelColors);
            return;
        }
        // ColorStateList uses the first spec that matches, and the empty spec matches every state,
        // so it must stay last. With color C, a checked label shows C and every other label shows
        // defaultLabelColors' default colour.
        int[][] states = {new int[]{android.R.attr.state_checked}, new int[]{}};
        int[] colors = {color, defaultLabelColors.getDefaultColor()};
        setItemTextColor(new ColorStateList(states, colors));
    }

    private ColorStateList defaultLabelColors;

    public static OnNavigationItemSelectedListener getNavigationItemListener(BottomNavigationViewExt thiz) {
        return thiz.navigationItemListener;
    }

}
