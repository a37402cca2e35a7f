/*
 * Builds one statistics log record field by field and hands it to StatDispatcher for writing. The
 * constructor asks StatDispatcher for a record of type stat or tech, stores ac_action, and copies
 * page-trace fields from PageTrace. Callers then add fields through put and its Bundle, JSON, Map
 * and pairs variants, all of which end in put, which normalizes keys and drops null or empty
 * values. commit moves the remaining work onto the dispatcher's executor. There, fillCommonInfo
 * adds time, session, device and the lazily built static common info, and the record is then
 * dispatched or flushed.
 */
package cn.brivovia.library.stat;

import android.app.Application;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Display;

import cn.brivovia.library.network.state.NetworkStateManager;
import cn.brivovia.library.status.ActivityStatusManager;
import cn.brivovia.library.status.DeviceIdCache;
import cn.brivovia.library.status.GlobalContext;
import cn.brivovia.library.util.BundleUtils2;
import cn.brivovia.library.util.ChannelHelper;
import cn.brivovia.library.util.KeyboardUtil;
import cn.brivovia.library.util.StringUtils2;

import com.norrirel.afu.core.AfuBaseApplication;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * 统计日志构建器
 */
public class BizLogBuilder {

    static final String AC_ACTION = "ac_action";
    static final String AC_REPORT_TIME = "ac_report_time";
    static final String PAGE_NAME = "page_name";
    static final String MODULE_NAME = "module_name";
    public static final String TEMPLATE_ID = "templete_id";
    public static final String GAMECOMMENT_ID = "gamecomment_id";
    public static final String INFO_ID = "info_id";
    public static final String GIFT_ID = "gift_id";

    public static final String KEY_K8 = "k8";
    public static final String KEY_K9 = "k9";

    private static final String AC_TIME = "ac_time";
    public static final String FROM_COLUMN = "from_column";
    static final String FROM_COLUMN_POSITION = "from_column_position";
    public static final String COLUMN_NAME = "column_name";
    public static final String COLUMN_ELEMENT_NAME = "column_element_name";
    public static final String COLUMN_POSITION = "column_position";
    public static final String SORT = "sort";
    public static final String POSITION = "position";
    public static final String ACTION = "action";
    public static final String GAME_ID = "game_id";
    public static final String CONTENT_ID = "content_id";
    public static final String FORUM_ID = "forum_id";
    public static final String TOPIC_ID = "topic_id";
    public static final String QUERY_ID = "query_id";
    public static final String RECID = "recid";
    public static final String OTHER = "other";
    public static final String AD_POSITION = "ad_position";

    /**
     * 广告素材id
     */
    public static final String AD_MATERIAL = "ad_material";

    public static final String SUCCESS = "success";

    private static final String AC_COLUMN = "ac_column";
    private static final String AC_ELEMENT = "ac_element";
    private static final String AC_TRACE = "ac_trace";
    private static final String AC_SOURCE = "ac_source";
    private static final String AC_SESSION_ID = "ac_session_id";
    private static final String AC_CT = "ac_ct";
    private static final String AC_PAGE = "ac_page";
    private static final String AC_POSITION = "ac_position";
    private static final String AC_GO_BACK = "ac_go_back";

    private static final String RECENT_ROOT = "recent_root";

    public static final String KEY_K1 = "k1";
    public static final String KEY_K2 = "k2";
    public static final String KEY_K3 = "k3";
    public static final String KEY_K4 = "k4";
    public static final String KEY_K5 = "k5";
    public static final String KEY_K6 = "k6";
    public static final String KEY_K7 = "k7";

    /**
     * Generated once when the class is initialized, so every log built in the same process carries
     * the same ac_session_id.
     */
    public static final String SESSION_ID = UUID.randomUUID().toString();
    /**
     * Shared by all builders: it is built under the class lock in getCommonInfo and merged into
     * each record by fillCommonInfo.
     */
    private static Map<String, String> commonInfo;
    private static boolean commonInfoResolved = false; // commonInfo里的ut是否已取到

