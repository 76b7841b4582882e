/*
 * Describes one home-screen row: a title, an int style code and the list of series shown in it.
 */
package com.valvazo.playhouse.model.entity;

import java.io.Serializable;
import java.util.List;

public class HomeSeriesBean implements Serializable {

    private List<SeriesBean> seriesIdList;
    /**
     * Integer code whose meaning is not set by this class; it is stored and returned as given.
     */
    private int style;
    private String title;

    public List<SeriesBean> getSeriesIdList() {
        return seriesIdList;
    }

    public int getStyle() {
        return style;
    }

    public String getTitle() {
        return title;
    }

    public void setSeriesIdList(List<SeriesBean> seriesIdList) {
        this.seriesIdList = seriesIdList;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
