// Stand-in for XPopup's BasePopupView (com.github.li-xiaojun:XPopup 2.x, JitPack only, not served).
// The popup is a full-window overlay added to the activity's decor view: it shows its content over
// a shadow, dismisses on back or on a tap outside when its PopupInfo allows, and calls the hooks
// onCreate (once), onShow and onDismiss.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;


import com.lxj.xpopup.XPopup;

public abstract class BasePopupView extends FrameLayout {
    public PopupInfo popupInfo;
    private boolean created;
    private boolean showing;
    private Runnable afterDismiss;
    private Integer savedNavigationBarColor;

    public BasePopupView(Context context) {
        super(context);
        setClickable(true);
        setFocusableInTouchMode(true);
        setOnClickListener(v -> {
            if (popupInfo != null && popupInfo.isDismissOnTouchOutside) {
                dismiss();
            }
        });
        setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && showing) {
                if (popupInfo != null && popupInfo.isDismissOnBackPressed) {
                    dismiss();
                }
                return true;
            }
            return false;
        });
    }

    /** The layout of the popup's own content. */
    protected int getImplLayoutId() {
        return 0;
    }

    /** Inflates the content into the popup's container; runs before onCreate if not yet done. */
    protected abstract void addInnerContent();

    protected abstract ViewGroup getPopupContentView();

    public View getPopupImplView() {
        ViewGroup container = getPopupContentView();
        return container != null && container.getChildCount() > 0 ? container.getChildAt(0) : null;
    }

    public int getMaxWidth() {
        return popupInfo == null ? 0 : popupInfo.maxWidth;
    }

    public int getMaxHeight() {
        return popupInfo == null ? 0 : popupInfo.maxHeight;
    }

    protected void onCreate() {
    }

    protected void onShow() {
    }

    protected void onDismiss() {
    }

    public boolean isShow() {
        return showing;
    }

    public boolean isDismiss() {
        return !showing;
    }

    public BasePopupView show() {
        if (showing) {
            return this;
        }
        Activity activity = findActivity(getContext());
        if (activity == null || activity.isFinishing()) {
            return this;
        }
        // As the library does, a show from another thread is posted to the window's thread.
        if (android.os.Looper.myLooper() != android.os.Looper.getMainLooper()) {
            activity.runOnUiThread(this::show);
            return this;
        }
        if (popupInfo == null) {
            popupInfo = new PopupInfo();
        }
        if (!created) {
            ViewGroup container = getPopupContentView();
            if (container == null || container.getChildCount() == 0) {
                addInnerContent();
            }
            created = true;
            onCreate();
        }
        Integer shadow = popupInfo.shadowBgColor;
        setBackgroundColor(popupInfo.hasShadowBg ? (shadow != null ? shadow : XPopup.getShadowBgColor()) : Color.TRANSPARENT);
        Window window = activity.getWindow();
        if (popupInfo.navigationBarColor != 0) {
            savedNavigationBarColor = window.getNavigationBarColor();
            window.setNavigationBarColor(popupInfo.navigationBarColor);
        }
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        ((ViewGroup) window.getDecorView()).addView(this,
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        showing = true;
        requestFocus();
        post(() -> {
            if (showing) {
                onShow();
            }
        });
        return this;
    }

    public void dismiss() {
        if (!showing) {
            return;
        }
        showing = false;
        Activity activity = findActivity(getContext());
        if (activity != null && savedNavigationBarColor != null) {
            activity.getWindow().setNavigationBarColor(savedNavigationBarColor);
            savedNavigationBarColor = null;
        }
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        onDismiss();
        Runnable after = afterDismiss;
        afterDismiss = null;
        if (after != null) {
            after.run();
        }
        if (popupInfo != null && popupInfo.isDestroyOnDismiss) {
            created = false;
            ViewGroup container = getPopupContentView();
            if (container != null) {
                container.removeAllViews();
            }
        }
    }

    /** Dismisses and then runs the given action. */
    public void dismissWith(Runnable runnable) {
        afterDismiss = runnable;
        if (showing) {
            dismiss();
        } else if (runnable != null) {
            afterDismiss = null;
            runnable.run();
        }
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** A container that keeps its content within the popup's maximum width and height. */
    protected class PopupContainer extends FrameLayout {
        public PopupContainer(Context context) {
            super(context);
            setClickable(true);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int maxWidth = getMaxWidth();
            int maxHeight = getMaxHeight();
            if (maxWidth > 0 && MeasureSpec.getSize(widthMeasureSpec) > maxWidth) {
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? MeasureSpec.AT_MOST : MeasureSpec.getMode(widthMeasureSpec));
            }
            if (maxHeight > 0 && (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED || MeasureSpec.getSize(heightMeasureSpec) > maxHeight)) {
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
            }
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
