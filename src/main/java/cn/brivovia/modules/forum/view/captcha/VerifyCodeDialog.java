/*
 * Shows a captcha image with an input box and reports the typed code, or a cancel, through
 * Callback2 together with the current captcha key. The constructor builds the views, keeps confirm
 * enabled only while the box has text, and registers with the framework notification center for
 * refresh and close events. The show methods set the key and callback and load the image through
 * CaptchaLoader; showWithTitleKeepOpen uses the guild loader, and a tap on the image reloads it
 * with the loader chosen by keepOpen. Each successful load writes the returned key back into
 * captchaKey. addTranslucentFlag is the teardown path that unregisters both listeners and
 * dismisses the dialog. Cancel, confirm without keepOpen and the close notification all end there.
 */
package cn.brivovia.modules.forum.view.captcha;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.brivovia.gamemanager.business.common.dialog.TranslucentStatusDialog;
import cn.brivovia.gamemanager.modules.legacy.AppResources.DrawableRes;
import cn.brivovia.gamemanager.modules.legacy.AppResources.IdRes;
import cn.brivovia.gamemanager.modules.legacy.AppResources.LayoutRes;
import cn.brivovia.gamemanager.modules.legacy.AppResources.StringRes;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.genericframework.basic.NotificationListener;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.util.KeyboardUtil;

/**
 * 验证码对话框，专门用来负责显示验证码
 */
public class VerifyCodeDialog extends TranslucentStatusDialog implements NotificationListener {
    public VerifyCodeDialog(Context context) {
        super(context);
        this.context = context;
        this.getWindow().setBackgroundDrawable(new ColorDrawable(-1728053248));

        // The layout must contain every id looked up below, because none of the findViewById
        // results is null-checked.
        this.setContentView(LayoutRes.coupon_message_box);
        titleView = (TextView) findViewById(IdRes.tvTitle);

        ClickHandler clickHandler = new ClickHandler();

        cancelButton = (ImageButton) findViewById(IdRes.btn_messagebox1);
        cancelButton.setOnClickListener(clickHandler);

        confirmButton = (Button) findViewById(IdRes.btn_messagebox2);
        confirmButton.setOnClickListener(clickHandler);

        inputEdit = (EditText) findViewById(IdRes.verifyEditText);

        // Confirm starts disabled unless the box already holds text, matching the watcher below.
        if (inputEdit.getText().length() > 0)
            confirmButton.setEnabled(true);
        else confirmButton.setEnabled(false);

        inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit, so confirm is enabled exactly while the box is non-empty.
                if (inputEdit.getText().length() > 0)
                    confirmButton.setEnabled(true);
                else confirmButton.setEnabled(false);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Starts with the same background the non-error refresh state uses.
        inputEdit.setBackgroundResource(DrawableRes.shape_forum_edit_focus_2);

        captchaImage = (ImageView) findViewById(IdRes.verifyImageView);
        captchaImage.setOnClickListener(clickHandler);


        // Registered in the constructor, so notifications can arrive before any show method runs;
        // only addTranslucentFlag removes these listeners.
        Framework.getInstance().getNotificationCenter().addListener("base_biz_verify_code_refresh",this);
        Framework.getInstance().getNotificationCenter().addListener("base_biz_verify_code_close",this);
    }

    /**
     * Replaced by each show or refresh call and again by the key returned from each successful
     * load; cancel and confirm report whatever value it holds at click time.
     */
    private String captchaKey; // 验证码key
    private EditText inputEdit;
    private Context context;
    private TextView titleView;
    private ImageButton cancelButton;
    private Button confirmButton;
    private Callback2 callback;

    /**
     * Set only by showWithTitleKeepOpen; it picks the guild loader for image taps and keeps the
     * dialog open after confirm.
     */
    private boolean keepOpen = false;

    private ImageView captchaImage;

    public interface Callback2 {
        void onConfirm(String captchaKey, String captchaCode);

        void onCancel(String captchaKey);
    }

