/*
 * Builds one key-value event for WaStatUtils.sendEvent. create seeds the action under "ev_ac", and
 * chained addParam, addParams or put calls clean each value and store it in the wrapped
 * WaEventData, which the send path reads through the public data field.
 */
package cn.brivovia.library.stat.wa;

import cn.brivovia.library.util.StringUtils2;

import com.wa.base.wa.WaEventData;

/**
 * 事件对象
 *
 */
public final class WaEvent {

    public static WaEvent create(String eventAction) {
        WaEvent event = new WaEvent();
        event.addParam("ev_ac", eventAction);
        return event;
    }

    public WaEventData data;

    private WaEvent() {
        data = new WaEventData();
    }

    /**
     * @param param key-value格式的可变长字段
     */
    public WaEvent addParams(Object... param) {
        if (param != null) {
            // Pairs are read two at a time, so with an odd count the last key has no value and is
            // dropped; (a, 1, b) stores only a=1.
            for (int i = 0; i + 1 < param.length; i += 2) {
                addParam(param[i], param[i + 1]);
            }
        }
        return this;
    }

    /**
     * @param key wa参数的key
     * @param value wa参数的value
     */
    public WaEvent addParam(Object key, Object value) {
        // Null keys or values, and values that are blank after toString, store nothing and leave
        // any earlier entry for that key in place.
        if (key == null || value == null) {
            return this;
        }

        String keyStr = key.toString();
        String valueStr = value.toString();
        if (!StringUtils2.isBlank(valueStr)) {

            // Newlines, backticks, equals signs, spaces and carriage returns are deleted rather
            // than escaped, so "a = b\n" is stored as "ab".
            if (-1 != valueStr.indexOf('\n')) {
                valueStr = valueStr.replace("\n", "");
            }
            if (-1 != valueStr.indexOf('`')) {
                valueStr = valueStr.replace("`", "");
            }
            if (-1 != valueStr.indexOf('=')) {
                valueStr = valueStr.replace("=", "");
            }
            if (-1 != valueStr.indexOf(' ')) {
                valueStr = valueStr.replace(" ", "");
            }
            if (-1 != valueStr.indexOf('\r')) {
                valueStr = valueStr.replace("\r", "");
            }

            data.put(keyStr, valueStr);
        }
        return this;
    }

    public WaEvent put(String key, String value) {
        return addParam(key, value);
    }
}
