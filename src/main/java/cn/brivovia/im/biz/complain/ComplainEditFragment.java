/*
 * Edit page for the report's supplementary text: the starting text arrives in the CONTENT_KEY
 * argument, the save header action broadcasts the current text as "im_complain_content_changed"
 * and leaves, and leaving by back or goBack is held by a discard-confirmation dialog while the
 * text differs from the original. The submitted flag lets the save path pass that check.
 */
package cn.brivovia.im.biz.complain;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.EditText;

import cn.brivovia.im.ImResourceIds;
import cn.brivovia.im.biz.IMSubFragmentWrapper;
import cn.brivovia.library.uilib.adapter.ngdialog.NGDialog2;
import cn.brivovia.library.uilib.generic.LegacyDialog;
import cn.brivovia.library.util.KeyboardUtil;

/**
 * 新增/编辑补充说明页面
 */
public class ComplainEditFragment extends IMSubFragmentWrapper implements TextWatcher {

	private EditText contentEditText;
	public static final String CONTENT_KEY = "content";
	private String originalContent = "";
	/**
	 * Set by the save action before it calls onBackPressed, so hasUnsavedChanges returns false on
	 * that exit.
	 */
	private boolean submitted = false;
	
	@Override
	protected void onFirstTimeInitialize(LayoutInflater inflater,ViewGroup container, Bundle savedInstanceState) {
		setContentView(ImResourceIds.layout.complain_edit_fragment);
		initViews();
	}
	
	@Override
    protected void onHeaderAction() {
		LegacyDialog dialog = new LegacyDialog(getActivity(), null, false);
		dialog.showDialog();
		Bundle bundle = new Bundle();
		bundle.putString("content", contentEditText.getText().toString());
		sendNotification("im_complain_content_changed", bundle);
		dialog.dismissDialog();
		submitted = true;
		onBackPressed();
    }
    
    @Override
    protected void handleBackPressed() {
    	// With unsaved changes the back press is consumed, and the dialog shown by
    	// hasUnsavedChanges decides whether the page closes.
    	if(!hasUnsavedChanges()){
			super.handleBackPressed();
    	}
    }
    
    @Override
    public boolean goBack() {
    	if(!hasUnsavedChanges()){
			return super.goBack();
    	}else{
    		// Returning true reports the back as handled, keeping the page open behind the dialog.
    		return true;
    	}
    }
	
	@Override
    public void onDestroyView() {
		super.onDestroyView();
		hideKeyboard();
    }
	
	/**
	 * Has a side effect: when the text differs from the original it shows the dialog and returns
	 * true, and the give-up button pops this fragment.
	 */
	private boolean hasUnsavedChanges(){
		if(submitted)
			return false;
		
		if(contentEditText != null && contentEditText.getText() != null 
				&& contentEditText.getText().toString().equals(originalContent)){
			return false;
		}
		new NGDialog2.Builder(getActivity())
		.setTitleVisible(false)
		.setContent(getString(ImResourceIds.string.complain_edit_warn))
		.setRightButtonVisible(true)
		.hideLeftButton(true)
		.setLeftButtonText(getString(ImResourceIds.string.cancel))
		.setRightButtonText(getString(ImResourceIds.string.give_up))
		.dismissOnLeftClick()
		.setRightButtonCallback(new NGDialog2.ConfirmCallback() {
			
			@Override
			public void onConfirm() {
				popCurrentFragment();
			}
		})
		.build().show();
		return true;
	}
	
	private void initViews() {
		if (!isAdded()) return;
		contentEditText = (EditText) getViewById(ImResourceIds.ResourceIds.edit_complain);
		showHeaderTitle(getString(ImResourceIds.string.save));
		contentEditText.addTextChangedListener(this);
		contentEditText.requestFocus();
		KeyboardUtil.showSoftInput(getActivity(), contentEditText);
		// 传过来的原始内容
		originalContent = getBundleArguments().getString(CONTENT_KEY) == null ? "" : getBundleArguments().getString(CONTENT_KEY);
		contentEditText.setText(originalContent);
		// 判断保存按钮的可用性
		if (contentEditText.getText().toString().trim().length() == 0) {
			setHeaderBackVisible(false);
		} else {
			// Puts the cursor after the prefilled text.
			contentEditText.setSelection(contentEditText.getText().length());
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// The header back control is shown only while the text differs from the original; typing
		// the exact original back hides it again.
		setHeaderBackVisible(!contentEditText.getText().toString().equals(originalContent));
	}

	@Override
	public void afterTextChanged(Editable s) {
		
	}
}
