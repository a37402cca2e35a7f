package cn.brivovia.library.uilib.generic;

/**
 * Applies an expand state to the text view after the current layout pass.
 */
final class ExpandRunnable implements Runnable {
    final ExpandableTextView view;
    final boolean expanded;

    ExpandRunnable(ExpandableTextView view, boolean expanded) {
        this.view = view;
        this.expanded = expanded;
    }

    @Override
    public void run() {
        view.setExpanded(expanded);
    }
}
