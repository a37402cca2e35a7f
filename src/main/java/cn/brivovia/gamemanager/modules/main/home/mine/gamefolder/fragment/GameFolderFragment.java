/*
 * Builds a dismissible game-folder screen. It places an installed-games list and a
 * recommended-games list into two frames as child fragments. It shows a clean-memory view whose
 * mode depends on a stored last-clean time, and fills a header from one ad material fetched over
 * the network. Tapping outside the content area, or the page going to the background, finishes the
 * hosting activity. initViews assigns the view fields before refreshCleanState and loadAd run,
 * because both methods and the ad callback write into those views.
 */
package cn.brivovia.gamemanager.modules.main.home.mine.gamefolder.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brivovia.gamemanager.business.common.global.PageType;
import cn.brivovia.gamemanager.business.common.media.image.ImageLoader;
import cn.brivovia.gamemanager.business.common.platformadapter.gundam.BaseBizRootViewFragment;
import cn.brivovia.gamemanager.business.common.storage.simpledatastorage.SimpleDataStorageFactory;
import cn.brivovia.gamemanager.model.game.Adm;
import cn.brivovia.gamemanager.modules.main.MainResources;
import cn.brivovia.gamemanager.modules.main.home.mine.gamefolder.view.CleanMasterView;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.library.imageload.ImageLoadView;
import cn.brivovia.library.network.DataCallback;
import cn.brivovia.library.network.NGNetwork;
import cn.brivovia.library.network.impl.NGRequest;
import cn.brivovia.library.network.protocal.model.PageResult;
import cn.brivovia.library.stat.BizLogBuilder;
import cn.brivovia.library.stat.log.NgLog;

public class GameFolderFragment extends BaseBizRootViewFragment {
    /**
     * Sent as the "type" parameter of the ad material request.
     */
    public static final int AD_POSITION_ID = 1300;
    private CleanMasterView cleanMasterView;
    private ImageLoadView gameIcon;
    private TextView gameName;
    private View headAdContainer;
    private View rootLayout;
    private View contentView;

    @Override
    public View createRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout_* attributes on the layout's root element are
        // not applied against the container.
        return inflater.inflate(MainResources.LayoutRes.fragment_gamefolder, null);
    }

    @Override
    public void initViews() {

        //初始化游戏列表
        GameFolderInstallGameFragment installGameFragment = new GameFolderInstallGameFragment();
        GameFolderListRecommendGameFragment recommendGameFragment = new GameFolderListRecommendGameFragment();
        // Each replace targets its own frame, so both lists show at once; commitAllowingStateLoss
        // lets the commit go through even after the state has been saved, though such a
        // transaction can then be lost on restore.
        getChildFragmentManager().beginTransaction()
                .replace(MainResources.IdRes.frame_my_folder_games, installGameFragment)
                .replace(MainResources.IdRes.frame_my_recommend_games, recommendGameFragment)
                .commitAllowingStateLoss();

        // These lookups must stay ahead of refreshCleanState and loadAd, which use
        // cleanMasterView, gameIcon, gameName and headAdContainer.
        cleanMasterView = (CleanMasterView) findView(MainResources.IdRes.clean_master_view);

        gameIcon = (ImageLoadView) findView(MainResources.IdRes.game_icon);
        gameName = (TextView) findView(MainResources.IdRes.game_name);
        headAdContainer = findView(MainResources.IdRes.head_ad_container);

        refreshCleanState();
        loadAd();

        rootLayout = findView(MainResources.IdRes.root_layout);


        contentView = findView(MainResources.IdRes.content_view);
        // Any tap that reaches the root layout closes the whole activity.
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        // The empty listener makes the content clickable, so taps inside it are consumed there and
        // do not close the screen.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }



    private void loadAd(){
        requestAdMaterial();
    }

    private void requestAdMaterial() {
        NGRequest request = new NGRequest("mtop.brivovia.cscore.ad.getAdMaterialByAdpId");
        request.put("type", AD_POSITION_ID);
        NGNetwork.getInstance().asyncMtopCall(request, new DataCallback<PageResult<Adm>>() {
            @Override
            public void onSuccess(PageResult<Adm> result) {
                // A null result, a null list or an empty list all hide the ad header. Otherwise
                // only the first material is used and any others are ignored.
                if (result != null && result.getList() != null && result.getList().size() > 0) {
                    final Adm adm = result.getList().get(0);
                    ImageLoader.display(gameIcon, adm.imageUrl);
                    gameName.setText(adm.gameName);
                    headAdContainer.setVisibility(View.VISIBLE);

                    // The show event carries the same fields as the click event below, so the two
                    // can be matched by position, material and game.
                    BizLogBuilder.ofStat("game_show").put("column_name", "ad").put("ad_position", adm.adpId).put("ad_material", adm.admId).put("game_id", adm.gameId).commit();

                    gameIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            BizLogBuilder.ofStat("game_click").put("column_name", "ad").put("ad_position", adm.adpId).put("ad_material", adm.admId).put("game_id", adm.gameId).commit();
                            // Opens game detail with the same ad position, material and game id
                            // that were logged.
                            PageType.GAME_DETAIL.jumpTo(
                                    new BundleBuilder()
                                            .putInt("ad_position", adm.adpId)
                                            .putInt("ad_material", adm.admId)
                                            .putInt("gameId", adm.gameId)
                                            .create()
                            );
                        }
                    });
                } else {
                    headAdContainer.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                // On failure the header is only logged and left as the layout declares it.
                NgLog.i("onFailure " + errorMessage + errorCode);
            }
        });
    }

    private void refreshCleanState() {

        // Defaults to 0 when nothing is stored, which makes the span the full current epoch time,
        // so startClean runs.
        long lastTime = SimpleDataStorageFactory.getDefault()
                .getLong("key_game_folder_last_clean_time", 0L);

        long span = System.currentTimeMillis() - lastTime;
        // 5 * 3000 is 15000 ms. For example, a clean 10 s ago gives 10000 and only shows current
        // memory, while 20 s gives 20000 and starts a clean. abs() treats a stored time 10 s in
        // the future as recent too.
        if (Math.abs(span) < 5 * 3000) {
            cleanMasterView.setCurrentMem();
        } else {
            cleanMasterView.startClean();
        }
    }

    @Override
    protected void onBackground() {
        super.onBackground();
        // The screen does not survive going to the background: the activity is finished as soon as
        // it leaves the foreground.
        getActivity().finish();
    }

    @Override
    public String getPageName() {
        return "wdyxwjj";
    }
}
