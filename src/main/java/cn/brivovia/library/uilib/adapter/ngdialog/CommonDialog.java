package cn.brivovia.library.uilib.adapter.ngdialog;

import android.content.Context;

/**
 * The alert dialog of NGDialog2 under the name the message box activity uses; its Builder builds
 * a CommonDialog so that callers can tell it apart from other dialogs.
 */
public class CommonDialog extends NGDialog2 {

    public CommonDialog(Context context) {
        super(context);
    }

    public static class Builder extends NGDialog2.Builder {

        public Builder(Context context) {
            super(context);
        }

        @Override
        protected NGDialog2 newDialog(Context context) {
            return new CommonDialog(context);
        }
    }
}
