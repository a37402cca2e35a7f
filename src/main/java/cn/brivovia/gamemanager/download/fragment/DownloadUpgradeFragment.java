/*
 * Hosts a two-page pager, download management at index 0 and game upgrades at index 1, building
 * each page once on demand and caching it. The extras decide the first work done: onCreate may
 * start an IO task for a game, and onResume picks the starting page from a tab index, a JSON
 * h5Params value or a url. Framework notifications update the tab titles with colored counts or
 * jump back to page 0. Selecting or reselecting a tab records stats and refreshes that page's
 * data. tipsNumColor is read in onCreateView and used by both title updates.
 */
package cn.brivovia.gamemanager.download.fragment;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.brivovia.framework.adapter.BaseLightViewPagerFragmentWrapper;
import cn.brivovia.framework.ipc.IpcClient;
import cn.brivovia.gamemanager.BrivoviaBizActivity;
import cn.brivovia.gamemanager.game.mygame.GameInfoExecutor;
import cn.brivovia.gamemanager.startup.init.steps.AppVersionStep;
import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.genericframework.basic.RegisteredEvents;
import cn.brivovia.genericframework.ui.BaseFragment;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.task.TaskExecutor;
import cn.brivovia.library.task.flow.TaskFlow;
import cn.brivovia.library.task.async.ThreadType;
import cn.brivovia.library.uilib.generic.TabLayout;
import cn.brivovia.library.util.AppUtil;
import cn.brivovia.library.util.DensityUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Names handled in onNotify, where each is matched by its exact string.
 */
@RegisteredEvents(events = {"base_biz_update_upgrade_app_count", "base_biz_my_games_download_app_count", "base_biz_search_upgrade_game_complete_switch_tab"})
public class DownloadUpgradeFragment extends BaseLightViewPagerFragmentWrapper {
	private boolean hasSelectedTab = false;
	
	// Set in onCreateView; both tab title updates color their count suffix with it.
	int tipsNumColor;

    /**
     * 刷新'下载管理'tab的标题，数量大于0时附带数量显示
     */
    static void updateDownloadTabTitle(DownloadUpgradeFragment fragment, int count) {
        // Static and package-visible so other classes in this package can update the title through
        // a fragment reference; it does nothing until the tab layout exists.
        if (fragment.tabLayout != null) {
            String title = fragment.getString(elritia.wk.R.string.mygame_nav_top_item_name_2);
            if (count > 0) {
                SpannableStringBuilder spannableString = new SpannableStringBuilder(title + "(" + count + ")");
                // The colored range starts at a fixed index 4: with a four-character title and
                // count 12, the text is the title plus "(12)" and exactly "(12)" is colored.
                spannableString.setSpan(new ForegroundColorSpan(fragment.tipsNumColor), 4, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                fragment.tabLayout.getTabAt(0).setText(spannableString);
            } else {
                // A count of zero or less shows the bare title, which also clears an earlier count
                // suffix.
                fragment.tabLayout.getTabAt(0).setText(title);
            }
        }
    }
	
    @Override
    public void onCreate(Bundle saveInstanceState) {
    	super.onCreate(saveInstanceState);
    	Bundle bundle = getExtras();
    	// The extras are read without a null check, so this fragment expects them to be set before
    	// onCreate.
    	int action = bundle.getInt("action");
    	// action为1时，在IO线程执行该游戏的任务
    	if (action == 1) {
    		int gameId = bundle.getInt("gameId");
    		if (gameId > 0) {
    			// Only positive game ids start the task, which receives this fragment and the IO
    			// thread type.
    			TaskExecutor.execute(new DownloadUpgradeTask(this, ThreadType.IO, gameId));
    		}
    	}
    	
    	// This order fixes the pager layout, index 0 download management and 1 upgrades, which
    	// createFragment, refreshTab and the tab index checks rely on.
    	titles = new String[]{
                appContext.getString(elritia.wk.R.string.mygame_nav_top_item_name_2), 
                appContext.getString(elritia.wk.R.string.mygame_nav_top_item_name_3)
        };
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Read before super builds the view, so the color is ready for later title updates.
        tipsNumColor = getResources().getColor(elritia.wk.R.color.top_nav_tips_num_color);
        //隐藏下载数量提示
        Bundle bundle = new Bundle();
        // Opening the page broadcasts a hide message for the download count tip, with count 0, and
        // then stores that the tip was clicked.
        bundle.putInt("bundle_download_num_tips", 0);
        GenericFramework.getInstance().getEnvironment().sendNotification(BizMessage.create("base_biz_hide_download_num_tips", bundle));
        //记录下载提示已点击
        AppVersionStep.getInstance().getStorage().putBoolean("prefs_download_tip_click", true);
        return super.onCreateView(inflater, container, savedInstanceState);
	}
    
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The tools icon is shown and search is hidden; the click listener gets this fragment so
		// it can act on this page.
		toolbar.setRightIconVisible(true).setSearchVisible(false).setRightIcon(elritia.wk.R.raw.ng_navbar_icon_tools_dark).listener = 
			new DownloadUpgradeToolbarListener(this);
	}
    
