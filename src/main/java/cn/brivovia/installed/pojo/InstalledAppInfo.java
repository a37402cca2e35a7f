/*
 * Snapshot of one installed package as filled by the manager's buildAppInfo. It sorts newest
 * install first and serializes to JSON for callers that need a fastjson array.
 */
package cn.brivovia.installed.pojo;

import android.support.annotation.Keep;

import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.util.JsonUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 已安装App的包信息
 */
@Keep
public class InstalledAppInfo implements Comparable<InstalledAppInfo> {

    public String packageName;

    public String appName;

    /**
     * app apk包体大小
     */
    public long fileSize;

    /**
     * 安装时间
     */
    public long firstInstallTime;
    public long lastUpdateTime;
    public String versionName;
    public int versionCode;
    public String sourceDir;
    public String publicSourceDir;
    public int flags;

    /**
     * Sorts newest install first. Example: this=100, another=200 gives 1, so this sorts after.
     * Equal times give 0. A later time or a null argument gives -1.
     */
    @Override
    public int compareTo(InstalledAppInfo another) {
        return (another != null && firstInstallTime <= another.firstInstallTime) ? ((firstInstallTime < another.firstInstallTime) ? 1 : 0)
                : -1;
    }

    /**
     * A null item becomes an empty object, not null, so the array keeps one slot per list entry.
     * sourceDir, publicSourceDir and flags are not written.
     */
    private static JSONObject toJsonObject(InstalledAppInfo data) {
        if (data == null) {
            return new JSONObject();
        }
        JSONObject json = new JSONObject();
        try {
            json.put("packageName", data.packageName);
            json.put("appName", data.appName);
            json.put("fileSize", data.fileSize);
            json.put("firstInstallTime", data.firstInstallTime);
            json.put("lastUpdateTime", data.lastUpdateTime);
            json.put("versionCode", data.versionCode);
            json.put("versionName", data.versionName);
        } catch (JSONException e) {
            NgLog.warn(e.toString());
        }
        return json;
    }

    private static JSONArray toJSONArray(List<InstalledAppInfo> data) {
        if (data == null || data.size() == 0) {
            return new JSONArray();
        }
        JSONArray array = new JSONArray();
        for (InstalledAppInfo item : data) {
            JSONObject obj = toJsonObject(item);
            array.put(obj);
        }
        return array;
    }

    /**
     * Builds an org.json array and converts it with JsonUtils. A null or empty list yields an
     * empty array.
     */
    public static com.alibaba.fastjson.JSONArray toJSONArray(List<InstalledAppInfo> data, int maxCount) {
        JSONArray array = toJSONArray(data);
        return JsonUtils.toFastjsonArray(array);
    }
}
