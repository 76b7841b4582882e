/*
 * Turns one WebVTT cue into a styled, positioned TextView for a RelativeLayout overlay.
 * setVttDialogue takes a view from the pool and parses the cue against the stored header.
 * solveAttributes then builds one VttContentAttribute per non-empty text run (header styles, then
 * pseudo-class, then defaults) and fills a VttLocationAttribute from a region or from the cue
 * settings. getFinalStr turns the runs into spans, the view is measured, and getLayoutParams turns
 * the location into margins and rules. Header and display size are shared state set beforehand;
 * font sizes, region and cue positions and bottom margins scale with the display size held when a
 * cue is resolved, and dismiss returns the view to the pool.
 */
package com.renvovan.player.utils.webVtt;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.TypefaceSpan;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvovan.player.utils.Logger;
import com.renvovan.player.utils.ass.BorderedSpan;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;

public class WebVttResolver {
    private static final int DEFAULT_VIDEO_HEIGHT = -1;
    private static final int DEFAULT_VIDEO_WIDTH = -1;
    private static final String TAG = "WebVttResolver";
    private Context mContext;
    private Map<String, Typeface> mFontTypeface = new HashMap<>();
    private VttTextViewPool mTextViewPool;
    private WebVttHeader mVttHeader;
    /**
     * Display size in pixels, -1 until setVideoDisplaySize runs; a cue resolved before that gets
     * sizes and margins computed from -1.
     */
    private int videoDisplayHeight;
    private int videoDisplayWidth;

    /**
     * Starts with an empty header and the -1 display size; the pool is built from the same
     * context.
     */
    public WebVttResolver(Context context) {
        int i = -1;
        this.videoDisplayWidth = -1;
        this.videoDisplayHeight = -1;
        this.mVttHeader = new WebVttHeader();
        this.mContext = context;
        this.videoDisplayWidth = i;
        this.videoDisplayHeight = i;
        this.mTextViewPool = new VttTextViewPool(this.mContext);
    }

    /**
     * Replaces the header for later cues; styles and regions are looked up in it by id, so it must
     * be set before the cues that name them.
     */
    public void setVttHeader(String vttHeader) {
        this.mVttHeader = WebVttUtils.parseWebVttHeader(vttHeader);
    }

    public void setFontTypeMap(Map<String, Typeface> fontTypeMap) {
        this.mFontTypeface = fontTypeMap;
    }

    /**
     * Affects only cues resolved afterwards; views already returned keep the sizes and margins
     * computed earlier.
     */
    public void setVideoDisplaySize(int width, int height) {
        this.videoDisplayWidth = width;
        this.videoDisplayHeight = height;
    }

