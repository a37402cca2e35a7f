// Stand-in for the WA stats SDK's entry: records events locally. Each stat call (unless its
// category is disabled) adds a line "category`key=value`..." with the static and dynamic
// parameters from the ParamProvider; records stay in memory (records()) until flush/WaUploader
// writes them to a file in WaConfig.getDataDir() through the app's WaHandler. Nothing is uploaded.
package com.wa.base.wa;

import com.wa.base.wa.config.WaConfig;
import com.wa.base.wa.handler.WaHandler;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * record turns each stat into one backtick-joined line in RECORDS. addParams adds the values the
 * ParamProvider gives for the keys from setParamKeys. With position BEGIN they go before the
 * event's pairs, so the event wins on a shared key; with END they go after, so the parameters win.
 * flush copies RECORDS and tells every upload callback. It drops the rows only when the handler
 * reports the file written, so a failed write keeps them for a later flush.
 */
public class WaEntry {
    public enum Position { BEGIN, END }

    public interface DebugListener {
        void onStat(String category, Map<String, String> record);
    }

    public abstract static class ParamProvider {
        public abstract void registerNormalKeys(HashMap<String, Integer> staticParamMap);

        public abstract void registerSpecialKeys(HashMap<String, Integer> dynamicParamMap);

        public abstract String getParamValue(String keyForSpecialValue);
    }

    public interface UploadCallback {
        int TYPE_BEFORE_UPLOAD = 1;
        int TYPE_UPLOAD_HEADERS = 2;

        class UploadInfo {
            private final String info;
            private HashMap<String, String> headers;

            public UploadInfo(String info) {
                this.info = info;
            }

            public boolean isValid() {
                return info != null;
            }

            public String getInfo() {
                return info;
            }

            public void setHeaders(HashMap<String, String> headers) {
                this.headers = headers;
            }

            public HashMap<String, String> getHeaders() {
                return headers;
            }
        }

        void onCallback(int type, UploadInfo info);
    }

    private static String sdkId;
    private static final Map<String, WaConfig> CATEGORIES = new LinkedHashMap<>();
    private static final List<String> RECORDS = new ArrayList<>();
    private static final Map<String, UploadCallback> UPLOAD_CALLBACKS = new LinkedHashMap<>();
    private static String[] staticKeys = new String[0];
    private static String[] dynamicKeys = new String[0];
    private static Position position = Position.END;
    private static ParamProvider paramProvider;
    private static DebugListener debugListener;

    public static synchronized void init(String id) {
        sdkId = id;
    }

    public static synchronized String getSdkId() {
        return sdkId;
    }

    public static synchronized void registerCategory(String category, WaConfig config) {
        CATEGORIES.put(category, config);
    }

    public static synchronized void setParamKeys(String[] staticParamKeys, String[] dynamicParamKeys, Position pos, Object reserved) {
        staticKeys = staticParamKeys == null ? new String[0] : staticParamKeys.clone();
        dynamicKeys = dynamicParamKeys == null ? new String[0] : dynamicParamKeys.clone();
        position = pos;
    }

    public static synchronized void setParamProvider(ParamProvider provider) {
        paramProvider = provider;
        if (provider != null) {
            // The key maps handed to the provider are discarded; parameter keys come only from
            // setParamKeys.
            provider.registerNormalKeys(new HashMap<String, Integer>());
            provider.registerSpecialKeys(new HashMap<String, Integer>());
        }
    }

    public static synchronized void registerUploadCallback(String transDataType, UploadCallback callback) {
        UPLOAD_CALLBACKS.put(transDataType, callback);
    }

    public static synchronized void setDebugListener(DebugListener listener) {
        debugListener = listener;
    }

    public static void stat(String category, boolean realtime, WaEventData data) {
        record(category, data.data);
    }

