// Stand-in for the Flutter engine's loader: there is no engine library to load here; it records
// the initialisation and answers the app bundle path (flutter_assets in the app's files folder).
package io.flutter.view;

import android.content.Context;

import java.io.File;

public class FlutterMain {
    private static volatile boolean started;
    private static volatile String[] shellArgs = new String[0];

    public static void startInitialization(Context context) {
        started = true;
    }

    public static void ensureInitializationComplete(Context context, String[] args) {
        if (!started) {
            throw new IllegalStateException("startInitialization must be called first");
        }
        shellArgs = args == null ? new String[0] : args.clone();
    }

    public static String findAppBundlePath(Context context) {
        return new File(context.getFilesDir(), "flutter_assets").getAbsolutePath();
    }
}
