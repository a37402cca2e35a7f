package cn.brivovia.library.uilib.adapter.ngdialog.base;

/**
 * The list-style menu; rule is the style's rule value from DialogFactory.showDialogFull.
 */
public class ListViewController extends DialogController {
    private final int rule;

    public ListViewController(int rule) {
        this.rule = rule;
    }

    public int getRule() {
        return rule;
    }
}
