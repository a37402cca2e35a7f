/*
 * Shows the signed-in user's bought games in a recycler list, with pull-to-refresh, error, empty
 * and login-prompt states. Once the content is inflated, a logged-in user gets a loading state and
 * a bought-game request; anyone else sees the login prompt. A non-empty reply is wrapped item by
 * item and handed to DownloadItemsTask on the IO thread together with
 * MyBoughtGameDownloadCallback. Account and payment messages, listened for between onAttach and
 * onDetach, re-check login and either reload or show the prompt. A dynamically configured
 * account-book row can be added as a list header.
 */
package cn.brivovia.gamemanager.game.mygame;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brivovia.accountadapter.AccountManagerProvider;
import cn.brivovia.gamemanager.BrivoviaBizActivity;
import cn.brivovia.gamemanager.download.DownloadItemsTask;
import cn.brivovia.gamemanager.download.order.GetBoughtGameListRequest;
import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.gamemanager.home.index.view.ScrollSpeedLinearLayoutManger;
import cn.brivovia.gamemanager.home.main.home.view.CommonRecyclerView;
import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.library.dynamicconfig.DynamicConfig;
import cn.brivovia.library.task.TaskExecutor;
import cn.brivovia.library.task.async.ThreadType;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.network.net.api.NetworkRequestManager;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;
import cn.brivovia.library.uilib.adapter.ngstateview.NGStateView;
import cn.brivovia.library.uilib.adapter.template.subfragment.SubFragmentWrapper;
import cn.brivovia.library.uilib.adapter.template.subfragment.ViewStateConfig;
import cn.brivovia.library.util.DensityUtil;
import cn.brivovia.library.util.StringUtil;
import cn.elravo.svg.SvgDrawables;

import com.norrirel.adapter.RecyclerAdapter;
import com.norrirel.adapter.observable.ObservableArrayList;
import com.norrirel.adapter.viewholder.SimpleItemViewHolder;
import com.norrirel.adapter.viewholder.ViewTypeRegistry;

import in.srain.cube.views.ptr.PtrFrameSetup;

import java.util.ArrayList;

import elritia.wk.R;

public class MyBoughtGameFragment extends SubFragmentWrapper implements RequestManager.RequestListener2 {
	
	/**
	 * The list the adapter is built over in inflateContent.
	 */
	private ObservableArrayList<DownLoadItemDataWrapper> itemList = new ObservableArrayList<DownLoadItemDataWrapper>();


	CommonRecyclerView recyclerView;

    RecyclerAdapter<DownLoadItemDataWrapper> adapter;

	boolean isDataLoaded = false;

	// 动态配置了以 http 开头的链接时，在列表中加入账本入口
	static void addAccountBookItem(MyBoughtGameFragment fragment) {
		String url = DynamicConfig.getInstance().getString("my_order_url");
		if (!StringUtil.isEmpty(url) && url.startsWith("http")) {
			// adapter must already exist, so this may only run after inflateContent. The holder is
			// an inner instance tied to the fragment.
			fragment.adapter.addHeader(fragment.new AccountBookViewHolder(fragment.getContext(), url));
		}
	}

	// 每次刷新列表时重建账本入口，避免重复添加
	final void updatePackageState() {
		// Clearing before re-adding keeps repeated calls from stacking more than one account-book
		// header.
		adapter.clearHeaders();
		addAccountBookItem(this);
	}

	@Override
	public final Class getPageClass() {
		return BrivoviaBizActivity.class;
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setLayoutMode(17);
	}
	
    @Override
	public final RecyclerView getRecyclerView() {
		return recyclerView;
	}

	@Override
	protected final void inflateContent(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		setContentLayout(R.layout.my_games_bought_games_tab_page);
		
		recyclerView = (CommonRecyclerView) findRootViewById(R.id.rv_recycle_view);
		
		ViewTypeRegistry viewTypeRegistry = new ViewTypeRegistry();
		// Every row uses view type 0, built by a factory that holds this fragment.
		viewTypeRegistry.registerFactory(0, new MyBoughtGameAdapterFactory(this));

		adapter = new RecyclerAdapter<>(getContext(), itemList, viewTypeRegistry);
		recyclerView.setLayoutManager(new ScrollSpeedLinearLayoutManger(getContext()));
		recyclerView.setAdapter(adapter);
		
		// The retry action and the empty-view button each get their own listener bound to this
		// fragment.
		stateController.setOnRetryListener(new MyBoughtGameRetryClickListener(this));
		stateController.getStateView().setOnEmptyViewBtnClickListener(new MyBoughtGameReloadClickListener(this));
		stateController.getStateView().setEmptyType(NGStateView.EmptyType.TYPE_WITH_BUTTON_SUB);
		
		// Login decides the first state. onPageHidden is what sends the bought-game request here.
		if (AccountManagerProvider.getInstance().isLoggedIn()) {
			stateController.showLoading();
			onPageHidden();
		} else {
			showLoginView();
		}
	}

	@Override
	protected final void setViewState2(ViewStateConfig config) {
	}
	
