package com.valvazo.playhouse.model.entity.pay;

import java.io.Serializable;
import java.util.List;

/** The goods a recharge config query returns. */
public class SkuListBean implements Serializable {
    private List<GoodItemBean> goods;

    public List<GoodItemBean> getGoods() {
        return goods;
    }
}
