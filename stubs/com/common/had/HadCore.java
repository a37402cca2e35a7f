// Stand-in for the install-guard SDK's core: its anti-hijack install program is not here, so it
// does not handle installs (isHandleProgram false) and installs start the plain way.
package com.common.had;

public class HadCore {
    public static boolean isHandleProgram() {
        return false;
    }

    public static boolean isSupportStartActivityForResult() {
        return true;
    }
}
