/*
 * Defines one input check: validate asks the subclass whether the text is invalid and tells the
 * callback the outcome, calling onInvalid with getMessage() or calling onValid, then returns the
 * result.
 */
package cn.brivovia.library.uilib.adapter.clearedittext;

public abstract class ValidationRule {
    private ValidationRule() {
    }

    public ValidationRule(ValidationCallback callback) {
        this.callback = callback;
    }

    private ValidationCallback callback;

    public boolean validate(CharSequence cs) {
        if (isInvalid(cs)) {
            callback.onInvalid(getMessage());
            return false;
        } else {
            callback.onValid();
        }
        return true;
    }

    public abstract boolean isInvalid(CharSequence cs);

    public abstract CharSequence getMessage();

    public interface ValidationCallback {

        void onValid();

        void onInvalid(CharSequence message);
    }
}
