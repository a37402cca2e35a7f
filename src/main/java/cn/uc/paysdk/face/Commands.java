package cn.uc.paysdk.face;

/**
 * Commands the pay shell hands to the core modules; a core package names the commands it serves
 * in its descriptor (by these names) with the entry class of each.
 */
public enum Commands {
    InitSdk,
    CheckAndDownload,
    Pay,
    JsPay,
    ExitSdk,
    ActivityCallback;

    /**
     * The command of that name, or null for an unknown or null name.
     */
    public static Commands getCommand(String name) {
        if (name == null) {
            return null;
        }
        for (Commands command : values()) {
            if (command.name().equals(name)) {
                return command;
            }
        }
        return null;
    }
}
