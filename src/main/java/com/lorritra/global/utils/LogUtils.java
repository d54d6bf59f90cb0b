/*
 * Static logger over android.util.Log. Each public level method (w, e, d, i, v) drops null text
 * and passes the rest to log(). log() does nothing unless AppConfig.LOG_SWITCH is on, picks the
 * Log method by comparing the call's level with LOG_TYPE, and prefixes the message with the
 * calling thread, file and line taken from the stack. When LOG_TO_FILE is true the same entry,
 * plus any stack trace, is appended to a per-day file under the folder set by init, and delFile
 * removes the file from LOG_SAVE_DAYS days back. init must run before any file output, since the
 * path fields start null.
 */
package com.lorritra.global.utils;

import android.content.Context;
import android.util.Log;

import com.lorritra.framework.utils.FilePathUtil;
import com.lorritra.global.config.AppConfig;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日志相关操作
 * ！！！需在globalApplication内初始化！！！
 */
public class LogUtils {
    /**
     * 日志输出路径
     */
    private static String LOG_FILE_PATH;

    /**
     * 日志文件名
     */
    private static String LOG_FILE_NAME;

    /**
     * 是否把输出写入文件
     */
    private static Boolean LOG_TO_FILE = false;

    /**
     * 默认log名
     */
    private static String LOG_TAG = "IReader";

    /**
     * log过滤等级
     */
    private static char LOG_TYPE = 'v';

    /**
     * 日志保存天数
     */
    private static int LOG_SAVE_DAYS = 7;


