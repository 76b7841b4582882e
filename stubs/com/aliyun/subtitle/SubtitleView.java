// Stand-in for the Aliyun video player SDK (com.aliyun.sdk.android:AliyunPlayer, Aliyun maven only, a host player engine, not served).
package com.aliyun.subtitle;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Map;

/** Shows one subtitle at a time at the bottom: a row holding the subtitle's text. */
public class SubtitleView extends RelativeLayout {
    public static class Subtitle {
        public String id;
        public String content;
        public Map<String, String> extraInfo;
    }

    public SubtitleView(Context context) {
        this(context, null);
    }

    public SubtitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void show(Subtitle subtitle) {
        removeAllViews();
        LinearLayout row = new LinearLayout(getContext());
        TextView text = new TextView(getContext());
        text.setText(subtitle.content);
        text.setGravity(Gravity.CENTER);
        String color = subtitle.extraInfo == null ? null : subtitle.extraInfo.get("extra_color");
        if (color != null) {
            try {
                text.setTextColor(android.graphics.Color.parseColor(color));
            } catch (IllegalArgumentException ignored) {
                // an unreadable colour keeps the default
            }
        }
        row.addView(text);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_BOTTOM);
        addView(row, params);
    }

}
