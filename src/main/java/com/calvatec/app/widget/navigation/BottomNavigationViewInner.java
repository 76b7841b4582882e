/*
 * Reaches into BottomNavigationView's private fields by reflection to freeze label animation, read
 * item state, and decorate item views with a count badge, red dots and label gradients.
 * getPrivateField and setPrivateField do all field access, and on failure they return null or only
 * log, without throwing. The menu view and its item-view array are looked up once and cached in
 * menuView and itemViews. The badge, dot and gradient methods walk the live child tree instead:
 * child 0 of this view is the menu view, whose children are item views matched to a MenuItem by
 * view id. One badge view is shared by the whole bar and moves to whichever item last got a
 * positive count.
 */
package com.calvatec.app.widget.navigation;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.valvazo.common.util.ScreenUtil;
import com.calvatec.app.R;

import java.lang.reflect.Field;

import app.ui.TextGradientUtils;

@SuppressLint("RestrictedApi")
public class BottomNavigationViewInner extends BottomNavigationView {

    /**
     * Cached by getBottomNavigationMenuView; null until a lookup succeeds.
     */
    public BottomNavigationMenuView menuView;
    /**
     * Cached from the menu view's private buttons array; once non-null it is returned without
     * reading the field again.
     */
    public BottomNavigationItemView[] itemViews;
    /**
     * Set once setLabelScaleEnabled(false) has saved the original values below; enabling does
     * nothing before that.
     */
    public boolean labelsSaved;
    /**
     * Animation factors and label sizes in px, copied from the first item view the first time
     * scaling is disabled and written back to every item when it is enabled again.
     */
    public float smallTextSize;
    public float largeTextSize;
    public float shiftAmount;
    public float scaleUpFactor;
    public float scaleDownFactor;
    public boolean translationEnabled = true;

    /**
     * badgeView and badgeParent are the shared badge and the item view that holds it; both are
     * null while no badge is shown.
     */
    public TextView badgeView;
    public ImageView redDot;
    /**
     * Marks a dot inside an item view: addRedDot checks for it to avoid adding a second dot, and
     * removeRedDot looks it up.
     */
    private static final String RED_DOT_TAG = "redDot";
    public ViewGroup badgeParent;

    public BottomNavigationViewInner(@NonNull Context context) {
        // Both shorter constructors end in the three-argument one, so shared setup belongs there.
        this(context, null);
    }

    public BottomNavigationViewInner(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressLint("ResourceType")
    public BottomNavigationViewInner(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Enables/Disables the label animation for each item
     */
    public @NonNull
    BottomNavigationViewInner setLabelScaleEnabled(boolean enabled) {
        BottomNavigationMenuView menuView = getBottomNavigationMenuView();
        // The loop dereferences the array, so an unreadable array throws here;
        // BottomNavigationViewExt catches it.
        for (BottomNavigationItemView itemView : getBottomNavigationItemViews()) {
            TextView largeLabel = (TextView) getPrivateField(itemView.getClass(), itemView, "largeLabel");
            TextView smallLabel = (TextView) getPrivateField(itemView.getClass(), itemView, "smallLabel");
            if (enabled) {
                // Nothing can be restored before a disable has saved the originals, so this
                // returns without calling updateMenuView.
                if (!labelsSaved) {
                    return this;
                }
                setPrivateField(itemView.getClass(), itemView, "shiftAmount", shiftAmount);
                setPrivateField(itemView.getClass(), itemView, "scaleUpFactor", scaleUpFactor);
                setPrivateField(itemView.getClass(), itemView, "scaleDownFactor", scaleDownFactor);
                largeLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, largeTextSize);
            } else {
                // The originals are read from the first item only and later restored to every
                // item.
                if (!labelsSaved) {
                    labelsSaved = true;
                    shiftAmount = (float) getPrivateField(itemView.getClass(), itemView, "shiftAmount");
                    scaleUpFactor = (float) getPrivateField(itemView.getClass(), itemView, "scaleUpFactor");
                    scaleDownFactor = (float) getPrivateField(itemView.getClass(), itemView, "scaleDownFactor");
                    largeTextSize = largeLabel.getTextSize();
                    smallTextSize = smallLabel.getTextSize();
                }
                // A shift of 0 and scale factors of 1 stop the selected label from moving or
                // growing. The large label is also set to the small size, so with a 12px small
                // label and a 14px large one, both show at 12px.
                setPrivateField(itemView.getClass(), itemView, "shiftAmount", 0);
                setPrivateField(itemView.getClass(), itemView, "scaleUpFactor", 1);
                setPrivateField(itemView.getClass(), itemView, "scaleDownFactor", 1);
                largeLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, smallTextSize);
            }
        }
        // Lays the items out again so the new values show.
        menuView.updateMenuView();
        return this;
    }

