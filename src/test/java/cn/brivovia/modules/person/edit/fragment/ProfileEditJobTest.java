/*
 * Opens the user_info_edit route with the profile passed as URL-encoded JSON in
 * user_homepage_info. It then drives the edit page's signature editor, nickname page and birthday
 * dialog, checking both the request sent and the field shown on the edit page afterwards. Most
 * tests register the answers their save needs before start. The last test starts with none, so its
 * first birthday save is refused, and then adds the answer while the app runs. SnsApp.until waits
 * cover the asynchronous page opens, requests and view updates.
 */
package cn.brivovia.modules.person.edit.fragment;

import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import cn.brivovia.gamemanager.game.GameScreens;
import cn.brivovia.library.util.CombineUtil;
import cn.brivovia.modules.person.edit.dlg.BirthdayEditDialog;
import cn.brivovia.sns.SnsApp;
import elritia.wk.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The own profile's edit page (route user_info_edit): a new signature through its page, which the
 * server accepts, shown on the edit page afterwards; likewise the nick name and the birthday.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileEditJobTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private SnsApp app;

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void signatureIsChangedThroughItsEditor() throws Exception {
        app = new SnsApp(folder.getRoot())
                .answer("api/user.basic.updateSign", "{}")
                .start();
        // The page reads userName and sign from userBasicInfo; Uri.encode keeps the JSON's quotes
        // and braces intact inside the query parameter.
        String info = "{\"userBasicInfo\":{\"userName\":\"Mira\",\"sign\":\"Old words\"}}";
        app.open("brivovia://web.gamehub.example/share?pageType=user_info_edit&user_homepage_info=" + Uri.encode(info));
        UserInfoEditFragment edit = app.screen(UserInfoEditFragment.class);
        assertNotNull(edit);
        // Confirms that the name came through from the encoded profile before anything is edited.
        assertEquals("Mira", ((TextView) edit.getView().findViewById(R.id.tv_nickname)).getText().toString());

        edit.getView().findViewById(R.id.layout_user_sign).performClick();
        SnsApp.until(() -> app.screen(ChangeSignFragment.class) != null);
        ChangeSignFragment sign = app.screen(ChangeSignFragment.class);
        ((EditText) sign.getView().findViewById(R.id.edit_sign)).setText("New words");
        // The save button is found by its text, the app's save string, through clickText and not
        // by view id.
        clickText(sign.getView(), edit.getString(R.string.save));
        // The edit page's field is checked only after a request carrying the new words has been
        // seen.
        SnsApp.until(() -> app.sent("api/user.basic.updateSign", "New words"));
        SnsApp.until(() -> "New words".equals(((TextView) edit.getView().findViewById(R.id.tv_sign)).getText().toString()));
        assertEquals("New words", ((TextView) edit.getView().findViewById(R.id.tv_sign)).getText().toString());
        assertTrue(app.sent("api/user.basic.updateSign", "New words"));
    }

    @Test
    public void nicknameIsCheckedThenChangedThroughItsDialog() throws Exception {
        // The combine answer is keyed by the ordinal of UPDATE_USER_NAME and holds a state object,
        // while the updateUserName answer returns the new name.
        String ok = "{\"state\":{\"code\":2000000,\"msg\":\"ok\"}}";
        app = new SnsApp(folder.getRoot())
                .answer("combine", "{\"" + CombineUtil.CombineEnum.UPDATE_USER_NAME.ordinal() + "\":" + ok + "}")
                .answer("api/user.basic.updateUserName", "{\"userName\":\"Miranda\",\"auditStatus\":1}")
                .start();
        String info = "{\"userBasicInfo\":{\"userName\":\"Mira\",\"sign\":\"Old words\"}}";
        app.open("brivovia://web.gamehub.example/share?pageType=user_info_edit&user_homepage_info=" + Uri.encode(info));
        UserInfoEditFragment edit = app.screen(UserInfoEditFragment.class);
        edit.getView().findViewById(R.id.layout_nickName).performClick();
        SnsApp.until(() -> app.screen(ChangeNickNameFragment.class) != null);
        ChangeNickNameFragment nick = app.screen(ChangeNickNameFragment.class);
        ((EditText) nick.getView().findViewById(R.id.edit_nick_name)).setText("Miranda");
        // Clicking OK leads to an updateUserName request carrying the typed name, which the next
        // line waits for.
        nick.getView().findViewById(R.id.btn_ok).performClick();
        SnsApp.until(() -> app.sent("api/user.basic.updateUserName", "Miranda"));
        assertTrue(app.sent("api/user.basic.updateUserName", "Miranda"));
        assertEquals("Miranda", ((TextView) edit.getView().findViewById(R.id.tv_nickname)).getText().toString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // words measured as on a device, so a finger finds them
    public void birthdayDialogsCancelLeavesItAndOkSetsTheBirthday() throws Exception {
        app = new SnsApp(folder.getRoot())
                .answer("api/user.basic.updateUserInfo", "{}")
                .start();
        String info = "{\"userBasicInfo\":{\"userName\":\"Mira\"}}";
        app.open("brivovia://web.gamehub.example/share?pageType=user_info_edit&user_homepage_info=" + Uri.encode(info));
        UserInfoEditFragment edit = app.screen(UserInfoEditFragment.class);
        edit.getView().findViewById(R.id.layout_birthday).performClick();
        // A tap lands by the view's position, so the wait also needs a laid-out cancel button with
        // a height above zero.
        SnsApp.until(() -> ShadowDialog.getLatestDialog() instanceof BirthdayEditDialog
                && ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).getHeight() > 0);
        // 取消 as a finger taps it, within the dialog's window
        GameScreens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel));
        // Cancel closes the dialog and leaves the field empty, as the profile passed in has no
        // birthday.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("", ((TextView) edit.getView().findViewById(R.id.tv_birthday)).getText().toString());

        edit.getView().findViewById(R.id.layout_birthday).performClick();
        // the picker starts twenty years back, on the 1st of January; OK as a finger taps it, the server accepts
        SnsApp.until(() -> ShadowDialog.getLatestDialog() instanceof BirthdayEditDialog
                && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).getHeight() > 0);
        GameScreens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok));
        // The year is read when the test runs: a run in year Y expects Y minus 20 followed by
        // -01-01.
        String birthday = (Calendar.getInstance().get(Calendar.YEAR) - 20) + "-01-01";
        SnsApp.until(() -> birthday.equals(((TextView) edit.getView().findViewById(R.id.tv_birthday)).getText().toString()));
        assertEquals(birthday, ((TextView) edit.getView().findViewById(R.id.tv_birthday)).getText().toString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void birthdayRefusedOnceIsSavedByTheNextOk() throws Exception {
        app = new SnsApp(folder.getRoot()).start(); // no answer yet: the server refuses the first save
        String info = "{\"userBasicInfo\":{\"userName\":\"Mira\"}}";
        app.open("brivovia://web.gamehub.example/share?pageType=user_info_edit&user_homepage_info=" + Uri.encode(info));
        UserInfoEditFragment edit = app.screen(UserInfoEditFragment.class);
        edit.getView().findViewById(R.id.layout_birthday).performClick();
        SnsApp.until(() -> ShadowDialog.getLatestDialog() instanceof BirthdayEditDialog
                && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).getHeight() > 0);
        BirthdayEditDialog dialog = (BirthdayEditDialog) ShadowDialog.getLatestDialog();
        // The toast count before the tap is kept so the wait below can spot the new toast that
        // follows the refused save.
        int toasts = ShadowToast.shownToastCount();
        GameScreens.tap(dialog.findViewById(R.id.btn_ok));
        SnsApp.until(() -> ShadowToast.shownToastCount() > toasts);
        // After the refusal the dialog stays open and the field stays empty, so the same dialog
        // object can be tapped again.
        assertTrue(dialog.isShowing());
        assertEquals("", ((TextView) edit.getView().findViewById(R.id.tv_birthday)).getText().toString());

        // the server accepts now, and OK on the same date again saves it
        app.answer("api/user.basic.updateUserInfo", "{}");
        GameScreens.tap(dialog.findViewById(R.id.btn_ok));
        // The date in the picker is not touched between the two taps, so the expected text is the
        // same twenty-years-back first of January.
        String birthday = (Calendar.getInstance().get(Calendar.YEAR) - 20) + "-01-01";
        SnsApp.until(() -> birthday.equals(((TextView) edit.getView().findViewById(R.id.tv_birthday)).getText().toString()));
        assertEquals(birthday, ((TextView) edit.getView().findViewById(R.id.tv_birthday)).getText().toString());
    }

    /**
     * Searches the view tree depth first and clicks every TextView whose text equals the given
     * string; if nothing matches, nothing is clicked and no error is raised.
     */
    private static void clickText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            view.performClick();
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                clickText(((android.view.ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
