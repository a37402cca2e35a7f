/*
 * Opens the test page when the test dialog's OK button is pressed, first hiding the soft keyboard
 * tied to the fragment's test input.
 */
package cn.brivovia.gamemanager.settings.genericsetting;

import android.content.DialogInterface;

import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.gamemanager.settings.test.TestPage;
import cn.brivovia.library.util.DensityUtil;

final class TestDialogOkListener implements DialogInterface.OnClickListener {
    final SettingsFragment fragment;

    TestDialogOkListener(SettingsFragment owner) {
        this.fragment = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        DensityUtil.hideKeyboard(this.fragment.getActivity(), this.fragment.testInput.getWindowToken());
        // The page is started by class name with no arguments.
        GenericFramework.getInstance().getEnvironment().startFragment(TestPage.class.getName(), null);
    }
}
