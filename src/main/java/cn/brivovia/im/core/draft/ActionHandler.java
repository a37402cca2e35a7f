package cn.brivovia.im.core.draft;

import cn.brivovia.im.core.session.SessionParams;

/**
 * One part of the IM business router (BizManager): it claims a set of action ids, handles them
 * in dispatch, and hands its results back to the router as new actions.
 */
public abstract class ActionHandler {

    /**
     * The action ids this part handles; the router routes them to itself and then to dispatch.
     */
    public abstract int[] getActions();

    /**
     * @return true when the action was handled here
     */
    protected abstract boolean dispatch(int action, SessionParams params);

    /**
     * Hands a result back to the router, which routes it on by its id.
     */
    protected abstract void onResult(int action, SessionParams params);

    /**
     * Hands a database request (a task to run on the DB thread) back to the router.
     */
    protected abstract void onError(int action, SessionParams params);

    public abstract void onAttach();

    protected abstract void onDetach();
}