    /**
     * Enables/Disables the translation animation between the items
     */
    public @NonNull
    BottomNavigationViewInner setHorizontalTranslation(boolean enabled) {
        setItemHorizontalTranslationEnabled(enabled);
        return this;
    }

    /**
     * Shows the label on the selected item only when true, on every item when false
     */
    public @NonNull BottomNavigationViewInner setLabelVisibility(boolean visible) {
        setLabelVisibilityMode(visible ? LABEL_VISIBILITY_SELECTED : LABEL_VISIBILITY_LABELED);
        return this;
    }

    /**
     * Only fields declared on clazz itself are found, because getDeclaredField does not search
     * superclasses. Returns null when the field is absent or cannot be read, so a caller that
     * casts to a primitive or dereferences the result throws instead.
     */
    public final Object getPrivateField(Class<?> clazz, Object object, String name) {
        Object result = null;
        try {
            Field declaredField = clazz.getDeclaredField(name);
            declaredField.setAccessible(true);
            result = declaredField.get(object);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            //ignore
        }
        return result;
    }

    public void removeRedDot(MenuItem menuItem) {
        // Child 0 is taken as the menu view, and its children are the item views.
        if (getChildCount() > 0) {
            ViewGroup mMenuView = (ViewGroup) this.getChildAt(0);
            ViewGroup mMenuItemView = null;
            between:
            for (int i = 0; i < mMenuView.getChildCount(); i++) {
                mMenuItemView = (ViewGroup) mMenuView.getChildAt(i);
                for (int j = 0; j < mMenuItemView.getChildCount(); j++) {
                    // An item counts only if it has a nested ViewGroup holding an
                    // AppCompatTextView and its view id equals the MenuItem id.
                    if (mMenuItemView.getChildAt(j) instanceof ViewGroup) {
                        ViewGroup mSmallViewGroup = (ViewGroup) mMenuItemView.getChildAt(j);
                        for (int k = 0; k < mMenuItemView.getChildCount(); k++) {
                            if (mSmallViewGroup.getChildAt(k) instanceof AppCompatTextView) {
                                int itemId = menuItem.getItemId();
                                int id = mMenuItemView.getId();
                                if (itemId == id) {
                                    // The labelled break leaves all three loops with mMenuItemView
                                    // still set to the matching item.
                                    break between;
                                }
                            }
                        }
                    }
                }
                // stays null when no item view matches
                mMenuItemView = null;
            }
            // Each item's own dot is found by its tag, so a dot added earlier to another item can
            // be removed too.
            if (mMenuItemView != null) {
                mMenuItemView.removeView(mMenuItemView.findViewWithTag(RED_DOT_TAG));
            }
        }
    }

    public @NonNull
    BottomNavigationViewInner setSelectedPosition(int position) {
        // position is a menu index, and the selection is made by that item's id: position 2
        // selects the third menu item, and an index past the end throws.
        setSelectedItemId(getMenu().getItem(position).getItemId());
        return this;
    }

