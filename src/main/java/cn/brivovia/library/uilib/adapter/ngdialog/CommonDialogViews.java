package cn.brivovia.library.uilib.adapter.ngdialog;

import android.view.View;
import android.widget.TextView;

import cn.brivovia.gamemanager.modules.legacy.AppResources;

/**
 * The text views of a built alert dialog (the layout AlertDialogView fills), so that a dialog
 * kept for reuse can show new texts.
 */
public class CommonDialogViews {

    private final View root;

    public CommonDialogViews(View root) {
        this.root = root;
    }

    public void setTitle(CharSequence title) {
        TextView tvTitle = root.findViewById(AppResources.id.tv_title);
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
    }

    public void setContentText(CharSequence content) {
        TextView tvContent = root.findViewById(AppResources.id.tv_content);
        if (tvContent != null) {
            tvContent.setText(content);
        }
    }
}
