package com.lorritra.framework.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public final class SecretUtils {

    private static final String ENCODE = "utf-8";

    private static final String SECRET_TYPE_AES = "AES";

    private static final String CIPHER_TYPE_AES = "AES/ECB/PKCS5Padding";

    private static final String SIGN_TYPE_MD5 = "MD5";

    public static final String ALL_CHAR = "0123456789" + "abcdefghijklmnopqrstuvwxyz"
        + "ABCDEFGHIJKLMNOPQRSTUVWXYZ";

    public static String genMD5Key() {return genMD5Key(24);}

    public static String genMD5Key(int length) {
        StringBuffer sb = new StringBuffer();
        SecureRandom r = new SecureRandom();
        for (int i = 0; i < length; i++) {
            sb.append(ALL_CHAR.charAt(r.nextInt(ALL_CHAR.length())));
        }
        return sb.toString();
    }

    public static String encryptAES(String data, String secKey) {
        String s = null;
        try {
            byte[] bytes = secKey.getBytes(StandardCharsets.UTF_8);
            SecretKey secretKey = new SecretKeySpec(bytes, SECRET_TYPE_AES);
            Cipher cipher = Cipher.getInstance(CIPHER_TYPE_AES);
            cipher.init(Cipher.ENCRYPT_MODE, secretKey);
            byte[] encode = cipher.doFinal(data.getBytes(ENCODE));
            s = Base64.encodeToString(encode,Base64.DEFAULT);
        } catch (Exception e) {
        }
        return s;
    }

    public static String decryptAES(String data, String secKey) {
        String s = "";
        try {
            byte[] bytes = secKey.getBytes(StandardCharsets.UTF_8);
            SecretKey secretKey = new SecretKeySpec(bytes, SECRET_TYPE_AES);
            Cipher cipher = Cipher.getInstance(CIPHER_TYPE_AES);
            cipher.init(Cipher.DECRYPT_MODE, secretKey);
            byte[] decode = cipher.doFinal(Base64.decode(data.getBytes(),Base64.DEFAULT));
            s = new String(decode, ENCODE);
        } catch (Exception e) {
        }
        return s;
    }

    public static String md5Sign(String plainText, String pubKey, boolean uc) {

        plainText += pubKey;

        StringBuilder sign = new StringBuilder(32);
        try {
            MessageDigest md = MessageDigest.getInstance(SIGN_TYPE_MD5);
            byte[] signs = md.digest(plainText.getBytes(ENCODE));
            for (int i = 0; i < signs.length; i++) {
                if (uc) {
                    sign.append(
                        Integer.toHexString((0x000000FF & signs[i]) | 0x100).toUpperCase()
                               .substring(1, 3));
                } else {
                    sign.append(Integer.toHexString((0x000000FF & signs[i]) | 0x100)
                               .substring(1, 3));
                }
            }
        } catch (Exception e) {
            return null;
        }
        return sign.toString();
    }

}
