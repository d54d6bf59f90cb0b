package com.lorritra.framework.utils;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

public class AppLanguageUtils {

    /**
     * 按保存的语言（如 "zh_CN"、"ID"、"ja_JP"）生成对应 Locale 的 Context；未设置时不变
     */
    public static Context attachBaseContext(Context context, String language) {
        if (StringUtils.isBlank(language)) {
            return context;
        }
        String[] parts = language.split("_");
        Locale locale = parts.length > 1 ? new Locale(parts[0].toLowerCase(Locale.ROOT), parts[1])
                : new Locale(parts[0].toLowerCase(Locale.ROOT));
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        return context.createConfigurationContext(configuration);
    }
}
