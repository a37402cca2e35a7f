package cn.brivovia.maso.call;

import cn.brivovia.maso.base.model.NGState;

/**
 * Result of a MASO call on the main thread: the reply, or the failure state (6000000 and up for
 * network failures, the HTTP code for a failed reply).
 */
public interface MasoCallback {

    void onSuccess(Object response);

    void onFailure(NGState state);
}
