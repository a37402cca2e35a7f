/*
 * Collects stat lines, stores aggregated counts encrypted in the database and uploads them. submit
 * posts each non-empty line to the EventBus as a SubmitTask, and attachCommonFields pads a line to
 * seven backtick fields and merges app-wide extras into its last field. Pending counts live in
 * priorityCounts; flush drains them under lock into one high-priority and one low-priority record.
 * sendStoredStats later decodes stored records, sums counts per key and posts them with
 * ApiRequests.logStat; this object is the listener, and onRequestFinished passes the request's
 * stat id list on. The record, track and add methods are thin wrappers over recordWithThree,
 * recordWithMap and recordFieldsExtra.
 */
package cn.brivovia.library.stat.tracking;

import android.os.Bundle;
import android.text.TextUtils;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.framework.adapter.ActivityStatusManager;
import cn.brivovia.framework.ipc.ProcessInfo;
import cn.brivovia.library.env.AppContext;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.network.net.api.ApiRequests;
import cn.brivovia.library.network.net.api.NetworkRequestManager;
import cn.brivovia.library.security.AesUtil;
import cn.brivovia.library.security.MessageCodec;
import cn.brivovia.library.security.PayloadCodec;
import cn.brivovia.library.stat.upload.StatDao;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.storage.db.DbManager;
import cn.brivovia.library.task.EventBus;
import cn.brivovia.library.task.TaskExecutor;
import cn.brivovia.library.task.async.TaskPriority;
import cn.brivovia.library.task.async.ThreadType;
import cn.brivovia.library.util.AppUtil;
import cn.brivovia.library.util.DensityUtil;
import cn.brivovia.location.permission.LocationCache;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.AbstractMap;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements LogFlushListener through flush and sendStoredStats, and RequestManager.b through the
 * two request callbacks, so the same instance both stores and uploads counts.
 */
public final class StatManager implements LogFlushListener, RequestManager.b {
    private static StatManager instance;
    /**
     * Pending count per stat key. flush sorts each key by the text before its first backtick and
     * removes the key as it is flushed.
     */
    final ConcurrentHashMap<String, Integer> priorityCounts = new ConcurrentHashMap(16, 0.9f, 1);
    /**
     * Held while flush drains priorityCounts into the two records.
     */
    final Object lock = new Object();
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");

    /**
     * AppContext.ensureInitialized runs before the first instance is made, and later calls return
     * that same instance.
     */
    public static synchronized StatManager getInstance() {
        StatManager statManager;
        synchronized (StatManager.class) {
            if (instance == null) {
                AppContext.ensureInitialized();
                instance = new StatManager();
            }
            statManager = instance;
        }
        return statManager;
    }

    /**
     * Registers a recorder with StatLogger, so actions it records go through recordWithThree and
     * submit.
     */
    private StatManager() {
        StatLogger.setActionRecorder(new StatLogger.ActionRecorder() {
            @Override
            public void recordAction(String action, String a1, String a2, String a3) {
                recordWithThree(action, a1, a2, a3);
            }
        });
    }

    /**
     * Null or empty lines are dropped. Any other line is posted to the EventBus as a SubmitTask
     * along with this manager and the force flag; nothing is counted or stored here.
     */
    public final void submit(String line, boolean force) {
        if (!TextUtils.isEmpty(line)) {
            EventBus.getInstance().post(new SubmitTask(this, line, force));
        }
    }

    /**
     * Pads a line to at least seven backtick fields and treats the last field as a JSON map of
     * extras, then adds happen_version, origin_ver and city_code. String.split drops trailing
     * empty fields, so "act`x`y``" splits into three parts and is padded back to seven. A last
     * field that does not parse as a map is replaced, not kept. For example, "click`home" becomes
     * "click`home`````" followed by the extras JSON.
     */
    static String attachCommonFields(String line) {
        String[] split = line.split("`");
        String[] fields = split;
        if (split.length < 7) {
            fields = new String[7];
            System.arraycopy(split, 0, fields, 0, split.length);
            for (int length = split.length; length < 7; length++) {
                fields[length] = "";
            }
        }
        Map<String, String> extras = parseJsonMap(fields[fields.length - 1]);
        if (extras == null) {
            extras = new HashMap();
        }
        extras.put("happen_version", AppUtil.getVersionName(BrivoViaClientApplication.getAppContext()));
        extras.put("origin_ver", AppUtil.getOriginVersion());
        extras.put("city_code", LocationCache.getCityCode());
        // recent_root is added only in the main process, with a null root stored as empty text.
        if (ProcessInfo.getInstance().isMainProcess()) {
            String pullUpRoot = ActivityStatusManager.getInstance().pullUpRoot;
            extras.put("recent_root", pullUpRoot == null ? "" : pullUpRoot);
        }
        String mapToJson = mapToJson(extras);
        fields[fields.length - 1] = mapToJson;
        return TextUtils.join("`", fields);
    }

