/*
 * Single callback that delivers an integer result with a non-null message.
 */
package cn.brivovia.im.push.listener;

import android.support.annotation.NonNull;

public interface ResultCallback2 {
    /**
     * 返回结果
     */
    void onResult(int result, @NonNull String message);
}
