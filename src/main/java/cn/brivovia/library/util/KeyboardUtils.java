/*
 * Helpers for loading dialogs and the soft keyboard. Dialogs are built here, while showing and
 * dismissing are posted to the main thread through TaskExecutor as ShowDialogTask and
 * DismissDialogTask, so callers on any thread can use them. The short-named methods only delegate.
 * Keyboard calls use the application's InputMethodManager, so no activity is needed.
 */
package cn.brivovia.library.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.library.task.TaskExecutor;
import cn.brivovia.library.task.async.ThreadType;
import cn.brivovia.library.uilib.generic.LoadingDialog;

import elritia.wk.R;

/**
 * Util for soft keyboard
 */
public final class KeyboardUtils {
    
	public static LoadingDialog createLoadingDialog(Context context, String tip) {
		// A null context falls back to the application object.
		if(context == null) context = BrivoViaClientApplication.getUpgradedApplication();
		LayoutInflater inflater = LayoutInflater.from(context);
		View v = inflater.inflate(R.layout.account_loading_dialog, null);
		// The content view is this inner layout from the inflated view, sized to fill the dialog.
		LinearLayout layout = (LinearLayout) v.findViewById(R.id.account_loading_dialog_view);
		TextView tipTextView = (TextView) v.findViewById(R.id.tipTextView);
		tipTextView.setText(tip);
		LoadingDialog loadingDialog = new LoadingDialog(
				context, R.style.account_loading_dialog);
		loadingDialog.setCancelable(false);// 不可以用“返回键”取消  
        loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
        		LinearLayout.LayoutParams.MATCH_PARENT));
        return loadingDialog;
	}
	
	public static void showKeyboard(EditText When) {
		// Focus is cleared and the view made focusable in both modes before requestFocus, so the
		// keyboard is shown for a focused view. A null argument throws NullPointerException.
		When.clearFocus();
		When.setFocusable(true); 
		When.setFocusableInTouchMode(true); 
		When.requestFocus();
		InputMethodManager inputManager = (InputMethodManager) BrivoViaClientApplication.getUpgradedApplication().getSystemService( Context.INPUT_METHOD_SERVICE);
		inputManager.showSoftInput(When, 0);
	}
	
    /** 隐藏软键盘 */
    public static void hideKeyboard(View When) {
    	if(When!=null) {
    		// A view without a window token is not attached to a window, so there is nothing to
    		// hide.
    		if(When.getWindowToken() != null) {
    			InputMethodManager inputManager = (InputMethodManager) BrivoViaClientApplication.getUpgradedApplication().getSystemService(Context.INPUT_METHOD_SERVICE);
    			inputManager.hideSoftInputFromWindow(When.getWindowToken(), 0);
    		}
    	}
    }
    
    public static void showDialog(LoadingDialog dialog) {
    	// The null check is made here because ShowDialogTask calls showDialog without one; the
    	// dismiss path checks inside its task instead.
    	if(dialog != null) 
    		TaskExecutor.postMainTask(new ShowDialogTask("AccountUiTool[showDialog]", ThreadType.UI , dialog));
    }
    
    public static void dismissDialog(LoadingDialog dialog) {
    	TaskExecutor.postMainTask(new DismissDialogTask("AccountRequest[dismissDialog]", ThreadType.UI, dialog));
    }

    /** showDialog and dismissDialog under the names some callers use. */
    public static void show(LoadingDialog dialog) {
        showDialog(dialog);
    }

    public static void showLoadingDialog(LoadingDialog dialog) {
        showDialog(dialog);
    }

    public static void dismiss(LoadingDialog dialog) {
        dismissDialog(dialog);
    }

    public static void dismissLoadingDialog(LoadingDialog dialog) {
        dismissDialog(dialog);
    }

    public static void hideSoftInput(View view) {
        hideKeyboard(view);
    }
}
