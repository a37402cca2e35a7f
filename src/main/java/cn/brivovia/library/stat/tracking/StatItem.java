package cn.brivovia.library.stat.tracking;

/**
 * One stat line to record: the action, its three arguments and its extra values (k1, k2, ...).
 */
public class StatItem {
    public String action;
    public String a1;
    public String a2;
    public String a3;
    public String[] keys;

    public StatItem(String action, String a1, String a2, String a3, String... keys) {
        this.action = action;
        this.a1 = a1;
        this.a2 = a2;
        this.a3 = a3;
        this.keys = keys;
    }
}
