package elritia.wk;

/**
 * Styleable attribute arrays that the search widgets read, each taken from the app's R.
 */
public final class Attrs {

    private Attrs() {
    }

    public static final class Styleable {

        private Styleable() {
        }

        /** Read through the R.styleable.TagsView_* indices. */
        public static final int[] TagsView = R.styleable.TagsView;
    }
}
