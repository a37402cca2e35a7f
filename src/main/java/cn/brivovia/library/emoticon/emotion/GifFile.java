package cn.brivovia.library.emoticon.emotion;

/**
 * The frames of a decoded GIF.
 */
public final class GifFile {

    private GifFile() {
    }

    /**
     * One frame: its picture and how long it shows, in milliseconds.
     */
    public static final class GifFrame {
        public final android.graphics.Bitmap bitmap;
        public final int delay;

        public GifFrame(android.graphics.Bitmap bitmap, int delay) {
            this.bitmap = bitmap;
            this.delay = delay;
        }
    }
}
