/*
 * Forwards the framework's stat events to WaStatUtils. Each map entry is copied as a parameter
 * onto a new WaEvent, which is sent under the given event name.
 */
package cn.brivovia.framework.adapter;

import cn.brivovia.genericframework.basic.StatEventHandler;
import cn.brivovia.library.stat.wa.WaEvent;
import cn.brivovia.library.stat.wa.WaStatUtils;

import java.util.HashMap;
import java.util.Map;

public final class StatEventReporter implements StatEventHandler
{
    @Override
    public final void onStatEvent(String str, HashMap<String, String> hashMap)
    {
        WaEvent create = WaEvent.create("");
        // An empty map sends the event with no parameters; a null map throws a
        // NullPointerException here.
        for (Map.Entry<String, String> entry : hashMap.entrySet())
        {
            create.addParam(entry.getKey(), entry.getValue());
        }
        WaStatUtils.sendEvent(str, create);
    }
}