    /**
     * Used by the two-argument constructor; because it returns null for unrecognized keys,
     * putBundle with it keeps only keys toStandardKey knows or that start with ac_.
     */
    private static final KeyMapper DEFAULT_KEY_MAPPER = new DefaultKeyMapper();
    private final KeyMapper keyMapper;
    /**
     * Holds every field; each put ends in it, and copy() wraps record.copy() in a new builder.
     */
    private final cn.brivovia.library.stat.BizLogRecord record;

    /**
     * Static, so one listener serves all builders; fillCommonInfo calls it after the common fields
     * are added and before unique_log_id is attached, so it can still add fields.
     */
    public static void setGlobalListener(BizLogListener globalListener) {
        BizLogBuilder.globalListener = globalListener;
    }

    private static BizLogListener globalListener;

    /**
     * trace 以 page 为粒度，除当前页外最多向前追溯 4 页
     */
    static final int MAX_TRACE_DEPTH = 4;


    /**
     * Returns copy() instead of Object.clone, which wraps record.copy() and does not run fillTrace
     * again.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return copy();
    }

    private BizLogBuilder(String ac_action, String logType) {
        this(DEFAULT_KEY_MAPPER, ac_action, logType);
    }

    /**
     * The record comes from StatDispatcher, which picks the writer by logType and falls back to
     * the stat writer. ac_action goes through put, so a null or empty action is not stored, and
     * fillTrace then adds the trace fields to the same record.
     */
    private BizLogBuilder(KeyMapper keyMapper, String ac_action, String logType) {
        this.keyMapper = keyMapper;
        this.record = StatDispatcher.getInstance().createRecord(ac_action, logType);
        put(AC_ACTION, ac_action);

        fillTrace();

    }

    /**
     * Used only by copy(): it takes the given record as is and does not call fillTrace.
     */
    private BizLogBuilder(KeyMapper keyMapper, cn.brivovia.library.stat.BizLogRecord record) {
        this.keyMapper = keyMapper;
        this.record = record;
    }

    /**
     * toStandardKey returns null for any key it does not recognize, and putBundle passes that null
     * to put, which then drops the field.
     */
    public static class DefaultKeyMapper implements KeyMapper {
        @Override
        public String mapKey(String originKey) {
            return toStandardKey(originKey);
        }
    }

    public interface KeyMapper {
        String mapKey(String originKey);
    }

    public interface BizLogListener {
        void onBizLog(@NonNull BizLogBuilder builder);
    }


