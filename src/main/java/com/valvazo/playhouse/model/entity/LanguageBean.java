/*
 * Builds the list of languages the app offers, each with a display name, a second label, a code
 * and a selected flag. The list comes from a stored code list in PreferenceStore under
 * "language_config_list", or from a built-in set when nothing is stored. Entries are always
 * created unselected, so callers must mark the chosen one with setSle.
 */
package com.valvazo.playhouse.model.entity;

import storage.PreferenceStore;

import com.valvazo.common.util.AppUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LanguageBean implements Serializable {
    /**
     * Shared static field, but getDefaultList rebuilds it on every call, so lists returned by
     * earlier calls are separate objects.
     */
    private static List<LanguageBean> defaultList;
    private String dec;
    private String name;
    private boolean isSle;
    private String type;

    /**
     * Arguments go in the order name, then dec, then type, then isSle, which differs from the
     * field order.
     */
    public LanguageBean(String name, String dec, String type, boolean isSle) {
        this.name = name;
        this.dec = dec;
        this.type = type;
        this.isSle = isSle;
    }

    /**
     * Returns a new list each time; the order follows the stored codes, or the fixed order below
     * when no codes are stored.
     */
    public static List<LanguageBean> getDefaultList() {
        defaultList = new ArrayList();
        List list = PreferenceStore.getList("language_config_list", String.class);
        // With nothing stored, offers eight built-in languages, plus Malay in debug builds, making
        // nine.
        if (list == null || list.isEmpty()) {
            defaultList.add(new LanguageBean("English", "English", "en", false));
            defaultList.add(new LanguageBean("Español", "Español", "es", false));
            defaultList.add(new LanguageBean("Bahasa Indonesia", "Bahasa Indonesia", "in", false));
            defaultList.add(new LanguageBean("日本語", "English", "ja", false));
            defaultList.add(new LanguageBean("한국어", "한국어", "ko", false));
            defaultList.add(new LanguageBean("Français", "Français", "fr", false));
            defaultList.add(new LanguageBean("Deutsch", "Deutsch", "de", false));
            defaultList.add(new LanguageBean("ภาษาไทย", "ภาษาไทย", "th", false));
            if (AppUtils.isDebug()) {
                defaultList.add(new LanguageBean("Bahasa Melayu", "Bahasa Melayu", "ms", false));
            }
        } else {
            for (int i = 0; i < list.size(); i++) {
                String code = (String) list.get(i);
                // Unknown codes add nothing, and a repeated code adds a repeated entry;
                // ["en","xx","en"] gives two English entries.
                switch (code) {
                    case "en":
                        defaultList.add(new LanguageBean("English", "English", "en", false));
                        break;
                    case "es":
                        defaultList.add(new LanguageBean("Español", "Español", "es", false));
                        break;
                    case "in":
                    // Both "in" and "id" map to type "in", so a stored "id" still yields the "in"
                    // entry.
                    case "id":
                        defaultList.add(new LanguageBean("Bahasa Indonesia", "Bahasa Indonesia", "in", false));
                        break;
                    case "ja":
                        defaultList.add(new LanguageBean("日本語", "English", "ja", false));
                        break;
                    case "ko":
                        defaultList.add(new LanguageBean("한국어", "한국어", "ko", false));
                        break;
                    case "fr":
                        defaultList.add(new LanguageBean("Français", "Français", "fr", false));
                        break;
                    case "de":
                        defaultList.add(new LanguageBean("Deutsch", "Deutsch", "de", false));
                        break;
                    case "th":
                        defaultList.add(new LanguageBean("ภาษาไทย", "ภาษาไทย", "th", false));
                        break;
                    case "ms":
                        defaultList.add(new LanguageBean("Bahasa Melayu", "Bahasa Melayu", "ms", false));
                        break;
                }
            }
        }
        return defaultList;
    }

    public String getDec() {
        return this.dec;
    }

    public String getName() {
        return this.name;
    }

    public String getType() {
        return this.type;
    }

    public boolean isSle() {
        return this.isSle;
    }

    public void setDec(String dec) {
        this.dec = dec;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSle(boolean isSle) {
        this.isSle = isSle;
    }

    public void setType(String type) {
        this.type = type;
    }
}
