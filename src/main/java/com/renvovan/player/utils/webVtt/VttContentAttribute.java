/*
 * Mutable holder for one styled run of cue text: the resolver fills its fields in place from
 * header styles, pseudo-classes and defaults, then turns each holder into spans. styleIds starts
 * as an empty list, so ids can be added right after construction.
 */
package com.renvovan.player.utils.webVtt;

import java.util.ArrayList;

/**
 * Vtt text attributes
 */
public class VttContentAttribute {
    public String text;
    public ArrayList<String> styleIds;
    public String fontName;
    public double fontSizePx;
    public int mPrimaryColour;
    public int mSecondaryColour;
    public boolean mBold;
    public boolean mItalic;
    public boolean mUnderline;
    public boolean mStrikeOut;
    public int mOutlineColour;
    public int mOutlineWidthPx;
    public int mBorderStyle;
    public int mBackColour;
    public int mShadowColor;
    public int mShadowWidthPx;
    /**
     * Bit set of properties already filled: 1 font, 2 size, 4 primary colour, 16 italic, 32 bold,
     * 64 outline colour, 256 outline width, 512 shadow colour, 2048 shadow width, 4096 background;
     * a set bit blocks later styles from overwriting that property.
     */
    public int styleFlags;

    public String moniFontName;
    public VttContentAttribute() {
        styleIds = new ArrayList<>();
    }

    @Override
    public String toString() {
        return "ContentAttribute{" +
                "text='" + text + '\'' +
                ", overrideStyle='" + styleIds.toString() + '\'' +
                ", fontName='" + fontName + '\'' +
                ", fontSizePx=" + fontSizePx +
                ", mPrimaryColour=" + mPrimaryColour +
                ", mSecondaryColour=" + mSecondaryColour +
                ", mBold=" + mBold +
                ", mItalic=" + mItalic +
                ", mUnderline=" + mUnderline +
                ", mStrikeOut=" + mStrikeOut +
                ", mOutlineColour=" + mOutlineColour +
                ", mOutlineWidthPx=" + mOutlineWidthPx +
                ", mBorderStyle=" + mBorderStyle +
                ", mBackColour=" + mBackColour +
                ", mShadowColor=" + mShadowColor +
                ", mShadowWidthPx=" + mShadowWidthPx +
                '}';
    }

}
