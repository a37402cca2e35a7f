package cn.brivovia.guild.biz.management.guildmanager;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import cn.brivovia.gamemanager.business.common.account.adapter.AccountFacade;
import cn.brivovia.guild.GuildResources;
import cn.brivovia.guild.biz.common.activity.GuildBaseFragmentWrapper;
import cn.brivovia.guild.biz.gift.GiftStorageManagementFragment;
import cn.brivovia.guild.biz.management.armygroup.ArmyGroupListFragment;
import cn.brivovia.guild.biz.management.guildpassword.GuildSetPasswordFragment;
import cn.brivovia.guild.biz.management.member.MemberManagementFragment;
import cn.brivovia.guild.biz.management.notice.GuildNoticeFragment;
import cn.brivovia.guild.biz.management.settings.GuildSettingFragment;
import cn.brivovia.guild.biz.management.settlegame.SettleGameFragment;
import cn.brivovia.guild.biz.management.speaker.GuildTrumpetFragment;
import cn.brivovia.guild.biz.management.todo.ToDoListFragment;
import cn.brivovia.guild.biz.myguild.guildinfo.GuildInfoManager;
import cn.brivovia.library.config.ConfigManager;
import cn.brivovia.library.nav.Navigation;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.network.net.config.ResponseCode;
import cn.brivovia.library.network.net.manager.BrivoViaRequestFactory;
import cn.brivovia.library.network.net.manager.BrivoViaRequestManager;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.stat.core.StatManager;
import cn.brivovia.library.uilib.adapter.template.subfragment.HeaderBar;
import cn.brivovia.library.uilib.adapter.template.subfragment.NGStateSwitcher;
import cn.brivovia.library.util.ToastUtil;
import cn.brivovia.modules.guild.GuildManageMenuBuilder;
import cn.brivovia.modules.guild.model.management.guildmanager.GuildCountCache;
import cn.brivovia.modules.guild.model.management.guildmanager.GuildTodoCountTask;
import cn.brivovia.modules.guild.model.management.guildmanager.pojo.Privilege;
import cn.brivovia.modules.guild.model.management.guildmanager.pojo.PrivilegeInfo;

import java.util.ArrayList;
import java.util.List;

public class GuildManagerFragment extends GuildBaseFragmentWrapper implements AdapterView.OnItemClickListener, GuildCountCache.CacheReadyListener {

	/**
	 * Fallback used when the "guild_upgrade_ch" config value is empty.
	 */
	private static final String DEFAULT_UPGRADE_CHANNEL = "KD_375";

	private Activity activity;

	private GridView privilegeGrid;
	private GuildManagerAdapter adapter;
	/**
	 * Names and keys are index-aligned: maxMenuNames[i] is the label for maxMenuKeys[i].
	 */
	private String[] maxMenuNames, maxMenuKeys, defaultMenuNames, defaultMenuKeys;
    private Privilege myPrivilege;
	private long guildId;
	private int[] myRoleTypes;
    private GuildCountCache redPointManager;
    private GuildTodoCountTask guildManagerData;

	/**
	 * Passed to GuildCountCache, in milliseconds: 10,000 ms is 10 s.
	 */
	private static final long REFRESH_INTERVAL = 10000L;

	@Override
	protected void onFirstTimeInitialize(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		setContentView(GuildResources.LayoutRes.guild_manager_page);
		privilegeGrid = (GridView) findViewById(GuildResources.IdRes.privilege_grid);
		adapter = new GuildManagerAdapter(getContext());
		privilegeGrid.setAdapter(adapter);
		privilegeGrid.setOnItemClickListener(this);
		Resources res = this.getResources();
		maxMenuNames = res.getStringArray(GuildResources.ArrayRes.max_guild_manager_menu_names);
		maxMenuKeys = res.getStringArray(GuildResources.ArrayRes.max_guild_manager_menu);
		defaultMenuNames = res.getStringArray(GuildResources.ArrayRes.default_guild_manager_menu_names);
		defaultMenuKeys = res.getStringArray(GuildResources.ArrayRes.default_guild_manager_menu);

        // Created once here and reused by every later startRedPointTracking call.
        redPointManager = new GuildCountCache(REFRESH_INTERVAL);
	}

	@Override
	protected void setupHeaderBar(HeaderBar headerBar) {
		headerBar.setTitle(mApp.getString(GuildResources.StringRes.guild_manager));
		headerBar.reset();
	}

