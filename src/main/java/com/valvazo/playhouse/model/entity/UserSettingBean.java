package com.valvazo.playhouse.model.entity;

import java.io.Serializable;
import java.util.Map;

/** The user's settings by name, e.g. SETTING_NAME_SYSTEM_PUSH_SWITCH to SETTING_COMMON_VALUE_ENABLED. */
public class UserSettingBean implements Serializable {
    private Map<String, String> settings;

    public Map<String, String> getSettings() {
        return settings;
    }
}
