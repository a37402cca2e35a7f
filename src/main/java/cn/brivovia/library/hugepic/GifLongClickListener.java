package cn.brivovia.library.hugepic;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.uilib.adapter.dialog2.MessageDialog;

import elritia.wk.R;

/**
 * Long-press handler for GIF pages. Once the image has loaded, it shows a dialog with no title and
 * no buttons whose only content is a text label; tapping the label runs SaveImageClickListener,
 * which also closes the dialog.
 */
final class GifLongClickListener implements View.OnLongClickListener {
    final HugeImageItemView view;

    GifLongClickListener(HugeImageItemView view) {
        this.view = view;
    }

    @Override
    public final boolean onLongClick(View v) {
        // Before loading, returning false leaves the event unconsumed, so Android also delivers
        // the click, which triggers the exit listener. Returning true after showing the dialog
        // stops that click.
        if (view.loaded) {
            TextView mTextView = (TextView) LayoutInflater.from(view.getContext()).inflate(R.layout.im_dialog_text_view, null);
            mTextView.setText(view.getContext().getString(R.string.label_gallery_save_img));
            final Dialog loadingDialog = new MessageDialog.Builder(view.getContext())
                    .setTitleVisible(false)
                    .setCustomView(mTextView)
                    .setRightButtonVisible(false)
                    .hideLeftButton()
                    .create();
            loadingDialog.show();
            mTextView.setOnClickListener(new SaveImageClickListener(view, loadingDialog));
            StatManager.getInstance().recordWithThree("btn_longpresspicture", "dtbj_all", "", "");
            return true;
        }
        return false;
    }
}
