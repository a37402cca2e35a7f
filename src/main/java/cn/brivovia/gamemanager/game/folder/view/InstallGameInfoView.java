/*
 * Fills the game folder with installed and H5 games, twelve per page in three rows of four.
 * queryItems reads a colon-separated id list from stored preferences and looks up digit-only ids
 * in the H5 info and all other ids in the package info. It hands each entry to
 * MemPercentUtil.fillGameInfo, then sorts the list with InstallTimeComparator. refreshView
 * attaches a FolderPagerAdapter and sizes the page indicator from getPageCount; createPage lays
 * out one page and bindItem fills each icon. The empty and error states wire
 * InstallSortClickListener and InstallRefreshClickListener, and a tapped icon goes to
 * GameLaunchClickListener.
 */
package cn.brivovia.gamemanager.game.folder.view;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brivovia.gamemanager.activity.MainActivity;
import cn.brivovia.gamemanager.game.folder.util.MemPercentUtil;
import cn.brivovia.gamemanager.game.packagemanager.InstalledGameInfo;
import cn.brivovia.gamemanager.pullup.PullUpUtil;
import cn.brivovia.gamemanager.startup.init.steps.AppVersionStep;
import cn.brivovia.genericframework.basic.FrameworkCenter;
import cn.brivovia.genericframework.basic.NotificationEvent;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.uilib.adapter.ngstateview.NGStateView;
import cn.brivovia.library.uilib.generic.NGLineBreakLayout;
import cn.brivovia.library.util.DisplayUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import elritia.wk.R;

import org.json.JSONException;
import org.json.JSONObject;

public class InstallGameInfoView extends AbstractGameFolderInfoView<InstalledGameInfo> {

  private PackageManager packageManager;

  public InstallGameInfoView(Context context) {
    super(context);
  }

  public InstallGameInfoView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public InstallGameInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public InstallGameInfoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
  }

  @Override
  protected final void init(Context context) {
    super.init(context);
    // A fixed 305 dp height holds the three-row grid.
    containerRoot.getLayoutParams().height = DisplayUtil.dipToPx(context, 305.0F);
    packageManager = context.getPackageManager();
  }

  @Override
  public final void refreshView() {
    viewPager.setAdapter(new FolderPagerAdapter());
    viewPager.addOnPageChangeListener(new InstallPagerListener(this));
    pageIndicator.setItemCount(getPageCount());
    // The indicator is shown only when there is more than one page.
    pageIndicator.setVisibility(getPageCount() > 1 ? View.VISIBLE : View.GONE);
  }

  @Override
  public void setStateViewResId(NGStateView stateView) {
    stateView.setLoadingLayoutResourceId(R.layout.game_folder_loading);
    stateView.setEmptyLayoutResId(R.layout.game_folder_empty);
    stateView.setErrorLayoutResId(R.layout.game_folder_empty);
    stateView.setOnEmptyViewBtnClickListener(new InstallSortClickListener(this));
    stateView.setOnErrorToRetryClickListener(new InstallRefreshClickListener(this));
  }

  @Override
  public void setTitleView(TextView titleView, TextView moreView) {
    titleView.setText("我的游戏");
    moreView.setVisibility(View.GONE);
  }

  @Override
  public final int getPageSize() {
    // Matches createPage: 3 lines of 4 columns.
    return 12;
  }

  @Override
  public final View createPage(ViewGroup page, int index) {
    NGLineBreakLayout lineBreakLayout = new NGLineBreakLayout(getContext());
    lineBreakLayout.setHorizontalSpacing(DisplayUtil.dipToPx(getContext(), 0F));
    lineBreakLayout.setVerticalSpacing(DisplayUtil.dipToPx(getContext(), 15F));
    // 3 lines × 4 columns gives the 12 items returned by getPageSize.
    lineBreakLayout.setMaxLine(3);
    lineBreakLayout.setNumColumns(4);
    lineBreakLayout.setPadding(itemGap, 0, itemGap, 0);
    lineBreakLayout.setAdapter(new GameItemAdapter(getPageItems(index)));
    page.addView(lineBreakLayout);
    return lineBreakLayout;
  }

  // opens the main screen and tells the framework to close the game folder
  void startMainActivity() {
    Intent intent = new Intent();
    intent.setClass(getContext(), MainActivity.class);
    // NEW_TASK allows starting from a non-Activity context; CLEAR_TOP brings an existing
    // MainActivity forward by clearing the activities above it.
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
    PullUpUtil.handleIntent(intent);
    getContext().startActivity(intent);
    FrameworkCenter.getInstance().getDispatcher()
        .dispatch(NotificationEvent.create("notification_finish_game_folder"));
  }

  @Override
  public final LoadResult queryItems() {
    LoadResult loadResult = new LoadResult();
    // An empty id list gives an empty, unsuccessful result. The two info strings default to "{}"
    // so they parse as empty objects when unset.
    String gameIdString = AppVersionStep.getInstance().getStorage().getString("sp_short_cut_game_info", "");
    String pkgInfoString = AppVersionStep.getInstance().getStorage().getString("pref_game_id_info", "{}");
    String h5InfoString = AppVersionStep.getInstance().getStorage().getString("prefs_key_h5_game_info_collection", "{}");
    List<InstalledGameInfo> gameInfos = new ArrayList<>();
    if (!TextUtils.isEmpty(gameIdString)) {
      try {
        JSONObject pkgInfo = new JSONObject(pkgInfoString);
        JSONObject h5Info = new JSONObject(h5InfoString);
        // e.g. "com.example.game:1024" yields a package id and the digit-only H5 id 1024.
        String[] gameIdArray = gameIdString.split(":");
        for (String id : gameIdArray) {
          boolean isH5Game = TextUtils.isDigitsOnly(id);
          InstalledGameInfo gameInfo = new InstalledGameInfo();
          gameInfo.packageName = id;
          // Nothing is added to gameInfos here; the list is handed to fillGameInfo along with the
          // entry.
          MemPercentUtil.fillGameInfo(isH5Game ? h5Info : pkgInfo, gameInfo, gameInfos, isH5Game, packageManager);
        }
      } catch (JSONException e) {
        // A parse error ends the loop; entries added before it are still sorted and returned.
        StatLogger.error(e.toString());
      }
      Collections.sort(gameInfos, new InstallTimeComparator(this));
    }
    loadResult.items = gameInfos;
    // success is false whenever no game was found, including a parse error that left no entries.
    loadResult.success = !gameInfos.isEmpty();
    return loadResult;
  }

  @Override
  public final void bindItem(InstalledGameInfo data, AbstractGameFolderInfoView<InstalledGameInfo>.ItemViewHolder holder) {
    InstalledGameInfo gameInfo = ((InstalledGameInfo) data);

    holder.iconView.setImageURL(gameInfo.iconUrl);
    holder.nameView.setText(gameInfo.gameName);
    // Installed games show no download badge.
    holder.downloadIconView.setVisibility(View.GONE);
    holder.iconView.setOnClickListener(new GameLaunchClickListener(this, gameInfo));
  }
}
