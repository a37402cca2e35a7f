// Stand-in for the app's secret store (its values are not in this tree): getSecret answers the
// setting "turing.<name>" (a system property), or "" when none is set. Nothing is decoded.
package mikasa.ackerman.eclipse;

public class Turing {
    public static String getSecret(String name) {
        return System.getProperty("turing." + name, "");
    }
}
