// Stand-in for the MTOP SDK's data helper: turns a map into the request's JSON data string.
package mtopsdk.mtop.util;

import org.json.JSONObject;

import java.util.Map;

public class ReflectUtil {
    public static String converMapToDataStr(Map<String, String> map) {
        JSONObject object = new JSONObject();
        if (map != null) {
            for (Map.Entry<String, String> e : map.entrySet()) {
                try {
                    object.put(e.getKey(), e.getValue());
                } catch (org.json.JSONException ignored) {
                }
            }
        }
        return object.toString();
    }
}
