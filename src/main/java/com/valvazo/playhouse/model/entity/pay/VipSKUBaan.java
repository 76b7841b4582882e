/*
 * Describes one purchasable VIP option in the purchase list. Its prices and texts are preformatted
 * strings, and it gives the length in days with a separate unit string. It also keeps the product,
 * plan and offer ids used for Google billing. isSelected is not part of the product data: it
 * starts false and changes only through setSelected.
 */
package com.valvazo.playhouse.model.entity.pay;

public class VipSKUBaan {
    /**
     * Defaults to 0 when never set, as do vipDays and the other int fields.
     */
    private int nums;
    private String id;
    private int vipDays;
    private String vipUnit;
    private String desc; // 文本介绍
    /**
     * A display string, so no price arithmetic happens here. originalPrice holds the undiscounted
     * string that is shown beside it.
     */
    private String price; // 现在多少钱
    private String originalPrice;   // 无优惠多少钱
    /**
     * The getter is isSelected() and the setter is setSelected(boolean). The setter assigns the
     * field directly because its parameter is named selected.
     */
    private boolean isSelected; //是否被选中
    /**
     * Kept as a plain string and passed through untouched; null when the option has no offer.
     */
    private String googleOfferId; //谷歌的优惠订阅id
    private String googlePlanId;//谷歌的套餐id
    /**
     * Returned unchanged by getProductId. This class does not check it against googlePlanId or
     * googleOfferId.
     */
    private String productId;    //商品Id
    private String ltTag;
    private String name;   //名字
    public String getDesc() {
        return desc;
    }

    public String getGoogleOfferId() {
        return googleOfferId;
    }

    public String getGooglePlanId() {
        return googlePlanId;
    }

    public String getId() {
        return id;
    }

    public String getLtTag() {
        return ltTag;
    }

    public String getName() {
        return name;
    }

    public int getNums() {
        return nums;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public String getPrice() {
        return price;
    }

    public String getProductId() {
        return productId;
    }

    public int getVipDays() {
        return vipDays;
    }

    public String getVipUnit() {
        return vipUnit;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setGoogleOfferId(String googleOfferId) {
        this.googleOfferId = googleOfferId;
    }

    public void setGooglePlanId(String googlePlanId) {
        this.googlePlanId = googlePlanId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLtTag(String ltTag) {
        this.ltTag = ltTag;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNums(int nums) {
        this.nums = nums;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setVipDays(int vipDays) {
        this.vipDays = vipDays;
    }

    public void setVipUnit(String vipUnit) {
        this.vipUnit = vipUnit;
    }
}
