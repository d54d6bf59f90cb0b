package com.lorritra.framework.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FormatUtilsTest {

    @Test
    public void switchTimeShowsClockTodayAndFullDateInOtherYears() {
        long now = System.currentTimeMillis();
        // A time from today shows only HH:mm.
        assertEquals(new SimpleDateFormat("HH:mm", Locale.US).format(new Date(now)), TimeSwitchUtils.newSwitchTime(now));
        Calendar lastYear = Calendar.getInstance();
        // Last year's March 5. The expected output uses dashes: yyyy-03-05.
        lastYear.set(lastYear.get(Calendar.YEAR) - 1, Calendar.MARCH, 5);
        assertEquals(new SimpleDateFormat("yyyy", Locale.US).format(lastYear.getTime()) + "-03-05",
                TimeSwitchUtils.newSwitchTime(lastYear.getTimeInMillis()));
    }

    @Test
    public void updateOnlyWhenServerVersionIsNewer() {
        // Segments compare as numbers, so 10 beats 9. A missing segment ranks lower, so 2.0.1
        // beats 2.0.
        assertTrue(VersionUtil.isUpdateVersion("1.10.0", "1.9.3"));
        assertTrue(VersionUtil.isUpdateVersion("2.0.1", "2.0"));
        assertFalse(VersionUtil.isUpdateVersion("1.2.0", "1.2.0"));
        // 2 < 10, so 1.2 is older than 1.10 and no update is offered.
        assertFalse(VersionUtil.isUpdateVersion("1.2", "1.10"));
    }

    @Test
    public void fileSizeUsesBinaryUnits() {
        assertEquals("0B", FileSizeUtil.formatFileSize(0));
        assertEquals("512B", FileSizeUtil.formatFileSize(512));
        // 1024-based with two decimals: 1536 / 1024 gives 1.50KB. Plain bytes have no decimals.
        assertEquals("1.50KB", FileSizeUtil.formatFileSize(1536));
        // The FormetFileSize spelling gives the same format.
        assertEquals("2.00MB", FileSizeUtil.FormetFileSize(2L * 1024 * 1024));
        assertEquals("3.00GB", FileSizeUtil.formatFileSize(3L * 1024 * 1024 * 1024));
    }

    @Test
    public void fileMsgTypeFollowsExtension() {
        // The extension check ignores case, and only the last extension counts. No extension gives
        // 0.
        assertEquals(6, FileMsgTypeUtil.getFileMsgType("photo.JPG"));
        assertEquals(8, FileMsgTypeUtil.getFileMsgType("clip.mp4"));
        assertEquals(5, FileMsgTypeUtil.getFileMsgType("a.b.pdf"));
        assertEquals(0, FileMsgTypeUtil.getFileMsgType("README"));
    }

    @Test
    public void pinyinGivesTheSortLetters() {
        // Syllables joined with no separator. Upper-cased because letter case is not pinned.
        assertEquals("ZHANGSAN", PinYinUtil.getPinyin("张三").toUpperCase());
        // Non-Chinese characters, including the space, are kept as they are.
        assertEquals("Bob li", PinYinUtil.getPinyin("Bob 李").substring(0, 6));
        // The char overload returns a Latin letter unchanged.
        assertEquals("a", PinYinUtil.getPinyin('a'));
    }
}