    /**
     * fill trace info
     */
    public void fillTrace() {
        // Index 0 is the current page and higher indices are earlier pages; an empty list adds
        // nothing, and a null current page stops all trace filling.
        List<PageStatSource> pages = PageTrace.getInstance().getPages();
        if (pages.size() > 0) {
            PageStatSource currentPage = pages.get(0);
            if (currentPage == null) {
                return;
            }
            // The current page's Bundle goes through putBundle, so its keys are filtered by
            // keyMapper.
            putBundle(currentPage.getBizLogBundle());

            String traceString = PageTrace.getInstance().getTraceString();
            put(AC_TRACE, traceString);

            //从上往下
            for (int index = 1; index < pages.size() && index <= MAX_TRACE_DEPTH; index++) { // 0 为当前页，从1到4
                // page info
                StringBuilder sb = new StringBuilder(); //用来拼接from_column ，page1.column1.position1 这种
                // For index i, ac_fi is page i's page_name, while ac_fci and ac_fcpi come from
                // page i-1's from_column and from_column_position; at most MAX_TRACE_DEPTH earlier
                // pages (indices 1 to 4) are read. Example: pages [detail, home] with home's
                // page_name home and detail's from_column banner at position 3 give ac_f1=home,
                // ac_fc1=banner, ac_fcp1=3, ac_spm1=home.banner.3.
                String i_from_column;
                int i_from_column_position;

                // A null earlier page is skipped without ending the loop, so later indices can
                // still be filled.
                PageStatSource lastPage = pages.get(index);
                if (lastPage == null) {
                    continue;
                }
                Bundle pageBundle = lastPage.getBizLogBundle();
                if (pageBundle != null) {
                    //对于历史住哟栈的字段，需要特别展示，page1.column1.position1 这种
                    String frag = pageBundle.getString(PAGE_NAME);
                    if (!TextUtils.isEmpty(frag)) {
                        sb.append(frag);
                        put("ac_f" + index, frag);
                    }
                }

                // column info
                PageStatSource previousPage = pages.get(index - 1);
                if (previousPage != null) {
                    Bundle lastPageBundle = previousPage.getBizLogBundle();
                    if (lastPageBundle != null) {
                        i_from_column = lastPageBundle.getString(FROM_COLUMN);
                        i_from_column_position = BundleUtils2.getInt(lastPageBundle, FROM_COLUMN_POSITION);
                        if (!TextUtils.isEmpty(i_from_column)) {
                            //对于历史住哟栈的字段，需要特别展示，page1.column1.position1 这种
                            sb.append("." + i_from_column);
                            put("ac_fc" + index, i_from_column);
                        }

                        // Only positive positions are written, so zero or negative values add
                        // neither ac_fcpi nor a segment to ac_spmi.
                        if (i_from_column_position > 0) {
                            //对于历史住哟栈的字段，需要特别展示，page1.column1.position1 这种
                            sb.append("." + i_from_column_position);
                            put("ac_fcp" + index, i_from_column_position);
                        }
                    }
                    // ac_spmi is written only when page i-1 exists; if it is null, the page name
                    // already in sb is still stored as ac_fi, but no ac_spmi is made.
                    if (sb.length() > 0) {
                        //对于历史住哟栈的字段，需要特别展示，page1.column1.position1 这种
                        put("ac_spm" + index, sb);
                    }
                }
            }
        }
    }


    /**
     * 使用给定的 mapper 实现进行字段过滤
     */
    public static BizLogBuilder ofStatWithMapper(KeyMapper keyMapper, String ac_action) {
        // The mapper affects only putBundle, including the current page's Bundle read by
        // fillTrace; put, putJson and putMap still normalize keys the standard way.
        return new BizLogBuilder(keyMapper, ac_action, "stat");
    }

    /**
     * 转标准字段日志
     */
    public static BizLogBuilder make(String ac_action) {
        return ofStat(ac_action);
    }

    public static BizLogBuilder ofStat(String ac_action) {
        return new BizLogBuilder(ac_action, "stat");
    }

    /**
     * 技术日志
     */
    public static BizLogBuilder ofTech(String ac_action) {
        return new BizLogBuilder(ac_action, "tech");
    }


    public BizLogBuilder setGoBack(boolean isGoBack) {
        // Stored as the string true or false through toString.
        put(AC_GO_BACK, isGoBack);
        return this;
    }


    public BizLogBuilder putBundle(Bundle params) {
        // Values of any other type, such as nested Bundles or Parcelables, are skipped; accepted
        // values are turned into strings later by put.
        if (null != params && params.size() > 0) {
            Set<String> keys = params.keySet();
            for (String key : keys) {
                Object value = params.get(key);
                if (value instanceof CharSequence ||
                        value instanceof Number ||
                        value instanceof Boolean) {

                    // String,Integer,Float,Double,Boolean 都能自行转化为字符串
                    if (null != keyMapper) {
                        // A key mapped here is normalized again in put; a null result from the
                        // mapper makes put drop the field.
                        key = keyMapper.mapKey(key);
                    }
                    put(key, value);
                }
            }
        }
        return this;
    }

