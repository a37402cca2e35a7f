package cn.brivovia.im.push.model;

/**
 * The target has a main key (long)
 */
public interface MainKeyProvider {

    /**
     * Returns the key that identifies this target as a single long value.
     */
    public long getMainKey();

}
