/*
 * A mutable holder of layout constraint values: anchors, default sizes, guides, margins, bias,
 * chains, weights, offsets, transforms, circular placement and debug drawing. Every field is
 * public and also has a getter and setter that store and return it as given, with no range checks,
 * derived values or notifications, so field access and accessor calls are interchangeable. No
 * member reads one field to compute another.
 */
package app.layout;

public final class ConstraintParams {

    /**
     * All three flags start false, and nothing here ties them to the size or anchor fields.
     */
    public boolean fixedSize;
    public boolean matchConstraint;
    public boolean baselineAligned;

    /**
     * The four anchors start at -1, whereas widthDefault and heightDefault below start at 0.
     */
    public int startAnchor = -1;
    public int topAnchor = -1;
    public int endAnchor = -1;
    public int bottomAnchor = -1;

    public int widthDefault;
    public int heightDefault;

    /**
     * Starts at 0 and is never compared with widthDefault or heightDefault.
     */
    public int matchConstraintMin;

    /**
     * The three guide values start at -1; guidePercent is an int, so a fractional value cannot be
     * held here.
     */
    public int guideBegin = -1;
    public int guideEnd = -1;
    public int guidePercent = -1;

    /**
     * Starts at 0, not at -1 like the anchor fields.
     */
    public int baselineToBaseline;

    /**
     * All five margins are floats starting at 0f.
     */
    public float leftMargin;
    public float topMargin;
    public float rightMargin;
    public float bottomMargin;
    public float baselineMargin;


    /**
     * Both biases start at 0f and are never clamped.
     */
    public float verticalBias;
    public float horizontalBias;

    /**
     * Starts at 0, while verticalChainStyle and horizontalChainStyle start at -1; the three are
     * stored separately and none is derived from another.
     */
    public int chainStyle ;
    /**
     * Weights start at 0f; no total or normalization is computed from them.
     */
    public float horizontalWeight;
    public float verticalWeight;

    /**
     * Offsets start at 0f and are not added to the margins.
     */
    public float horizontalOffset;
    public float verticalOffset;

    /**
     * Every transform value starts at 0f, scaleX and scaleY included, so a new instance holds a
     * scale of 0 until one is set.
     */
    public float translationX, translationY;
    public float rotation;
    public float scaleX;
    public float scaleY;

    /**
     * circleConstraint starts at -1 like the anchors, while circleRadius and circleAngle start at
     * 0f with no unit conversion here.
     */
    public int circleConstraint = -1;
    public float circleRadius;
    public float circleAngle;

    /**
     * debugColor defaults to 0xFF888888 and debugAlpha to 0.2f; the two are stored apart and never
     * combined.
     */
    public int debugColor = 0xFF888888;
    public float debugAlpha = 0.2f;


    /**
     * Both directional chain styles start at -1.
     */
    public int verticalChainStyle = -1;
    public int horizontalChainStyle = -1;


    public int getStartAnchor() {
        return startAnchor;
    }

    public void setStartAnchor(int startAnchor) {
        this.startAnchor = startAnchor;
    }

    public int getTopAnchor() {
        return topAnchor;
    }

    public void setTopAnchor(int topAnchor) {
        this.topAnchor = topAnchor;
    }

    public int getEndAnchor() {
        return endAnchor;
    }

    public void setEndAnchor(int endAnchor) {
        this.endAnchor = endAnchor;
    }

    public int getBottomAnchor() {
        return bottomAnchor;
    }

    public void setBottomAnchor(int bottomAnchor) {
        this.bottomAnchor = bottomAnchor;
    }

    public int getWidthDefault() {
        return widthDefault;
    }

    public void setWidthDefault(int widthDefault) {
        this.widthDefault = widthDefault;
    }

    public int getHeightDefault() {
        return heightDefault;
    }

    public void setHeightDefault(int heightDefault) {
        this.heightDefault = heightDefault;
    }

    public boolean isMatchConstraint() {
        return matchConstraint;
    }

    public int getMatchConstraintMin() {
        return matchConstraintMin;
    }

    public void setMatchConstraintMin(int matchConstraintMin) {
        this.matchConstraintMin = matchConstraintMin;
    }

    public void setMatchConstraint(boolean matchConstraint) {
        this.matchConstraint = matchConstraint;
    }

    public boolean isFixedSize() {
        return fixedSize;
    }

    public void setFixedSize(boolean fixedSize) {
        this.fixedSize = fixedSize;
    }

    public int getGuideBegin() {
        return guideBegin;
    }

    public void setGuideBegin(int guideBegin) {
        this.guideBegin = guideBegin;
    }

    public int getGuideEnd() {
        return guideEnd;
    }

    public void setGuideEnd(int guideEnd) {
        this.guideEnd = guideEnd;
    }

    public int getGuidePercent() {
        return guidePercent;
    }

