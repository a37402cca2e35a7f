package cn.brivovia.library.stat.tracking;

/**
 * Short form of {@link StatManager} for one stat line: action and two values.
 */
public final class StatHelper {

    private static final StatHelper INSTANCE = new StatHelper();

    private StatHelper() {
    }

    public static StatHelper getInstance() {
        return INSTANCE;
    }

    public final void addStat(String action, String a1, String a2) {
        StatManager.getInstance().recordWithSub(action, a1, a2);
    }
}
