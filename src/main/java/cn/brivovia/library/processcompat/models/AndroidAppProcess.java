package cn.brivovia.library.processcompat.models;

/**
 * A running app process as /proc lists it: its pid, uid and process name (the package name,
 * possibly with a ":suffix").
 */
public class AndroidAppProcess {
    public final int pid;
    public final int uid;
    public final String name;

    public AndroidAppProcess(int pid, int uid, String name) {
        this.pid = pid;
        this.uid = uid;
        this.name = name;
    }

    /** The name without its ":suffix". */
    public String getPackageName() {
        int colon = name.indexOf(':');
        return colon < 0 ? name : name.substring(0, colon);
    }
}