    /**
     * Any int is stored unchanged, including negatives.
     */
    public void setGuidePercent(int guidePercent) {
        this.guidePercent = guidePercent;
    }

    public float getLeftMargin() {
        return leftMargin;
    }

    public void setLeftMargin(float leftMargin) {
        this.leftMargin = leftMargin;
    }

    public float getTopMargin() {
        return topMargin;
    }

    public void setTopMargin(float topMargin) {
        this.topMargin = topMargin;
    }

    public float getRightMargin() {
        return rightMargin;
    }

    public void setRightMargin(float rightMargin) {
        this.rightMargin = rightMargin;
    }

    public float getBottomMargin() {
        return bottomMargin;
    }

    public void setBottomMargin(float bottomMargin) {
        this.bottomMargin = bottomMargin;
    }

    public float getBaselineMargin() {
        return baselineMargin;
    }

    public void setBaselineMargin(float baselineMargin) {
        this.baselineMargin = baselineMargin;
    }

    public int getBaselineToBaseline() {
        return baselineToBaseline;
    }

    public void setBaselineToBaseline(int baselineToBaseline) {
        this.baselineToBaseline = baselineToBaseline;
    }

    public float getVerticalBias() {
        return verticalBias;
    }

    /**
     * No clamping: any float, NaN included, is stored as given.
     */
    public void setVerticalBias(float verticalBias) {
        this.verticalBias = verticalBias;
    }

    public float getHorizontalBias() {
        return horizontalBias;
    }

    public void setHorizontalBias(float horizontalBias) {
        this.horizontalBias = horizontalBias;
    }

    public int getChainStyle() {
        return chainStyle;
    }

    /**
     * Writing chainStyle leaves verticalChainStyle and horizontalChainStyle untouched.
     */
    public void setChainStyle(int chainStyle) {
        this.chainStyle = chainStyle;
    }

    public float getHorizontalWeight() {
        return horizontalWeight;
    }

    public void setHorizontalWeight(float horizontalWeight) {
        this.horizontalWeight = horizontalWeight;
    }

    public float getVerticalWeight() {
        return verticalWeight;
    }

    public void setVerticalWeight(float verticalWeight) {
        this.verticalWeight = verticalWeight;
    }

    public float getHorizontalOffset() {
        return horizontalOffset;
    }

    public void setHorizontalOffset(float horizontalOffset) {
        this.horizontalOffset = horizontalOffset;
    }

    public float getVerticalOffset() {
        return verticalOffset;
    }

    public void setVerticalOffset(float verticalOffset) {
        this.verticalOffset = verticalOffset;
    }

    public float getTranslationX() {
        return translationX;
    }

    public void setTranslationX(float translationX) {
        this.translationX = translationX;
    }

    public float getTranslationY() {
        return translationY;
    }

    public void setTranslationY(float translationY) {
        this.translationY = translationY;
    }

    public float getRotation() {
        return rotation;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public float getScaleX() {
        return scaleX;
    }

    /**
     * A scale of 0 is accepted like any other value.
     */
    public void setScaleX(float scaleX) {
        this.scaleX = scaleX;
    }

    public float getScaleY() {
        return scaleY;
    }

    public void setScaleY(float scaleY) {
        this.scaleY = scaleY;
    }

    public int getCircleConstraint() {
        return circleConstraint;
    }

    /**
     * Accepts -1 or any other int with no check against the anchor values.
     */
    public void setCircleConstraint(int circleConstraint) {
        this.circleConstraint = circleConstraint;
    }

    public float getCircleRadius() {
        return circleRadius;
    }

    public void setCircleRadius(float circleRadius) {
        this.circleRadius = circleRadius;
    }

    public float getCircleAngle() {
        return circleAngle;
    }

    public void setCircleAngle(float circleAngle) {
        this.circleAngle = circleAngle;
    }

    public int getVerticalChainStyle() {
        return verticalChainStyle;
    }

    public void setVerticalChainStyle(int verticalChainStyle) {
        this.verticalChainStyle = verticalChainStyle;
    }

    public int getHorizontalChainStyle() {
        return horizontalChainStyle;
    }

    public void setHorizontalChainStyle(int horizontalChainStyle) {
        this.horizontalChainStyle = horizontalChainStyle;
    }

    public boolean isBaselineAligned() {
        return baselineAligned;
    }

    public void setBaselineAligned(boolean baselineAligned) {
        this.baselineAligned = baselineAligned;
    }

    public int getDebugColor() {
        return debugColor;
    }

    /**
     * Stored as given; debugAlpha is not applied to it.
     */
    public void setDebugColor(int debugColor) {
        this.debugColor = debugColor;
    }

    public float getDebugAlpha() {
        return debugAlpha;
    }

    /**
     * Takes any float, with no range check.
     */
    public void setDebugAlpha(float debugAlpha) {
        this.debugAlpha = debugAlpha;
    }
    
}