    public BizLogBuilder putJson(JSONObject json) {
        if (null != json && json.size() > 0) {
            Set<String> keys = json.keySet();
            for (String key : keys) {
                Object value = json.get(key);
                // JSON keys bypass keyMapper and go straight to put, so unknown keys survive
                // lowercased, and nested values are stored as their toString text.
                put(key, value);
            }
        }
        return this;
    }

    public BizLogBuilder putMap(Map map) {
        if (null != map && map.size() > 0) {
            Set keys = map.keySet();
            for (Object key : keys) {
                // Null keys are skipped; other keys use toString, and values follow put's null and
                // empty rules.
                if (null != key) {
                    put(key.toString(), map.get(key));
                }
            }
        }
        return this;
    }


    /**
     * 添加一个字段，key 会被规范化，空值忽略
     */
    public BizLogBuilder put(String key, Object obj) {
        // Example: put("GID", 42) stores game_id="42", while put("x", "") and put("x", null) store
        // nothing.
        if (key == null || obj == null) {
            return this;
        }
        String val = obj.toString();
        if (TextUtils.isEmpty(val)) {
            return this;
        }

        // The key stored is the normalized one: a known alias's standard key, or otherwise the key
        // lowercased.
        record.put(normalizeKey(key), val);
        return this;
    }

    public BizLogBuilder putPairs(String... pairs) {
        if (pairs == null) {
            return this;
        }

        // Keys sit at even indices and values at the following odd ones. An odd-length array drops
        // its last key, so ("a","1","b") stores only a=1, and a null key skips its pair.
        int i = 0;
        // i + 1 < pairs.length，防止数组越界
        while (i + 1 < pairs.length) {
            if (pairs[i] != null) {
                put(pairs[i], pairs[i + 1]);
            }
            i += 2;
        }
        return this;
    }

    public BizLogBuilder copy() {
        // The new builder keeps the same keyMapper and wraps record.copy(); the trace is not
        // refilled.
        return new BizLogBuilder(keyMapper, record.copy());
    }


    public HashMap<String, String> getParams() {
        // Fields added by fillCommonInfo appear here only after a commit task has run.
        return record.getParams();
    }

    public void commit() {
        // The forbidden check and the routing run in a task on the dispatcher's executor, not on
        // the calling thread, so the record is read when that task runs.
        StatDispatcher.getInstance().execute(new Runnable() {
            @Override
            public void run() {

                String acAction = record.get(AC_ACTION);
                if (BizLogConfig.isForbidden(record)) {
                    return;
                }

                // Actions with the ad_ prefix go to commitAd, which posts a second task and
                // dispatches the record; all others go to commitNormal inside this task.
                if (acAction != null && acAction.startsWith("ad_")) {
                    commitAd();
                } else {
                    commitNormal();
                }

            }
        });
    }

    /**
     * Commits a log meant for real-time upload; it goes through the same store as commit().
     */
    public void commitRealTime() {
        commit();
    }

