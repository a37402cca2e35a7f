package cn.brivovia.sns.user.homepage.widget;

/**
 * Two callbacks, one for a confirm action and one for a cancel action.
 */
public interface DatePickerCallback {

    /**
     * 确认
     */
    void onConfirm();

    /**
     * 取消
     */
    void onCancel();
}
