/*
 * Base for a validation rule: subclasses decide whether text violates the rule and what message to
 * show, and check reports the outcome to the callback given at construction.
 */
package cn.brivovia.accountsdk.app.fragment.view.widget.clearedittext;

/** 输入校验规则 */
public abstract class InputRule {

    private Callback2 callback;

    private InputRule() {
    }

    public InputRule(Callback2 callback) {
        this.callback = callback;
    }

    abstract public  CharSequence getMessage();

    abstract public boolean isViolated(CharSequence s);

    /**
     * Exactly one callback method runs per call, so the callback must be non-null.
     */
    public boolean check(CharSequence s) {
        if (this.isViolated(s)) {
            callback.onInvalid(this.getMessage());
            return false;
        } else {
            callback.onValid();
            return true;
        }
    }

    public static interface Callback2 {

        public void onValid();

        public void onInvalid(CharSequence text);

    }

}