    /**
     * Failures only print a stack trace, so the write is skipped without the caller knowing.
     * Field.set unboxes and widens, so the int 0 and 1 passed by setLabelScaleEnabled can fill
     * float fields.
     */
    public final void setPrivateField(Class<?> clazz, Object object, String name, Object value) {
        try {
            Field declaredField = clazz.getDeclaredField(name);
            declaredField.setAccessible(true);
            declaredField.set(object, value);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    public BottomNavigationItemView[] getBottomNavigationItemViews() {
        // A null lookup is not cached, so the next call tries again.
        if (itemViews != null) {
            return itemViews;
        }
        BottomNavigationMenuView menuView = getBottomNavigationMenuView();
        return itemViews = (BottomNavigationItemView[]) getPrivateField(menuView.getClass(), menuView, "buttons");
    }

    public BottomNavigationMenuView getBottomNavigationMenuView() {
        if (this.menuView == null) {
            // Read from the field declared on BottomNavigationView itself, because the lookup does
            // not search from this subclass upward.
            this.menuView = (BottomNavigationMenuView) getPrivateField(BottomNavigationView.class, this, "menuView");
        }
        return menuView;
    }

    public int getCurrentItem() {
        BottomNavigationItemView[] itemViewArray = getBottomNavigationItemViews();
        Menu menu = getMenu();
        // Checks menu items by the same index as the item views, so it assumes one view per menu
        // item. If none is checked it returns 0, the same as when the first item is checked.
        for (int i = 0; i < itemViewArray.length; i++) {
            if (menu.getItem(i).isChecked()) {
                return i;
            }
        }
        return 0;
    }

    public int getItemCount() {
        BottomNavigationItemView[] itemViewArray = getBottomNavigationItemViews();
        if (itemViewArray == null) {
            return 0;
        }
        return itemViewArray.length;
    }

    public int getItemHeight() {
        BottomNavigationMenuView menuView = getBottomNavigationMenuView();
        // If the field cannot be read, unboxing the null result throws; BottomNavigationViewExt
        // turns that into 0.
        return (int) getPrivateField(menuView.getClass(), menuView, "itemHeight");
    }

    public OnNavigationItemSelectedListener getOnNavigationItemSelectedListener() {
        // Returns whatever the base class keeps in that field. In BottomNavigationViewExt that is
        // the wrapper it installed, not the caller's listener.
        return (OnNavigationItemSelectedListener) getPrivateField(BottomNavigationView.class, this, "selectedListener");
    }

    public void setBadgeCount(MenuItem menuItem, int count) {
        if (getChildCount() > 0) {
            ViewGroup mMenuView = (ViewGroup) this.getChildAt(0);
            ViewGroup mMenuItemView = null;
            between:
            for (int i = 0; i < mMenuView.getChildCount(); i++) {
                mMenuItemView = (ViewGroup) mMenuView.getChildAt(i);
                for (int j = 0; j < mMenuItemView.getChildCount(); j++) {
                    if (mMenuItemView.getChildAt(j) instanceof ViewGroup) {
                        ViewGroup mSmallViewGroup = (ViewGroup) mMenuItemView.getChildAt(j);
                        for (int k = 0; k < mMenuItemView.getChildCount(); k++) {
                            if (mSmallViewGroup.getChildAt(k) instanceof AppCompatTextView) {
                                int itemId = menuItem.getItemId();
                                int id = mMenuItemView.getId();
                                if (itemId == id) {
                                    break between;
                                }
                            }
                        }
                    }
                }
                // stays null when no item view matches
                mMenuItemView = null;
            }
            // A count of zero or less removes the shared badge from wherever it is, whichever item
            // was passed and even when none matched.
            if (count <= 0) {
                if (badgeView != null && badgeParent != null) {
                    badgeParent.removeView(badgeView);
                }
                badgeView = null;
                badgeParent = null;
                return;
            }
            // If no item view matches a positive count, the badge is left as it was.
            if (mMenuItemView == null) {
                return;
            }
            // Counts above 99 are capped: 7 shows "7", 150 shows "99+".
            String text = count > 99 ? "99+" : String.valueOf(count);
            // Sizes are converted from dp to px: the pill is 16dp high, at least as wide as it is
            // high so a single digit stays round, with 5dp of padding on each side.
            int padding5 = (int) ScreenUtil.dpTopPx(5F);
            int height = (int) ScreenUtil.dpTopPx(16F);

            // The badge sits at the item's top end, 8dp down from the top and 30dp in from the
            // end.
            int marginR = (int) ScreenUtil.dpTopPx(30F);
            int marginT = (int) ScreenUtil.dpTopPx(8F);
            // Created once; later calls only move it or change its text.
            if (badgeView == null) {
                badgeView = new TextView(getContext());
                badgeView.setBackgroundResource(R.drawable.bg_red_dot_count);
                badgeView.setTextColor(Color.WHITE);
                badgeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                badgeView.setGravity(Gravity.CENTER);
                badgeView.setMaxLines(1);
                badgeView.setIncludeFontPadding(false);
                badgeView.setMinWidth(height);
                badgeView.setPadding(padding5, 0, padding5, 0);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height);
                layoutParams.gravity = Gravity.TOP | Gravity.END;
                layoutParams.setMargins(0, marginT, marginR, 0);
                badgeView.setLayoutParams(layoutParams);

                badgeParent = mMenuItemView;
                badgeParent.addView(badgeView);
            } else if (badgeParent != mMenuItemView) {
                if (badgeParent != null) {
                    badgeParent.removeView(badgeView);
                }
                badgeParent = mMenuItemView;
                badgeParent.addView(badgeView);
            }
            badgeView.setText(text);
        }
    }

    public void addRedDot(MenuItem menuItem) {
        if (getChildCount() > 0) {
            ViewGroup mMenuView = (ViewGroup) this.getChildAt(0);
            ViewGroup mMenuItemView = null;
            between:
            for (int i = 0; i < mMenuView.getChildCount(); i++) {
                mMenuItemView = (ViewGroup) mMenuView.getChildAt(i);
                for (int j = 0; j < mMenuItemView.getChildCount(); j++) {
                    if (mMenuItemView.getChildAt(j) instanceof ViewGroup) {
                        ViewGroup mSmallViewGroup = (ViewGroup) mMenuItemView.getChildAt(j);
                        for (int k = 0; k < mMenuItemView.getChildCount(); k++) {
                            if (mSmallViewGroup.getChildAt(k) instanceof AppCompatTextView) {
                                int itemId = menuItem.getItemId();
                                int id = mMenuItemView.getId();
                                if (itemId == id) {
                                    break between;
                                }
                            }
                        }
                    }
                }
                // stays null when no item view matches
                mMenuItemView = null;
            }
            // Skips an item that already carries a tagged dot, so repeated calls leave at most one
            // dot per item.
            if (mMenuItemView != null && mMenuItemView.findViewWithTag(RED_DOT_TAG) == null) {
                // A 10dp dot placed 14dp down and 37dp in from the item's top end, lower and
                // further in than the badge.
                int drawableD = (int) ScreenUtil.dpTopPx(10F);
                int marginR = (int) ScreenUtil.dpTopPx(37F);
                int marginT = (int) ScreenUtil.dpTopPx(14F);

                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(drawableD, drawableD);
                // An item holds at most one dot, tagged so that removeRedDot finds it; redDot is
                // the last one added.
                redDot = new ImageView(getContext());
                redDot.setTag(RED_DOT_TAG);
                redDot.setImageResource(R.drawable.bg_circle_red);
                layoutParams.gravity = Gravity.TOP | Gravity.END;
                layoutParams.setMargins(0, marginT, marginR, 0);
                redDot.setLayoutParams(layoutParams);
                mMenuItemView.addView(redDot);
            }
        }
    }

    public void setGradientColor(@NonNull MenuItem menuItem) {
        // Logs the child count at verbose level on every call.
        Log.v("NavigationItem", getChildCount() + "");
        if (getChildCount() > 0) {
            ViewGroup mMenuView = (ViewGroup) this.getChildAt(0);
            ViewGroup mMenuItemView;
            // Unlike the lookups above, this loop never exits early: every item is visited so the
            // selected label gets the gradient and every other label has it cleared.
            for (int i = 0; i < mMenuView.getChildCount(); i++) {
                mMenuItemView = (ViewGroup) mMenuView.getChildAt(i);
                for (int j = 0; j < mMenuItemView.getChildCount(); j++) {
                    if (mMenuItemView.getChildAt(j) instanceof ViewGroup) {
                        ViewGroup mSmallViewGroup = (ViewGroup) mMenuItemView.getChildAt(j);
                        for (int k = 0; k < mMenuItemView.getChildCount(); k++) {
                            View smallView = mSmallViewGroup.getChildAt(k);
                            if (smallView instanceof AppCompatTextView) {
                                if (menuItem.getItemId() == mMenuItemView.getId()) {
                                    TextGradientUtils.applyGradient((TextView) smallView);
                                } else {
                                    TextGradientUtils.clearGradient((TextView) smallView);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * margin, in px, pads the right side of item 1 and the left side of item 2, opening a gap
     * between the two middle items.
     */
    public void setMiddleWidth(int margin) {
        if (getChildCount() > 0) {
            ViewGroup mMenuView = (ViewGroup) this.getChildAt(0);
            // Runs only when there are exactly four items; any other count leaves the bar
            // unchanged.
            if (mMenuView != null && mMenuView.getChildCount() == 4) {
                ViewGroup mMenuItemOneView = (ViewGroup) mMenuView.getChildAt(1);
                ViewGroup mMenuItemTwoView = (ViewGroup) mMenuView.getChildAt(2);
                if (mMenuItemOneView instanceof BottomNavigationItemView) {
                    mMenuItemOneView.setPadding(0, 0, margin, 0);
                    // All four items get the same fully opaque background colour.
                    mMenuItemOneView.setBackgroundColor(0xFF131313);
                }
                if (mMenuItemTwoView instanceof BottomNavigationItemView) {
                    mMenuItemTwoView.setPadding(margin, 0, 0, 0);
                    mMenuItemTwoView.setBackgroundColor(0xFF131313);
                }
                // The outer items 0 and 3 get the shared background but no padding.
                BottomNavigationItemView mMenuItemThreeView = (BottomNavigationItemView) mMenuView.getChildAt(0);
                mMenuItemThreeView.setBackgroundColor(0xFF131313);
                ((ViewGroup) mMenuView.getChildAt(3)).setBackgroundColor(0xFF131313);
            }
        }
    }

    @Override
    public void setOnNavigationItemSelectedListener(@Nullable OnNavigationItemSelectedListener listener) {
        // Passes straight through; BottomNavigationViewExt overrides it to install its wrapper.
        super.setOnNavigationItemSelectedListener(listener);
    }
}
