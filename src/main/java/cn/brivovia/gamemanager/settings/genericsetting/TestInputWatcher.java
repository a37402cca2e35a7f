/*
 * Watches the test input so that the dialog's OK button is enabled only while the text is exactly
 * "123".
 */
package cn.brivovia.gamemanager.settings.genericsetting;

import android.text.Editable;
import android.text.TextWatcher;

final class TestInputWatcher implements TextWatcher {
    final SettingsFragment fragment;

    TestInputWatcher(SettingsFragment owner) {
        this.fragment = owner;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        String testValue = editable.toString();
        // Exact match: "1234" or " 123" leaves the button disabled, and clearing the text disables
        // it again.
        boolean valid = "123".equals(testValue);
        this.fragment.testOkButton.setEnabled(valid);
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
