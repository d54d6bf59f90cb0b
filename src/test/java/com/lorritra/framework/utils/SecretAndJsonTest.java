package com.lorritra.framework.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SecretAndJsonTest {

    @Test
    public void messageCipherRoundTripsThroughBase64() {
        // The key is passed as plain text; a 24-character key round-trips here.
        String key = "5f3c9a2b7d1e4f6a8b0c2d4e";
        // Chinese characters, a bracketed mention and digits make the round trip cover multi-byte
        // UTF-8 as well as ASCII.
        String text = "你好 [@user1] see you at 8";
        String sealed = AesCBCUtil.encrypt(text, key);
        assertNotEquals(text, sealed);
        assertTrue(Base64Util.isBase64(sealed));
        assertEquals(text, AesCBCUtil.decrypt(sealed, key));
        // Text that is not Base64 comes back from decrypt unchanged, so plain messages pass
        // through it.
        assertFalse(Base64Util.isBase64(text));
        assertEquals("plain", AesCBCUtil.decrypt("plain", key));
    }

    @Test
    public void listRoundTripsAndBadJsonGivesNull() {
        List<Item> items = Arrays.asList(new Item("a", 1), new Item("b", 2));
        List<Item> back = JSONUtil.toList(JSONUtil.toJson(items), Item.class);
        assertEquals(2, back.size());
        assertEquals("b", back.get(1).name);
        assertEquals(2, back.get(1).count);
        // Malformed JSON gives null rather than an exception.
        assertNull(JSONUtil.toBean("{not json", Item.class));
        assertTrue(JSONUtil.isJson("{\"PBG\":\"x\"}"));
        assertFalse(JSONUtil.isJson("photo-file-id"));
    }

    /**
     * No setters and no no-arg constructor, so the JSON round trip has to fill the fields
     * directly.
     */
    static class Item {
        String name;
        int count;

        Item(String name, int count) {
            this.name = name;
            this.count = count;
        }
    }
}
