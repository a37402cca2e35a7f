package cn.brivovia.library.hugepic;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.uilib.adapter.dialog2.MessageDialog;

import elritia.wk.R;

/**
 * Long-press handler for still-image pages. Once the image has loaded, it opens a dialog with no
 * title and no buttons whose only content is a text label; tapping the label runs
 * SaveImageClickListener, which also closes the dialog.
 */
final class ImageLongClickListener implements View.OnLongClickListener {
    final HugeImageItemView view;

    ImageLongClickListener(HugeImageItemView view) {
        this.view = view;
    }

    @Override
    public final boolean onLongClick(View view) {
        // Before loading, returning false leaves the event unconsumed, so the tap can still reach
        // the exit listener. Returning true after opening the dialog consumes the press.
        if (this.view.loaded) {
            TextView mTextView = (TextView) LayoutInflater.from(this.view.getContext()).inflate(R.layout.im_dialog_text_view, null);
            mTextView.setText(this.view.getContext().getString(R.string.label_gallery_save_img));
            final Dialog loadingDialog = new MessageDialog.Builder(this.view.getContext())
                    .setTitleVisible(false)
                    .setCustomView(mTextView)
                    .setRightButtonVisible(false)
                    .hideLeftButton()
                    .create();
            loadingDialog.show();
            mTextView.setOnClickListener(new SaveImageClickListener(this.view, loadingDialog));
            StatManager.getInstance().recordWithThree("btn_longpresspicture", "dtbj_all", "", "");
            return true;
        }
        return false;
    }
}
