package cn.brivovia.gamemanager.modules.flutter;

/**
 * Resource ids used by this package, each taken from the app's R (elritia.wk.R) so that
 * the values stay constants (usable in switch). Generated from the uses of this holder.
 */
public final class R {

    private R() {
    }

    public static final class id {

        private id() {
        }

        public static final int flutter_container = elritia.wk.R.id.flutter_container;
        public static final int state_view = elritia.wk.R.id.state_view;
        public static final int tool_bar = elritia.wk.R.id.tool_bar;
    }

    public static final class layout {

        private layout() {
        }

        public static final int fragment_flutter = elritia.wk.R.layout.fragment_flutter;
    }
}
