/*
 * Shows a full-screen, swipeable gallery of image URLs and hands the user's final URL list back as
 * a result. onCreateView sets the window to full screen, inflates the layout once and registers
 * the fragment as the gallery's callback. onActivityCreated then reads the URLs, start page and
 * total count from the arguments and pushes them into the gallery. The gallery later calls onBack
 * or onConfirm, which store a result bundle and close the page, and onDestroyView turns full
 * screen off again.
 */
package cn.brivovia.forum.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import cn.brivovia.framework.adapter.BaseFragmentWrapper;
import cn.brivovia.gamemanager.modules.legacy.AppResources;
import cn.brivovia.library.status.GlobalContext;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.uilib.generic.pageScalableGalleryView.PreviewPageScalableGalleryView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PreviewImageFragment extends BaseFragmentWrapper implements PreviewPageScalableGalleryView.OnBackCallback {

    private PreviewPageScalableGalleryView galleryView;
    /**
     * Filled in onActivityCreated, and each run appends to whatever is already in the list.
     */
    private ArrayList<String> imageUrls = new ArrayList<>();

    private void initView() {
        galleryView = (PreviewPageScalableGalleryView) findViewById(AppResources.id.view_gallery);
        // Registering this fragment routes the gallery's back and confirm actions to onBack and
        // onConfirm below.
        galleryView.setOnBackCallback(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        Activity activity = getActivity();
        if (activity != null) {
            // Full screen set here is cleared again in onDestroyView, so the two calls must stay
            // paired.
            getActivity().getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        NgLog.info("GalleryFragment# onCreateView");
        // Inflates only on the first call; later calls reuse mRootView and skip initView, so
        // galleryView is bound once per instance.
        if (mRootView == null) {
            mRootView = inflater.inflate(AppResources.layout.preview_page_gallery, null);
            mApp = GlobalContext.getInstance().getApplication();
            initView();
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        Activity activity = getActivity();
        if (activity != null) {
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        super.onDestroyView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Accepts two argument formats: a JSON string under "args_jsonobject", or else separate
        // list, url and index entries.
        String arguments = getBundleArguments().getString("args_jsonobject");
        int argTotalCount = getBundleArguments().getInt("total_count", 0);
        int index = 0;
        if (!TextUtils.isEmpty(arguments)) {
            try {
                JSONObject jsonObject = new JSONObject(arguments);
                if (jsonObject.has("index")) {
                    index = jsonObject.getInt("index");
                }
                // "imageUrl" holds a JSON array encoded as a string, so it is parsed a second
                // time. For example, {"index":1,"imageUrl":"[\"a\",\"b\"]"} gives URLs a and b,
                // opened on page 1. A missing "imageUrl" throws and is caught below.
                String urls = jsonObject.getString("imageUrl");
                JSONArray urlJSONArray = new JSONArray(urls);
                for (int i = 0; i < urlJSONArray.length(); i++) {
                    imageUrls.add(urlJSONArray.getString(i));
                }
                galleryView.setImageUrls(imageUrls);
                galleryView.setCurrentPage(index);
            } catch (JSONException e) {
                NgLog.warn("SlidMenu#SlideShowPage onShown cause exception: " + e.toString());
            }
        } else {
            ArrayList<String> list = getBundleArguments().getStringArrayList("args_url_list");
            if (list!=null) {
                imageUrls.addAll(list);
            }
            // The single url is appended after the list, so it becomes the last page.
            String url = getBundleArguments().getString("args_url");
            if (url!=null) {
                imageUrls.add(url);
            }
            // Bundle.getInt returns 0 when the key is absent, so the gallery then opens on its
            // first page.
            index = getBundleArguments().getInt("args_index");
        }
        // Runs on every path, including after a JSON error; an absent total_count gives 0.
        galleryView.setMaxSize(argTotalCount);
        galleryView.setImageUrls(imageUrls);
        galleryView.setCurrentPage(index);
        // Empties the arguments once they have been copied into imageUrls and the gallery.
        getBundleArguments().clear();
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onBack(ArrayList<String> imageUrls) {
        Bundle bundle = new Bundle();
        // The value 2 marks a back exit, and onConfirm writes 1. Both keys equal
        // PREVIEW_RESULT_KEY and PREVIEW_PIC_URLS_KEY in FrameworkKeys. The result is stored
        // before onBackPressed closes the page.
        bundle.putInt("preview_result", 2);
        bundle.putStringArrayList("preview_pic_urls", imageUrls);
        setResultBundle(bundle);
        onBackPressed();
    }

    @Override
    public void onConfirm(ArrayList<String> imageUrls) {
        Bundle bundle = new Bundle();
        bundle.putInt("preview_result", 1);
        bundle.putStringArrayList("preview_pic_urls", imageUrls);
        setResultBundle(bundle);
        onBackPressed();
    }

    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
            float velocityY) {
        return false;
    }

    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
            float distanceY) {
        return false;
    }
}
