package com.lorritra.framework.utils;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public class AssetCopyer {

    private final Context context;

    public AssetCopyer(Context context) {
        this.context = context;
    }

    public String getStringFromAssets(String fileName) throws IOException {
        try (InputStream in = context.getAssets().open(fileName); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toString(StandardCharsets.UTF_8.name());
        }
    }

    /**
     * 把 assets 下的目录 assetDir 整个复制到 destDir 下(destDir/assetDir)
     */
    public static void releaseAssets(Context context, String assetDir, String destDir) throws IOException {
        AssetManager assets = context.getAssets();
        String[] children = assets.list(assetDir);
        if (children == null || children.length == 0) {
            try (InputStream in = assets.open(assetDir)) {
                File dest = new File(destDir, assetDir);
                dest.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(dest)) {
                    byte[] buffer = new byte[8192];
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                }
            }
            return;
        }
        for (String child : children) {
            releaseAssets(context, assetDir + "/" + child, destDir);
        }
    }
}
