/*
 * Static helpers for on-disk log files and their upload. Each file is a sequence of records.
 * writeEntry writes a record as a 4-byte big-endian length followed by that many UTF-8 bytes, and
 * readEntries and countStreamEntries read them back in the same way. uploadLog reads every record
 * and picks a formatter from the file name through selectFormatter. It builds the payload, posts
 * it with a signed request, retrying once after an IOException, and records the outcome in
 * LogContext.uploadSucceeded. The name helpers build file and upload names from a prefix, a
 * formatted date and a rolling sequence number held in static state.
 */
package cn.uc.paysdk.f.report;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Log;

import cn.uc.paysdk.common.SdkGlobals;
import cn.uc.paysdk.common.security.IoUtils2;
import cn.uc.paysdk.common.utils.DateFormatUtils;
import cn.uc.paysdk.common.utils.SignedRequest;
import cn.uc.paysdk.log.Formatter2;
import cn.uc.paysdk.log.LogContext;
import cn.uc.paysdk.f.appender.ActionLogFormatter;
import cn.uc.paysdk.f.appender.AnrLogFormatter;
import cn.uc.paysdk.f.appender.ErrorLogFormatter;
import cn.uc.paysdk.f.appender.FatalLogFormatter;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;

public class LogFileUtil {

    /**
     * 日志文件后缀
     */
    public final static String UPLOAD_SUFFIX = "_upload";
    /**
     * 错误日志文件前缀
     */
    public final static String PREFIX_DEFAULT = "";
    /**
     * 行为日志文件前缀
     */
    public final static String STAT_PREFIX = "stat";
    /**
     * 打点日志文件前缀
     */
    public final static String MARK_PREFIX = "mark";
    /**
     * fatal exception
     */
    public final static String FATAL_PREFIX = "fatal";
    public final static String PREFIX_ALT = "";
    final static String PREFIX_ROOT = "";
    final static String SUFFIX_EMPTY = "";
    /**
     * 文件名序号最大值
     */
    final static int MAX_SEQUENCE = (1 << 30);
    private static final String TAG = "LogUtil";
    final static int SHORT_LENGTH = "".length();
    final static int LONG_LENGTH = "".length();
    /**
     * 日志文件上传流水号
     */
    private static int sequence = 0;

    public static String formatTime(Date date) {
        return formatDate(date, "yyyy-MM-dd HH:mm:ss");
    }

    public static String formatDate(Date date, String pattern) {
        return DateFormatUtils.formatDate(date, pattern);
    }

