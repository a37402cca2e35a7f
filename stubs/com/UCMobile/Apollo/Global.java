// Stand-in for the Apollo media player SDK's Global: where the player's native libraries live.
package com.UCMobile.Apollo;

public class Global {
    public static String gApolloSoPath;
}
