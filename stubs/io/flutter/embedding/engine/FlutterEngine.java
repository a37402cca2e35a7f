// Stand-in for the Flutter engine (no Dart VM here; see DartExecutor): holds the executor, the
// initial route and the app lifecycle state it was told.
package io.flutter.embedding.engine;

import android.content.Context;

import io.flutter.embedding.engine.dart.DartExecutor;

public class FlutterEngine {
    public static class NavigationChannel {
        private volatile String initialRoute = "/";

        public void setInitialRoute(String route) { initialRoute = route; }
        public String getInitialRoute() { return initialRoute; }
    }

    public static class LifecycleChannel {
        private volatile String state = "AppLifecycleState.detached";

        /**
         * Only records the state; Flutter's channel sends it to Dart.
         */
        public void appIsResumed() { state = "AppLifecycleState.resumed"; }
        public void appIsInactive() { state = "AppLifecycleState.inactive"; }
        public void appIsPaused() { state = "AppLifecycleState.paused"; }
        public String getState() { return state; }
    }

    private final DartExecutor dartExecutor = new DartExecutor();
    private final NavigationChannel navigationChannel = new NavigationChannel();
    private final LifecycleChannel lifecycleChannel = new LifecycleChannel();
    private volatile boolean destroyed;

    /**
     * Ignores the context; Flutter's constructor starts the native engine.
     */
    public FlutterEngine(Context context) {
    }

    public DartExecutor getDartExecutor() { return dartExecutor; }
    public NavigationChannel getNavigationChannel() { return navigationChannel; }
    public LifecycleChannel getLifecycleChannel() { return lifecycleChannel; }
    public void destroy() { destroyed = true; }
    public boolean isDestroyed() { return destroyed; }
}
