package cn.brivovia.library.uilib.adapter.title;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import elritia.wk.R;

import static org.junit.Assert.assertEquals;

/**
 * A page's title menu names its icons; with the app's id as its package, the icon name still finds
 * the app's drawable.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuIconTest {

    @Test
    public void menuIconNameFindsTheAppsDrawable() throws Exception {
        MenuItemData item = MenuItemData.fromJson(new JSONObject("{\"type\":\"SHARE\",\"title\":\"Share\",\"icon\":\"more_icon_share\"}"));
        assertEquals(R.drawable.more_icon_share, item.iconRes);
    }
}
