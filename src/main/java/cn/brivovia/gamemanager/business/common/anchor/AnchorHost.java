/*
 * Holds an anchor, drops it, and rolls to it with a callback.
 */
package cn.brivovia.gamemanager.business.common.anchor;

/**
 * anchor容器
 */
public interface AnchorHost {

    void setAnchor(Anchor anchor);

    void dropAnchor();

    void rollToAnchor(Anchor anchor, AnchorCallback callback);

}
