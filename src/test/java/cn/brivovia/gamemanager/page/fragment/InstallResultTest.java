/*
 * Hands OutsideInstallActivity an install-finished intent, then follows the activity it starts.
 * That intent names the page fragment in its ftag extra; the test builds the named host with the
 * same intent and reads the result page's two text views, expecting the code -4 in the detail.
 */
package cn.brivovia.gamemanager.page.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import cn.brivovia.gamemanager.activity.OutsideInstallActivity;
import elritia.wk.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The installer's finish, handed back to OutsideInstallActivity, opens the install result page with its message. */
@RunWith(RobolectricTestRunner.class)
public class InstallResultTest {

    @Test
    public void failedInstallShowsTheResultPageWithTheReason() throws Exception {
        Intent finish = new Intent(RuntimeEnvironment.getApplication(), OutsideInstallActivity.class);
        // The action marks an install result; the extras carry the result, the app's name and the
        // installer's code.
        finish.setAction("cn.brivovia.gamemanager.install_app_finish");
        finish.putExtra("bundle_key_install_result", 1);
        finish.putExtra("resultCode", Activity.RESULT_FIRST_USER);
        finish.putExtra("app_name", "Demo");
        finish.putExtra("code", -4); // the installer's "insufficient storage"
        Activity installer = Robolectric.buildActivity(OutsideInstallActivity.class, finish).setup().get();
        // The activity only relays the result and finishes at once.
        assertTrue(installer.isFinishing());

        Intent opened = null;
        // The next page starts later on the main looper, so the test polls up to 50 times, 20 ms
        // apart; getNextStartedActivity removes the intent it returns.
        for (int i = 0; i < 50 && opened == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull(opened);
        assertTrue(Arrays.asList(opened.getStringArrayExtra("ftag")).contains(InstallResultFragment.class.getName()));

        // Builds the activity class named in the intent's component, with that same intent.
        FragmentActivity host = (FragmentActivity) Robolectric.buildActivity(
                Class.forName(opened.getComponent().getClassName()).asSubclass(Activity.class), opened).setup().get();
        // Idling lets the host's fragment transaction run, so InstallResultFragment is attached.
        shadowOf(Looper.getMainLooper()).idle();
        InstallResultFragment page = null;
        for (Fragment f : host.getSupportFragmentManager().getFragments()) {
            if (f instanceof InstallResultFragment) {
                page = (InstallResultFragment) f;
            }
        }
        assertNotNull(page);
        assertEquals("游戏安装失败", ((TextView) page.getView().findViewById(R.id.install_result_tv)).getText().toString());
        assertEquals("安装失败：存储空间不足安装失败（错误码-4）", ((TextView) page.getView().findViewById(R.id.install_result_detail_tv)).getText().toString());
        shadowOf(Looper.getMainLooper()).idle();
    }
}
