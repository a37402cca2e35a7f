/*
 * Builds a dialog from plain views (a status area, a record area and a cancel button) and starts
 * recording as soon as it is shown. The voice manager first hands back a record callback, which
 * goes to the record area, and later the finished file, which is uploaded with its length and
 * suffix. A successful upload closes the dialog and passes a new tag to the save listener. Cancel
 * closes it and tells the cancel listener.
 */
package cn.brivovia.sns.user.homepage.pages;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brivovia.gamemanager.business.common.upload.UploadResult;
import cn.brivovia.hybird.api.bridge.request.UploadRequestListener;
import cn.brivovia.im.biz.chat.voice.VoiceRecordStatusView;
import cn.brivovia.library.network.net.widget.RequestResult;
import cn.brivovia.library.util.ToastUtil;
import cn.brivovia.library.voice.VoiceManager;
import cn.brivovia.library.voice.model.VoiceTag;
import cn.brivovia.library.voice.recorder.RecordCallback;
import cn.brivovia.sns.user.homepage.widget.RecordLinearLayout;

import java.io.File;

/**
 * 名片语音录制: press and hold the record area to speak; the recorded clip is uploaded and handed to
 * {@link #saveListener} with its url. Cancel closes the dialog through {@link #cancelListener}.
 */
class VoiceDialog extends Dialog implements VoiceManager.RecordListener, UploadRequestListener.UploadCallback, View.OnClickListener {

    /**
     * Called after a successful upload, with the dialog already dismissed.
     */
    interface SaveListener {
        void onSave(VoiceTag tag);
    }

    interface CancelListener {
        void onCancel();
    }

    /**
     * The caller sets both listeners after construction, and either may stay null; every call to
     * them checks for null first.
     */
    SaveListener saveListener;
    CancelListener cancelListener;

    /** The voice shown when the dialog opened; null when there was none. */
    final VoiceTag currentTag;

    final RecordLinearLayout recordArea;
    final FrameLayout statusContainer;
    final TextView cancelButton;

    VoiceDialog(Context context, VoiceTag tag) {
        super(context);
        this.currentTag = tag;
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);

        statusContainer = new FrameLayout(context);
        content.addView(statusContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        recordArea = new RecordLinearLayout(context);
        recordArea.setGravity(Gravity.CENTER);
        TextView recordText = new TextView(context);
        recordText.setText(elritia.wk.R.string.im_chat_msg_editor_bar_record_button);
        int padding = ToastUtil.dpToPx(context, 16);
        recordText.setPadding(padding, padding, padding, padding);
        recordArea.addView(recordText);
        content.addView(recordArea, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        cancelButton = new TextView(context);
        cancelButton.setText(elritia.wk.R.string.cancel);
        cancelButton.setPadding(padding, padding, padding, padding);
        cancelButton.setOnClickListener(this);
        content.addView(cancelButton);
        setContentView(content);
    }

    @Override
    public void show() {
        super.show();
        // Recording starts on each show, after super.show() has put the dialog on screen; the
        // status view draws into statusContainer, and this dialog gets the record callbacks.
        VoiceManager.getInstance(getContext()).startRecording(new VoiceRecordStatusView(statusContainer), this, null);
    }

    @Override
    public void onClick(View v) {
        if (v == cancelButton) {
            dismiss();
            if (cancelListener != null) {
                cancelListener.onCancel();
            }
        }
    }

    @Override
    public void onRecordResult(RecordCallback callback) {
        recordArea.setRecordCallback(callback);
    }

    @Override
    public void onRecordFile(String path, int timeLength) {
        // The suffix is the text after the last dot of the whole path: "/a/b/v.amr" gives "amr",
        // and a path with no dot gives an empty suffix.
        String suffix = path.lastIndexOf('.') >= 0 ? path.substring(path.lastIndexOf('.') + 1) : "";
        // The duration goes to the upload as text, for example 7 becomes "7".
        new UploadRequestListener(this).uploadFile(Uri.fromFile(new File(path)), 0, 0, 1, 1, String.valueOf(timeLength), suffix);
    }

    @Override
    public void onUploadSucceeded(UploadResult uploadResult) {
        // Only the url is set on the new tag; no other VoiceTag field is filled here.
        VoiceTag tag = new VoiceTag();
        tag.url = uploadResult.url;
        dismiss();
        if (saveListener != null) {
            saveListener.onSave(tag);
        }
    }

    @Override
    public void onUploadFailed(RequestResult result) {
        // On failure it only shows a toast: the dialog stays open and no listener is called.
        ToastUtil.showToastRes(elritia.wk.R.string.txt_upload_file_fail);
    }
}