    /**
     * Returns a pooled view that goes back through dismiss. setContent receives the raw cue first,
     * so even the early return below leaves the view holding it.
     */
    public VttTextView setVttDialogue(String vttDialogue) {
        VttTextView textView = this.mTextViewPool.obtain();
        textView.setContent(vttDialogue);
        WebVttDialogue dialogue = WebVttUtils.parseWebVttDialogue(this.mVttHeader, vttDialogue);
        String str = TAG;
        Logger.d(str, "vttDialogue:" + dialogue.toString());
        // A cue whose content holds {\p0} is returned without text, spans or layout params
        // applied.
        if (dialogue.mContent.contains("{\\p0}")) {
            Logger.e(str, "DrawingCommands not support");
            return textView;
        }
        // Both holders start empty and solveAttributes fills them in place.
        LinkedList<VttContentAttribute> contentAttributes = new LinkedList<>();
        VttLocationAttribute locationAttribute = new VttLocationAttribute();
        Logger.d(str, "contentAttributes: " + contentAttributes.toString());
        Logger.d(str, "locationAttribute: " + locationAttribute.toString());
        solveAttributes(contentAttributes, locationAttribute, dialogue, this.mVttHeader);
        textView.setText(getFinalStr(contentAttributes), TextView.BufferType.SPANNABLE);
        // Capping the width at the display width makes the measure below wrap lines at that width.
        textView.setMaxWidth(this.videoDisplayWidth);
        textView.setEllipsize(null);
        textView.setSingleLine(false);
        textView.setGravity(Gravity.CENTER);
        // The width is capped at the video width; the height is unspecified. The measured size must be known before getLayoutParams offsets by it.
        textView.measure(View.MeasureSpec.makeMeasureSpec(this.videoDisplayWidth, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        float initialWidth = textView.getMeasuredWidth();
        float initialHeight = textView.getMeasuredHeight();
        Logger.d(str, "Initial measure - w: " + initialWidth + ", h: " + initialHeight);
        RelativeLayout.LayoutParams layoutParams = getLayoutParams(locationAttribute, initialWidth, initialHeight);
        textView.setLayoutParams(layoutParams);
        return textView;
    }

    private void solveAttributes(LinkedList<VttContentAttribute> list, VttLocationAttribute locationAttribute, WebVttDialogue vttDialogue, WebVttHeader vttHeader) {
        // Runs are kept in order so the span ranges built later line up with the concatenated
        // text.
        for (int i = 0; i < vttDialogue.mSplitInfos.size(); i++) {
            WebVttDialogue.SplitInfo splitInfo = vttDialogue.mSplitInfos.get(i);
            // Empty runs produce no attribute, so they add no characters and no spans.
            if (!TextUtils.isEmpty(splitInfo.content)) {
                VttContentAttribute contentAttribute = new VttContentAttribute();
                contentAttribute.text = splitInfo.content;
                for (int j = 0; j < splitInfo.styleIds.size(); j++) {
                    contentAttribute.styleIds.add(splitInfo.styleIds.get(j));
                }
                // A non-empty cue identifier replaces each run's own style ids, so every run is
                // styled by the cue id alone.
                if (!vttDialogue.mIdentifier.isEmpty()) {
                    contentAttribute.styleIds.clear();
                    contentAttribute.styleIds.add(vttDialogue.mIdentifier);
                }
                // Order matters: header styles fill unset properties first, the pseudo-class then
                // forces italic or bold on, and defaults only fill what is still unset.
                solveContentAttribute(contentAttribute, vttHeader);
                applyPseudoClassToAttribute(contentAttribute, splitInfo.pseudoClass);
                tryApplyDefaultContentAttribute(contentAttribute);
                list.add(contentAttribute);
            }
        }
        // Position is resolved once per cue, after all runs, and applies to the whole view.
        solveLocationAttribute(locationAttribute, vttDialogue, vttHeader);
    }

    private void solveLocationAttribute(VttLocationAttribute locationAttribute, WebVttDialogue vttDialogue, WebVttHeader vttHeader) {
        VttCueSetting cueSetting = vttDialogue.mCueSettings;
        // Without cue settings the location keeps the values VttLocationAttribute was built with.
        if (!cueSetting.hasSettings) {
            return;
        }
        // A region is used only when the cue names one the header holds; an unknown name falls
        // back to the cue's own line, position and align.
        if (cueSetting.region.isEmpty() || vttHeader.getRegion(vttDialogue.mCueSettings.region) == null) {
            applyCueSettingToAttribute(locationAttribute, vttDialogue.mCueSettings);
        } else {
            applyRegionToAttribute(locationAttribute, vttHeader.getRegion(vttDialogue.mCueSettings.region));
        }
    }

    private void solveContentAttribute(VttContentAttribute attribute, WebVttHeader vttHeader) {
        // With no header nothing is set here, leaving every property to the defaults.
        if (vttHeader == null) {
            return;
        }
        boolean isAnyIdValid = false;
        // Styles apply in list order and each fills only properties still unset, so when ids a and
        // b both set a colour, the colour from a wins.
        for (String styleId : attribute.styleIds) {
            VttCssStyle style = vttHeader.getStyle(styleId);
            if (style != null) {
                applyStyleToAttribute(attribute, style);
                isAnyIdValid = true;
            }
        }
        // The header's default style is used only when no id matched; it is not merged with
        // matched styles.
        if (!isAnyIdValid) {
            applyStyleToAttribute(attribute, vttHeader.mDefaultStyle);
        }
    }

    /**
     * True when the target bit is set on the style but not yet on the attribute; e.g. applied 4,
     * style 6, target 2 gives (4&2)=0 and (6&2)=2, so the size is copied.
     */
    private boolean isContentAttributesShouldApply(int appliedFlags, int styleFlags, int target) {
        return (appliedFlags & target) == 0 && (styleFlags & target) != 0;
    }

    private void applyStyleToAttribute(VttContentAttribute contentAttribute, VttCssStyle cssStyle) {
        if (cssStyle == null) {
            return;
        }
        int styleFlags = cssStyle.styleFlags;
        // A style with no flags can set nothing, so it returns before any check.
        if (styleFlags == 0) {
            Logger.d(TAG, "appleStyleToAttributes return due to style not set any value");
            return;
        }
        if (isContentAttributesShouldApply(contentAttribute.styleFlags, styleFlags, 1)) {
            contentAttribute.fontName = cssStyle.fontName;
            contentAttribute.styleFlags |= 1;
        }
        // The size bit is set even when all three size values are zero, so the default size is
        // then skipped and fontSizePx keeps what it held.
        if (isContentAttributesShouldApply(contentAttribute.styleFlags, cssStyle.styleFlags, 2)) {
            if (cssStyle.fontSizePx != 0) {
                contentAttribute.fontSizePx = cssStyle.fontSizePx;
            } else if (cssStyle.fontSizeEm != 0.0f) {
                // Em sizes scale by 0.0533 of the display height per em: 1.5em at 1080px gives
                // 1.5*0.0533*1080 ≈ 86.3px.
                contentAttribute.fontSizePx = cssStyle.fontSizeEm * 0.0533f * this.videoDisplayHeight;
            } else if (cssStyle.fontSizePercent != 0.0f) {
                // Percent sizes use the same base divided by 100: 100% at 1080px gives about
                // 57.6px.
                contentAttribute.fontSizePx = cssStyle.fontSizePercent * 0.0533f * this.videoDisplayHeight / 100.0f;
            }
            contentAttribute.styleFlags |= 2;
        }
        if (isContentAttributesShouldApply(contentAttribute.styleFlags, cssStyle.styleFlags, 4)) {
            contentAttribute.mPrimaryColour = cssStyle.fontColor;
            contentAttribute.styleFlags |= 4;
        }
        // Italic and bold copy the style's boolean as is, so a style can also set them to false.
        if (isContentAttributesShouldApply(contentAttribute.styleFlags, cssStyle.styleFlags, 16)) {
            contentAttribute.mItalic = cssStyle.mItalic;
            contentAttribute.styleFlags |= 16;
        }
        if (isContentAttributesShouldApply(contentAttribute.styleFlags, cssStyle.styleFlags, 32)) {
            contentAttribute.mBold = cssStyle.mBold;
            contentAttribute.styleFlags |= 32;
        }
        if (isContentAttributesShouldApply(contentAttribute.styleFlags, cssStyle.styleFlags, 64)) {
            contentAttribute.mOutlineColour = cssStyle.outlineColor;
            contentAttribute.styleFlags |= 64;
        }
        if (isContentAttributesShouldApply(contentAttribute.styleFlags, cssStyle.styleFlags, 256)) {
            contentAttribute.mOutlineWidthPx = cssStyle.outlineWidth;
            contentAttribute.styleFlags |= 256;
        }
        if (isContentAttributesShouldApply(contentAttribute.styleFlags, cssStyle.styleFlags, 512)) {
            contentAttribute.mShadowColor = cssStyle.shadowColor;
            contentAttribute.styleFlags |= 512;
        }
        if (isContentAttributesShouldApply(contentAttribute.styleFlags, cssStyle.styleFlags, 2048)) {
            contentAttribute.mShadowWidthPx = cssStyle.shadowWidth;
            contentAttribute.styleFlags |= 2048;
        }
        if (isContentAttributesShouldApply(contentAttribute.styleFlags, cssStyle.styleFlags, 4096)) {
            contentAttribute.mBackColour = cssStyle.backgroundColor;
            contentAttribute.styleFlags |= 4096;
        }
    }

    /**
     * Gives the region's horizontal centre and top edge in pixels. At 1920x1080 with width 40,
     * regionAnchor 0,100, viewportAnchor 10,90 and 3 lines: regionWidth 768, posX 384-0+192=576;
     * regionHeight 3*0.0533*1080 ≈ 172.7, posY 972-172.7 ≈ 799.3.
     */
    private void applyRegionToAttribute(VttLocationAttribute locationAttribute, VttRegion vttRegion) {
        float regionWidth = (vttRegion.width * this.videoDisplayWidth) / 100.0f;
        String str = TAG;
        float adjustRegionPosX = regionWidth / 2.0f;
        // The left edge is the viewport anchor minus the region-anchor share of the width; adding
        // half the width gives the centre, which ALIGN_TO_CENTER later offsets by half the text
        // width.
        float realRegionPosX = (adjustRegionPosX - ((vttRegion.regionAnchorX * regionWidth) / 100.0f)) + ((this.videoDisplayWidth * vttRegion.viewportAnchorX) / 100.0f);
        // A zero or negative region width leaves posX and the alignment unchanged.
        if (regionWidth > 0.0f) {
            locationAttribute.posX = realRegionPosX;
            locationAttribute.mAlignment = VttLocationAttribute.ALIGN_TO_CENTER;
        }
        float regionHeight = vttRegion.lines * 0.0533f * this.videoDisplayHeight;
        float adjustRegionPosY = (regionHeight * vttRegion.regionAnchorY) / 100.0f;
        float realRegionPosYTemp = (vttRegion.viewportAnchorY * this.videoDisplayHeight) / 100.0f;
        float realRegionPosY = realRegionPosYTemp - adjustRegionPosY;
        // Likewise, zero lines leave posY unchanged.
        if (regionHeight > 0.0f) {
            locationAttribute.posY = realRegionPosY;
        }
        Logger.d(str, "regionAnchorX: " + vttRegion.regionAnchorX + " regionAnchorY: " + vttRegion.regionAnchorY + " viewportAnchorX: " + vttRegion.viewportAnchorX + " viewportAnchorY: " + vttRegion.viewportAnchorY);
        Logger.d(str, "posX: " + locationAttribute.posX + " posY: " + locationAttribute.posY);
    }

    /**
     * Converts the cue size to pixels: a percentage of display height, lines times 0.0533 of that
     * height, or px as given; e.g. 10% at 1080 gives 108. Missing settings, values of zero or
     * less, and other types give 0.
     */
    private float getFonSizePxFromCueSetting(VttCueSetting vttCueSetting) {
        if (vttCueSetting.hasSettings && vttCueSetting.size.getValue() > 0.0f) {
            if (vttCueSetting.size.getType() == VttCueSetting.WebVttValueType.PERCENTAGE) {
                float f = this.videoDisplayHeight;
                return (f * vttCueSetting.size.getValue()) / 100.0f;
            } else if (vttCueSetting.size.getType() == VttCueSetting.WebVttValueType.LINE_NUMBER) {
                return this.videoDisplayHeight * vttCueSetting.size.getValue() * 0.0533f;
            } else if (vttCueSetting.size.getType() == VttCueSetting.WebVttValueType.PX) {
                return vttCueSetting.size.getValue();
            }
        }
        return 0.0f;
    }

    /**
     * Runs after header styles, so an i or b tag turns italic or bold on whatever the style said;
     * other pseudo-classes change nothing, and pseudoClass must not be null.
     */
    private void applyPseudoClassToAttribute(VttContentAttribute contentAttribute, String pseudoClass) {
        if (pseudoClass.equals("i")) {
            contentAttribute.mItalic = true;
            contentAttribute.styleFlags |= 16;
        } else if (pseudoClass.equals("b")) {
            contentAttribute.mBold = true;
            contentAttribute.styleFlags |= 32;
        }
    }

    /**
     * Builds wrap-content (-2) params: positive posX becomes a left margin adjusted by alignment
     * and measured width, positive posY a top margin; otherwise the view is centred horizontally
     * (rule 14) or pinned to the bottom (rule 12) with a margin of 0.0533 of the display height.
     */
    private RelativeLayout.LayoutParams getLayoutParams(VttLocationAttribute locationAttribute, float width, float height) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, -2);
        double posX = locationAttribute.posX;
        if (posX > 0.0d || locationAttribute.posY > 0.0d) {
            int align = locationAttribute.mAlignment;
            // ALIGN_START and unlisted alignments keep the left edge at posX; CENTER and
            // ALIGN_TO_CENTER shift left by half the measured width, END by the whole width; e.g.
            // posX 576, width 400, ALIGN_TO_CENTER gives 376.
            int leftMargin = (int) posX;
            if (posX > 0.0d) {
                if (align == VttLocationAttribute.ALIGN_START) {
                    leftMargin = (int) posX;
                } else if (align == VttLocationAttribute.ALIGN_CENTER) {
                    double d = posX;
                    double d2 = width / 2.0f;
                    leftMargin = (int) (d - d2);
                } else if (align == VttLocationAttribute.ALIGN_END) {
                    double d3 = posX;
                    double d4 = width;
                    leftMargin = (int) (d3 - d4);
                } else if (align == VttLocationAttribute.ALIGN_TO_CENTER) {
                    double d5 = posX;
                    double d6 = width / 2.0f;
                    leftMargin = (int) (d5 - d6);
                }
                layoutParams.leftMargin = leftMargin;
            }
            double d7 = locationAttribute.posY;
            if (d7 > 0.0d) {
                // The cast truncates, so a posY below 1 leaves topMargin at 0, which the check
                // further down treats as unpositioned.
                layoutParams.topMargin = (int) d7;
            }
        }
        if (posX <= 0.0d) {
            layoutParams.addRule(14);
        }
        if (locationAttribute.posY <= 0.0d) {
            // At 1080px this is (int) 57.564 = 57.
            layoutParams.bottomMargin = (int) (this.videoDisplayHeight * 0.0533f);
            layoutParams.addRule(12);
        }
        // If the left margin is not positive or the view would reach the right edge, a positioned
        // cue is pinned to the parent's right (rule 11) and an unpositioned one centred; e.g.
        // leftMargin 1600 with width 400 reaches 2000 ≥ 1920.
        if (layoutParams.leftMargin <= 0 || layoutParams.leftMargin + width >= this.videoDisplayWidth) {
            if (locationAttribute.posX > 0.0d) {
                layoutParams.addRule(11);
            } else {
                layoutParams.addRule(14);
            }
        }
        // A top margin of zero or at least the display height falls back to bottom placement; the
        // top margin itself is not cleared here.
        if (layoutParams.topMargin <= 0 || layoutParams.topMargin >= this.videoDisplayHeight) {
            layoutParams.bottomMargin = (int) (this.videoDisplayHeight * 0.0533f);
            layoutParams.addRule(12);
        }
        String str = TAG;
        StringBuilder sb = new StringBuilder();
        sb.append("layoutParams margin: L Top R Bottom ");
        sb.append(layoutParams.leftMargin);
        sb.append(":");
        sb.append(layoutParams.topMargin);
        sb.append(":");
        sb.append(layoutParams.rightMargin);
        sb.append(":");
        sb.append(layoutParams.bottomMargin);
        Logger.d(str, sb.toString());
        return layoutParams;
    }

