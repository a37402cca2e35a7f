/*
 * Routes a click on the cancel view to the dialog fragment's finishSelection, passing false.
 */
package cn.brivovia.gamemanager.game.gift.getgift.fragment;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {

	final SelectGameAreaDialogFragment dialog;
	
	CancelClickListener(SelectGameAreaDialogFragment dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		dialog.finishSelection(false);
	}
}
