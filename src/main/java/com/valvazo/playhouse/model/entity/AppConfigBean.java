/*
 * Groups the app's configuration sections into one Serializable object: AI chat, app payment, app
 * update, BytePlus, Glide, language, long-press cover on playback, Sentry, splash and web
 * settings. Each section is a separate bean held by reference with a plain getter and setter. No
 * logic ties the sections to each other.
 */
package com.valvazo.playhouse.model.entity;

import com.valvazo.playhouse.model.entity.pay.third.AppPayConfigBean;

import java.io.Serializable;

public class AppConfigBean implements Serializable {
    /**
     * Every section stays null until it is set, so readers must null-check before reaching into
     * one.
     */
    private AiChatConfigBean aiChat;
    /**
     * This type comes from the pay.third package, unlike the other section types, which share this
     * class's package.
     */
    private AppPayConfigBean appPay;
    private UpdateAppBean appUpdate;
    private BytePlusConfigBean bytePlusConfig;
    private GlideConfigBean glideConfig;
    private LanguageConfigBean language;
    private AppPlayLongPressCoverConfig playLongPress;
    private SentryConfigBean sentry;
    private SplashConfigBean splash;
    /**
     * Java serialization of this bean requires every section type to be serializable as well,
     * because none of the fields is transient.
     */
    private AppWebConfig webConfig;

    public AiChatConfigBean getAiChat() {
        return aiChat;
    }

    public AppPayConfigBean getAppPay() {
        return appPay;
    }

    public UpdateAppBean getAppUpdate() {
        return appUpdate;
    }

    public BytePlusConfigBean getBytePlusConfig() {
        return bytePlusConfig;
    }

    public GlideConfigBean getGlideConfig() {
        return glideConfig;
    }

    public LanguageConfigBean getLanguage() {
        return language;
    }

    public AppPlayLongPressCoverConfig getPlayLongPress() {
        return playLongPress;
    }

    public SentryConfigBean getSentry() {
        return sentry;
    }

    public SplashConfigBean getSplash() {
        return splash;
    }

    public AppWebConfig getWebConfig() {
        return webConfig;
    }

    public void setAiChat(AiChatConfigBean aiChat) {
        this.aiChat = aiChat;
    }

    public void setAppPay(AppPayConfigBean appPay) {
        this.appPay = appPay;
    }

    public void setAppUpdate(UpdateAppBean appUpdate) {
        this.appUpdate = appUpdate;
    }

    public void setBytePlusConfig(BytePlusConfigBean bytePlusConfig) {
        this.bytePlusConfig = bytePlusConfig;
    }

    public void setGlideConfig(GlideConfigBean glideConfig) {
        this.glideConfig = glideConfig;
    }

    public void setLanguage(LanguageConfigBean language) {
        this.language = language;
    }

    public void setPlayLongPress(AppPlayLongPressCoverConfig playLongPress) {
        this.playLongPress = playLongPress;
    }

    public void setSentry(SentryConfigBean sentry) {
        this.sentry = sentry;
    }

    public void setSplash(SplashConfigBean splash) {
        this.splash = splash;
    }

    public void setWebConfig(AppWebConfig webConfig) {
        this.webConfig = webConfig;
    }
}
