/*
 * Bundles a home-screen payload: a list of banners plus a list of series rows, each row being a
 * HomeSeriesBean.
 */
package com.valvazo.playhouse.model.entity;

import java.io.Serializable;
import java.util.List;

public class HomeBean implements Serializable {

    private List<BannerBean> banner;
    /**
     * May be null when never set; getters hand back the stored list itself, not a copy.
     */
    private List<HomeSeriesBean> rows;

    public List<BannerBean> getBanner() {
        return banner;
    }

    public List<HomeSeriesBean> getRows() {
        return rows;
    }

    public void setBanner(List<BannerBean> banner) {
        this.banner = banner;
    }

    public void setRows(List<HomeSeriesBean> rows) {
        this.rows = rows;
    }
}
