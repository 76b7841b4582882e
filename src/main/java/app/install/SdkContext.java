package app.install;

import android.content.ClipData;
import android.content.Context;

import com.fm.openinstall.Configuration;

public class SdkContext {

    public static final SdkContext INSTANCE = new SdkContext();

    public Context context;
    public String appKey;
    public Runnable callback;
    public Configuration configuration;
    public ClipData clipData;


    public Boolean cachedFlagOne;
    public Boolean cachedFlagTwo;
    public Boolean enabledFlag;

    public static SdkContext getInstance() {
        return INSTANCE;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public Runnable getCallback() {
        return callback;
    }

    public void setCallback(Runnable callback) {
        this.callback = callback;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setConfiguration(Configuration configuration) {
        this.configuration = configuration;
    }

    public ClipData getClipData() {
        return clipData;
    }

    public void setClipData(ClipData clipData) {
        this.clipData = clipData;
    }

    public Boolean getCachedFlagOne() {
        if (cachedFlagOne == null) {
            this.cachedFlagOne = DeviceFlags.readFlagOne(context);
        }
        return cachedFlagOne;
    }

    public void setCachedFlagOne(Boolean cachedFlagOne) {
        this.cachedFlagOne = cachedFlagOne;
    }

    public Configuration getConfiguration() {
        if (configuration == null) {
            this.configuration = Configuration.getDefault();
        }
        return configuration;
    }

    public Boolean getCachedFlagTwo() {
        if (cachedFlagTwo == null) {
            this.cachedFlagTwo = DeviceFlags.readFlagTwo(context);
        }
        return cachedFlagTwo;
    }

    public void setEnabledFlag(Boolean enabledFlag) {
        this.enabledFlag = enabledFlag;
    }

    public Boolean getEnabledFlag() {
        if (enabledFlag == null) {
            this.enabledFlag = true;
        }
        return enabledFlag;
    }
}