    /**
     * Checks BizLogConfig itself, so a direct call is filtered the same way as one routed from
     * commit.
     */
    public void commitAd() {
        StatDispatcher.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (BizLogConfig.isForbidden(record)) {
                    return;
                }
                // fillCommonInfo has to come first so the dispatched record carries the common
                // fields and unique_log_id.
                fillCommonInfo();

                dispatch();
            }
        });

    }

    private void commitNormal() {
        fillCommonInfo();

        // Here the record is flushed rather than passed to dispatch; only the recsys copy below
        // goes through dispatch.
        record.flush();
        // A non-empty recid produces a second log: a copy made after fillCommonInfo, so it keeps
        // the common fields, whose ac_action gets the recsys_ prefix (click becomes recsys_click)
        // and which gets a new unique_log_id.
        if (!TextUtils.isEmpty(record.get(RECID))) {
            String _ac_action = "recsys_" + record.get(AC_ACTION);
            BizLogBuilder recBuilder = copy();
            recBuilder.put(AC_ACTION, _ac_action).attachUniqueLogId().dispatch();
        }
    }

    private void dispatch() {
        StatDispatcher.getInstance().dispatch(record);
    }

    /**
     * 填充 common log
     */
    private void fillCommonInfo() {
        // Most fields below use record.put directly, so they skip put's key normalization and its
        // null and empty filtering.
        Application context = GlobalContext.getInstance().getApplication();

        String whichActivity = ActivityStatusManager.getInstance().getPullUpFrom();
        if (!TextUtils.isEmpty(whichActivity)) { // 设置从哪个页面被拉起
            record.put(RECENT_ROOT, whichActivity);
        }

        // 自动填充`ac_time`字段
        record.put(AC_TIME, String.valueOf(System.currentTimeMillis()));

        // ac_time is set just above, before this print and before attachUniqueLogId, which embeds
        // it in the id.
        BizLogPrinter.print("BizLogBuilder beforeCommit: " + record);

        // 添加 source
        put(AC_SOURCE, 1001);//终端上报

        // 添加session id
        put(AC_SESSION_ID, SESSION_ID);

        // network, imei, imsi and mac are read again on every commit, unlike the cached common
        // info.
        record.put("network", NetworkStateManager.getNetworkState().getName());

        //1. 设备imei
        record.put("imei", KeyboardUtil.getImei(context));
        //2. 设备imsi
        record.put("imsi", KeyboardUtil.getImsi(context));

        //3. 无线mac
        record.put("mac", KeyboardUtil.getMacAddress(context));

        // Merged after the per-call fields; the static map is built on first use and reused by
        // later commits.
        record.putAll(getCommonInfo());

        if (globalListener != null) {
            globalListener.onBizLog(this);
        }

        // Runs last so the id contains the final ac_action and ac_time.
        attachUniqueLogId();
    }


    /**
     * 获取上报的公共数据
     */
    private static Map getCommonInfo() {

        // Double-checked locking: the map is built once inside the class lock, and later callers
        // get the cached instance.
        if (commonInfo == null) {
            synchronized (BizLogBuilder.class) {
                if (commonInfo == null) {
                    AfuBaseApplication application = (AfuBaseApplication) GlobalContext.getInstance().getApplication();
                    String applicationVersion = application.getVersionName();

                    commonInfo = new HashMap<>();
                    commonInfo.put("platform", "android");
                    commonInfo.put("package_name", "elritia.wk");

                    String version = StringUtils2.safeNormalizeUtf8("7.1.11.0");
                    // If normalization yields an empty string, the literal is used unchanged.
                    if (TextUtils.isEmpty(version)) {
                        version = "7.1.11.0";
                    }
                    commonInfo.put("version", version);

                    commonInfo.put("version_code", String.valueOf(2310));
                    commonInfo.put("origin_version", applicationVersion);
                    commonInfo.put("origin_version_code", String.valueOf(application.getVersionCode()));
                    commonInfo.put("afu_upgrade", String.valueOf(application.hasOriginApplication()));

                    commonInfo.put("build", "200710032208");
                    commonInfo.put("ch", ChannelHelper.getChannelId(application));

                    String osId = KeyboardUtil.getOsId(application);
                    commonInfo.put("os_id", osId);

                    String ut = DeviceIdCache.getUtDeviceId(application);
                    commonInfo.put("ut", ut);
                    commonInfo.put("ut2", DeviceIdCache.readDeviceId(application));

                    String u = KeyboardUtil.getUuid();
                    commonInfo.put("uuid", u);

                    Display display = KeyboardUtil.getDisplay(application.getApplicationContext());
                    // Falls back to 0x0 when no Display is returned; otherwise the value is width
                    // x height, for example 1080x2340.
                    String resolution = "0x0";
                    if (display != null)
                        resolution = display.getWidth() + "x" + display.getHeight();

                    commonInfo.put("resolution", resolution);
                    commonInfo.put("brand", Build.BRAND);
                    commonInfo.put("model", Build.MODEL);
                    commonInfo.put("api_level", String.valueOf(Build.VERSION.SDK_INT));
                    commonInfo.put("rom", Build.DISPLAY);
                }
            }


        }
        // While commonInfoResolved is false, each call whose cached ut is empty reads ut and ut2
        // again and overwrites them in the shared map. The first call that finds a non-empty ut
        // sets the flag, and the retries stop.
        if (!commonInfoResolved) { // ut 为空时重新获取
            String u = commonInfo.get("ut");
            if (TextUtils.isEmpty(u)) {
                AfuBaseApplication context = (AfuBaseApplication) GlobalContext.getInstance().getApplication();
                commonInfo.put("ut", DeviceIdCache.getUtDeviceId(context));
                commonInfo.put("ut2", DeviceIdCache.readDeviceId(context));
            } else {
                commonInfoResolved = true;
            }
        }
        return commonInfo;
    }


    private BizLogBuilder attachUniqueLogId() {
        // The id has the form random UUID, underscore, ac_action, underscore, ac_time; a missing
        // field shows up as the text null through string concatenation.
        String uniqueId = UUID.randomUUID().toString() + "_" + record.get(AC_ACTION) + "_" + record.get(AC_TIME);
        record.put("unique_log_id", uniqueId);
        return this;
    }

    /**
     * Known aliases map to their standard key and anything else is lowercased, so put("Foo", v)
     * stores foo.
     */
    private String normalizeKey(String key) {
        if (TextUtils.isEmpty(key)) {
            // 忽略所有无效的 key
            return null;
        }
        String stdKey = toStandardKey(key);

        if (TextUtils.isEmpty(stdKey)) {
            return key.toLowerCase();
        }

        return stdKey;
    }

    /**
     * Matches ignore case because the key is lowercased first. ac_ keys pass through, and aliases
     * collapse to one key: fid, forumid, boardid and board_id all become forum_id, and Page_Name
     * becomes ac_page. Every unlisted key gives null.
     */
    private static String toStandardKey(String originKey) {
        if (TextUtils.isEmpty(originKey)) return null;

        String key = originKey.toLowerCase();

        if (key.startsWith("ac_")) return key;

        if ("gameid".equals(key) || "gid".equals(key) || GAME_ID.equals(key)) {
            return GAME_ID;
        } else if ("contentid".equals(key) || CONTENT_ID.equals(key)) {
            return CONTENT_ID;
        } else if ("fid".equals(key) || "forumid".equals(key) || FORUM_ID.equals(key) || "boardid".equals(key) || "board_id".equals(key)) {
            return FORUM_ID;
        } else if ("topicid".equals(key) || TOPIC_ID.equals(key)) {
            return TOPIC_ID;
        } else if ("keyword".equals(key) || "keyword_type".equals(key) || QUERY_ID.equals(key)) {
            return key;
        } else if (RECID.equals(key) || "rec_id".equals(key) || "slotid".equals(key) || "slot_id".equals(key)) {
            return RECID;
        } else if (GAMECOMMENT_ID.equals(key)) {
            return GAMECOMMENT_ID;
        } else if (INFO_ID.equals(key)) {
            return key;
        } else if (MODULE_NAME.equals(key)) {
            return AC_CT;
        } else if (PAGE_NAME.equals(key)) {
            return AC_PAGE;
        } else if (COLUMN_NAME.equals(key)) {
            return AC_COLUMN;
        } else if (COLUMN_POSITION.equals(key) || POSITION.equals(key)) {
            return AC_POSITION;
        } else if (COLUMN_ELEMENT_NAME.equals(key)) {
            return AC_ELEMENT;
        } else if (AD_POSITION.equals(key) || AD_MATERIAL.equals(key)) {
            return key;
        } else if (ACTION.equals(key)) {
            return AC_ACTION;
        } else if (GIFT_ID.equals(key)){
            return GIFT_ID;
        }
        return null;
    }
}
