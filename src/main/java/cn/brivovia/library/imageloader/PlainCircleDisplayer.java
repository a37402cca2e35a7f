package cn.brivovia.library.imageloader;

/**
 * A circle crop with no ring around it.
 */
public class PlainCircleDisplayer extends CircleDisplayer {
    public PlainCircleDisplayer() {
        super(0f, 0);
    }
}
