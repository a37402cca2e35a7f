/*
 * Opens a challenge as a full-screen Dialog that holds a title bar with a back button and a
 * ChallengeWebView loading the challenge URL. Each open ChallengeView is kept in a static map
 * keyed by its callback id. The two open methods differ only in the openType and webViewId they
 * put into the argument Bundle. When the page reports a result, completeChallenge finds the view
 * through the web view's callback id and builds a Message with ResultMessageFactory. It passes
 * that Message to the H5 or native dispatcher by openType, then unregisters and dismisses the
 * dialog.
 */
package cn.brivovia.aegissdk.challenge;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.brivovia.aegissdk.AegisClientSDKManager;
import cn.brivovia.aegissdk.AegisResources;
import cn.brivovia.aegissdk.device.DisplayUtil;
import cn.brivovia.aegissdk.device.PackageUtil;
import cn.brivovia.aegissdk.message.ChallengeMsgType;
import cn.brivovia.aegissdk.h5challenge.dispatch.ChallengeMessageDispatcher;
import cn.brivovia.aegissdk.h5challenge.ui.BackButtonClickListener;
import cn.brivovia.aegissdk.h5challenge.ui.BackKeyListener;
import cn.brivovia.aegissdk.h5challenge.ui.ChallengeView;
import cn.brivovia.aegissdk.h5challenge.ui.ChallengeWebView;
import cn.brivovia.aegissdk.h5challenge.ui.ChallengeWebViewClient;
import cn.brivovia.aegissdk.jsbridge.JsBridgeChromeClient;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 管理H5挑战页面的工具类
 *
 */
public final class ChallengeProxy {

	/**
	 * <pre>NG SDK打开Dialog挑战窗口
	 * 
	 * NG SDK打开一个Dialog，渲染一个H5挑战页面
	 * </pre>
	 *
	 * @param context 利用context对象获取获取SDK的配置、资源，用于挑战UI渲染。
	 * @param callbackId 产生该挑战的回调ID (用于关联挑战结果与原action)
	 * @param hcUrl 使用者服务端的H5挑战资源
	 * @param challengeSig 挑战上下文数据
	 * @return context为null时返回false
	 */
	public static boolean openNativeChallenge(Context context, String callbackId, String hcUrl, String challengeSig) {
		if (context == null) {
			Log.e("ChallengeProxy", "context参数不能为null", null);
			return false;
		}

		Bundle arguments = new Bundle();
		// Native opens carry no webViewId; openType later decides which dispatcher receives the
		// result.
		arguments.putInt("openType", ChallengeMsgType.H5C_RESULTMSG_FOR_NATIVE.value);
		arguments.putString("callbackId", callbackId);
		arguments.putString("hcUrl", hcUrl);
		arguments.putString("challengeSig", challengeSig);
		// Returns true once the dialog is shown; callbackId, hcUrl and challengeSig are not
		// checked.
		showChallengeDialog(context, arguments);
		return true;
	}

	/**
	 * <pre>
	 * 创建一个Dialog，载入H5验证页
	 * </pre>
	 *
	 * @param context 								利用context对象获取获取SDK的配置、资源，用于挑战UI渲染。
	 * @param clazz 								触发此次挑战的上下文类型
	 * @param webViewId 							产生此次挑战的WebView ID
	 * @param callbackId 							产生该挑战的回调ID (用于关联挑战结果与原action)
	 * @param hcUrl 								使用者服务端的H5挑战资源
	 * @param challengeSig 							挑战上下文数据
	 * @return context或clazz为null时返回false
	 */
	public static boolean openH5Challenge(Context context, Class clazz, long webViewId, String callbackId, String hcUrl, String challengeSig) {
		if (context == null) {
			Log.e("ChallengeProxy", "context参数不能为null", null);
			return false;
		}

		if (clazz == null) {
			Log.e("ChallengeProxy", "clz参数不能为null", null);
			return false;
		}

		Bundle arguments = new Bundle();
		arguments.putInt("openType", ChallengeMsgType.H5C_RESULTMSG_FOR_H5.value);
		arguments.putString("callbackId", callbackId);
		arguments.putString("hcUrl", hcUrl);
		arguments.putString("challengeSig", challengeSig);
		// Only H5 opens add the id of the web view that raised the challenge.
		arguments.putLong("webViewId", webViewId);
		showChallengeDialog(context, arguments);
		return true;
	}

	/**
	 * Keyed by the callback id held by each ChallengeWebView; ConcurrentHashMap rejects null keys,
	 * so a dialog whose callback id is null cannot be registered.
	 */
	private static Map activeDialogs = new ConcurrentHashMap<String, ChallengeView>(8);