    /**
     * Timestamp at the start of each file entry; it is shared across calls and is only used inside
     * the synchronized log2File.
     */
    private static final SimpleDateFormat LOG_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);

    //文件名后缀
    private static final SimpleDateFormat FILE_SUFFIX = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    /**
     * The context argument is not used; the folder is the MLog subfolder of the temp folder, and
     * each file is named Log plus a yyyy-MM-dd suffix (see log2File).
     */
    public static void init(Context context) {
        //log文件夹
        LOG_FILE_PATH = FilePathUtil.getTempFolder().getPath() + File.separator + "MLog";
        //log文件名
        LOG_FILE_NAME = "Log";
    }


    /***********************************有警告输出 警告******************************************************/

    public static void w(Object text) {
        w(LOG_TAG, text);
    }

    public static void w(String tag, Object text) {
        w(tag, text, null);
    }

    public static void w(String tag, Object text, Throwable tr) {
        // Null text is dropped silently; any other object is logged through its toString().
        if (text == null) {
            return;
        }

        log(tag, text.toString(), tr, 'w');
    }

    /***********************************有错误输出 错误******************************************************/

    public static void e(Object text) {
        e(LOG_TAG, text);
    }

    public static void e(String tag, Object text) {
        e(tag, text, null);
    }

    public static void e(String tag, Object text, Throwable tr) {
        if (text == null) {
            return;
        }

        log(tag, text.toString(), tr, 'e');
    }

    /***********************************有调试输出 调试******************************************************/

    public static void d(Object text) {
        d(LOG_TAG, text);
    }

    public static void d(String tag, Object text) {
        d(tag, text, null);
    }

    public static void d(String tag, Object text, Throwable tr) {
        if (text == null) {
            return;
        }

        log(tag, text.toString(), tr, 'd');
    }

    /***********************************有一般输出 信息******************************************************/

    public static void i(Object text) {
        i(LOG_TAG, text);
    }

    public static void i(String tag, Object text) {
        i(tag, text, null);
    }

    public static void i(String tag, Object text, Throwable tr) {
        if (text == null) {
            return;
        }

        log(tag, text.toString(), tr, 'i');
    }

    /***********************************有详细输出 详细******************************************************/

    public static void v(Object text) {
        v(LOG_TAG, text);
    }

    public static void v(String tag, Object text) {
        v(tag, text, null);
    }

    public static void v(String tag, Object text, Throwable tr) {
        if (text == null) {
            return;
        }

        log(tag, text.toString(), tr, 'v');
    }

    private static void log(String tag, String msg, Throwable tr, char level) {
        // A null tag, a null message or the global switch being off suppresses both logcat and
        // file output.
        if (tag == null || msg == null || !AppConfig.LOG_SWITCH) {
            return;
        }

        // Branches are tried in order e, w, d, i. With the default LOG_TYPE 'v' each level reaches
        // its own Log method, and a call that matches no branch is written with Log.v.
        if ('e' == level && ('e' == LOG_TYPE || 'v' == LOG_TYPE)) {
            Log.e(tag, createMessage(msg), tr);
        } else if ('w' == level && ('w' == LOG_TYPE || 'v' == LOG_TYPE)) {
            Log.w(tag, createMessage(msg), tr);
        } else if ('d' == level && ('d' == LOG_TYPE || 'v' == LOG_TYPE)) {
            Log.d(tag, createMessage(msg), tr);
        } else if ('i' == level && ('d' == LOG_TYPE || 'v' == LOG_TYPE)) {
            Log.i(tag, createMessage(msg), tr);
        } else {
            Log.v(tag, createMessage(msg), tr);
        }

        if (!LOG_TO_FILE) {
            return;
        }

        // The file copy uses the raw msg without the caller prefix; a throwable's stack trace is
        // appended on a new line.
        log2File(String.valueOf(level), tag, msg + (tr == null ? "" : "\n" + Log.getStackTraceString(tr)));
    }

    /**
     * 获取输出信息从属线程/Java文件/行数
     *
     * @return 信息
     */
    private static String getFunctionName() {
        // Walks the current stack from the top and returns the first frame that is not native, not
        // in Thread (getStackTrace itself) and not in LogUtils.java, that is, the code that called
        // the public log method.
        StackTraceElement[] sts = Thread.currentThread().getStackTrace();

        if (sts == null) {
            return null;
        }

        for (StackTraceElement st : sts) {
            if (st.isNativeMethod()) {
                continue;
            }

            if (st.getClassName().equals(Thread.class.getName())) {
                continue;
            }

            if (st.getFileName().equals("LogUtils.java")) {
                continue;
            }

            return "[" + Thread.currentThread().getName() + "(" + Thread.currentThread().getId() + "): " + st.getFileName() + ":" + st.getLineNumber() + "]";
        }

        return null;
    }

    private static String createMessage(String msg) {
        String functionName = getFunctionName();
        // When no caller frame is found the message is passed through unchanged.
        String message = (functionName == null ? msg : (functionName + " - " + msg));
        return message;
    }

    /**
     * 打印日志到文件
     *
     * @param type 级别    e, w, d, i, v
     * @param tag  log名
     * @param text log信息
     **/
    private synchronized static void log2File(String type, String tag, String text) {
        // One Date feeds both the entry timestamp and the file-name suffix, so the two agree even
        // across midnight.
        Date now = new Date();
        String date = FILE_SUFFIX.format(now);
        // Each entry has the layout timestamp:level:tag:text and takes one line.
        String log = LOG_FORMAT.format(now) + ":" + type + ":" + tag + ":" + text;
        File dir = new File(LOG_FILE_PATH);
        if (!dir.exists()) {
            // The mkdirs result is ignored; a failure shows up as an IOException when the writer
            // below is opened.
            dir.mkdirs();
        }

        File file = new File(LOG_FILE_PATH, LOG_FILE_NAME + date);
        try {
            // Append mode keeps earlier entries of the same day. The writer is opened and closed
            // on every call, and an IOException only prints its stack trace.
            FileWriter filerWriter = new FileWriter(file, true);
            BufferedWriter bufWriter = new BufferedWriter(filerWriter);
            bufWriter.write(log);
            bufWriter.newLine();
            bufWriter.close();
            filerWriter.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除log日志文件
     */
    public static void delFile() {
        // Deletes only the single file dated exactly LOG_SAVE_DAYS days ago; files older than that
        // are not touched here.
        String date = FILE_SUFFIX.format(getDateBefore());
        File file = new File(LOG_FILE_PATH, LOG_FILE_NAME + date);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * 得到LOG_SAVE_DAYS天前的时间
     */
    private static Date getDateBefore() {
        Date nowTime = new Date();
        Calendar now = Calendar.getInstance(Locale.US);
        now.setTime(nowTime);
        // Calendar is lenient by default, so a day below 1 rolls into the previous month: on the
        // 3rd, 3 - 7 = -4 gives the date 7 days earlier in the prior month.
        now.set(Calendar.DATE, now.get(Calendar.DATE) - LOG_SAVE_DAYS);
        return now.getTime();
    }
}
