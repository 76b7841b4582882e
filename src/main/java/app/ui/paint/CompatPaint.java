/*
 * Extends Paint so constructors can take a PorterDuff transfer mode, ignores text-locale changes,
 * and keeps alpha changes working across Android versions by writing the color's top byte directly
 * before R.
 */
package app.ui.paint;

import utils.MathUtils;

import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Build;
import android.os.LocaleList;

public class CompatPaint extends Paint {
    public CompatPaint(int flags, PorterDuff.Mode mode) {
        super(flags);

        setXfermode(new PorterDuffXfermode(mode));
    }

    public CompatPaint(PorterDuff.Mode mode) {
        super();

        setXfermode(new PorterDuffXfermode(mode));
    }

    public CompatPaint(int flags) {
        super(flags);
    }

    public CompatPaint() {
        super();
    }

    @Override
    public void setTextLocales(LocaleList shellLocaleCompat) {

    }

    @Override
    public void setAlpha(int a) {
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R){
            super.setAlpha(MathUtils.clamp(a, 0, 255));
        }
        else {
            // Masking with 16777215 keeps the low 24 RGB bits and drops the old alpha, and the
            // clamped value shifted left 24 becomes the new top byte. For example, color
            // 0xFF00FF00 with a of 128 becomes 0x8000FF00.
            int color = this.getColor();
            color = color & 16777215;
            color = color | MathUtils.clamp(a, 0, 255) << 24;
            this.setColor(color);
        }

    }
}