	private static void showChallengeDialog(Context context, Bundle args) {
		//先准备好。并读取args中的参数。
		ChallengeView core = new ChallengeView();
		Dialog dialog = core.dialog = new Dialog(context, AegisResources.Id.fullScreenDialog);
		core.rootLayout = new LinearLayout(context);
		core.rootLayout.setOrientation(LinearLayout.VERTICAL);
		core.rootLayout.setBackgroundColor(Color.WHITE);

		//用户可设置用于统一处理单位像素换算
		DisplayUtil.setAppContext(context);

		//先把资源都读取到手。
		core.readArguments(args);
		// readArguments runs just before this and before any view is built; core.callbackId and
		// core.hcUrl are read further down.
		ChallengeView.applyStyle();

		core.titleBar = new RelativeLayout(context);
		core.titleBar.setBackgroundColor(ChallengeView.bannerColor);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// Banner height, back button size and margin are given in dp and converted while
		// DisplayUtil holds the dialog's context, which is cleared again once the layout is
		// complete.
		params.height = DisplayUtil.dpToPx(ChallengeView.bannerHeight);
		core.titleBar.setLayoutParams(params);

		ImageView backButton = new ImageView(context);
		backButton.setImageResource(ChallengeView.backIconRes);
		backButton.setOnClickListener(new BackButtonClickListener(core));

		final int backButtonSize = DisplayUtil.dpToPx(ChallengeView.backButtonSize);
		RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(backButtonSize, backButtonSize);

		int margin = DisplayUtil.dpToPx(ChallengeView.buttonMargin);
		buttonParams.setMargins(margin, margin, margin, margin);
		buttonParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		buttonParams.addRule(RelativeLayout.CENTER_VERTICAL);
		core.titleBar.addView(backButton, buttonParams);

		RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

		TextView title = new TextView(context);
		title.setText(ChallengeView.tipText);
		title.setTextColor(ChallengeView.fontColor);
		title.setTextSize(ChallengeView.titleTextSize);
		// Left margin equals button width plus button margin, so the title starts where the button
		// ends: a 120 px button with a 24 px margin spans 24 to 144 px, and the title starts at
		// 144 px.
		titleParams.setMargins(backButtonSize + margin, 0, 0, 0);
		titleParams.addRule(RelativeLayout.CENTER_VERTICAL);
		core.titleBar.addView(title, titleParams);

		core.webView = new ChallengeWebView(context);

		core.webView.setCallBackId(core.callbackId);
		WebView webView = core.webView;

		if (webView != null) {
			WebSettings settings = webView.getSettings();
			settings.setJavaScriptEnabled(true);
			// 设置android webview
			StringBuilder agent = new StringBuilder();
			// The agent becomes the default agent, a space, the host package name/version from
			// PackageUtil, a space and the "/AEGIS_NC_2" token.
			agent.append(settings.getUserAgentString()).append(" ").append(PackageUtil.getPackageNameVersion(AegisClientSDKManager.getInstance().getHostContext())).append(" ").append("/AEGIS_NC_2");
			settings.setUserAgentString(agent.toString());

			webView.setBackgroundColor(Color.WHITE);
			webView.setWebViewClient(new ChallengeWebViewClient(core));
			webView.setWebChromeClient(new JsBridgeChromeClient());
		}

		// Loading starts before the view is attached and before the dialog is shown.
		core.webView.loadUrl(core.hcUrl);

		RelativeLayout.LayoutParams webLayParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

		core.rootLayout.addView(core.titleBar);
		core.rootLayout.addView(core.webView, webLayParams);
		DisplayUtil.setAppContext(null);

		dialog.setContentView(core.rootLayout);
		// setLayout comes after setContentView so the dialog window fills the screen.
		core.dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		core.dialog.setOnKeyListener(new BackKeyListener(core));
		core.dialog.show();
		if (activeDialogs == null) {
			activeDialogs = new HashMap(8);
		}
		// Registered only after show(), under the web view's callback id; a second challenge with
		// the same id replaces the earlier entry, which can then no longer be found here.
		activeDialogs.put(core.webView.callBackId, core);
	}

	/**
	 * Returns false only when no dialog is registered for the web view's callback id; a null
	 * result map returns true without dispatching or closing anything. The web view must be a
	 * ChallengeWebView or the cast throws.
	 */
	public static boolean completeChallenge(Map resultValue, WebView webView) {
		if (resultValue != null) {
			String callBackId = ((ChallengeWebView) webView).callBackId;
			ChallengeView core = (ChallengeView) activeDialogs.get(callBackId);

			if (core == null) {
				return false;
			}
			Message message = ResultMessageFactory.buildResultMessage(resultValue, core);
			//发起c端请求
			int yw = core.openType;
			// An openType matching neither value dispatches nothing, but the dialog is still
			// unregistered and dismissed below.
			if (yw == ChallengeMsgType.H5C_RESULTMSG_FOR_H5.value) {
				ChallengeMessageDispatcher.dispatchToH5(message);

			} else if (yw == ChallengeMsgType.H5C_RESULTMSG_FOR_NATIVE.value) {
				ChallengeMessageDispatcher.dispatchToNative(message);

			}

			if (core != null) {
				activeDialogs.remove(callBackId);
				core.dismiss();
			}

		}
		return true;
	}

	/**
	 * Removes the entry whose key equals the argument, and entries are keyed by callback id; it
	 * only unregisters and does not dismiss the dialog.
	 */
	public static boolean dismissChallenge(Object dialog) {
		if (dialog == null) {
			return false;
		}

		if (activeDialogs == null) {
			return false;
		}

		return activeDialogs.remove(dialog) != null;
	}
}