    /** The home page came to the foreground: the pending counts are written out. */
    public final void notifyForeground() {
        flush();
    }

    @Override
    public final void flush() {
        // Nothing happens while no counts are pending.
        if (this.priorityCounts.size() != 0) {
            try {
                JSONObject highPriority = new JSONObject();
                JSONObject lowPriority = new JSONObject();
                synchronized (this.lock) {
                    // Each key is removed as it is read, so counts added afterwards start a fresh
                    // entry for the next flush. For example, "share`home" with count 4 goes to the
                    // high record only if StatPriority.isHighPriority("share") holds.
                    for (String key : ((AbstractMap<String, Integer>) this.priorityCounts).keySet()) {
                        int intValue = this.priorityCounts.remove(key).intValue();
                        // Keys without a backtick are drained from the map but written to neither
                        // record.
                        if (key.indexOf('`') != -1) {
                            if (StatPriority.isHighPriority(key.substring(0, key.indexOf('`')))) {
                                highPriority.put(key, intValue);
                            } else {
                                lowPriority.put(key, intValue);
                            }
                        }
                    }
                }
                if (highPriority.length() > 0) {
                    StatLogger.debug("%s flush hightPriorityData: %s", "Stat#", highPriority.toString());
                    // High-priority counts are stored as priority 2 and low ones as priority 3,
                    // each as one AES-encrypted JSON row; sendStoredStats selects rows by that
                    // number.
                    saveRecord(2, AesUtil.encryptBytes(highPriority.toString().getBytes(), AesUtil.secretKey));
                }
                if (lowPriority.length() > 0) {
                    StatLogger.debug("%s flush lowPriorityData: %s", "Stat#", lowPriority.toString());
                    saveRecord(3, AesUtil.encryptBytes(lowPriority.toString().getBytes(), AesUtil.secretKey));
                }
            } catch (OutOfMemoryError e) {
                // All pending counts are dropped, and counts already drained into the two JSON
                // objects are not written either.
                this.priorityCounts.clear();
            } catch (Exception e2) {
                StatLogger.logException(e2);
            }
        }
    }

    /**
     * Uploads the stored counts for one priority, with 1 meaning all rows, summed per key across
     * rows. Apart from the age cut, no rows are deleted here.
     */
    @Override
    public final void sendStoredStats(int priority) {
        try {
            // records older than seven days are dropped
            DbManager.get(StatDao.class).deleteBefore(System.currentTimeMillis() - 604800000L);
            StatDao dao = DbManager.get(StatDao.class);
            List<StatEntry> entries;
            // priority 1 sends every stored record
            if (priority == 1) {
                entries = dao.query(null, null);
            } else {
                entries = dao.query("priority=?", new String[]{String.valueOf(priority)});
            }
            if (entries != null && entries.size() > 0) {
                HashMap<String, Integer> hashMap = new HashMap<>();
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                for (StatEntry statEntry : entries) {
                    byte[] bArr;
                    // Rows that start with PayloadCodec's magic header are decoded with
                    // MessageCodec; others are AES-decrypted, as flush wrote them.
                    if (PayloadCodec.hasMagicHeader(statEntry.data)) {
                        bArr = MessageCodec.decode(statEntry.data);
                    } else {
                        bArr = AesUtil.decryptBytes(statEntry.data, AesUtil.secretKey);
                    }
                    // The reused stream turns each row's bytes into text with the platform charset
                    // and is reset before the next row.
                    byteArrayOutputStream.write(bArr, 0, bArr.length);
                    String content = byteArrayOutputStream.toString();
                    byteArrayOutputStream.reset();
                    JSONObject jSONObject = new JSONObject(content);
                    StatLogger.debug("%s send data: %s", "Stat#", jSONObject);
                    Iterator keys = jSONObject.keys();
                    // Counts for the same key add up across rows. For example, "click`home" with 2
                    // in one row and 3 in another gives 5.
                    while (keys.hasNext()) {
                        String key = keys.next().toString();
                        int count = jSONObject.getInt(key);
                        Integer num = hashMap.get(key);
                        if (num == null) {
                            hashMap.put(key, Integer.valueOf(count));
                        } else {
                            hashMap.put(key, Integer.valueOf(num.intValue() + count));
                        }
                    }
                }
                // Rows whose JSON objects were empty add no keys, and then nothing is sent.
                if (hashMap.size() > 0) {
                    String serializeCounts = serializeCounts(hashMap);
                    String buildIdList = buildIdList(entries);
                    if (TextUtils.isEmpty(serializeCounts)) {
                        StatLogger.warn("%s send no data", "Stat#");
                        return;
                    } else {
                        // The summed counts and the row id list go out in one request, with this
                        // manager as the listener.
                        NetworkRequestManager.getInstance().execute(ApiRequests.logStat(serializeCounts, buildIdList), this);
                        return;
                    }
                } else {
                    return;
                }
            } else {
                return;
            }
        } catch (OutOfMemoryError e) {
            // A failure in any single row, or in starting the request, aborts the whole batch, and
            // it is only logged.
            StatLogger.logException(e);
        } catch (Exception e2) {
            StatLogger.logException(e2);
        }
    }

