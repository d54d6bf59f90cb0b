package com.lorritra.framework.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StringUtilsTest {

    @Test
    public void whitespaceIsBlankButNotEmpty() {
        // A null string counts as blank.
        assertTrue(StringUtils.isBlank(null));
        assertTrue(StringUtils.isBlank(" \t"));
        // Whitespace is blank but not empty.
        assertFalse(StringUtils.isEmpty(" \t"));
        assertTrue(StringUtils.isEmpty(""));
        assertTrue(StringUtils.isNotBlank(" a "));
    }

    @Test
    public void parseLongFallsBackToZero() {
        // 1234567890123 is past the int range (2147483647), so this shows a true long parse.
        assertEquals(1234567890123L, StringUtils.parseLong("1234567890123"));
        assertEquals(0, StringUtils.parseLong(null));
        // A string that is only partly numeric gives 0, not its leading digits.
        assertEquals(0, StringUtils.parseLong("12a"));
    }

    @Test
    public void searchIgnoresCase() {
        assertEquals(2, StringUtils.indexOfIgnoreCase("abCDe", "cd"));
        assertEquals(-1, StringUtils.indexOfIgnoreCase("abc", "x"));
        assertTrue(StringUtils.containsIgnoreCase("Hello World", "WORLD"));
    }

    @Test
    public void recognisesEmailAndChinese() {
        assertTrue(StringUtils.isEmail("user.name@mail.example.com"));
        assertFalse(StringUtils.isEmail("user@"));
        // One Chinese character in mixed text is enough.
        assertTrue(StringUtils.isChinese("Agree 同意"));
        assertFalse(StringUtils.isChinese("I agree"));
    }
}