	@Override
	protected void setupStateView(NGStateSwitcher stateView) {
		stateView.setRetryListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadPrivileges();
			}
		});
	}

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
		activity = getActivity();
        loadPrivileges();
    }

	// 异步调用，需要判断fragment是否已经被attach
    private void loadPrivileges() {
        // Loading shows until the first privilege response arrives. Either outcome switches it to
        // content or an error state.
        getStateSwitcher().showLoading();
        GuildInfoManager.getInstance().requestGuildId(new GuildInfoManager.GuildIdCallback() {
            @Override
            public void onGuildId(long guildId) {
				// Stored in a field because later callbacks and click handlers read it, not this
				// parameter.
				GuildManagerFragment.this.guildId = guildId;
				// 第一次拉取
				Request roleRequest = BrivoViaRequestFactory.getMyRoleTypesAndPrivilegeRequest(GuildManagerFragment.this.guildId, true, false);
				BrivoViaRequestManager.getInstance().execute(roleRequest, new RequestManager.RequestListener() {
					@Override
					public void onRequestFinished(Request request, Bundle resultData) {
						// Callbacks can arrive after the fragment is detached, and touching the
						// state switcher then would act on a dead view.
						if (!isAdded()) {
							return;
						}
						getStateSwitcher().showContent();
						parsePrivilegeBundle(resultData);
						// 第二次拉取，刷新操作列表
						Request refreshRequest = BrivoViaRequestFactory.getMyRoleTypesAndPrivilegeRequest(GuildManagerFragment.this.guildId, true, true);
						// Errors of the second request are ignored, so red-dot tracking and the
						// password check start only when this refresh succeeds.
						BrivoViaRequestManager.getInstance().execute(refreshRequest, new RequestManager.RequestListener() {
							@Override
							public void onRequestFinished(Request request, Bundle resultData) {
								if (isAdded()) {
									parsePrivilegeBundle(resultData);
									// Runs after parsePrivilegeBundle has rebuilt the menu. That
									// rebuild resets all red dots, so the tracking that can set
									// the dot again starts after it.
									startRedPointTracking();
								}
							}
							@Override
							public void onRequestError(Request request, Bundle resultData, int errorCode, int subErrorCode, String errorMsg) {
							}
						});
					}

					@Override
					public void onRequestError(Request request, Bundle resultData, int errorCode, int subErrorCode, String errorMsg) {
						if (!isAdded()) {
							return;
						}
						getStateSwitcher().showContent();
						showRequestError(errorCode, errorMsg);
					}
				});
            }
        });
    }

    /**
     * 显示网络请求错误对应的toast文字和错误界面
     */
    private void showRequestError(int errorCode, String errorMsg) {
        // The mapped message is preferred. If it is empty, a generic toast shows only when guildId
        // is positive. The empty state shows either way.
        errorMsg = ResponseCode.getMsgForErrorCode(errorCode, errorMsg);

        if (!TextUtils.isEmpty(errorMsg)) {
            ToastUtil.showToast(errorMsg);
        } else if (guildId > 0) {
            ToastUtil.showToast(GuildResources.StringRes.get_user_privilege_failed);
        }

        getStateSwitcher().showEmptyState();
    }

    private void parsePrivilegeBundle(Bundle resultData) {
		// The class loader must be set before getParcelable, so the Bundle can unmarshal the
		// Privilege class.
		resultData.setClassLoader(Privilege.class.getClassLoader());
		myPrivilege = resultData.getParcelable("myPrivilege");
		myRoleTypes = resultData.getIntArray("myRoleTypes");
		updateMenu();
    }

    private void startRedPointTracking() {
        // A new task is built with the current guild and user ids. This fragment is the listener,
        // so results arrive in onCacheReady.
        guildManagerData = new GuildTodoCountTask(guildId, getCurrentUserId());
        redPointManager.load(guildManagerData, this);

        checkHasSetPassword();
    }

    /**
     * 是否设置了密钥
     */
    private void checkHasSetPassword(){
        // Only users holding role type 9 are checked. Everyone else returns at once.
        if (!GuildManageMenuBuilder.containsAny(myRoleTypes, new int[]{9})) {
            return;
        }

        Request request = BrivoViaRequestFactory.getHasSetPasswordRequest(guildId);
        BrivoViaRequestManager.getInstance().execute(request, new RequestManager.RequestListener() {
            @Override
            public void onRequestFinished(Request request, Bundle resultData) {
                // Uses isResumed rather than isAdded, so no screen is pushed while this fragment
                // is paused or off screen.
                if (!isResumed()) {
                    return;
                }
                // Bundle.getInt returns 0 for a missing key, so a response without
                // "hasSetPassword" also pushes the set-password screen.
                if(resultData.getInt("hasSetPassword")==0){
                    // 没有设置密钥
                    getEnvironment().pushFragment(GuildSetPasswordFragment.class.getName(), null);
                }
            }

            @Override
            public void onRequestError(Request request, Bundle resultData, int errorCode, int subErrorCode, String errorMsg) {

            }
        });
    }

	private void updateMenu(){
		// Role type 1 with no privilege entries shows a no-privilege image. Otherwise the menu is
		// built. For example, roles [1] with an empty list show the image, while roles [2] with an
		// empty list build an empty menu and reach the upgrade prompt.
		if (GuildManageMenuBuilder.containsAny(myRoleTypes, new int[]{1})
				&& !hasPrivilegeInfo(myPrivilege)) {
			getStateSwitcher().showEmptyWithImage(mApp.getString(GuildResources.StringRes.guild_no_manage_privilege), GuildResources.DrawableRes.guild_image_nothing);
		} else {
			// 设置菜单
			buildMenuList();
		}
	}

	private void buildMenuList() {
		List<PrivilegeInfo> menuList = new ArrayList<PrivilegeInfo>();

		int len = maxMenuKeys.length;
		for (int i = 0; i < len; i++) {
			String key = maxMenuKeys[i];
            // 显示“待办事项”，需要会员管理或仓库管理两权限之一
            if(mApp.getString(GuildResources.StringRes.value_todo).equals(key)) {
                if(hasMemberOrStoragePrivilege()) {
                    PrivilegeInfo privilegeInfo = new PrivilegeInfo();
                    privilegeInfo.name = maxMenuNames[i];
                    privilegeInfo.code = key;
                    menuList.add(privilegeInfo);
                }
            }
            else{
                // Keys the user holds no privilege for are dropped.
                PrivilegeInfo info = findPrivilegeInfo(key);
                if (info != null) {
                    menuList.add(info);
                }
            }
		}
		showMenuList(menuList);
	}

	/**
	 * 菜单为空时提示需要升级才能使用
	 */
	private void showMenuList(List<PrivilegeInfo> menus){
		if(menus.size() == 0) {
			getStateSwitcher().showEmptyWithButton(mApp.getString(GuildResources.StringRes.guild_need_upgrade), mApp.getString(GuildResources.StringRes.guild_upgrade_btn_text), GuildResources.DrawableRes.guild_image_nothing, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A blank config falls back to the default channel, which is then formatted
					// into the upgrade URL prefix.
					String upgradeChannel = ConfigManager.getInstance().getString("guild_upgrade_ch");
					if (TextUtils.isEmpty(upgradeChannel)) {
						upgradeChannel = DEFAULT_UPGRADE_CHANNEL;
					}
					// Parsing or starting the view intent can throw, for example when no app
					// handles it. The failure is only logged.
					try {
						Uri uri = Uri.parse(getString(GuildResources.StringRes.guild_upgrade_url_prefix, upgradeChannel));
                        Intent i = new Intent(Intent.ACTION_VIEW, uri);
                        GuildManagerFragment.this.startActivity(i);
					} catch (Exception e) {
						// 网页打开失败
						NgLog.d("%s 没有系统的浏览器", "Splash#");
					}
				}
			});
		}else{
			adapter.setPrivilegeInfos(menus);
			adapter.notifyDataSetChanged();
			getStateSwitcher().showContent();
		}
	}

	/**
	 * Returns the first entry whose code matches, or null when no privilege data is loaded.
	 */
	private PrivilegeInfo findPrivilegeInfo(String code){
		if (myPrivilege == null || myPrivilege.privilegeInfoList == null) {
			return null;
		}
		List<PrivilegeInfo> infos = myPrivilege.privilegeInfoList;
		for (PrivilegeInfo info : infos) {
			if (code.equals(info.code)) {
				return info;
			}
		}
		return null;
	}

    /**
     * 是否有“会员管理”或者“仓库管理”两权限之一
     */
    public boolean hasMemberOrStoragePrivilege(){
        if (myPrivilege == null || myPrivilege.privilegeInfoList == null) {
            return false;
        }

        List<PrivilegeInfo> infos = myPrivilege.privilegeInfoList;
        for (PrivilegeInfo info : infos) {
            if(mApp.getString(GuildResources.StringRes.value_member).equals(info.code)
                    || mApp.getString(GuildResources.StringRes.value_storage).equals(info.code)){
                return true;
            }
        }

        return false;
    }

	private boolean hasPrivilegeInfo(Privilege privilege){
		// Null, a missing list and an empty list all count as having no privileges.
		return (privilege != null && privilege.privilegeInfoList != null && privilege.privilegeInfoList.size() > 0);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes the adapter's current list, which is the list last passed to
		// showMenuList.
		PrivilegeInfo infomation = adapter.getPrivilegeInfo(position);
		// Stays null for the fallback branch, and the stat is tracked with that null.
		String eventId = null;
		if (mApp.getString(GuildResources.StringRes.value_member).equals(infomation.code)) {

			eventId = "cygl";
			Bundle bundle = new Bundle();
			bundle.putBoolean("ismanager",true);
            bundle.putLong("guildId", guildId);
			startFragment(MemberManagementFragment.class, bundle);


		} else if (mApp.getString(GuildResources.StringRes.value_group).equals(infomation.code)) {

			Bundle bundle = new Bundle();
			bundle.putParcelable("myPrivilege", myPrivilege);
			startFragment(ArmyGroupListFragment.class, bundle);

			eventId = "jtgl";

		} else if (mApp.getString(GuildResources.StringRes.value_storage).equals(infomation.code)) {

			Bundle bundle = new Bundle();
			bundle.putParcelable("myPrivilege", myPrivilege);
			bundle.putIntArray("myRoleTypes", myRoleTypes);
			startFragment(GiftStorageManagementFragment.class, bundle);

			eventId = "ck";

		}
		else if (mApp.getString(GuildResources.StringRes.value_announcement).equals(infomation.code)) {
			startFragment(GuildNoticeFragment.class);

			eventId = "gg";

		} else if (mApp.getString(GuildResources.StringRes.value_trumpet).equals(infomation.code)) {
			startFragment(GuildTrumpetFragment.class);

			eventId = "xlb";
		} else if (mApp.getString(GuildResources.StringRes.value_settle).equals(infomation.code)) {
			eventId = "rzyx";
			startFragment(SettleGameFragment.class);
		} else if (mApp.getString(GuildResources.StringRes.value_todo).equals(infomation.code)) {
			Bundle bundle = new Bundle();
            bundle.putParcelable("privilege", myPrivilege);
			startFragment(ToDoListFragment.class, bundle);
			eventId = "dbsx";

            // 清除红点显示状态
            adapter.setRedPointVisible(infomation.code, false);
            adapter.notifyDataSetChanged();
            // 清除红点缓存
            GuildCountCache.markClicked("red_point_guild_manager_count",
                    String.valueOf(getCurrentUserId()), "todo_count");
		} else if (mApp.getString(GuildResources.StringRes.value_live).equals(infomation.code)) {
			// Only the event is set, and no screen opens for this entry.
			eventId = "zbgl";
		} else if (mApp.getString(GuildResources.StringRes.value_decoration).equals(infomation.code)) {
			//跳转到公会主页的编辑模式
			eventId = "pbmh";
			Bundle bundle = new Bundle();
            bundle.putLong("guildId", guildId);
			bundle.putInt("param_is_edit_mode", 1);
			// The home screen is started by class name, with edit mode flagged as 1.
			getEnvironment().startFragment("cn.brivovia.guild.biz.home.fragment.GuildHomeFragment", bundle);
		} else if (mApp.getString(GuildResources.StringRes.value_setting).equals(infomation.code)) {
			Bundle bundle = new Bundle();
			bundle.putLong("guildId", guildId);
			bundle.putParcelable("myPrivilege", myPrivilege);
			bundle.putIntArray("myRoleTypes", myRoleTypes);
			startFragment(GuildSettingFragment.class, bundle);
			eventId = "sz";
		}  else if (mApp.getString(GuildResources.StringRes.value_chat).equals(infomation.code)) {
			eventId = "ltgl";
			Bundle bundle=new Bundle();
			Navigation.navigate("https://play.web.example/guild/chat/management?ng_ssl=1&pageType=common", bundle);
		}else {
			// Any code not matched above opens settings with no arguments.
			startFragment(GuildSettingFragment.class, null);
		}
		// Runs for every tap, including the live entry that opens nothing.
		StatManager.getInstance().track("guildmng", eventId, String.valueOf(guildId), "");
	}

    @Override
    public void onCacheReady(String redPointType) {
        int count = GuildCountCache.getCount("red_point_guild_manager_count",
                String.valueOf(getCurrentUserId()), "todo_count");

        // 显示红点
        adapter.setRedPointVisible(mApp.getString(GuildResources.StringRes.value_todo), count > 0);
        adapter.notifyDataSetChanged();

        NgLog.d("GuildManagerPage#onGetRedPointData:" + count);
    }

    /**
     * The user id comes from the account service on each call. It is used both to build the count
     * task and as the cache key.
     */
    private static long getCurrentUserId() {
        return AccountFacade.getService().getUid();
    }
}
