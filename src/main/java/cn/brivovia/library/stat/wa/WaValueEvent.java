/*
 * Same builder as WaEvent, but for value events. create seeds "ev_ac", and put or addParam store
 * cleaned, non-blank values in the WaValueData values map, which WaStatUtils' value senders read
 * through the package-private data field.
 */
package cn.brivovia.library.stat.wa;

import cn.brivovia.library.util.StringUtils2;

import com.wa.base.wa.WaValueData;

/**
 * 事件对象
 * 
 */
public final class WaValueEvent {

    public static WaValueEvent create(String eventAction) {
        WaValueEvent event = new WaValueEvent();
        event.addParam("ev_ac", eventAction);
        return event;
    }

    WaValueData data;

    private WaValueEvent() {
        data = new WaValueData("ev_vl");
    }

    public WaValueEvent put(String key, String value) {
        addParam(key, value);
        return this;
    }

    public void addParam(String key, String value) {
        // Unlike WaEvent.addParam, the key is not checked for null here. Blank values are skipped,
        // and the same five characters are deleted from the rest.
        if (!StringUtils2.isBlank(value)) {
            if (-1 != value.indexOf('\n')) {
                value = value.replace("\n", "");
            }
            if (-1 != value.indexOf('`')) {
                value = value.replace("`", "");
            }
            if (-1 != value.indexOf('=')) {
                value = value.replace("=", "");
            }
            if (-1 != value.indexOf(' ')) {
                value = value.replace(" ", "");
            }
            if (-1 != value.indexOf('\r')) {
                value = value.replace("\r", "");
            }

            data.values.put(key, value);
        }
    }
}