	@Override
	protected final void setupPtrHeader(PtrFrameSetup headerStyle) {
		super.setupPtrHeader(headerStyle);
		headerStyle.setPtrHandler(new MyBoughtGameRefreshListener(this));
	}
	
	public final void onPageHidden() {
		// A fresh request is sent on each call, and its outcome arrives in onRequestFinished or
		// onRequestError on this fragment.
		GetBoughtGameListRequest req = new GetBoughtGameListRequest();
		NetworkRequestManager.getInstance().sendRequest(req, this);
	}
	
	@Override
	public void onRequestFinished(Request request, Bundle resultData) {
		ArrayList<Game> gameList = resultData.getParcelableArrayList("paid_game_list");
		// A null or empty "paid_game_list" shows the empty state and ends the refresh with false,
		// so a pull-to-refresh spinner stops.
		if (gameList == null || gameList.size() == 0) {
			stateController.showEmpty();
			ptrHeaderConfig.onRefreshComplete(false);
		} else {
			// Wrappers keep the server order. For example, 3 games become 3 wrappers, and that one
			// list goes to both the callback and the task.
			ArrayList<DownLoadItemDataWrapper> list = new ArrayList<DownLoadItemDataWrapper>();
			for (Game game : gameList) {
				list.add(DownLoadItemDataWrapper.wrapper(game));
			}
			MyBoughtGameDownloadCallback listener = new MyBoughtGameDownloadCallback(this, list);
			DownloadItemsTask itemsTask = new DownloadItemsTask(ThreadType.IO, list, listener);

			TaskExecutor.execute(itemsTask);
		}
	}


	@Override
	public void onRequestError(Request request, Bundle headers, int stateCode, int errorCode, String errorMsg) {
		// Every failure, whatever the codes, shows the error state and ends the refresh.
		stateController.showError();
		ptrHeaderConfig.onRefreshComplete(false);
	}
	
	@Override
	public void onNotify(BizMessage msg) {
		
		// Messages that are null or have no id are ignored.
		if (msg == null || TextUtils.isEmpty(msg.messageId)) {
			return;
		}

		// These three ids match the ones registered in onAttach. Login is checked again because
		// any of them can follow a status change.
		if ("base_biz_account_status_change".equals(msg.messageId) || 
				"payment_pay_success".equals(msg.messageId) || 
				"payment_bind_device_success".equals(msg.messageId)) {
			if (AccountManagerProvider.getInstance().isLoggedIn()) {
				onPageHidden();
			} else {
				showLoginView();
			}
		} 
		
	}

	//显示登录提示页面
	private void showLoginView() {
		// The login label is both shown on the button and passed to the click listener.
		String loginBtnText = app.getString(R.string.login);
		stateController.showEmptyWithAction(app.getString(R.string.text_login_tips), 
				loginBtnText, 
				SvgDrawables.createSvgDrawable(R.raw.ng_blankpage_login_img),
                new MyBoughtGameLoginClickListener(this, loginBtnText));

	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Must mirror the three registrations in onAttach, or messages would keep arriving after
		// detach.
		unregisterListener("base_biz_account_status_change", this);
		unregisterListener("payment_pay_success", this);
		unregisterListener("payment_bind_device_success", this);
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		registerListener("base_biz_account_status_change", this);
		registerListener("payment_pay_success", this);
		registerListener("payment_bind_device_success", this);
	}

    /**
     * Header row built entirely in code: a horizontal bar holding one centered, clickable text.
     */
    final class AccountBookViewHolder extends SimpleItemViewHolder {
		private LinearLayout container;
		String url;
		
		public AccountBookViewHolder(Context ctx, String url) {
			// The holder is given a new LinearLayout, which is why onViewCreated can cast itemView
			// to it.
			super(new LinearLayout(ctx));
			this.url = url;
		}
		
		@Override
		public final void onViewCreated(View view) {
			super.onViewCreated(view);
			container = (LinearLayout) this.itemView;
			container.setOrientation(LinearLayout.HORIZONTAL);
			container.setGravity(Gravity.CENTER);
			// Full width and 33dp tall, converted to pixels for the device density.
			container.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(itemView.getContext(), 33.0F)));
			container.setBackgroundColor(itemView.getContext().getResources().getColor(R.color.color_fff9e5));

			TextView tv1 = new TextView(itemView.getContext());
			tv1.setText(R.string.my_account_book);
			tv1.setTextColor(itemView.getContext().getResources().getColor(R.color.color_f67b29));
			tv1.setTextSize(TypedValue.COMPLEX_UNIT_PX, itemView.getContext().getResources().getDimensionPixelSize(R.dimen.size_12));
			tv1.setGravity(Gravity.CENTER);
			// Clicks go to MyBoughtGameItemClickListener, which receives this holder and so can
			// reach its url.
			tv1.setOnClickListener(new MyBoughtGameItemClickListener(this));

			// The text spans the bar's height and wraps its width, and the container's gravity
			// centers it horizontally.
			container.addView(tv1, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }


}
