/*
 * Developer test screen that inflates a layout with two image views and exercises several library
 * helpers while building its view, logging each result. It runs a SecurityUtil encode-then-decode
 * round trip, calls Navigation.buildUri with empty, null, http, https and custom-scheme inputs,
 * and displays and loads images with logging callbacks. It also makes sure the fragment has an
 * arguments Bundle and writes a string into it. Click handlers on the two images are attached
 * before the view is returned, and getPageName and getModuleName return fixed labels for this
 * page.
 */
package cn.brivovia.gamemanager.modules.main.test;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.brivovia.gamemanager.business.common.media.image.ImageUtils;
import cn.brivovia.gamemanager.business.common.platformadapter.gundam.BaseBizFragment;
import cn.brivovia.gamemanager.modules.main.MainResources;
import cn.brivovia.library.imageload.ImageLoadView;
import cn.brivovia.library.imageload.ImageLoader;
import cn.brivovia.library.nav.Navigation;
import cn.brivovia.library.security.SecurityUtil;
import cn.brivovia.library.stat.log.NGLog;

import com.alibaba.fastjson.JSONObject;

public class ChenkaiTestFragment extends BaseBizFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(MainResources.LayoutRes.fragment_test_chenkai, container, false);
        // Opaque white (alpha byte FF) so the test layout draws over whatever lies beneath it.
        view.setBackgroundColor(0xFFFFFFFF);

        ImageLoadView iv1 = view.findViewById(MainResources.IdRes.image1);
        ImageLoadView iv2 = view.findViewById(MainResources.IdRes.image2);
        // Opaque red, which marks the second image's bounds even when no image ends up in it.
        iv2.setBackgroundColor(0xFFFF0000);

        // Encodes a fixed string and then decodes the result, logging both values so the round
        // trip can be checked in the log.
        String encode = SecurityUtil.encode("hahaha");
        NGLog.debug("" + encode);
        NGLog.debug("" + SecurityUtil.decode(encode));

        String uri2 = "http://www.baidu.com";
        // buildUri is called with several kinds of input, and each result is logged so the outputs
        // can be compared side by side.
        Uri uri22 = Navigation.buildUri("", "test");
        NGLog.debug("" + uri22);
        NGLog.debug("" + Navigation.buildUri(uri2, "test"));

        String uri3 = "brivovia://web.app.example/share?pageType=game_detail&gameId=557720";
        NGLog.debug("" + Navigation.buildUri("", null));
        Uri uri23 = Navigation.buildUri(uri3, "test");
        NGLog.debug("" + uri23);

        String uri4 = "http://web.app.example/share?pageType=game_detail&gameId=557720";
        Uri uri24 = Navigation.buildUri(uri4, "test");
        NGLog.debug("" + uri24);

        String uri5 = "https://web.app.example/share?pageType=game_detail&gameId=557720";
        Uri uri25 = Navigation.buildUri(uri5, "test");
        NGLog.debug("" + uri25);

        // getBundleArguments can return null when no arguments were passed, so a new Bundle is
        // created and attached before anything is written to it.
        Bundle args = this.getBundleArguments();
        if (args == null) {
            args = new Bundle();
            this.setBundleArguments(args);
        }
        args.putString("", "i am test content id");

        // Uses the default options with a circle crop and a callback that logs the drawable on
        // success and the exception on failure.
        ImageUtils.display(iv1, "", ImageUtils.getDefaultOptions().setCircle(true).setCallback(new ImageLoader.LoadCallback() {
            @Override
            public void onSuccess(String imageUrl, Drawable drawable) {
                NGLog.debug("" + drawable);
            }

            @Override
            public void onFailure(String imageUrl, Exception e) {
                NGLog.warn(e);
            }
        }));
        ImageUtils.display(iv2, "");

        // Loads with no target view, so the result reaches only the callback, which logs either
        // the drawable or the exception at warn level.
        ImageLoader.load("", new ImageLoader.LoadOptions().setCallback(new ImageLoader.LoadCallback() {
            @Override
            public void onSuccess(String imageUrl, Drawable drawable) {
                NGLog.warn("" + drawable);
            }

            @Override
            public void onFailure(String imageUrl, Exception e) {
                NGLog.warn("" + e);
            }
        }));

        iv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("method", "startCloudGame");
                JSONObject args = new JSONObject();
                args.put("gameId", "804");
                jsonObject.put("args", args);
            }
        });

        iv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the comment page for a fixed game id through Navigation, passing no extra
                // Bundle.
                Navigation.navigate("/game/comment.html?gameId=538989&a1=sp_xajhliu", (Bundle) null);
            }
        });

        return view;
    }

    /**
     * Fixed page label for this test screen; getModuleName below supplies the matching module
     * label.
     */
    @Override
    public String getPageName() {
        return "devtest";
    }

    @Override
    public String getModuleName() {
        return "test_module";
    }
}
