package com.valvazo.playhouse.model.entity;

/** The menu a web page asks the web view to show; isShowBtn "1" shows the title-bar button. */
public class WebViewMenoInfo {
    private String isShowBtn;

    public String getIsShowBtn() {
        return isShowBtn;
    }
}
