/*
 * Hosts a single browser tab that loads the "url" argument, and reads the game's id and version
 * from that url for the comment button. A tap on that button sends the
 * "msg_account_check_login_is_need_loading" message to the framework, and only a true "result" in
 * its reply leads on to popCommentDialog. That method turns the assembled JSON into a
 * CommentParameter and passes it with the tab to CommentUtil.sendComment. The toolbar's share tap
 * goes through the same onClick and shares shareParameter when it is set.
 */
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
import cn.brivovia.library.stat.StatHelper;
import cn.brivovia.library.stat.StatInfo;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.uilib.adapter.toolbar.SubToolBar;
import cn.brivovia.library.uilib.adapter.webFragment.SingleWebPageFragment;
import cn.brivovia.library.util.ToastUtil;
import cn.brivovia.library.util.AppUtil;
import cn.brivovia.library.util.CommentUtil;
import cn.brivovia.library.browser.BrowserTab;
import cn.brivovia.share.core.ShareUtil;

import elritia.wk.R;

import org.json.JSONObject;

/**
 * Web page listing a game's comments, with a button that, once the user is logged in, opens the
 * score comment dialog for the page's game.
 */
public class CommentListPage extends SingleWebPageFragment implements View.OnClickListener {


    private FrameLayout commentBtnLayout;

    private String url = "";

    /**
     * Taken from the url's gameId value, -1 when that key is absent; stays 0 when no url was
     * given.
     */
    int gameId;

    /**
     * Taken from the url's gameVersion value, "-1" when that key is absent; stays null when no url
     * was given.
     */
    String gameVersion;


    @Override
    protected final void onShow() {
        super.onShow();
       
    }

    @Override
    public final void onHide() {
        super.onHide();
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels a toast still on screen so it does not outlive the page.
        ToastUtil.cancelToast();
        // The base pages unregister the page's events and destroy the browser tab.
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout, tab and listeners are set up only on the first call; later calls reuse
        // rootView.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.comment_list_page, null);
            
            toolBar = (SubToolBar) findViewById(R.id.header_bar);
            toolBar.setActionListener(new CommentListToolbarListener(this));
            toolBar.setShareVisible(true);
            
            FrameLayout container1 = (FrameLayout) rootView.findViewById(R.id.webview_container);
            browserTab = new BrowserTab(getActivity());
            browserTab.setNGWebViewClient(new BaseTabFragment.BrowserEventListener());
            
            addTab(browserTab);
            
            container1.addView(browserTab, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            url = getBundleArguments().getString("url");
            
            commentBtnLayout = (FrameLayout) findViewById(R.id.comment_list_btn_layout);
            commentBtnLayout.setOnClickListener(this);
            
            // An empty or missing url leaves the tab blank and the game fields at their defaults.
            if (!TextUtils.isEmpty(url)) {
                browserTab.loadUrl(url);
                JSONObject queryObject = AppUtil.parseJsonObject(url, false);
                gameId = queryObject.optInt("gameId", -1);
                gameVersion = queryObject.optString("gameVersion", "-1");
            }
        }
      
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.comment_list_btn_layout){
            Bundle bundle = new Bundle();
            // The bundle describes the login prompt for the check: a title, content naming the
            // comment action, and stat info with an empty a1.
            bundle.putInt("login_from", 1);
            bundle.putString("title", getActivity().getString(R.string.login));
            bundle.putString("content", getActivity().getString(R.string.login_tips_content, getActivity().getString(R.string.comment_action)));
            bundle.putString("type", "floatview");
            StatInfo statInfo = new StatInfo();
            statInfo.a1 = "";
            bundle.putParcelable("stat_info", statInfo);
            bundle.putInt("login_callback_style", 3);
            
            FrameworkRuntime.getInstance().getEnvironment().sendMessageForResult("msg_account_check_login_is_need_loading",
                    bundle, new IResultListener() {

                        @Override
                        public void onResult(Bundle resultData) {
                            boolean result = resultData.getBoolean("result");

                            // Nothing happens when result is false or absent, since getBoolean
                            // then returns false.
                            if (result) {
                                try {
                                    JSONObject gameInfo = new JSONObject();
                                    // gameId is stored as an int but read back with optString in
                                    // popCommentDialog, so 123 arrives as "123"; a null
                                    // gameVersion removes the key, which then reads back as an
                                    // empty string.
                                    gameInfo.put("gameId", gameId);
                                    gameInfo.put("gameVersion", gameVersion);

                                    JSONObject gameCommentInfo = new JSONObject();
                                    gameCommentInfo.put("action", "btn_scorecomment");
                                    gameCommentInfo.put("a1", "zq_xq-yxpl");
                                    gameCommentInfo.put("a2", gameId);

                                    JSONObject targetObject = new JSONObject();
                                    targetObject.put("gameInfo", gameInfo);
                                    targetObject.put("statInfo", gameCommentInfo);

                                    popCommentDialog(targetObject);
                                } catch (Exception e) {
                                    StatLogger.logException(e);
                                }
                            }
                        }
                    });
        }else if(v.getId() == R.id.btnShare){
            // Sharing does nothing until shareParameter has been set.
            if (shareParameter != null) {
                StatHelper.recordShareStat(shareParameter.getStatInfo());
                shareParameter.setStatAction("share_stat_action_im_friend", "btn_myfrishare`tzxq_fxtc``");
                ShareUtil.share(getActivity(), shareParameter);
            }
        }
        
    }

    /**
     * Opens the score comment dialog for the page's game (gameInfo: gameId, gameVersion; statInfo:
     * action, a1, a2) through the real-name check; its result events go back to the page's tab.
     */
    private void popCommentDialog(JSONObject target) {
        // Both nested objects must exist, as onClick always supplies them; a missing one would
        // fail on the optString calls below.
        JSONObject gameInfo = target.optJSONObject("gameInfo");
        JSONObject stat = target.optJSONObject("statInfo");
        CommentParameter parameter = new CommentParameter();
        parameter.type = CommentParameter.Type.SCORE_COMMENT.ordinal();
        parameter.gameId = gameInfo.optString("gameId");
        parameter.gameVersion = gameInfo.optString("gameVersion");
        parameter.statInfo = new StatInfo(stat.optString("action"), stat.optString("a1"), stat.optString("a2"));
        CommentUtil.sendComment(browserTab, parameter);
    }

    @Override
    public final String getPageName() {
        return "comment_list";
    }

}
