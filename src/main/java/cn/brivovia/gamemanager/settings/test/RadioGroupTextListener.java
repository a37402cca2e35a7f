/*
 * One checked-change listener shared by several radio groups of host choices. It maps the checked
 * button id to a host string from one of the page's four arrays, then writes that string into the
 * text field of the group that fired. The radiobuttonN and h5_radioN buttons share apiHostValues,
 * while the guild, sns and dsPort buttons each have their own array.
 */
package cn.brivovia.gamemanager.settings.test;

import android.widget.EditText;
import android.widget.RadioGroup;

import elritia.wk.R;

final class RadioGroupTextListener implements RadioGroup.OnCheckedChangeListener {
    final TestPage page;
    final EditText field1Text;
    final EditText guildText;
    final EditText snsText;
    final EditText dsPortText;
    /**
     * otherText is the fallback target for any group whose id matches none of the four ids checked
     * at the end of onCheckedChanged.
     */
    final EditText otherText;

    RadioGroupTextListener(TestPage page, EditText field1Text, EditText guildText, EditText snsText, EditText dsPortText, EditText otherText) {
        this.page = page;
        this.field1Text = field1Text;
        this.guildText = guildText;
        this.snsText = snsText;
        this.dsPortText = dsPortText;
        this.otherText = otherText;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        // Unknown ids, including -1 when a group is cleared, keep this empty string, so the target
        // field is blanked.
        String value = "";
        switch (checkedId) {
            // Button N reads index N-1, so apiHostValues needs five entries and the guild, sns and
            // dsPort arrays need four each; otherwise picking the last button throws
            // ArrayIndexOutOfBoundsException.
            case R.id.radiobutton1:
            case R.id.h5_radio1:
                value = page.apiHostValues[0];
                break;
            case R.id.radiobutton2:
            case R.id.h5_radio2:
                value = page.apiHostValues[1];
                break;
            case R.id.radiobutton3:
            case R.id.h5_radio3:
                value = page.apiHostValues[2];
                break;
            case R.id.radiobutton4:
            case R.id.h5_radio4:
                value = page.apiHostValues[3];
                break;
            case R.id.radiobutton5:
            case R.id.h5_radio5:
                value = page.apiHostValues[4];
                break;
            case R.id.guild_radio1:
                value = page.guildApiHostValues[0];
                break;
            case R.id.guild_radio2:
                value = page.guildApiHostValues[1];
                break;
            case R.id.guild_radio3:
                value = page.guildApiHostValues[2];
                break;
            case R.id.guild_radio4:
                value = page.guildApiHostValues[3];
                break;
            case R.id.sns_radio1:
                value = page.snsApiHostValues[0];
                break;
            case R.id.sns_radio2:
                value = page.snsApiHostValues[1];
                break;
            case R.id.sns_radio3:
                value = page.snsApiHostValues[2];
                break;
            case R.id.sns_radio4:
                value = page.snsApiHostValues[3];
                break;
            case R.id.dsPort_radio1:
                value = page.dsPortApiHostValues[0];
                break;
            case R.id.dsPort_radio2:
                value = page.dsPortApiHostValues[1];
                break;
            case R.id.dsPort_radio3:
                value = page.dsPortApiHostValues[2];
                break;
            case R.id.dsPort_radio4:
                value = page.dsPortApiHostValues[3];
                break;
            default:
                break;
        }
        // The target field depends on the group's id, not on which button was checked. For
        // example, h5_radio2 checked in a group that is none of the four listed writes
        // apiHostValues[1] into otherText.
        if (group.getId() == R.id.radiogroup1) {
            field1Text.setText(value);
        } else if (group.getId() == R.id.guild_radio_group) {
            guildText.setText(value);
        } else if (group.getId() == R.id.sns_radio_group) {
            snsText.setText(value);
        } else if (group.getId() == R.id.dsPort_radio_group) {
            dsPortText.setText(value);
        } else {
            otherText.setText(value);
        }
    }
}
