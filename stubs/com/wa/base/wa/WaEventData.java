// Stand-in for the WA stats SDK's event record: key/value pairs of one event.
package com.wa.base.wa;

import java.util.LinkedHashMap;

public class WaEventData extends LinkedHashMap<String, String> {
}
