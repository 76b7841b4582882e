// Stand-in for BlurView (com.github.Dimezis:BlurView 2.x, JitPack only, not served): draws, behind
// its own children, a blurred copy of what the root view shows under it, tinted by the overlay
// colour, and redraws it before each frame while auto update is on.
package eightbitlab.com.blurview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public class BlurView extends FrameLayout implements BlurViewFacade {
    private static final float SCALE = 6f;

    private ViewGroup rootView;
    private BlurAlgorithm algorithm;
    private float blurRadius = 16f;
    private int overlayColor;
    private Drawable frameClearDrawable;
    private boolean autoUpdate = true;
    private boolean capturing;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final ViewTreeObserver.OnPreDrawListener preDraw = () -> {
        if (autoUpdate && isShown()) {
            invalidate();
        }
        return true;
    };

    public BlurView(Context context) {
        this(context, null);
    }

    public BlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public BlurViewFacade setupWith(ViewGroup rootView, BlurAlgorithm algorithm) {
        if (this.rootView != null) {
            this.rootView.getViewTreeObserver().removeOnPreDrawListener(preDraw);
        }
        this.rootView = rootView;
        this.algorithm = algorithm;
        if (autoUpdate) {
            rootView.getViewTreeObserver().addOnPreDrawListener(preDraw);
        }
        invalidate();
        return this;
    }

    @Override
    public BlurViewFacade setBlurRadius(float radius) {
        blurRadius = radius;
        invalidate();
        return this;
    }

    @Override
    public BlurViewFacade setOverlayColor(int color) {
        overlayColor = color;
        invalidate();
        return this;
    }

    @Override
    public BlurViewFacade setFrameClearDrawable(Drawable drawable) {
        frameClearDrawable = drawable;
        return this;
    }

    @Override
    public BlurViewFacade setBlurAutoUpdate(boolean enabled) {
        autoUpdate = enabled;
        if (rootView != null) {
            rootView.getViewTreeObserver().removeOnPreDrawListener(preDraw);
            if (enabled) {
                rootView.getViewTreeObserver().addOnPreDrawListener(preDraw);
            }
        }
        return this;
    }

    @Override
    protected void onDetachedFromWindow() {
        if (rootView != null) {
            rootView.getViewTreeObserver().removeOnPreDrawListener(preDraw);
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void draw(Canvas canvas) {
        if (!capturing) {
            super.draw(canvas);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (rootView != null && algorithm != null && getWidth() > 0 && getHeight() > 0) {
            Bitmap blurred = captureBehind();
            canvas.save();
            canvas.scale(SCALE, SCALE);
            canvas.drawBitmap(blurred, 0, 0, paint);
            canvas.restore();
        }
        if (overlayColor != 0) {
            canvas.drawColor(overlayColor);
        }
        super.onDraw(canvas);
    }

    private Bitmap captureBehind() {
        int w = Math.max(1, (int) Math.ceil(getWidth() / SCALE));
        int h = Math.max(1, (int) Math.ceil(getHeight() / SCALE));
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas internal = new Canvas(bitmap);
        int[] rootLocation = new int[2];
        int[] ownLocation = new int[2];
        rootView.getLocationOnScreen(rootLocation);
        getLocationOnScreen(ownLocation);
        internal.scale(1f / SCALE, 1f / SCALE);
        internal.translate(rootLocation[0] - ownLocation[0], rootLocation[1] - ownLocation[1]);
        if (frameClearDrawable != null) {
            frameClearDrawable.setBounds(0, 0, rootView.getWidth(), rootView.getHeight());
            frameClearDrawable.draw(internal);
        }
        capturing = true;
        try {
            rootView.draw(internal);
        } finally {
            capturing = false;
        }
        return algorithm.blur(bitmap, blurRadius / SCALE);
    }
}
