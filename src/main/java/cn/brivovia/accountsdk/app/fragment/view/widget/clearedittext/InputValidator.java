/*
 * An abstract check whose private constructor permits subclasses only as classes nested inside it.
 */
package cn.brivovia.accountsdk.app.fragment.view.widget.clearedittext;

/**
 * 输入项检查器
 */
public abstract class InputValidator {

    private InputValidator() {
    }

    public abstract boolean isValid();
}