     /**
     * 定义当前页面标题栏的标题
     */
    @Override
    protected final CharSequence getTitle() {
        return getResources().getString(elritia.wk.R.string.title_more_popup_menu_download_upgrade);
    }

    @Override
    public final Class getPageClass() {
        return BrivoviaBizActivity.class;
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    
    @Override
    public void onNotify(BizMessage message) {
    	// The upgrade count arrives in the message data under "count"; a missing key reads as 0
    	// and shows the bare title.
    	if ("base_biz_update_upgrade_app_count".equals(message.name)) {
    		/*刷新'可升级游戏'的tab显示*/
	        int upgradeCount = message.data.getInt("count");
            String title = getString(elritia.wk.R.string.mygame_nav_top_item_name_3);
            if (upgradeCount > 0) {
                SpannableStringBuilder spannableString = new SpannableStringBuilder(title + "(" + upgradeCount + ")");
                // Same fixed index-4 coloring as updateDownloadTabTitle, applied to tab 1.
                spannableString.setSpan(new ForegroundColorSpan(tipsNumColor), 4, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tabLayout.getTabAt(1).setText(spannableString);
            } else {
            	tabLayout.getTabAt(1).setText(title);
            }
    	} else if ("base_biz_my_games_download_app_count".equals(message.name)) {
    		/*刷新'下载管理'的tab显示*/
    		TaskFlow task = 
	 	            new TaskFlow<>();
	 	 		// The message carries no count for this tab; a TaskFlow pairs a provider and a
	 	 		// callback, both holding this fragment, and runs with the IO thread type.
	 	 		task.threadType = ThreadType.IO;
	 	 		task.provider = new DownloadUpgradeDataProvider(this);
	 	 		task.callback = new DownloadUpgradeDataCallback(this);
	 	 		task.build().start();
    	} else if ("base_biz_search_upgrade_game_complete_switch_tab".equals(message.name)) {
    		// Jumps back to the download management page with a smooth scroll.
    		viewPager.setCurrentItem(0, true);
    	}
    }
    
    //缓存已创建的Fragment，避免重复创建
    private BaseFragment[] fragments = new BaseFragment[2];
    
    @Override
    protected final void addViewPager(LinearLayout fragmentContainer) {
        super.addViewPager(fragmentContainer);
    }
    
    @Override
    protected final void onSearchBarCreated(View searchBar) {

    }

    @Override
    protected final BaseFragment createFragment(int index) {
        // Pages are cached in fragments, so repeated calls, such as the two in refreshTab, return
        // the same instance.
        BaseFragment fragment = fragments[index];
        if (fragment == null) {
        	Bundle bundle = getExtras();
            switch (index) {
            case 0: // 下载管理
            	fragment = loadFragment(DownLoadManagerFragment.class.getName());
            	// The download page gets the extras only when they carry a non-empty "from" value.
            	if (bundle != null && !TextUtils.isEmpty(bundle.getString("from"))) {
	            	fragment.extras = bundle;
            	}
                break;
            case 1: // 游戏升级
                fragment = loadFragment(MyGamesUpgradeFragment.class.getName());
            	// The upgrade page gets the extras only when "game_id" is non-zero; a missing key
            	// reads as 0.
            	if (bundle != null && bundle.getInt("game_id")!= 0) {
	            	fragment.extras = bundle;
            	}
                break;
            default:
                break;
            }
            fragments[index] = fragment;
        }
        return fragment;
    }

    @Override
    public final boolean interceptsBack() {
    	// Back presses are not consumed by this page.
    	return false;
    }

	@Override
	public void onResume() {
		super.onResume();
		//根据传入参数定位到指定tab
		Bundle bundle = getExtras();
		// Page 0 is the default when no known key is present or parsing fails.
		int tabIndex = 0;
		if (bundle.containsKey("args_tab_index")) {//传递的是tab下标
			tabIndex = getExtras().getInt("args_tab_index");
		} else if (bundle.containsKey("h5Params")) {//h5接口传递的参数，tabIndex从1开始
			String h5Params = bundle.getString("h5Params");
			if (h5Params != null) {
				try {
					JSONObject json = new JSONObject(h5Params);
					// h5 indices start at 1, so a tabIndex of 2 gives page 1, and a missing
					// tabIndex defaults to 1, giving page 0.
					tabIndex = DensityUtil.getInt(json, "tabIndex", 1) - 1;
				} 
				catch (JSONException e) {
					// Malformed JSON is logged and leaves tabIndex at 0.
					StatLogger.error(e);
				}
			}
		} else if (bundle.containsKey("url")) {//通过url传递的参数
			tabIndex = AppUtil.getTabIndex(bundle.getString("url"));
		}

		// Results outside 0..1 keep the current page; for example, an h5 tabIndex of 0 gives -1.
		if (tabIndex >= 0 && tabIndex < 2) {
			viewPager.setCurrentItem(tabIndex);
		}
	}

    @Override
    public final void getAnnotatedNames() {
    	// Refreshes whichever page is currently shown.
    	refreshTab(viewPager.getCurrentItem());
    }
   
    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
    	int position = tab.position;
    	if (position == 0) {
    		// Each tab records its own pair of stats keys.
    		StatManager.getInstance().record("tab_mygame`zxgl``",true);
    		StatManager.getInstance().recordArgs("tab_downmanager", "xzgx");
    		hasSelectedTab = true;
    	} else if (position == 1) {
    		StatManager.getInstance().record("tab_mygame`ksjyx``", true);
    		StatManager.getInstance().recordArgs("tab_upgrademanager", "xzgx");
    		hasSelectedTab = true;
    		
    		Bundle bundle = new Bundle();
    		bundle.putInt("cmd", 2);
    		// Selecting the upgrade tab also sends command 2 to GameInfoExecutor over IPC.
    		IpcClient.getInstance().execute(GameInfoExecutor.class, null, bundle);
    	}
    }
    
    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
    	super.onTabReselected(tab);
    	// Reselecting a tab reloads its data after the base handling.
    	refreshTab(tab.position);
    }

	/**
	 * 切换Tab页时刷新Tab页数据
	 * @param position Tab下标
	 */
    void refreshTab(int position) {
		// The casts rely on createFragment's mapping of index 1 to MyGamesUpgradeFragment and
		// index 0 to DownLoadManagerFragment; any other position does nothing.
		if (position == 1) {
			if (createFragment(1) != null) {
				((MyGamesUpgradeFragment)createFragment(1)).refresh4();
			}
		} else if (position == 0) {
			if (createFragment(0) != null) {
				((DownLoadManagerFragment) createFragment(0)).refresh4();
			}
		}
    }
}