    /**
     * Tells the three clickable views apart by reference identity.
     */
    private final class ClickHandler implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (cancelButton == v) {
                onCancelClicked();
            } else if (confirmButton == v) {
                onConfirmClicked();
            } else if (captchaImage == v) { // 刷新验证码
                // keepOpen also selects the guild service here, so a dialog opened through
                // showWithTitleKeepOpen with keepOpen false reloads from the normal service on
                // tap.
                if(keepOpen){ // 帮会验证码
                    CaptchaLoader.loadGuildCaptcha(captchaKey, new CaptchaLoader.CaptchaCallback() {
                        @Override
                        public void onLoaded(String captchaKey, Bitmap bitmap) {
                            VerifyCodeDialog.this.captchaKey = captchaKey;
                            captchaImage.setImageBitmap(bitmap);
                        }

                        // A failed reload leaves the previous image and key in place.
                        @Override
                        public void onError(Exception e) {
                        }
                    });
                }else { //正常验证码


                CaptchaLoader.loadCaptcha(captchaKey, new CaptchaLoader.CaptchaCallback() {
                    @Override
                    public void onLoaded(String captchaKey, Bitmap bitmap) {
                        VerifyCodeDialog.this.captchaKey = captchaKey;
                        captchaImage.setImageBitmap(bitmap);
                    }

                    @Override
                    public void onError(Exception e) {
                    }
                });

                }
            }
        }
    }

    /**
     * @param captchaKey 验证码存储地址码
     */
    public void show(String captchaKey, Callback2 callback) {
        // Passing a null title keeps whatever title text the layout already shows.
        showWithTitle(captchaKey, null, callback);
    }

    /**
     * @param captchaKey 验证码存储地址码
     * @param title      对话框标题
     */
    public void showWithTitle(String captchaKey, String title, Callback2 callback) {
        // Title, key and callback are set before the load starts, so the load's result can then
        // overwrite the key.
        setTitleText(title);
        this.captchaKey = captchaKey;
        this.callback = callback;

        // Uses the normal captcha service; load errors are ignored.
        CaptchaLoader.loadCaptcha(this.captchaKey, new CaptchaLoader.CaptchaCallback() {
            @Override
            public void onLoaded(String captchaKey, Bitmap bitmap) {
                VerifyCodeDialog.this.captchaKey = captchaKey;
                captchaImage.setImageBitmap(bitmap);
            }

            @Override
            public void onError(Exception e) {
            }
        });
    }


    /**
     * @param captchaKey 验证码存储地址码
     * @param title      对话框标题
     */
    public void showWithTitleKeepOpen(String captchaKey, String title, boolean keepOpen, Callback2 callback) {
        setTitleText(title);
        this.captchaKey = captchaKey;
        // keepOpen only affects later taps and confirms; this first load always uses the guild
        // service.
        this.keepOpen = keepOpen;
        this.callback = callback;

        CaptchaLoader.loadGuildCaptcha(this.captchaKey, new CaptchaLoader.CaptchaCallback() {
            @Override
            public void onLoaded(String captchaKey, Bitmap bitmap) {
                VerifyCodeDialog.this.captchaKey = captchaKey;
                captchaImage.setImageBitmap(bitmap);
            }

            @Override
            public void onError(Exception e) {
                // On a download error CaptchaLoader passes null here, so the logged value can be
                // null.
                NgLog.w(e);
            }
        });
    }

    private void setTitleText(String title) {
        // A null or empty title leaves the current title untouched.
        if (TextUtils.isEmpty(title)) {
            return;
        }
        titleView.setText(title);
    }

    /**
     * Loads a new normal captcha and clears the box; errorState chooses which hint string and
     * background the cleared box gets.
     */
    public void refreshCaptcha(String captchaKey, boolean errorState) {
        this.captchaKey = captchaKey;
        CaptchaLoader.loadCaptcha(this.captchaKey, new CaptchaLoader.CaptchaCallback() {
            @Override
            public void onLoaded(String captchaKey, Bitmap bitmap) {
                VerifyCodeDialog.this.captchaKey = captchaKey;
                captchaImage.setImageBitmap(bitmap);
            }

            @Override
            public void onError(Exception e) {
            }
        });
        if (errorState) {
            // Both branches clear the text, and the watcher then disables confirm.
            inputEdit.setText("");
            inputEdit.setHint(context.getResources().getString(StringRes.forum_edit_verification_hint_right));
            inputEdit.setBackgroundResource(DrawableRes.shape_forum_edit_focus);

        } else {
            inputEdit.setText("");
            inputEdit.setHint(context.getResources().getString(StringRes.forum_edit_verification_hint_enter));
            inputEdit.setBackgroundResource(DrawableRes.shape_forum_edit_focus_2);
        }
    }

    /**
     * Same as refreshCaptcha against the guild service; the refresh notification calls this one.
     */
    public void refreshGuildCaptcha(String captchaKey, boolean errorState) {
        this.captchaKey = captchaKey;
        CaptchaLoader.loadGuildCaptcha(this.captchaKey, new CaptchaLoader.CaptchaCallback() {
            @Override
            public void onLoaded(String captchaKey, Bitmap bitmap) {
                VerifyCodeDialog.this.captchaKey = captchaKey;
                captchaImage.setImageBitmap(bitmap);
            }

            @Override
            public void onError(Exception e) {
            }
        });
        if (errorState) {
            inputEdit.setText("");
            inputEdit.setHint(context.getResources().getString(StringRes.forum_edit_verification_hint_right));
            inputEdit.setBackgroundResource(DrawableRes.shape_forum_edit_focus);

        } else {
            inputEdit.setText("");
            inputEdit.setHint(context.getResources().getString(StringRes.forum_edit_verification_hint_enter));
            inputEdit.setBackgroundResource(DrawableRes.shape_forum_edit_focus_2);
        }
    }

    public void setCallback(Callback2 callback) {
        this.callback = callback;
    }

    private Callback2 getCallback() {
        return callback;
    }

    private void onCancelClicked() {
        // Cancel always reports and always tears down, whatever keepOpen is.
        Callback2 callback = getCallback();

        if (callback != null) {
            callback.onCancel(captchaKey);
        }
        // A failure while hiding the keyboard is logged and does not stop the teardown below.
        try {
            KeyboardUtil.hideSoftInput(inputEdit);
        } catch (Exception e) {
            NgLog.e(e);
        }
        addTranslucentFlag();
    }

    private void onConfirmClicked() {
        Callback2 callback = getCallback();
        if (callback != null) {
            // Sends the key current at click time with the typed text, even if the key came from a
            // later reload.
            callback.onConfirm(captchaKey, inputEdit.getText().toString());
        }
        try {
            KeyboardUtil.hideSoftInput(inputEdit);
        } catch (Exception e) {
            NgLog.e(e);
        }
        // With keepOpen the dialog stays up; a refresh notification can then load a new guild
        // captcha, and a close notification ends it.
        if(!keepOpen){
            addTranslucentFlag();
        }
    }

    @Override
    public void onNotify(Notification2 notification2) {
        if("base_biz_verify_code_refresh".equals(notification2.name)){
            // A refresh without data or without a captchaKey is ignored; otherwise a guild captcha
            // loads in the error state.
            if(notification2.data!=null&&notification2.data.getString("captchaKey")!=null){
                refreshGuildCaptcha(notification2.data.getString("captchaKey"),true);
            }

        }else if("base_biz_verify_code_close".equals(notification2.name)){
            // Tears down the same way as cancel but does not call the callback.
            addTranslucentFlag();
        }
    }

    /**
     * 销毁Dialog
     */
    public boolean addTranslucentFlag() {
        // Listeners are removed before the showing check, so they are dropped even when the dialog
        // is already hidden; the result tells whether dismiss ran.
        Framework.getInstance().getNotificationCenter().removeListener("base_biz_verify_code_refresh", this);
        Framework.getInstance().getNotificationCenter().removeListener("base_biz_verify_code_close", this);

        if (this.isShowing()) {
            dismiss();
            return true;
        } else {
            return false;
        }
    }
}