    /**
     * Line sets posY against the display height and position sets posX against the width; a value
     * of zero or less leaves that coordinate untouched.
     */
    private void applyCueSettingToAttribute(VttLocationAttribute locationAttribute, VttCueSetting vttCueSetting) {
        if (vttCueSetting.hasSettings) {
            if (vttCueSetting.line.getValue() > 0.0f) {
                locationAttribute.posY = getPxFromLinePosition(vttCueSetting.line, vttCueSetting.lineAlign, this.videoDisplayHeight);
            }
            if (vttCueSetting.position.getValue() > 0.0f) {
                locationAttribute.posX = getPxFromLinePosition(vttCueSetting.position, vttCueSetting.positionAlign, this.videoDisplayWidth);
            }
            // INVALID leaves the alignment unchanged; start and left map to start, right and end
            // to end, and any other value to start.
            if (vttCueSetting.align != VttCueSetting.WebVttAlign.INVALID) {
                if (vttCueSetting.align == VttCueSetting.WebVttAlign.START || vttCueSetting.align == VttCueSetting.WebVttAlign.LEFT) {
                    locationAttribute.mAlignment = VttLocationAttribute.ALIGN_START;
                } else if (vttCueSetting.align == VttCueSetting.WebVttAlign.CENTER) {
                    locationAttribute.mAlignment = VttLocationAttribute.ALIGN_CENTER;
                } else if (vttCueSetting.align == VttCueSetting.WebVttAlign.RIGHT || vttCueSetting.align == VttCueSetting.WebVttAlign.END) {
                    locationAttribute.mAlignment = VttLocationAttribute.ALIGN_END;
                } else {
                    locationAttribute.mAlignment = VttLocationAttribute.ALIGN_START;
                }
            }
        }
    }

