/*
 * Reads the key-value data stored in an APK or zip comment by trying up to three readers in turn:
 * the v2 channel reader, then the v1 one, then a CommentReader. Each later reader runs only when
 * the current result failed or carried no values. Any exception yields null, and each call logs
 * the path with the last result.
 */
package cn.brivovia.library.zip;

import android.text.TextUtils;

import cn.brivovia.library.stat.log.StatLogger;

import com.selberix.channel.core.CheckContext;
import com.selberix.channel.core.CheckResult;
import com.selberix.channel.pipeline.ChannelRegistry;
import com.selberix.channel.pipeline.ChannelType;
import com.selberix.channel.pipeline.reader.CommentReader;

import java.util.Map;

/**
 * 支持V1、V2签名的评论内容读取
 *
 */
public final class ZipCommentReader {

    /**
     * 得到zip文件的comment
     */
    public static Map<String, String> readComment(String zipPath) {
        Map<String, String> data = null;
        CheckResult result = null;
        try {
            // DO NOT CHANGE, 保持V2优先的顺序
            // APK的签名随机读取一种进行读取，如果有存在V2，优先读取V2，读取如果出错读取V1
            if (!TextUtils.isEmpty(zipPath)) {
                result = ChannelRegistry.forType(ChannelType.v2).read(zipPath);
                if (!result.isSuccess() || result.payload.values == null) {// V2失败，尝试V1
                    result = ChannelRegistry.forType(ChannelType.v1).read(zipPath);

                }
                // Reached with either the v2 result or the v1 result, so the third reader runs
                // only when neither succeeded with values.
                if (!result.isSuccess() || result.payload.values == null) {// 尝试2次，最后尝试读取fetcher

                    // 尝试Archiver读取
                    result = new CommentReader().read(zipPath, new CheckContext());
                }

                // The last result's values are returned even when it did not report success, so
                // the returned map may still be null.
                if (result != null && result.payload != null) {
                    data = result.payload.values;
                }
            }
        } catch (Exception e) {
            // An exception from any reader drops the result, so the caller gets null and the log
            // line shows result null.
            result = null;
            data = null;
        }

        StatLogger.log("zipComment#readComment:" + zipPath + ", result:" + ((result == null) ? "null" : result.toString()));
        return data;
    }
}
