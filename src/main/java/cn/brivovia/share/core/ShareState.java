/*
 * Five states with no fields or behaviour; ordinals follow declaration order.
 */
package cn.brivovia.share.core;

/**
 * 分享平台的状态
 */
public enum ShareState {
    UNINIT,
    INIT,
    SENDING,
    COMPELETE,
    CANCEL
}