    /**
     * Shifts the converted value by alignment: start, left and others keep it, center subtracts
     * half the base, right and end the whole base. E.g. 50% of 1920 is 960: start gives 960,
     * center 0, end -960; results of 0 or less are later treated as unpositioned.
     */
    private float getPxFromLinePosition(VttCueSetting.WebVttAutoValue autoValue, VttCueSetting.WebVttAlign webVttAlign, int baseValue) {
        if (autoValue.getValue() <= 0.0f) {
            return 0.0f;
        }
        if (webVttAlign == VttCueSetting.WebVttAlign.START || webVttAlign == VttCueSetting.WebVttAlign.LEFT) {
            return getPxFromAutoValue(autoValue, baseValue);
        }
        if (webVttAlign == VttCueSetting.WebVttAlign.CENTER) {
            float px = getPxFromAutoValue(autoValue, baseValue);
            return px - (baseValue / 2.0f);
        } else if (webVttAlign == VttCueSetting.WebVttAlign.RIGHT || webVttAlign == VttCueSetting.WebVttAlign.END) {
            float px2 = getPxFromAutoValue(autoValue, baseValue);
            return px2 - ((float) baseValue);
        } else {
            return getPxFromAutoValue(autoValue, baseValue);
        }
    }

    /**
     * Percentages scale the base, px values are used as given, and line numbers are multiplied by
     * 0.0533 of the display height whatever the base; other types and values of zero or less give
     * 0. E.g. 25% of 1080 gives 270.
     */
    private float getPxFromAutoValue(VttCueSetting.WebVttAutoValue autoValue, int baseValue) {
        if (autoValue.getValue() <= 0.0f) {
            return 0.0f;
        }
        if (autoValue.getType() == VttCueSetting.WebVttValueType.PERCENTAGE) {
            float value = autoValue.getValue();
            return (value * ((float) baseValue)) / 100.0f;
        } else if (autoValue.getType() == VttCueSetting.WebVttValueType.PX) {
            return autoValue.getValue();
        } else if (autoValue.getType() == VttCueSetting.WebVttValueType.LINE_NUMBER) {
            float value2 = autoValue.getValue();
            return value2 * 0.0533f * this.videoDisplayHeight;
        } else {
            return 0.0f;
        }
    }

