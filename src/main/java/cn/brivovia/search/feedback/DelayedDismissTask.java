package cn.brivovia.search.feedback;

/**
 * Closes the success dialog after its delay, if it is still showing.
 */
final class DelayedDismissTask implements Runnable {
    final SearchFeedbackSuccessDialog dialog;

    DelayedDismissTask(SearchFeedbackSuccessDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        if (dialog.isAdded()) {
            dialog.dismiss();
        }
    }
}
