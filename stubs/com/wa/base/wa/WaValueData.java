// Stand-in for the WA stats SDK's value record: an action name and its values.
package com.wa.base.wa;

import java.util.LinkedHashMap;

public class WaValueData {
    public final String action;
    public final LinkedHashMap<String, String> values = new LinkedHashMap<>();

    public WaValueData(String action) {
        this.action = action;
    }
}
