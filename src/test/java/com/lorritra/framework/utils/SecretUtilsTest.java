package com.lorritra.framework.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Application;
import android.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.security.KeyPair;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SecretUtilsTest {

    @Test
    public void aesRoundTripWithTheRequestKey() {
        String key = SecretUtils.genMD5Key(16);
        String data = "{\"phone\":\"8613800000000\",\"code\":\"1234\"}";
        String sealed = SecretUtils.encryptAES(data, key);
        assertNotEquals(data, sealed);
        assertEquals(data, SecretUtils.decryptAES(sealed, key));
    }

    @Test
    public void rsaRoundTripAcrossSeveralBlocks() {
        KeyPair pair = RSAUtil.generateRSAKeyPair(1024);
        // Both keys go to RSAUtil as Base64 text.
        String pub = Base64.encodeToString(RSAUtil.getPublicKey(pair), Base64.DEFAULT);
        String pri = Base64.encodeToString(RSAUtil.getPrivateKey(pair), Base64.DEFAULT);
        // At least 300 characters cannot fit one block of a 1024-bit key (128 bytes), so this
        // covers splitting into several blocks and joining them again.
        StringBuilder msgKey = new StringBuilder();
        while (msgKey.length() < 300) msgKey.append(SecretUtils.genMD5Key());
        String sealed = RSAUtil.encryptByPublicKey(msgKey.toString(), pub);
        assertEquals(msgKey.toString(), RSAUtil.decryptByPrivateKey(sealed, pri));
    }
}