    /**
     * Reads records until available() reports 0. An exception, such as a truncated length field,
     * stops reading and returns the records collected so far.
     */
    public static JSONArray readEntries(InputStream is) {
        JSONArray entries = new JSONArray();
        DataInputStream dis = null;
        byte[] buf = null;
        try {
            dis = new DataInputStream(is);
            while (dis.available() > 0) {
                int len = dis.readInt();
                buf = new byte[len];
                // A single read may return fewer bytes than asked. That case is only logged, and
                // the buffer is still decoded with its unread tail left as zero bytes.
                int reallen = dis.read(buf);
                if (reallen != len) {
                    Log.w(TAG, "read log error");
                }
                String s = new String(buf, "UTF-8");
                // Each record is stored as a JSON string at the next index, not parsed as JSON.
                entries.put(entries.length(), s);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {

            IoUtils2.closeQuietly(dis);
        }
        return entries;

    }

    /**
     * Appends one record to the file at path and creates missing parent directories first. It
     * returns false when the path has no parent, when mkdirs fails, or when the write throws.
     */
    public static boolean writeLogFile(String path, String content) {
        boolean result = false;
        try {
            boolean fileFound = true;

            File logfile = new File(path);
            if (!logfile.exists()) {
                File dir = logfile.getParentFile();
                if (dir == null) {
                    Log.e(TAG, "getParentFile result in null, path:" + path);
                    fileFound = false;
                } else if (!dir.exists()) {
                    fileFound = dir.mkdirs();
                    if (!fileFound) Log.e(TAG, "mkdir|createNewFile for writeLog to path:" + path + " failed!");
                }
            }

            if (fileFound) {
                // The stream is opened in append mode, so earlier records are kept. writeEntry
                // closes the stream.
                result = writeEntry(new FileOutputStream(path, true), content);
            }
        } catch (Throwable e) {
            result = false;
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Example: for content "abc" it writes the int 3 and then 3 bytes, 7 bytes in all. The stream
     * is always closed, even on success, so one stream takes exactly one record.
     */
    public static boolean writeEntry(OutputStream stream, String content) {
        boolean result = true;
        DataOutputStream dos = null;
        try {
            dos = new DataOutputStream(stream);
            // The length is the UTF-8 byte count, not the character count, so multi-byte
            // characters stay aligned with the reader.
            dos.writeInt(content.getBytes("UTF-8").length);
            dos.write(content.getBytes("UTF-8"));

        } catch (Throwable e) {
            result = false;
            e.printStackTrace();
        } finally {
            IoUtils2.closeQuietly(dos);
        }
        return result;
    }

    public static int countFileEntries(String path) {
        int count = 0;
        try {
            count = countStreamEntries(new FileInputStream(path));
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return count;
    }

    /**
     * Counts records by reading each length and skipping that many bytes, without decoding. An
     * exception stops the count at the records seen so far.
     */
    public static int countStreamEntries(InputStream stream) {
        int count = 0;
        DataInputStream dis = null;
        try {
            dis = new DataInputStream(stream);
            while (dis.available() > 0) {
                int len = dis.readInt();
                dis.skipBytes(len);
                count++;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            IoUtils2.closeQuietly(dis);
        }
        return count;
    }

    /**
     * Types 1 and 5 and any unknown type use named prefix constants, and types 2 to 4 use their
     * own prefixes. The name is the prefix, an underscore, the formatted current date and "_log".
     */
    public static String buildFileName(int type) {
        String prefix;
        switch (type) {
            case 1:
                prefix = PREFIX_DEFAULT;
                break;
            case 2:
                prefix = "";
                break;
            case 3:
                prefix = "";
                break;
            case 4:
                prefix = "";
                break;
            case 5:
                prefix = PREFIX_ALT;
                break;
            default:
                prefix = PREFIX_DEFAULT;
        }
        String date = LogFileUtil.formatDate(new Date(), "");
        StringBuilder sb = new StringBuilder();
        sb.append(prefix).append("_").append(date).append("_log");
        //构建完整的文件名
        return sb.toString();
    }

    /**
     * Replaces every run of eight digits in the name with the current formatted date, then appends
     * UPLOAD_SUFFIX and the next sequence number. Two calls in the same instant therefore still
     * give different names.
     */
    public static String buildUploadName(String filename) {
        String date = formatDate(new Date(), "");
        filename = filename.replaceAll("[0-9]{8}", date);
        StringBuilder sb = new StringBuilder();
        sb.append(filename).append(UPLOAD_SUFFIX).append(nextSequence());
        return sb.toString();
    }

    /**
     * Counts 1, 2, … up to MAX_SEQUENCE. The call after MAX_SEQUENCE is returned resets to 0 and
     * returns 0.
     */
    private static int nextSequence() {
        sequence++;
        if (sequence > MAX_SEQUENCE) {
            sequence = 0;
        }
        return sequence;
    }

    @SuppressLint("SimpleDateFormat")
    public static Date parseFileDate(String filename) {
        if (TextUtils.isEmpty(filename)) {
            return null;
        }
        String[] strArr = filename.split("_");
        if (strArr == null || strArr.length < 2) {
            return null;
        }
        String date = strArr[1];
        int index = -1;
        String pattern = null;
        if (date.length() == SHORT_LENGTH) {
            index = SHORT_LENGTH;
            pattern = "";
        } else if (date.length() == LONG_LENGTH) {
            index = LONG_LENGTH;
            pattern = "";
        }
        if (index > 0 && !TextUtils.isEmpty(pattern)) {
            try {
                return DateFormatUtils.parseDate(date.substring(0, index), pattern);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Returns true when the file is missing, when the payload is empty, or once the upload
     * attempts have run, whether or not they succeeded. It returns false only when an unexpected
     * Throwable occurs.
     */
    public static boolean uploadLog(String path, boolean deleteAfterUpload) {
        boolean result = false;
        File f = new File(path);
        if (!f.exists()) {
            return true;
        }
        String hostAndPort = null;
        InputStream is = null;

        try {
            is = new FileInputStream(f);
            JSONArray entries = readEntries(is);
            String content = buildPayload(path, entries);
            if (TextUtils.isEmpty(content)) {
                return true;
            }
            boolean ipUpload = false;

            hostAndPort = SdkGlobals.logServerUrl;
            extractHost(hostAndPort);

            if (!TextUtils.isEmpty(hostAndPort)) {
                try {
                    Log.d("", hostAndPort + "");
                    // The result of every post is written to the shared static flag, which the
                    // checks below read.
                    LogContext.uploadSucceeded = SignedRequest.postSignedRequest(SdkGlobals.logServerUrl, content);
                } catch (IOException e) {
                    hostAndPort = "Shell上传日志失败：" + hostAndPort + e.getMessage();
                    Log.d("", hostAndPort);
                    // Only an IOException arms the retry. If the URL cannot be parsed, extractHost
                    // gives an empty host and the retry below is skipped.
                    hostAndPort = extractHost(SdkGlobals.logServerUrl);
                    ipUpload = true;
                } catch (NullPointerException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (!TextUtils.isEmpty(hostAndPort) && ipUpload) {
                try {
                    // retry once
                    hostAndPort = SdkGlobals.logServerUrl;
                    Log.d("", "使用IP上传日志：" + hostAndPort);
                    LogContext.uploadSucceeded = SignedRequest.postSignedRequest(hostAndPort, content);
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (LogContext.uploadSucceeded) {
                Log.d("", "上传日志成功");
            }
            result = true;
            // The file is deleted only when the flag reports success and the caller asked for
            // deletion. Otherwise it stays for a later attempt.
            if (LogContext.uploadSucceeded && deleteAfterUpload) {
                f.delete();
            }
        } catch (JSONException e) {
            // A JSONException while building the payload deletes the file, and the method returns
            // false.
            f.delete();
        } catch (Throwable e) {
            e.printStackTrace();
            Log.e(TAG, "upload failed:" + e.toString());
        } finally {
            IoUtils2.closeQuietly(is);
        }

        return result;
    }

    private static String buildPayload(String path, JSONArray entries) throws JSONException {
        Formatter2 formatter = selectFormatter(path);
        return formatter.format(LogContext.current(), entries);
    }

    /**
     * Looks only at the last path segment and tests the prefixes in the order written, so the
     * first match wins. It returns null when nothing matches.
     */
    private static Formatter2 selectFormatter(String path) {
        String[] split = path.split(File.separator);
        if (split != null && split.length > 0) {
            String name = split[split.length - 1];
            if (name.startsWith(PREFIX_DEFAULT)) {
                return new ErrorLogFormatter();
            } else if (name.startsWith(STAT_PREFIX)) {
                return new ActionLogFormatter();
            } else if (name.startsWith(FATAL_PREFIX)) {
                return new FatalLogFormatter();
            } else if (name.startsWith(PREFIX_ALT)) {
                return new AnrLogFormatter();
            }
        }
        return null;
    }


    /**
     * Returns the host part of the URL, or an empty string when java.net.URL rejects it.
     */
    public static String extractHost(String url) {
        try {
            URL u = new URL(url);
            return u.getHost();
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return "";
        }
    }

}
