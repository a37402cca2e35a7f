// Stand-in for the ANet SDK's obfuscated global switches (names can't be told from the one caller,
// which calls c(false) at start-up): c sets whether the long-link channel may be used; requests
// here always go over plain HTTP (see anetwork.channel.http.a_2).
package anetwork.channel.a;

public class b_2 {
    private static volatile boolean spdyEnabled = true;

    public static void c(boolean enabled) {
        spdyEnabled = enabled;
    }

    public static boolean isSpdyEnabled() {
        return spdyEnabled;
    }
}
