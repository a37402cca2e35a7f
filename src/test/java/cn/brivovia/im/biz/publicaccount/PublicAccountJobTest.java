/*
 * Covers public accounts: the followed list reached from the home page's friends tab, the info
 * page opened by route, and two value-level checks of PublicAccountListInfo. The list test
 * registers the basic list answer, switches tabs, waits for the entry row, then waits for the
 * list's rows. The parcel test writes and reads back one account; the comparator test compares two
 * empty accounts.
 */
package cn.brivovia.im.biz.publicaccount;

import android.os.Parcel;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.brivovia.im.ImApp;
import cn.brivovia.im.ImResourceIds;
import cn.brivovia.im.biz.publicaccount.pojo.PublicAccountListInfo;
import cn.brivovia.im.biz.publicaccount.pojo.PublicAccountListInfoComparator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** The followed public accounts, from the friends tab of the IM home, as rows; and a public account's info page. */
@RunWith(RobolectricTestRunner.class)
public class PublicAccountJobTest {
    /**
     * Gives serve a fresh directory per test that JUnit deletes afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private ImApp app;

    @Before
    public void setUp() throws Exception {
        app = new ImApp().serve(folder.getRoot()).start();
    }

    @After
    public void tearDown() throws Exception {
        app.stop();
    }

    @Test
    public void publicAccountListOpensFromTheFriendsTabWithItsRows() throws Exception {
        // Two accounts, so the list below is expected to lay out exactly two rows.
        app.answer("api/paccount.basic.list", "{\"list\":[{\"paId\":5,\"name\":\"Alpha News\"},{\"paId\":6,\"name\":\"Beta Games\"}]}");
        app.open("brivovia://web.gamehub.example/share?pageType=im_home");
        app.top.findViewById(ImResourceIds.id.radio_btn_right).performClick();
        // The entry row appears only once the friends tab has loaded, hence the wait before
        // clicking it.
        ImApp.until(() -> app.top.findViewById(ImResourceIds.ResourceIds.rl_public_account_item) != null);
        app.top.findViewById(ImResourceIds.ResourceIds.rl_public_account_item).performClick();
        ListView rows = app.shown(PublicAccountListFragment.class).getView().findViewById(ImResourceIds.id.lv_public_account_list);
        // getChildCount counts views laid out on screen, not adapter items, so both rows must
        // actually be drawn.
        ImApp.until(() -> rows.getChildCount() == 2);
        assertEquals(2, rows.getChildCount());
    }

    @Test
    public void publicAccountInfoOpensFromItsRoute() {
        app.open("brivovia://web.gamehub.example/share?pageType=public_account_info&paId=5");
        assertNotNull(app.screen(GamePublicAccountInfoFragment.class));
    }

    @Test
    public void anAccountPassedInABundleKeepsItsPlatform() {
        PublicAccountListInfo account = new PublicAccountListInfo();
        account.paId = 5;
        account.name = "Alpha News";
        account.platForm = 3;
        Parcel parcel = Parcel.obtain();
        account.writeToParcel(parcel, 0);
        // Writing leaves the position at the end; rewinding to 0 makes createFromParcel read from
        // the start.
        parcel.setDataPosition(0);
        assertEquals(3, PublicAccountListInfo.CREATOR.createFromParcel(parcel).platForm);
        // recycle returns the parcel to the platform pool once it has been read.
        parcel.recycle();
    }

    @Test
    public void twoAccountsWithoutSortLettersSortAsEqual() {
        PublicAccountListInfoComparator order = new PublicAccountListInfoComparator();
        // Two default accounts have no sort letters, so the comparator must return 0 instead of
        // failing on the missing values.
        assertEquals(0, order.compare(new PublicAccountListInfo(), new PublicAccountListInfo()));
    }
}
