/*
 * Fills one of four host fields from a preset list when the matching spinner's selection changes,
 * and tells the spinners apart by view id. Each spinner is paired with an EditText, a values array
 * on TestPage indexed by the selected position, and a boolean flag on TestPage. While that flag is
 * set, a selection clears the flag instead of touching the field, so only a later selection fills
 * it.
 */
package cn.brivovia.gamemanager.settings.test;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import elritia.wk.R;

final class SpinnerSelectListener implements AdapterView.OnItemSelectedListener {
    final TestPage page;
    final EditText imbizInput;
    final EditText dsAddrInput;
    final EditText pubAccountInput;
    final EditText bxBizInput;

    /**
     * Argument order decides the pairing: the inputs must come as IM biz, DS address, public
     * account, then BX biz, to match the branches in onItemSelected.
     */
    SpinnerSelectListener(TestPage testPage, EditText editText, EditText editText2, EditText editText3, EditText editText4) {
        this.page = testPage;
        this.imbizInput = editText;
        this.dsAddrInput = editText2;
        this.pubAccountInput = editText3;
        this.bxBizInput = editText4;
    }

    @Override
    public final void onItemSelected(AdapterView<?> adapterView, View view, int position, long rowId) {
        int id = adapterView.getId();
        if (adapterView.getId() == R.id.imbiz_spinner) {
            // While the first radio option is on, the selection does not fill the input but clears
            // the account test flag and the radio flag. The other three spinners follow the same rule
            // with their own radio flag.
            if (this.page.firstRadioEnabled) {
                this.page.setAccountTestFlag(false);
                this.page.firstRadioEnabled = false;
            } else {
                // position indexes the array directly, so the array needs at least as many entries
                // as the spinner has items; position 2 writes the third entry.
                this.imbizInput.setText(this.page.imbizApiHostValues[position]);
            }
        } else if (adapterView.getId() == R.id.dsAddr_spinner) {
            if (this.page.secondRadioEnabled) {
                this.page.secondRadioEnabled = false;
            } else {
                this.dsAddrInput.setText(this.page.dsAddrApiHostValues[position]);
            }
        } else if (adapterView.getId() == R.id.pubAccount_spinner) {
            if (this.page.thirdRadioEnabled) {
                this.page.thirdRadioEnabled = false;
            } else {
                this.pubAccountInput.setText(this.page.pubAccountApiHostValues[position]);
            }
        } else if (id == R.id.bx_biz_spinner) {
            if (this.page.fourthRadioEnabled) {
                this.page.fourthRadioEnabled = false;
            } else {
                this.bxBizInput.setText(this.page.bxBizApiHostValues[position]);
            }
        }
    }

    @Override
    public final void onNothingSelected(AdapterView<?> adapterView) {
    }
}
