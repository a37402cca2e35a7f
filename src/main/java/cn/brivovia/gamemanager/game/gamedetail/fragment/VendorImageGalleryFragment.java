/*
 * Shows game images in a full-screen gallery. onActivityCreated reads the extras, turns each
 * GameImage into a GalleryItem and opens the gallery at the given index. The window is put in
 * fullscreen in onCreateView and the flag is cleared in onDestroyView. Back navigation depends on
 * fromType from the extras: 0 returns to the game detail page, 1 to the player image list, and any
 * other value uses the base class behaviour, with gallery taps and page hiding going through the
 * same handleBackPress routing.
 */
package cn.brivovia.gamemanager.game.gamedetail.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import cn.brivovia.gamemanager.BrivoviaBizFragment;
import cn.brivovia.gamemanager.game.gamedetail.GameDetailNativePage;
import cn.brivovia.gamemanager.game.gamedetail.model.GameImage;
import cn.brivovia.gamemanager.game.gamedetail.model.GamePlayerImgInfo;
import cn.brivovia.gamemanager.game.gamedetail.view.HorizontalSwitchView;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.uilib.adapter.slidingmenu.GalleryItem;
import cn.brivovia.library.uilib.generic.pageScalableGalleryView.PageScalableGalleryView;

import java.util.ArrayList;
import java.util.List;

import elritia.wk.R;

public class VendorImageGalleryFragment extends BrivoviaBizFragment implements PageScalableGalleryView.OnBackClickListener {
    private FrameLayout galleryContainer;
    /**
     * Package-private so VendorGalleryPageListener can read canGoBack.
     */
    PageScalableGalleryView gallery;
    private ViewPager viewPager;
    private ArrayList<GameImage> gameImages = new ArrayList<>();
    private ArrayList<GamePlayerImgInfo> playerImages = new ArrayList<>();
    /**
     * Stays -1 until the extras are read; 0 and 1 select the page that back navigation opens,
     * other values fall back to the base class.
     */
    private int fromType = -1;
    private int gameId = 0;
    private HorizontalSwitchView switchView;
    private boolean showFlag;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        StatLogger.log("GalleryFragment# onCreateView");

        if (getActivity() != null) {
            // Fullscreen is set on each view creation and cleared again in onDestroyView.
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        // The view is inflated and wired only once; later calls reuse rootView and only detach it
        // from its old parent.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.game_detail_page_gallery, null);
            switchView = (HorizontalSwitchView) findRootViewById(R.id.horizontal_switch_view);
            galleryContainer = (FrameLayout) findRootViewById(R.id.fl_container_gallery);
            gallery = (PageScalableGalleryView) findRootViewById(R.id.view_gallery);

            // ColorDrawable(0) is fully transparent, so the container draws no background of its
            // own.
            galleryContainer.setBackgroundDrawable(new ColorDrawable(0));

            gallery.setItemClickListener(new VendorGalleryPageListener(this));
            gallery.setOnBackClickListner(this);
            viewPager = gallery.viewPager;

            // Both drag directions of the switch view are disabled for this page.
            switchView.setCanLeftDrag(false);
            switchView.setCanRightDrag(false);
        }

        // A reused rootView is detached so it can be attached again, since Android rejects adding
        // a child that still has a parent.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        if (getActivity() != null) {
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        super.onDestroyView();
    }

    @Override
    public final void onPrepare(Bundle arguments) {
        // Stores the arguments with setBundleArguments; the gallery data itself is read from
        // getExtras in onActivityCreated.
        setBundleArguments(arguments);
    }

    @Override
    public final boolean interceptsBack() {
        // While canGoBack is false, back only resets the gallery state and is consumed; otherwise
        // back is routed by fromType as in handleBackPress, and true means the event was handled
        // here.
        boolean b;
        if (!gallery.canGoBack) {
            gallery.resetState();
            b = true;
        } else if (this.fromType == 0) {
            this.startFragment(GameDetailNativePage.class, null, false, 2);
            b = true;
        } else if (fromType == 1) {
            this.startFragment(PlayerImageListFragment.class, null, false, 2);
            b = true;
        } else {
            b = super.interceptsBack();
        }
        return b;
    }

    @Override
    public final void onPageHidden() {
        // Hiding the page runs the same fromType routing as a back press.
        this.handleBackPress();
    }

    @Override
    public final void handleBackPress() {
        if (this.fromType == 0) {
            // startFragment gets null arguments, so the target page opens without new extras.
            this.startFragment(GameDetailNativePage.class, null, false, 2);
        } else if (fromType == 1) {
            this.startFragment(PlayerImageListFragment.class, null, false, 2);
        } else {
            super.handleBackPress();
        }
    }

    @Override
    public void onDestroy() {
        // gallery is null if onCreateView never ran, hence the check before release.
        if (gallery != null) {
            gallery.release();
        }
        super.onDestroy();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Nothing is loaded when there are no extras.
        Bundle bundle = getExtras();
        if (bundle != null) {
            this.showFlag = bundle.getBoolean("bool");
            // A missing list keeps the empty default, so the loop below always iterates a non-null
            // list.
            ArrayList vendorList = bundle.getParcelableArrayList("bundle_vendor_list");
            if (vendorList != null) {
                this.gameImages = vendorList;
            }
            // Missing int keys read as 0, e.g. extras without a from key make fromType 0 and back
            // then returns to the game detail page.
            int index = bundle.getInt("bundle_index");
            ArrayList<GamePlayerImgInfo> playerList = bundle.getParcelableArrayList("bundle_player_list");
            if (playerList != null) {
                this.playerImages = playerList;
            }
            fromType = bundle.getInt("from");
            gameId = bundle.getInt("game_id");

            List<GalleryItem> list = new ArrayList<>();
            for (GameImage item : gameImages) {
                GalleryItem itemData = new GalleryItem();
                // The original URL falls back to imgUrl when originImgUrl is null or empty.
                itemData.originUrl = TextUtils.isEmpty(item.originImgUrl) ? item.imgUrl : item.originImgUrl;
                itemData.url = item.imgUrl;
                list.add(itemData);
            }
            // With no images the gallery gets no data and the index is not applied.
            if (!list.isEmpty()) {
                gallery.setData(list);
                gallery.setCurrentPage(index);
            }
        }
        super.onActivityCreated(savedInstanceState);
    }
}
