package com.lorritra.global.model.bean;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 可选语言: CacheAppData "language" 的取值与显示名称
 */
public class LanguageOptionData {

    private final Map<String, String> languages = new LinkedHashMap<>();

    public LanguageOptionData() {
        languages.put("zh_CN", "简体中文");
        languages.put("zh_TW", "繁體中文");
        languages.put("en_US", "English");
        languages.put("ID", "Bahasa Indonesia");
        languages.put("my_ZG", "မြန်မာ");
        languages.put("th_TH", "ไทย");
        languages.put("ja_JP", "日本語");
    }

    public String getLanguageName(String languageKey) {
        String name = languages.get(languageKey);
        return name == null ? languages.get("zh_CN") : name;
    }
}
