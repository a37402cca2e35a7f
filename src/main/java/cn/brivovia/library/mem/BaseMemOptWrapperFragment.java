/*
 * Lets a fragment free memory by detaching its RecyclerView adapter and reattaching the same
 * adapter later. tryReleaseRes clears the adapter, keeps it in cachedAdapter and sets released;
 * tryRestoreRes puts it back, clears both and enqueues the fragment in MemRecycler again.
 * Lifecycle callbacks drive this: onAttach enqueues, onStart and a visible user hint restore,
 * onDestroy releases, and onDetach removes the newest queue entry for this fragment when memory
 * optimisation is on. isShownToUser combines the user hint, isVisible and whether the host
 * activity is the framework's current one, and the queue code uses it to skip fragments the user
 * can see.
 */
package cn.brivovia.library.mem;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;

import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.genericframework.ui.BaseFragment;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.stat.tracking.StatManager;

public abstract class BaseMemOptWrapperFragment extends BaseFragment {

    /**
     * Holds the adapter removed by tryReleaseRes so tryRestoreRes can reattach that same instance;
     * it is null when nothing is released.
     */
    private RecyclerView.Adapter cachedAdapter = null;
    /**
     * True from a successful release until the next successful restore; tryRestoreRes does nothing
     * while it is false.
     */
    protected boolean released = false;
    private boolean userVisibleHint = false;
    /**
     * Tells "never told" apart from "told false": until setUserVisibleHint runs once,
     * isShownToUser ignores userVisibleHint.
     */
    private boolean userVisibleHintSet = false;

    /**
     * 是否可回收，如果不复写，那么所有的Fragment均可回收，请谨慎覆盖
     *
     * @return Fragment是否可回收
     */
    public boolean isRecyclable() {
        return true;
    }

    /**
     * 返回RecyclerView，如果是RecyclerView，请务必实现
     *
     * @return RecyclerView
     */
    public RecyclerView getRecyclerView() {
        return null;
    }


    public final boolean isShownToUser() {

        boolean result;

        // Example: a visible fragment in the current activity that never received a hint counts as
        // shown; after setUserVisibleHint(false) it counts as hidden even though isVisible() is
        // still true.
        if (userVisibleHintSet) {
            result = userVisibleHint && isVisible() && getAnnotatedNames();
        } else {
            result = isVisible() && getAnnotatedNames();
        }

        return result;
    }


    /**
     * Compares the two activities by reference, so a fragment hosted by any activity other than
     * the framework's current one counts as not shown.
     */
    private boolean getAnnotatedNames() {

        // 宿主Activity须为框架当前的Activity
        Activity lastActivity = GenericFramework.getInstance().getEnvironment().getCurrentActivity();
        Activity currentActivity = getActivity();

        return currentActivity == lastActivity;
    }


    /**
     * Returns true only when an adapter was actually detached; a non-recyclable fragment, a null
     * RecyclerView (the default) or a RecyclerView with no adapter leaves all state unchanged.
     */
    public boolean tryReleaseRes() {
        boolean result = false;

        if (isRecyclable()) {
            if (getRecyclerView() != null) {

                RecyclerView.Adapter adapter = getRecyclerView().getAdapter();
                if (adapter != null) {
                    try {
                        // If setAdapter throws, nothing is cached and released stays false, so a
                        // later restore will not try to reattach.
                        getRecyclerView().setAdapter(null);
                        cachedAdapter = adapter;
                        released = true;
                        result = true;
                        // Release events use the first slot of the stat record, restores the
                        // second, and MemRecycler.trimMemory the third.
                        StatManager.getInstance().recordArgs("mem_opt", new String[]{getClass().getSimpleName(), null, null});

                        // Logging failures are swallowed here so they cannot reach the outer catch
                        // and turn a completed release into a false result.
                        try {
                            if (StatLogger.isEnabled()) {
                                StatLogger.log("mem#MemRecycler#tryReleaseRes - RecyclerView " + getClass().getSimpleName());
                            }
                        } catch (Exception ignored) {
                        }

                    } catch (Exception e) {
                        result = false;
                    }
                }
            }
        }

        return result;
    }


