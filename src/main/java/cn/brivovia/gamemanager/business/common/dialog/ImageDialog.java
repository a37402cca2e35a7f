/*
 * Shows a dialog with an optional image loaded from a URL, an optional description, and a confirm
 * button. A small Builder collects the fields and shows the dialog on the current Activity. Each
 * of the three click targets (card, confirm button, close icon) dismisses the dialog first and
 * then calls the matching ImageDialogListener method. No dim color is set here, so the BaseDialog
 * background stays transparent.
 */
package cn.brivovia.gamemanager.business.common.dialog;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.brivovia.gamemanager.business.common.AppResources;
import cn.brivovia.gamemanager.business.common.media.image.ImageLoader;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.library.imageload.ImageLoadView;

public class ImageDialog extends BaseDialog implements View.OnClickListener {

    private TextView descView;
    private Button confirmButton;
    private View cardView;
    private View closeView;

    private final ImageDialogListener listener;
    private ImageLoadView imageView;

    public ImageDialog(Context context, Builder builder) {
        super(context);

        setContentView(AppResources.LayoutRes.dialog_layout_one_image);
        // The cancelable flag drives both the back key and the touch-to-cancel in BaseDialog. No
        // cancel listener is set, so cancelling this way sends no callback.
        setCancelable(builder.cancelable);
        setCanceledOnTouchOutside(builder.cancelable);
        listener = builder.listener;

        closeView = findViewById(AppResources.IdRes.img_close);
        imageView = findViewById(AppResources.IdRes.img_preview);

        descView = findViewById(AppResources.IdRes.tv_desc);
        confirmButton = findViewById(AppResources.IdRes.btn_confirm);
        cardView = findViewById(AppResources.IdRes.card_content);

        // An empty description hides its view rather than leaving a blank line.
        if (!TextUtils.isEmpty(builder.description)) {
            descView.setText(builder.description);
        } else {
            descView.setVisibility(View.GONE);
        }

        // Falls back to a string resource when no confirm text was given.
        if (!TextUtils.isEmpty(builder.confirmText)) {
            confirmButton.setText(builder.confirmText);
        } else {
            confirmButton.setText(getContext().getString(AppResources.AppStrings.dialog_confirm_string));
        }

        // Without a URL, the image view is hidden instead of loading anything.
        if (!TextUtils.isEmpty(builder.imageUrl)) {
            ImageLoader.display(imageView, builder.imageUrl);
        } else {
            imageView.setVisibility(View.GONE);
        }

        confirmButton.setOnClickListener(this);
        cardView.setOnClickListener(this);
        closeView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Read before dismiss() so the id can be used for the dispatch below.
        int id = view.getId();

        // Always closes first. With a null listener, any of the three targets just dismisses the
        // dialog.
        dismiss();
        if (listener != null) {
            if (id == AppResources.IdRes.card_content) {
                listener.onCardClick();
            } else if (id == AppResources.IdRes.btn_confirm) {
                listener.onConfirmClick();
            } else if (id == AppResources.IdRes.img_close) {
                listener.onCloseClick();
            }
        }
    }

    public interface ImageDialogListener {
        void onCardClick();

        void onConfirmClick();

        void onCloseClick();
    }

    public static class Builder {

        /**
         * Defaults to false, so the dialog cannot be cancelled by the back key or a touch unless
         * setCancelable4(true) is called.
         */
        private boolean cancelable;

        private CharSequence description;

        private String confirmText;
        private String imageUrl;
        private ImageDialogListener listener;

        public Builder setListener(ImageDialogListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setCancelable4(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setDescription(CharSequence description) {
            this.description = description;
            return this;
        }

        public Builder setConfirmText(String confirmText) {
            this.confirmText = confirmText;
            return this;
        }

        public Builder setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        public void showWithListener(ImageDialogListener listener2) {
            setListener(listener2);
            show6();
        }

        /**
         * Uses the Activity that Framework reports as current. A null or finishing Activity skips
         * showing without notifying the listener.
         */
        public void show6() {
            Activity activity = Framework.getInstance().getEnvironment().getCurrentActivity();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            ImageDialog dialog = new ImageDialog(activity, this);
            dialog.show();
        }

        public static Builder create() {
            return new Builder();
        }
    }
}