    public static void statWithHandler(String category, boolean realtime, WaEventHandler handler, final WaEventData data, String... customVars) {
        if (handler == null) {
            record(category, data.data);
            return;
        }
        final String cat = category;
        HashMap<String, String> params = new HashMap<>(data.data);
        if (customVars != null) {
            // customVars are read as key, value pairs, and an odd last entry is dropped. The event
            // is kept only if the handler calls back through the send request.
            for (int i = 0; i + 1 < customVars.length; i += 2) {
                params.put(customVars[i], customVars[i + 1]);
            }
        }
        handler.a(new WaEventHandler.SendRequest() {
            @Override
            public void a(HashMap<String, String> p) {
                record(cat, p);
            }

            @Override
            public void a(HashMap<String, String> p, String errCode) {
                HashMap<String, String> withError = new HashMap<>(p);
                withError.put("err", errCode);
                record(cat, withError);
            }
        }, params, null);
    }

    public static void statValue(String category, WaValueData data) {
        statValueWithLevel(category, data, 0);
    }

    public static void statValueWithLevel(String category, WaValueData data, int level) {
        Map<String, String> values = new LinkedHashMap<>(data.values);
        values.put("ev_ac", data.action);
        values.put("lv", String.valueOf(level));
        record(category, values);
    }

    private static void record(String category, Map<String, String> data) {
        if (WaConfig.isCategoryDisabled(category) || WaConfig.isCategoryDisabled("0")) {
            return;
        }
        Map<String, String> row = new LinkedHashMap<>();
        if (position == Position.BEGIN) {
            addParams(row);
        }
        row.putAll(data);
        if (position == Position.END) {
            addParams(row);
        }
        StringBuilder line = new StringBuilder(category);
        for (Map.Entry<String, String> e : row.entrySet()) {
            line.append('`').append(e.getKey()).append('=').append(e.getValue());
        }
        DebugListener listener;
        synchronized (WaEntry.class) {
            RECORDS.add(line.toString());
            listener = debugListener;
        }
        if (listener != null) {
            listener.onStat(category, row);
        }
    }

    private static void addParams(Map<String, String> row) {
        ParamProvider provider;
        String[] keys;
        synchronized (WaEntry.class) {
            provider = paramProvider;
            keys = new String[staticKeys.length + dynamicKeys.length];
            System.arraycopy(staticKeys, 0, keys, 0, staticKeys.length);
            System.arraycopy(dynamicKeys, 0, keys, staticKeys.length, dynamicKeys.length);
        }
        if (provider == null) {
            return;
        }
        for (String key : keys) {
            String value = provider.getParamValue(key);
            if (value != null) {
                row.put(key, value);
            }
        }
    }

    /** The records kept so far, oldest first. */
    public static synchronized List<String> records() {
        return new ArrayList<>(RECORDS);
    }

    /** Writes the kept records to a file in the data folder through the app's handler and clears them. */
    static void flush(int reason) {
        WaHandler handler = WaHandler.getInstance();
        List<String> rows;
        List<UploadCallback> callbacks;
        synchronized (WaEntry.class) {
            if (RECORDS.isEmpty()) {
                return;
            }
            rows = new ArrayList<>(RECORDS);
            callbacks = new ArrayList<>(UPLOAD_CALLBACKS.values());
        }
        for (UploadCallback c : callbacks) {
            c.onCallback(UploadCallback.TYPE_BEFORE_UPLOAD, new UploadCallback.UploadInfo("reason=" + reason));
        }
        StringBuilder text = new StringBuilder();
        for (String row : rows) {
            text.append(row).append('\n');
        }
        File dir = WaConfig.getDataDir();
        dir.mkdirs();
        File file = new File(dir, "wa_" + System.currentTimeMillis() + ".log");
        boolean written = handler != null && handler.writeDataToFile(text.toString().getBytes(StandardCharsets.UTF_8), file);
        if (written) {
            synchronized (WaEntry.class) {
                RECORDS.removeAll(rows);
            }
        }
    }
}