    public boolean tryRestoreRes() {
        boolean result = false;
        // If an adapter was set again in the meantime, nothing is restored, and cachedAdapter and
        // released keep their values.
        if (released && isRecyclable() && getRecyclerView() != null && getRecyclerView().getAdapter() == null && cachedAdapter != null) {
            getRecyclerView().setAdapter(cachedAdapter);
            cachedAdapter = null;
            released = false;
            result = true;
            StatManager.getInstance().recordArgs("mem_opt", new String[]{null, getClass().getSimpleName(), null});
            // The restored fragment goes back to the tail of the queue, which makes it the last
            // candidate for the next trim or eviction.
            MemRecycler.getInstance().enqueueFragment(this);
            StatLogger.log("mem#MemRecycler#restoreRes " + getClass().getSimpleName());
        }
        return result;
    }


    @Override
    public void onStart() {
        super.onStart();
        if (StatLogger.isEnabled()) {
            StatLogger.log("BaseFragment# onStart " + getClass().getSimpleName());
        }

        // Reattaches an adapter released while the fragment was stopped or queued, before it is
        // shown again.
        tryRestoreRes();
    }


    @Override
    public void onResume() {
        super.onResume();
        if (StatLogger.isEnabled()) {
            StatLogger.log("BaseFragment# onResume " + getClass().getSimpleName());
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        if (StatLogger.isEnabled()) {
            StatLogger.log("BaseFragment# onPause " + getClass().getSimpleName());
        }
    }


    @Override
    public void onStop() {
        super.onStop();
        if (StatLogger.isEnabled()) {
            StatLogger.log("BaseFragment# onStop " + getClass().getSimpleName());
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (StatLogger.isEnabled()) {
            StatLogger.log("BaseFragment# onDestroyView " + getClass().getSimpleName());
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (StatLogger.isEnabled()) {
            StatLogger.log("BaseFragment# onDestroy " + getClass().getSimpleName());
        }
        // Releases at destroy only if the fragment is recyclable and still has a RecyclerView with
        // an adapter.
        tryReleaseRes();
    }


    @Override
    public void setUserVisibleHint(boolean isVisible) {
        super.setUserVisibleHint(isVisible);

        userVisibleHint = isVisible;
        userVisibleHintSet = true;

        // Only a visible hint restores; a hidden hint leaves release to the queue trimming in
        // MemRecycler.
        if (isVisible) {
            tryRestoreRes();
        }

        if (StatLogger.isEnabled()) {
            StatLogger.log("BaseFragment#setUserVisibleHint " + isVisible + " " + getClass().getSimpleName());
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (StatLogger.isEnabled()) {
            StatLogger.log("BaseFragment# onAttach " + getClass().getSimpleName());
        }
        // Onlhy MemRecycler decides whether this entry is kept; restores enqueue too, so one
        // fragment can have several entries.
        MemRecycler.getInstance().enqueueFragment(this);
    }


    @Override
    public void onDetach() {
        super.onDetach();
        if (StatLogger.isEnabled()) {
            StatLogger.log("BaseFragment# onDetach " + getClass().getSimpleName());
        }
        MemRecycler memRecycler = MemRecycler.getInstance();
        if (memRecycler.memOptEnabled) {
            // Removes only the newest entry for this fragment; older duplicates stay until they
            // are trimmed or polled.
            memRecycler.fragmentQueue.removeLastOccurrence(this);
            if (StatLogger.isEnabled()) {
                StatLogger.log("mem#MemRecycler#deque#removeLastOccurrence "
                        + getClass().getSimpleName() + "-- " + memRecycler.fragmentQueue.dumpInfo());
            }
        }
    }


}
