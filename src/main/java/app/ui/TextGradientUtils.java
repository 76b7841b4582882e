/*
 * Switches a TextView's text between a horizontal two-color gradient shader and a plain gray
 * color, doing nothing for a null view or one without a context.
 */
package app.ui;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.widget.TextView;

public class TextGradientUtils {

    public static void clearGradient(TextView textView) {
        if (textView != null && textView.getContext() != null) {
            // Removing the shader lets the gray text color apply again, and anti-aliasing is
            // turned back off.
            textView.getPaint().setShader(null);
            textView.getPaint().setAntiAlias(false);
            textView.setTextColor(Color.parseColor("#888888"));
            textView.invalidate();
        }
    }

    public static void applyGradient(TextView textView) {
        if (textView != null && textView.getContext() != null) {
            // The gradient spans from x 0 to the measured width of the current text, so it must be
            // reapplied after the text changes. CLAMP extends the end colors beyond that width.
            Shader shader = new LinearGradient(0, 0, textView.getPaint().measureText(textView.getText().toString()), 0,
                    Color.parseColor("#FFFEFF00"), Color.parseColor("#FF02FFFE"),
                    Shader.TileMode.CLAMP);
            textView.getPaint().setShader(shader);
            textView.getPaint().setAntiAlias(true);
            textView.invalidate();
        }
    }
}
