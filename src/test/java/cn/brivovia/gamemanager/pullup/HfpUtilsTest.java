/*
 * Sets the dynamic config's native white list to the app's domain and announces the change. It
 * then asks HfpUtils.handleHfpString and a PullUpSocketService for the gift-page answer under two
 * origins. Each response is written out as UTF-8 text and its header block scanned for
 * Access-Control-Allow-Origin. The app's origin must be echoed there, and another origin must get
 * no such header.
 */
package cn.brivovia.gamemanager.pullup;

import android.os.Bundle;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.util.HashMap;

import cn.brivovia.genericframework.basic.FrameworkMessage;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.library.dynamicconfig.DynamicConfig;
import cn.brivovia.library.dynamicconfig.DynamicConfigCenter;
import cn.brivovia.library.dynamicconfig.DynamicConfigLoader;
import cn.brivovia.library.security.NativeUrlGuard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A web page asks the local pull-up server for the gift page's answer (account id and channel). */
@RunWith(RobolectricTestRunner.class)
public class HfpUtilsTest {

    /** the gift page (game 1, page type 16) with its checksum */
    private static final String GIFT_HFP = "g1b16m10cb94";

    /** the app's own domain, as the server's config lists the pages trusted with native calls */
    @Before
    public void trustTheAppsDomain() throws Exception {
        // The list is JSON text under the key the config reads for pages allowed native calls.
        HashMap<String, String> lists = new HashMap<>();
        lists.put("native_white_url_list", "[\"web.gamehub.example\"]");
        // The loader keeps its DynamicConfig in a private field, reached by reflection to set the
        // local values.
        Field field = DynamicConfigLoader.class.getDeclaredField("config");
        field.setAccessible(true);
        ((DynamicConfig) field.get(DynamicConfigCenter.getInstance().loader)).setLocalConfig(lists);
        Bundle changed = new Bundle();
        changed.putSerializable("jsonObject", lists);
        // The guard's instance is created before the notification goes out, so it exists when the
        // change is announced.
        NativeUrlGuard.getInstance();
        GenericFramework.getInstance().getEnvironment().sendNotification(FrameworkMessage.create("base_biz_flex_param_changes", changed));
        // Runs whatever the notification posted to the main looper before any answer is asked for.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void onlyTheAppsPagesMayReadTheGiftPageAnswer() throws Exception {
        String answer = text(HfpUtils.handleHfpString(GIFT_HFP, "https://web.gamehub.example"));
        assertTrue(answer, answer.contains("chid"));
        assertEquals("https://web.gamehub.example", allowedOrigin(answer));
        // A foreign origin still gets a response, only without the allow-origin header.
        assertNull(allowedOrigin(text(HfpUtils.handleHfpString(GIFT_HFP, "https://other.example"))));

        // the pull-up service on the same port answers the same way
        PullUpSocketService server = new PullUpSocketService(new PullUpConfig(RuntimeEnvironment.getApplication()), 9998);
        // One request object is reused; put replaces its origin header between the two serve
        // calls.
        HttpServer.HttpRequest request = new HttpServer.HttpRequest("GET", "/?hfp=" + GIFT_HFP);
        request.headers.put("origin", "https://web.gamehub.example");
        assertEquals("https://web.gamehub.example", allowedOrigin(text(server.serve(request))));
        request.headers.put("origin", "https://other.example");
        assertNull(allowedOrigin(text(server.serve(request))));
    }

    private static String text(HttpServer.HttpResponse response) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        response.writeTo(out);
        return out.toString("UTF-8");
    }

    private static String allowedOrigin(String answer) {
        for (String line : answer.split("\r\n")) {
            if (line.isEmpty()) {
                break;
            }
            if (line.startsWith("Access-Control-Allow-Origin: ")) {
                return line.substring("Access-Control-Allow-Origin: ".length());
            }
        }
        return null;
    }
}
