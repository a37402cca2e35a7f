package cn.brivovia.library.imageloader;

/**
 * Target size a load decodes to; it takes precedence over the size in DisplayOptions.
 */
public class LoadOptions {
    public final int width;
    public final int height;

    public LoadOptions(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
