package cn.brivovia.library.stat;

import java.util.HashMap;

/**
 * One log line: its fields by name, and the alias (log type) of the store it goes to.
 */
public class StatRecord {

    protected final String alias;
    protected final HashMap<String, String> params;

    public StatRecord(String alias) {
        this(alias, new HashMap<String, String>());
    }

    protected StatRecord(String alias, HashMap<String, String> params) {
        this.alias = alias;
        this.params = params;
    }

    public String getAlias() {
        return alias;
    }

    public String getParam(String key) {
        return params.get(key);
    }
}
