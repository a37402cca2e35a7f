package cn.brivovia.share.core;

/**
 * Base of the share parameter bag: whether the share is of a screen shot.
 */
public class BaseShareParams {
    protected boolean share_screen_shot;
}
