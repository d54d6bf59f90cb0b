package com.lorritra.framework.utils;

import java.io.File;
import java.util.Locale;

public class FileSizeUtil {

    /**
     * 文件或文件夹（递归）的总字节数
     */
    public static long getFileSizes(String path) {
        return sizeOf(new File(path));
    }

    private static long sizeOf(File file) {
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    /**
     * 字节数显示为 B / KB / MB / GB，保留两位小数
     */
    public static String formatFileSize(long size) {
        if (size <= 0) {
            return "0B";
        }
        if (size < 1024) {
            return size + "B";
        }
        String[] units = {"KB", "MB", "GB"};
        double value = size / 1024.0;
        int unit = 0;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.2f%s", value, units[unit]);
    }

    public static String FormetFileSize(long size) {
        return formatFileSize(size);
    }
}
