/*
 * Image gallery page backed by a PageScalableGalleryView. onCreateView inflates the layout once
 * and wires the click and back listeners. onActivityCreated reads the image list and start index
 * from the fragment extras, given either as one JSON string or as separate entries, and hands them
 * to the gallery. A back press first returns the gallery to its normal state before leaving the
 * page, and onDestroy releases the gallery and clears the window's full-screen flag.
 */
package cn.brivovia.library.uilib.adapter.slidingmenu;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.framework.adapter.BaseFragmentWrapper;
import cn.brivovia.gamemanager.BrivoviaBizActivity;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.uilib.generic.pageScalableGalleryView.PageScalableGalleryView;

import java.util.ArrayList;
import java.util.List;

import elritia.wk.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GalleryFragment extends BaseFragmentWrapper implements PageScalableGalleryView.OnBackClickListener {

    private FrameLayout container;
    public PageScalableGalleryView gallery;
    private ArrayList<String> imageUrls = new ArrayList<String>();

    public final String getModuleName() {
        return "common";
    }

    @Override
    public final Class getPageClass() {
        return BrivoviaBizActivity.class;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        StatLogger.info("GalleryFragment# onCreateView");
        // The view tree is built once and kept in rootView; later calls skip this setup and only
        // return through the superclass.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.page_gallery, null);

            app = BrivoViaClientApplication.getUpgradedApplication();

            this.container = (FrameLayout) findRootViewById(R.id.fl_container_gallery);
            this.gallery = (PageScalableGalleryView) findRootViewById(R.id.view_gallery);
            this.container.setBackgroundDrawable(new ColorDrawable(0x00000000));
            this.gallery.setItemClickListener(new GalleryClickListener(this));
            this.gallery.setOnBackClickListner(this);

        }

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * While the gallery is not in its normal state, back only restores that state and is consumed;
     * otherwise the base class decides.
     */
    @Override
    public final boolean interceptsBack() {
        if (!gallery.normalState) {
            gallery.restoreNormalState();
            return true;
        }
        return super.interceptsBack();
    }

    /**
     * Hiding the page leaves it the same way a back press does.
     */
    @Override
    public final void onPageHidden() {
        super.handleBackPress();
    }

    @Override
    public final void handleBackPress() {
        super.handleBackPress();
    }

    @Override
    public void onDestroy() {
        if (gallery != null) {
            gallery.release();
        }
        // Clears FLAG_FULLSCREEN from the activity window's flags, so the window is no longer
        // full-screen once this page is destroyed.
        WindowManager.LayoutParams attrs = getActivity().getWindow().getAttributes();
        attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getActivity().getWindow().setAttributes(attrs);
        super.onDestroy();
    }

    /**
     * Two argument forms are read: a JSON string under args_jsonobject, or args_url_list together
     * with args_index and args_from. Example: {"index":2,"imageUrl":"[\"a.jpg\",\"b.jpg\"]"} gives
     * imageUrls [a.jpg, b.jpg], index 2 and from 0.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        int index = 0;
        int from = 0;
        String jsonObject = getExtras().getString("args_jsonobject");
        if (!TextUtils.isEmpty(jsonObject)) {
            JSONObject jsonObj;
            try {
                jsonObj = new JSONObject(jsonObject);
                if (jsonObj.has("index")) {
                    index = jsonObj.getInt("index");
                }
                // imageUrl holds a JSON array written as a string, so it is read with getString
                // and parsed again; a missing key throws JSONException, which is logged, and
                // imageUrls keeps whatever was added so far.
                JSONArray url = new JSONArray(jsonObj.getString("imageUrl"));
                for (int i = 0; i < url.length(); i++) {
                    imageUrls.add(url.getString(i));
                    StatLogger.debug("mUriList>>>>>>>" + imageUrls.get(i));
                }
                gallery.setImageUrls(imageUrls);
                gallery.setCurrentPage(index);
            } catch (JSONException e) {
                StatLogger.error("SlidMenu#SlideShowPage onShown cause exception: " + e.toString());
            }
        } else {
            ArrayList<String> list = getExtras().getStringArrayList("args_url_list");
            if (list != null) {
                imageUrls.addAll(list);
            }
            index = getExtras().getInt("args_index");
            from = getExtras().getInt("args_from");

        }
        // Each URL becomes one GalleryPageInfo; with no URLs at all, the single serializable
        // args_url entry is used instead.
        List<GalleryPageInfo> pageinfo = new ArrayList<GalleryPageInfo>();
        for (String url : imageUrls) {
            GalleryPageInfo info = new GalleryPageInfo();
            info.url = url;
            pageinfo.add(info);
        }
        if (pageinfo.size() == 0) {
            pageinfo.add((GalleryPageInfo) getExtras().getSerializable("args_url"));
        }
        // These calls run for both argument forms, so in the JSON case the pages and index are set
        // again here, with from left at 0.
        gallery.setPages(pageinfo, from);
        gallery.setCurrentPage(index);

        // The extras are emptied after reading, so the arguments are used only once.
        getExtras().clear();
        super.onActivityCreated(savedInstanceState);
    }
}