    /**
     * Writes each key and count as "key=count" into a JSON array, so "click`home" with 5 gives
     * ["click`home=5"]. The shared builder is cleared after each entry.
     */
    private static String serializeCounts(HashMap<String, Integer> hashMap) {
        JSONArray jSONArray = new JSONArray();
        StringBuilder builder = DensityUtil.newStringBuilder();
        for (Map.Entry<String, Integer> next : hashMap.entrySet()) {
            builder.append(next.getKey()).append('=').append(next.getValue());
            jSONArray.put(builder.toString());
            builder.delete(0, builder.length());
        }
        String serialized = jSONArray.toString();
        StatLogger.debug("%s tempMap: %s", "Stat#", serialized);
        return serialized;
    }

    /**
     * Returns empty text for a null or empty map, or when put throws; otherwise it returns the
     * JSON object text. A null value leaves its key out, because org.json put with null removes
     * the key.
     */
    public static String mapToJson(Map<String, String> map) {
        String str;
        if (map == null || map.isEmpty()) {
            return "";
        }
        JSONObject jSONObject = new JSONObject();
        Set<Map.Entry<String, String>> entrySet = map.entrySet();
        if (entrySet == null || entrySet.isEmpty()) {
            return "";
        }
        str = "";
        try {
            for (Map.Entry<String, String> next : entrySet) {
                jSONObject.put(next.getKey(), next.getValue());
            }
        } catch (JSONException e) {
            return str;
        }
        str = jSONObject.toString();
        return str;
    }

    /**
     * Parses text as a string map with fastjson and StringMapType. Empty text or any parse failure
     * gives null, which attachCommonFields replaces with a new map.
     */
    public static Map<String, String> parseJsonMap(String str) {
        Map<String, String> map = null;
        if (!TextUtils.isEmpty(str)) {
            try {
                map = (Map) com.alibaba.fastjson.JSON.parseObject(str, new StringMapType());
            } catch (Exception e) {
                // unparsable text is treated as no map
            }
        }
        return map;
    }

