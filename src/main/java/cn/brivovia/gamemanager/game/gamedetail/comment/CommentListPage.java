package cn.brivovia.gamemanager.game.gamedetail.comment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.brivovia.genericframework.basic.FrameworkRuntime;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.hybird.BaseTabFragment;
import cn.brivovia.hybird.api.bridge.BrivoViaClientJSBridge;
import cn.brivovia.library.stat.StatHelper;
import cn.brivovia.library.stat.StatInfo;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.uilib.adapter.toolbar.SubToolBar;
import cn.brivovia.library.uilib.adapter.webFragment.SingleWebPageFragment;
import cn.brivovia.library.util.ToastUtil;
import cn.brivovia.library.util.UrlUtil;
import cn.brivovia.library.web.HybridWebView;
import cn.brivovia.share.core.ShareUtil;

import elritia.wk.R;

import org.json.JSONObject;

/**
 * Web page listing a game's comments, with a button that, once the user is logged in, asks the web
 * view to open the comment dialog.
 */
public class CommentListPage extends SingleWebPageFragment implements View.OnClickListener {


    private FrameLayout commentBtnLayout;

    private String url = "";

    int gameId;

    String gameVersion;


    @Override
    protected final void onPageForeground() {
        super.onPageForeground();
       
    }

    @Override
    protected final void onPageBackground() {
        super.onPageBackground();
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        ToastUtil.cancelToast();
        // Event registration is undone only when a web view was made, to match the
        // registerEvents(true) in onCreateView.
        if(webView != null){
            registerEvents(false);
            webView.destroy();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.comment_list_page, null);
            
            toolBar = (SubToolBar) findViewById(R.id.header_bar);
            toolBar.actionListener = new CommentListToolbarListener(this);
            toolBar.setShareButtonVisible(true);
            
            FrameLayout container1 = (FrameLayout) rootView.findViewById(R.id.webview_container);
            webView = new HybridWebView(getActivity());
            webView.webViewListener = new BaseTabFragment.WebViewListener();
            
            initWebView(webView);
            
            container1.addView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            url = getBundleArguments().getString("url");
            
            commentBtnLayout = (FrameLayout) findViewById(R.id.comment_list_btn_layout);
            commentBtnLayout.setOnClickListener(this);
            
            // gameId and gameVersion come from the query string of the page URL. They are -1 and
            // "-1" when missing, and keep their field defaults when the URL is empty.
            if (!TextUtils.isEmpty(url)) {
                webView.loadUrl(url);
                JSONObject queryObject = UrlUtil.parseQuery(url, false);
                gameId = queryObject.optInt("gameId", -1);
                gameVersion = queryObject.optString("gameVersion", "-1");
            }
            
            registerEvents(true);
        }
      
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.comment_list_btn_layout){
            Bundle bundle = new Bundle();
            bundle.putInt("login_from", 1);
            bundle.putString("title", activity.getString(R.string.login));
            bundle.putString("content", activity.getString(R.string.login_tips_content, activity.getString(R.string.comment_action)));
            bundle.putString("type", "floatview");
            StatInfo statInfo = new StatInfo();
            statInfo.a1 = "";
            bundle.putParcelable("stat_info", statInfo);
            bundle.putInt("login_callback_style", 3);
            
            // The comment dialog opens only when the login check reports true. A failed or
            // cancelled login does nothing.
            FrameworkRuntime.getInstance().getEnvironment().sendMessageForResult("msg_account_check_login_is_need_loading",
                    bundle, new IResultListener() {

                        @Override
                        public void onResult(Bundle resultData) {
                            boolean result = resultData.getBoolean("result");

                            if (result) {
                                try {
                                    JSONObject gameInfo = new JSONObject();
                                    gameInfo.put("gameId", gameId);
                                    gameInfo.put("gameVersion", gameVersion);

                                    JSONObject gameCommentInfo = new JSONObject();
                                    gameCommentInfo.put("action", "btn_scorecomment");
                                    gameCommentInfo.put("a1", "zq_xq-yxpl");
                                    // The stat a2 field holds the numeric gameId, while gameInfo
                                    // sends gameVersion as a string.
                                    gameCommentInfo.put("a2", gameId);

                                    JSONObject targetObject = new JSONObject();
                                    targetObject.put("gameInfo", gameInfo);
                                    targetObject.put("statInfo", gameCommentInfo);

                                    BrivoViaClientJSBridge.popCommentDialog(webView, targetObject);
                                } catch (Exception e) {
                                    StatLogger.logException(e);
                                }
                            }
                        }
                    });
        }else if(v.getId() == R.id.btnShare){
            if (shareInfo != null) {
                StatHelper.recordShareClick(shareInfo.getStatInfo());
                shareInfo.setStatAction("share_stat_action_im_friend", "btn_myfrishare`tzxq_fxtc``");
                ShareUtil.share(getActivity(), shareInfo);
            }
        }
        
    }

    @Override
    public final String getPageName() {
        return "comment_list";
    }

}
