/*
 * Shows player screenshots in a full-screen, scalable image gallery. The window gets
 * FLAG_FULLSCREEN when the view is created and loses it when the view is destroyed.
 * onActivityCreated reads the player list, vendor list, origin, game id and start index from the
 * extras. It converts the player entries into gallery items and shows them at that index. When
 * there are none, it requests the first page of player images instead. Back navigation depends on
 * the "from" value: 0 returns to GameDetailNativePage, 1 returns to PlayerImageListFragment, and
 * any other value uses the default behaviour.
 */
package cn.brivovia.gamemanager.game.gamedetail.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import cn.brivovia.gamemanager.BrivoviaBizFragment;
import cn.brivovia.gamemanager.game.gamedetail.GameDetailNativePage;
import cn.brivovia.gamemanager.game.gamedetail.model.GameDetailItem;
import cn.brivovia.gamemanager.game.gamedetail.model.GameImage;
import cn.brivovia.gamemanager.game.gamedetail.model.GamePlayerImgInfo;
import cn.brivovia.gamemanager.game.gamedetail.request.PlayerImageListRequest;
import cn.brivovia.gamemanager.game.gamedetail.view.HorizontalSwitchView;
import cn.brivovia.gamemanager.game.gamedetail.view.PlayerPageScalableGalleryView;
import cn.brivovia.library.network.net.api.NetworkRequestManager;
import cn.brivovia.library.stat.log.StatLogger;
import elritia.wk.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PlayerImageGalleryFragment extends BrivoviaBizFragment {
    PlayerPageScalableGalleryView galleryView;
    private FrameLayout galleryContainer;
    private ViewPager viewPager;
    private HorizontalSwitchView switchView;
    private ArrayList<GameImage> gameImages = new ArrayList<>();
    /**
     * Starts as an empty list, so the conversion still works when the extras carry no player list.
     */
    ArrayList<GamePlayerImgInfo> playerImages = new ArrayList();
    private int index = -1;
    /**
     * -1 means the default back handling, but onActivityCreated overwrites it, and a missing
     * "from" key then gives 0.
     */
    private int from = -1;
    private int gameId = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        StatLogger.debug("GalleryFragment# onCreateView");
        if (this.getActivity() != null) {
            this.getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        if (this.rootView == null) {
            // Inflated with a null parent, so the root's XML layout params are not applied against
            // the container.
            this.rootView = inflater.inflate(R.layout.game_detail_page_player_gallery, null);
            this.switchView = (HorizontalSwitchView) this.findRootViewById(R.id.horizontal_switch_view);
            this.galleryContainer = (FrameLayout) this.findRootViewById(R.id.fl_container_gallery);
            this.galleryView = (PlayerPageScalableGalleryView) this.findRootViewById(R.id.view_gallery);
            // A ColorDrawable of 0 is fully transparent.
            this.galleryContainer.setBackgroundDrawable(new ColorDrawable(0));
            this.galleryView.setItemClickListener(new PlayerGalleryPageListener(this));
            this.viewPager = this.galleryView.pager;
            // Both drag directions of the switch view are turned off.
            this.switchView.setCanLeftDrag(false);
            this.switchView.setCanRightDrag(false);
        }

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        if (this.getActivity() != null) {
            this.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        super.onDestroyView();
    }

    @Override
    public final void onPrepare(Bundle savedInstanceState) {
        // The bundle passed in becomes the extras that onActivityCreated reads.
        this.extras = savedInstanceState;
    }

    @Override
    public final boolean interceptsBack() {
        // Returns true after starting the origin page, so the caller does not also run its own
        // back handling.
        if (this.from == 0) {
            this.startFragment(GameDetailNativePage.class, null, false, 2);
            return true;
        } else if (this.from == 1) {
            this.startFragment(PlayerImageListFragment.class, null, false, 2);
            return true;
        } else {
            return super.interceptsBack();
        }
    }

    @Override
    public final void handleBackPress() {
        // Navigates the same way interceptsBack does, so both back paths lead to the same page.
        if (this.from == 0) {
            this.startFragment(GameDetailNativePage.class, null, false, 2);
        } else if (this.from == 1) {
            this.startFragment(PlayerImageListFragment.class, null, false, 2);
        } else {
            super.handleBackPress();
        }
    }

    @Override
    public void onDestroy() {
        if (this.galleryView != null) {
            // Detach the gallery adapter's listeners
            PlayerPageScalableGalleryView galleryView = this.galleryView;
            // Listeners are detached only when the pager holds the gallery's own adapter.
            if (galleryView.pager.getAdapter() instanceof PlayerPageScalableGalleryView.GalleryAdapter && galleryView.pager.getAdapter() != null) {
                galleryView.setItemClickListener(null);
                galleryView.pager.setOnPageChangeListener(null);
            }
        }

        super.onDestroy();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        Bundle bundle = this.getExtras();
        // The extras must be present, or this line throws.
        ArrayList<GamePlayerImgInfo> playerInfos = bundle.getParcelableArrayList("bundle_player_list");
        if (playerInfos != null) {
            this.playerImages = playerInfos;
        }

        this.gameImages = bundle.getParcelableArrayList("bundle_vendor_list");
        // Bundle.getInt returns 0 for a missing key, so an absent "from" sends back navigation to
        // GameDetailNativePage.
        this.from = bundle.getInt("from");
        this.gameId = bundle.getInt("game_id");
        List<GameDetailItem> items = convertPlayerInfos(this.playerImages);
        // With no player entries, page 1 with 20 items is requested. showImages below is then a
        // no-op, so anything shown for this case comes from the request callback.
        if (items.size() == 0) {
            NetworkRequestManager.getInstance().execute(new PlayerImageListRequest(1, 20, this.gameId), new PlayerGalleryRequestCallback(this));
        }

        // A missing index reads as 0, the first image.
        this.index = bundle.getInt("bundle_index");
        this.showImages(items, this.index);
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Keeps the input order and copies each entry's url into both url and rawImageUrl, along with
     * its name; an empty list gives an empty list.
     */
    static List<GameDetailItem> convertPlayerInfos(ArrayList<GamePlayerImgInfo> playerImages) {
        List<GameDetailItem> list = new ArrayList();
        Iterator iterator = playerImages.iterator();

        while (iterator.hasNext()) {
            GamePlayerImgInfo playerInfo = (GamePlayerImgInfo) iterator.next();
            GameDetailItem item = new GameDetailItem();
            item.url = playerInfo.url;
            item.rawImageUrl = playerInfo.url;
            item.name = playerInfo.name;
            list.add(item);
        }

        return list;
    }

    public final void showImages(List<GameDetailItem> images, int index) {
        // An empty list leaves the gallery unchanged.
        if (!images.isEmpty()) {
            this.galleryView.setItems(images, 0);
            this.galleryView.setCurrentPage(index);
        }

    }
}
