package elritia.wk;

/**
 * Resource ids that the uilib stretch layouts read, each taken from the app's R.
 */
public final class Res {

    private Res() {
    }

    public static final class StyleableAttrs {

        private StyleableAttrs() {
        }

        /** Index 0 is the ratio (StretchLayout_ratio). */
        public static final int[] StretchLayout = R.styleable.StretchLayout;
    }
}
