package cn.brivovia.gamemanager.startup.fragment;

/**
 * Starts the guide's entrance animation once the page is laid out.
 */
final class DelayedStartTask implements Runnable {
    final GuideFragment fragment;

    DelayedStartTask(GuideFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        if (fragment.isAdded()) {
            fragment.startEnterAnimation();
        }
    }
}
