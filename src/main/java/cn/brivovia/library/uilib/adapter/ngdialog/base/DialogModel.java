package cn.brivovia.library.uilib.adapter.ngdialog.base;

import android.content.Context;

/**
 * Confirm-dialog content under the builder name some callers use; see {@link ConfirmDialogContent}.
 */
public final class DialogModel {
    private DialogModel() {
    }

    public static class Builder extends ConfirmDialogContent.Builder {
        public Builder(Context context) {
            super(context);
        }
    }
}