    /**
     * Only request type 5401 is handled. Its business_stat_ids value, when non-empty, goes to a
     * StatIdsTask on an IO thread at higher priority; other types are ignored.
     */
    @Override
    public final void onRequestFinished(Request request, Bundle bundle) {
        switch (request.getRequestType()) {
            case 5401:
                String statIds = request.getString("business_stat_ids");
                if (!TextUtils.isEmpty(statIds)) {
                    TaskExecutor.execute(new StatIdsTask(this, ThreadType.IO, TaskPriority.HIGHER, statIds));
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public final void onRequestError(Request request, Bundle bundle, int statusCode, int errorType, String message) {
        // Errors are only logged with their status code and error type; the stored rows are not
        // touched here.
        StatLogger.error("%s onRequestError statusCode: %d errorType: %d", "Stat#", Integer.valueOf(statusCode), Integer.valueOf(errorType));
    }

    private static void saveRecord(int priority, byte[] bArr) {
        // The new row is passed id 0, the given priority and the current time.
        DbManager.get(StatDao.class).insert(new StatEntry(0, bArr, priority, System.currentTimeMillis()));
    }

    /**
     * Builds "(id,id,...)" from the rows, so ids 3 and 7 give "(3,7)". The list must be non-empty,
     * as sendStoredStats ensures, because the last character removed is meant to be the trailing
     * comma.
     */
    private static String buildIdList(List<StatEntry> list) {
        StringBuilder builder = new StringBuilder();
        builder.append('(');
        for (StatEntry next : list) {
            builder.append(next.id);
            builder.append(',');
        }
        builder.deleteCharAt(builder.length() - 1).append(')');
        return builder.toString();
    }

    public final void statEventWithParams(String action, String a1, String a2, String a3, Map<String, String> params) {
        recordWithMap(action, a1, a2, a3, params);
    }

    public final void recordWithTwo(String action, String a1) {
        recordWithThree(action, a1, null, null);
    }

    public final void recordWithSub(String action, String a1, String a2) {
        recordWithThree(action, a1, a2, null);
    }

    /**
     * Builds a four-field line with a1 to a3 defaulting to empty. action is appended as is, so a
     * null action becomes the text null.
     */
    public final void recordWithThree(String action, String a1, String a2, String a3) {
        StringBuilder builder = new StringBuilder();
        String a1Value = TextUtils.isEmpty(a1) ? "" : a1;
        String a2Value = TextUtils.isEmpty(a2) ? "" : a2;
        String a3Value = TextUtils.isEmpty(a3) ? "" : a3;
        builder.append(action).append('`').append(a1Value).append('`').append(a2Value).append('`').append(a3Value);
        submit(builder.toString(), true);
    }

    /**
     * A StatEvent sends its extras map, any other item sends its keys as k1, k2 and so on, and a
     * null item is ignored.
     */
    public final void recordInfo(StatItem item) {
        if (item instanceof StatEvent) {
            recordWithMap(item.action, item.a1, item.a2, item.a3, ((StatEvent) item).extras);
        } else if (item != null) {
            recordWithKeys(item.action, item.a1, item.a2, item.a3, item.keys);
        }
    }

    public final void recordArgs(String action, String... values) {
        recordWithKeys(action, "", "", "", values);
    }

    /**
     * Values become a map keyed k1, k2 and so on, in order; for example, ("x", "y") gives k1=x and
     * k2=y. No values gives a null map and an empty extra field.
     */
    public final void recordWithKeys(String action, String a1, String a2, String a3, String... values) {
        HashMap hashMap = null;
        if (values != null && values.length > 0) {
            hashMap = new HashMap();
            int i = 1;
            for (String value : values) {
                hashMap.put("k" + i, value);
                i++;
            }
        }
        recordWithMap(action, a1, a2, a3, hashMap);
    }

    /**
     * Pairs become key-value entries; for example, ("a", "1", "b", "2", "c") gives a=1 and b=2,
     * and the odd last string is dropped. Fewer than two strings give no map.
     */
    public final void recordPairs(String action, String... pairs) {
        Map map;
        if (pairs.length > 1) {
            Map hashMap = new HashMap();
            for (int i = 0; i < pairs.length / 2; i++) {
                hashMap.put(pairs[i * 2], pairs[(i * 2) + 1]);
            }
            map = hashMap;
        } else {
            map = null;
        }
        recordWithMap(action, "", "", "", map);
    }

    /**
     * Always produces seven fields, with ad and ad position empty and the map as JSON last. For
     * example, ("click", "home", null, null, map) gives "click`home`````" followed by the map's
     * JSON.
     */
    public final void recordWithMap(String action, String a1, String a2, String a3, Map<String, String> map) {
        StringBuilder builder = new StringBuilder();
        String a1Value = TextUtils.isEmpty(a1) ? "" : a1;
        String a2Value = TextUtils.isEmpty(a2) ? "" : a2;
        String a3Value = TextUtils.isEmpty(a3) ? "" : a3;
        String mapToJson = map != null ? mapToJson(map) : "";
        builder.append(action).append('`').append(a1Value).append('`').append(a2Value).append('`').append(a3Value).append('`').append('`').append('`').append(mapToJson);
        submit(builder.toString(), true);
    }

    public final void recordFields(String action, String a1, String a2, String a3, String ad, String adPosition) {
        recordFieldsExtra(action, a1, a2, a3, ad, adPosition, (String) null);
    }

    public final void recordFieldsMap(String action, String a1, String a2, String a3, String ad, String adPosition, Map<String, String> map) {
        recordFieldsExtra(action, a1, a2, a3, ad, adPosition, map != null ? mapToJson(map) : "");
    }

    /**
     * With a null extra the line has six fields. Any non-null extra, even empty text, adds a
     * seventh, which is how recordFieldsMap differs from recordFields.
     */
    public final void recordFieldsExtra(String action, String a1, String a2, String a3, String ad, String adPosition, String extra) {
        StringBuilder builder = new StringBuilder();
        if (TextUtils.isEmpty(a1)) {
            a1 = "";
        }
        if (TextUtils.isEmpty(a2)) {
            a2 = "";
        }
        if (TextUtils.isEmpty(a3)) {
            a3 = "";
        }
        if (TextUtils.isEmpty(ad)) {
            ad = "";
        }
        if (TextUtils.isEmpty(adPosition)) {
            adPosition = "";
        }
        if (extra == null) {
            builder.append(action).append('`').append(a1).append('`').append(a2).append('`').append(a3).append('`').append(ad).append('`').append(adPosition);
        } else {
            builder.append(action).append('`').append(a1).append('`').append(a2).append('`').append(a3).append('`').append(ad).append('`').append(adPosition).append('`').append(extra);
        }
        submit(builder.toString(), true);
    }

    // The same records under the names other callers use.

    public final void record(String action, String a1) {
        recordWithTwo(action, a1);
    }

    public final void record(String action, String a1, String a2) {
        recordWithSub(action, a1, a2);
    }

    public final void record(String action, String a1, String a2, String a3) {
        recordWithThree(action, a1, a2, a3);
    }

    public final void track(String action, String a1) {
        recordWithTwo(action, a1);
    }

    public final void track(String action, String a1, String a2) {
        recordWithSub(action, a1, a2);
    }

    public final void track(String action, String a1, String a2, String a3) {
        recordWithThree(action, a1, a2, a3);
    }

    public final void track(String action, String a1, String a2, String a3, Map<String, String> map) {
        recordWithMap(action, a1, a2, a3, map);
    }

    public final void trackEvent(String action, String a1) {
        recordWithTwo(action, a1);
    }

    public final void trackEvent(String action, String a1, String a2) {
        recordWithSub(action, a1, a2);
    }

    public final void trackEvent(String action, String a1, String a2, String a3) {
        recordWithThree(action, a1, a2, a3);
    }

    public final void trackWithExtra(String action, String a1, String a2, String a3) {
        recordWithThree(action, a1, a2, a3);
    }

    public final void trackAction(String action, String a1) {
        recordWithTwo(action, a1);
    }

    /**
     * A whole stat line, fields joined by backticks.
     */
    public final void trackRecord(String line) {
        submit(line, true);
    }

    /**
     * force is passed through to the SubmitTask unchanged, while the wrappers that build lines
     * always pass true.
     */
    public final void addRecord(String line, boolean force) {
        submit(line, force);
    }

    public final void record(String line, boolean force) {
        submit(line, force);
    }

    public final void recordWithSubAndExtra(String action, String a1, String a2, String a3) {
        recordWithThree(action, a1, a2, a3);
    }

    public final void addAction(String action, String a1) {
        recordWithTwo(action, a1);
    }

    public final void addActionWithValue(String action, String a1, String a2) {
        recordWithSub(action, a1, a2);
    }

    public final void recordEvent(String action, String a1) {
        recordWithTwo(action, a1);
    }

    public final void recordEvent(String line, boolean force) {
        submit(line, force);
    }

    public final void statEvent(String action, String a1) {
        recordWithTwo(action, a1);
    }

    public final void recordArgsToStaging(String action, String a1) {
        recordWithTwo(action, a1);
    }

    public final void recordWithSubToStaging(String action, String a1, String a2) {
        recordWithSub(action, a1, a2);
    }

    /**
     * The duration goes out as its decimal text in a1, so action "load" with 250 gives
     * "load`250```".
     */
    public final void recordDuration(String action, long duration) {
        recordWithTwo(action, String.valueOf(duration));
    }

    public final void addStat(String action, String a1) {
        recordWithTwo(action, a1);
    }

    public final void addStat(String action, String a1, String a2) {
        recordWithSub(action, a1, a2);
    }

    public final void addStat(String action, String a1, String a2, String a3) {
        recordWithThree(action, a1, a2, a3);
    }

    public final void onEvent(String action, String a1, String a2, String a3) {
        recordWithThree(action, a1, a2, a3);
    }

    public final void addStat(String action, String a1, String a2, String a3, Map<String, String> map) {
        recordWithMap(action, a1, a2, a3, map);
    }

    public final void recordWithExtra(String action, String a1, String a2, String a3, Map<String, String> map) {
        recordWithMap(action, a1, a2, a3, map);
    }

    public final void addStat(String action, String a1, String a2, String a3, String ad, String adPosition) {
        recordFields(action, a1, a2, a3, ad, adPosition);
    }

    public final void recordPerf(String action, String a1, String a2, String a3, String ad, String adPosition) {
        recordFields(action, a1, a2, a3, ad, adPosition);
    }

    public final void recordRecsys(String action, String a1, String a2, String a3) {
        recordWithThree(action, a1, a2, a3);
    }
}
