package cn.brivovia.library.util;

/**
 * The app's typefaces; {@link NumberFont} is the bold number face.
 */
public final class FontUtil {

    private FontUtil() {
    }

    public static final class NumberFont {
        private NumberFont() {
        }

        public static cn.brivovia.library.util.NumberFont getInstance() {
            return cn.brivovia.library.util.NumberFont.SingletonHolder.getInstance();
        }
    }
}