    /**
     * Fills font, size and colour only where no style or pseudo-class set them, so getFinalStr has
     * values for those three spans; colour -1 as an ARGB int is opaque white.
     */
    private void tryApplyDefaultContentAttribute(VttContentAttribute contentAttribute) {
        if ((contentAttribute.styleFlags & 1) == 0) {
            contentAttribute.fontName = "Arial";
            contentAttribute.styleFlags |= 1;
        }
        if ((contentAttribute.styleFlags & 2) == 0) {
            contentAttribute.fontSizePx = this.videoDisplayHeight * 0.0533f;
            contentAttribute.styleFlags |= 2;
        }
        if ((contentAttribute.styleFlags & 4) == 0) {
            contentAttribute.mPrimaryColour = -1;
            contentAttribute.styleFlags |= 4;
        }
    }

    /**
     * Concatenates the runs and spans each over its own range: start is the run's first index and
     * end the running total, so runs "Hi" and "there" cover 0..2 and 2..7. Flag 33 is
     * SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at a range edge is not included.
     */
    private SpannableStringBuilder getFinalStr(LinkedList<VttContentAttribute> attributes) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        Iterator<VttContentAttribute> iterator = attributes.iterator();
        int start = 0;
        int end = 0;
        while (iterator.hasNext()) {
            VttContentAttribute contentAttribute = iterator.next();
            Logger.d(TAG, "getFinalStr, contentAttribute: " + contentAttribute.toString());
            int length = start + contentAttribute.text.length();
            end += contentAttribute.text.length();
            builder.append(contentAttribute.text);
            // A BorderedSpan is added only for a positive outline or shadow width or a non-zero
            // background; shadow values are copied only when the width is positive.
            if (contentAttribute.mOutlineWidthPx > 0 || contentAttribute.mShadowWidthPx > 0 || contentAttribute.mBackColour != 0) {
                BorderedSpan.BorderStyle style = new BorderedSpan.BorderStyle();
                style.fontName = contentAttribute.fontName;
                style.fontSize = contentAttribute.fontSizePx;
                style.mPrimaryColour = contentAttribute.mPrimaryColour;
                style.mBackColor = contentAttribute.mBackColour;
                style.mSecondaryColour = contentAttribute.mSecondaryColour;
                style.mBold = contentAttribute.mBold;
                style.mItalic = contentAttribute.mItalic;
                style.mUnderline = contentAttribute.mUnderline;
                style.mStrikeOut = contentAttribute.mStrikeOut;
                style.mOutlineColour = contentAttribute.mOutlineColour;
                style.mOutlineWidth = contentAttribute.mOutlineWidthPx;
                if (contentAttribute.mShadowWidthPx > 0) {
                    style.mShadowWidth = contentAttribute.mShadowWidthPx;
                    style.mShadowColor = contentAttribute.mShadowColor;
                }
                builder.setSpan(new BorderedSpan(style), start, end, 33);
            }
            builder.setSpan(new TypefaceSpan(contentAttribute.fontName), start, end, 33);
            builder.setSpan(new AbsoluteSizeSpan((int) contentAttribute.fontSizePx), start, end, 33);
            builder.setSpan(new ForegroundColorSpan(contentAttribute.mPrimaryColour), start, end, 33);
            // StyleSpan styles 3, 1 and 2 are bold-italic, bold and italic; with neither flag no
            // style span is added.
            if (contentAttribute.mBold && contentAttribute.mItalic) {
                builder.setSpan(new StyleSpan(3), start, end, 33);
            } else if (contentAttribute.mBold) {
                builder.setSpan(new StyleSpan(1), start, end, 33);
            } else if (contentAttribute.mItalic) {
                builder.setSpan(new StyleSpan(2), start, end, 33);
            }
            if (contentAttribute.mUnderline) {
                builder.setSpan(new UnderlineSpan(), start, end, 33);
            }
            if (contentAttribute.mStrikeOut) {
                builder.setSpan(new StrikethroughSpan(), start, end, 33);
            }
            // start moves to the end of this run, so the next range begins where its text was
            // appended.
            start = length;
        }
        return builder;
    }

    /**
     * Returns the view to the pool for reuse by a later setVttDialogue; null is ignored.
     */
    public void dismiss(VttTextView textView) {
        if (textView != null) {
            this.mTextViewPool.recycle(textView);
        }
    }

    public void destroy() {
    }
}
