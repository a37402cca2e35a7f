/*
 * Shows a dialog where the user either scores and reviews a game or replies to an existing
 * comment, chosen by the type in the "parameter" argument. onCreateView restores any draft, and
 * the text and rating listeners keep the send button in step with the input. onClick validates the
 * input and dispatches request type 1801 to one of two API paths. On success onRequestFinished
 * stores a JSON description of the new comment under "callbackParam" in the argument bundle and
 * hands that bundle back as the result, while score drafts live in a static map shared by every
 * instance and, after a successful send, in the database.
 */
package cn.brivovia.gamemanager.game.gamedetail.comment;

import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.framework.adapter.BaseFragmentWrapper;
import cn.brivovia.gamemanager.activity.WebDialogActivity;
import cn.brivovia.gamemanager.game.gamedetail.comment.api.CommentRequestConstants;
import cn.brivovia.gamemanager.home.usercenter.model.pojo.UserCenterInfo;
import cn.brivovia.library.network.NetworkHelper;
import cn.brivovia.library.network.state.NetworkState;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.network.net.dispatcher.RequestDispatcher;
import cn.brivovia.library.stat.PageName;
import cn.brivovia.library.stat.action.StatManager;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.storage.db.DatabaseManager;
import cn.brivovia.library.uilib.generic.LoadingDialog;
import cn.brivovia.library.util.DateUtil;
import cn.brivovia.library.util.ToastUtil;
import cn.brivovia.modules.account.AccountManager;

import java.util.Date;
import java.util.HashMap;

import elritia.wk.R;

import org.json.JSONException;
import org.json.JSONObject;

@PageName(value = "游戏专区评论框")
public class CommentDialogPage extends BaseFragmentWrapper implements TextWatcher, View.OnClickListener, RatingBar.OnRatingBarChangeListener, RequestManager.RequestListener {
    private TextView sendButton;

    private TextView cancelButton;

    private TextView titleView;

    private RatingBar ratingBar;

    private TextView rateText;

    private EditText editText;
    
    private TextView tipView;
    
    private View rankLayout;

    private LoadingDialog loadingDialog;

    /**
     * Database store for drafts that outlive the process; it is read when the dialog opens and
     * written only after a successful score send.
     */
    private CommentDraftDao draftStore;
    
    /**
     * In-memory drafts keyed by the game id string; the map is static, so a draft written by one
     * dialog in onStop is restored by the next dialog opened for the same game.
     */
    private static HashMap<String, CommentDraft> drafts = new HashMap<String, CommentDraft>();
    
    private CommentParameter parameter;

    /**
     * Set only by a user touch on the rating bar and never reset; once true, the send button stays
     * enabled and onClick uses the looser text check that accepts an empty text.
     */
    private boolean ratingChanged = false;

    /**
     * True for every type except REPLY_COMMENT, so SCORE_COMMENT or any other value counts as a
     * score comment; false when no parameter was given.
     */
    private boolean isScoreComment(){
        return parameter != null && parameter.type != CommentParameter.Type.REPLY_COMMENT.ordinal();
    }
    
    @Override
    public final Class getHostActivityClass() {
        return WebDialogActivity.class;
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are built only on the first call; later calls reuse rootView, so the draft is
        // restored once per instance.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.comment_dialog_page, null);
            sendButton = (TextView) findViewById(R.id.comment_dialog_send);
            cancelButton = (TextView) findViewById(R.id.comment_dialog_cancel);
            titleView = (TextView) findViewById(R.id.comment_dialog_title);
            editText = (EditText) findViewById(R.id.comment_dialog_edittext);
            tipView = (TextView) findViewById(R.id.comment_dialog_tip_tv);
            rankLayout = findViewById(R.id.rank_layout);
            ratingBar = (RatingBar) findViewById(R.id.game_detail_rating_score);
            rateText = (TextView) findViewById(R.id.rate_text);
            
            cancelButton.setOnClickListener(this);
            sendButton.setOnClickListener(this);
            // Send starts disabled and is enabled by onTextChanged once the text passes two
            // characters, or by a user rating change.
            sendButton.setTextColor(getResources().getColor(R.color.comment_dialog_btn_color_disabled));
            sendButton.setClickable(false);
            editText.addTextChangedListener(this);
            ratingBar.setOnRatingBarChangeListener(this);


            draftStore = DatabaseManager.getDao(CommentDraftDao.class);
            
            // Without a parcelable under "parameter" the page closes at once; the other handlers
            // dereference parameter and expect it to be set.
            parameter = getBundleArguments().getParcelable("parameter");
            if(parameter != null && drafts != null){
              // Reply mode hides the rating row and puts the replied-to nickname into the title;
              // no draft is loaded for replies.
              if(parameter.type == CommentParameter.Type.REPLY_COMMENT.ordinal()){
                  rankLayout.setVisibility(View.GONE);
                  titleView.setText(getString(R.string.reply_comment_dialog_title, parameter.nickName));
              }else{
                  // The in-memory draft wins over the stored one and restores both text and score,
                  // with the cursor placed at the end of the restored text.
                  if(drafts.containsKey(parameter.gameId)){
                      CommentDraft value = drafts.get(parameter.gameId);
                      editText.setText(value.content);
                      editText.setSelection(value.content.length());
                      ratingBar.setRating(value.score);
                  }else{
                      //本地评分草稿
                      CommentDraft value = draftStore.getDraft(Integer.parseInt(parameter.gameId));
                      if(value != null){
                          ratingBar.setRating(value.score);
                      }
                  }
              }
                    ToastUtil.showSoftInput(activity);
            }else{
                closePage();
            }
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }
    
    @Override
    public void onStop() {
        // Only score comments leave a draft; reply text is dropped. The current text and the
        // rating truncated to an int replace any earlier draft for this game, e.g. 3.5 stars is
        // stored as 3.
        if(isScoreComment()){
            if (drafts.containsKey(parameter.gameId)) {
                drafts.remove(parameter.gameId);
            }
    
            String comment = editText.getText().toString();
            CommentDraft entity = new CommentDraft();
            entity.content = comment;
            entity.gameId = Integer.parseInt(parameter.gameId);
            entity.score = (int)ratingBar.getRating();
            drafts.put(parameter.gameId, entity);
        }
        
        super.onStop();
    }
    
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.comment_dialog_cancel) {
            ToastUtil.hideSoftInput(activity, editText.getWindowToken());
            closePage();
        } else if (view.getId() == R.id.comment_dialog_send) {
            ToastUtil.hideSoftInput(activity, editText.getWindowToken());
            if (parameter.statInfo != null) {
                StatManager.getInstance().addStat("btn_send", parameter.statInfo.a1, parameter.gameId, "");
            }
            // Any state other than UNAVAILABLE counts as online; an offline send stops here with a
            // toast and sends no request.
            boolean isOnline = NetworkState.UNAVAILABLE != NetworkHelper.getNetworkState(BrivoViaClientApplication.getInstance());
            if (!isOnline) {
                ToastUtil.showToast("网络已断开,评论提交失败");
                return;
            }

            String message = editText.getText().toString();
            
            // Strict check when the user has not touched the rating, e.g. the score came from a
            // draft: the score must be at least 1 and the text 3 to 200 characters, so "ab" is
            // rejected as too short and 201 characters as too long.
            if (!ratingChanged && isScoreComment()) {
                int rating = (int) ratingBar.getRating();
                if (rating <= 0) {
                    ToastUtil.showToast("先打分再发布哦~");
                    return;
                } else if (message == null || message.length() <= 2) {
                    ToastUtil.showToast("评论字符太少哦~");
                    return;
                } else if (message.length() > 200){
                    ToastUtil.showToast("文字太多啦,精简一些吧");
                    return;
                }
            } else {
                // Looser check, used after a rating change or for replies: a score comment still
                // needs a score of at least 1, and the text may be empty or 3 to 200 characters,
                // while 1 or 2 characters are rejected. With a changed rating an empty text sends
                // a score without a review, which onRequestFinished reports with its own toast and
                // stat value.
                if (isScoreComment() && (int) ratingBar.getRating() <= 0) {
                    ToastUtil.showToast("先打分再发布哦~");
                    return;
                }
            	if(message != null && message.length() > 2) {
            		if (message.length() > 200){
            			ToastUtil.showToast("文字太多啦,精简一些吧");
                		return;
                	}
            	} else if(message == null || message.length() != 0) {
            		ToastUtil.showToast("评论字符太少哦~");
            		return;
            	}
            }

            // The loading dialog is created once and reused for later sends; both request
            // callbacks dismiss it.
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(getActivity());
            }
            loadingDialog.setMessage("正在提交评论...");
            loadingDialog.show();

            
            if(parameter.type == CommentParameter.Type.REPLY_COMMENT.ordinal()){
                // The nickname sent with a reply falls back to an empty string when no one is
                // logged in or no user info is loaded.
                String nickName = "";
                AccountManager.getInstance();
                if (AccountManager.isLogin()) {
                    UserCenterInfo n = AccountManager.getInstance().getUserCenterInfo();
                    if (n != null && n.userInfo != null) {
                           nickName = n.userInfo.userName;
                    }
                }
                RequestDispatcher dispatcher = RequestDispatcher.getInstance();
                // Both branches use request type 1801, the only type onRequestFinished handles;
                // they differ only in the path and the fields sent.
                Request request = new Request(1801);
                request.setRequestPath("/api/user.comment.reply");
                request.setMemoryCacheEnabled(false);
                request.put(CommentRequestConstants.KEY_GAME_ID, parameter.gameId);
                request.put(CommentRequestConstants.KEY_ROOT_ID, parameter.rootId);
                request.put(CommentRequestConstants.KEY_CONTENT, message);
                request.put(CommentRequestConstants.KEY_NICK_NAME, nickName);
                dispatcher.sendRequest(request, this);
            }else{
                // The score is sent as a whole-number string, e.g. a 4.0 rating becomes "4".
                String score = (int) ratingBar.getRating() + "";
                RequestDispatcher dispatcher = RequestDispatcher.getInstance();
                Request request = new Request(1801);
                request.setRequestPath("/api/user.comment.addCommentScore");
                request.setMemoryCacheEnabled(false);
                request.put(CommentRequestConstants.KEY_GAME_ID, parameter.gameId);
                request.put(CommentRequestConstants.KEY_SCORE, score);
                request.put(CommentRequestConstants.KEY_CONTENT, message);
                request.put(CommentRequestConstants.KEY_GAME_VERSION, parameter.gameVersion);
                request.put(CommentRequestConstants.KEY_SOURCE, "1");
                dispatcher.sendRequest(request, this);
            }
        }       
    }
    
    @Override
    public void onTextChanged(CharSequence src, int arg1, int arg2, int arg3) {
        if(ratingChanged){
            sendButton.setTextColor(activity.getResources().getColor(R.color.comment_dialog_btn_color));
            sendButton.setClickable(true);
        }else{
            // Without a user rating change the button follows the text length: 0 to 2 characters
            // disable it and 3 or more enable it; the 200-character limit is checked only on send.
            if (src == null || src.length() <= 2) {
                sendButton.setTextColor(activity.getResources().getColor(R.color.comment_dialog_btn_color_disabled));
                sendButton.setClickable(false);
            } else {
                sendButton.setTextColor(activity.getResources().getColor(R.color.comment_dialog_btn_color));
                sendButton.setClickable(true);
            }
        }
        
        // Past 200 characters the tip shows how many to remove, e.g. 205 characters show "-5".
        if (src != null && src.length() > 200) {
            int spellLength = src.length() - 200;
            StringBuffer ss = new StringBuffer("-");
            ss.append(spellLength);
            tipView.setVisibility(View.VISIBLE);
            tipView.setText(ss.toString());
        } else {
            tipView.setVisibility(View.GONE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void onRequestFinished(Request request, Bundle resultData) {
        int requestType = request.getRequestType();
        switch (requestType) {
            case 1801:
                String rsp = resultData.getString(CommentRequestConstants.RESULT_MESSAGE);
                int status = resultData.getInt(CommentRequestConstants.RESULT_STATUS, -1);
                // The text is read before closePage and the clearing below, so the callback data
                // carries what was sent.
                final String pbContent = editText.getText().toString();
                UserCenterInfo n = AccountManager.getInstance().getUserCenterInfo();

                try {
                    // A reply builds a callbackParam with the comment, game id, root id as
                    // commentId and the sender's profile under event type "comment_reply". A score
                    // comment drops its in-memory draft and builds a similar object with device
                    // model and creation time under "comment_added" only when text was sent, so a
                    // score-only send adds no callbackParam.
                    if (CommentRequestConstants.STATUS_SUCCESS == status) {
                        if(parameter.type == CommentParameter.Type.REPLY_COMMENT.ordinal()){
                            ToastUtil.showToast("评分已发布成功");
                            JSONObject obj = new JSONObject();
                            try {
                                obj.put("comment", pbContent);
                                obj.put("gameId", parameter.gameId);
                                if (n != null && n.userInfo != null) {
                                    obj.put("nickName", n.userInfo.userName);
                                    obj.put("avatar", n.userInfo.getUserAvatarUrl());
                                }
                                obj.put("commentId", parameter.rootId);
                                // member always carries the ucid; status and grade are added only
                                // when membership info is loaded.
                                JSONObject member = new JSONObject();
                                if (n != null && n.userMemberInfo != null) {
                                    member.put("status", n.userMemberInfo.status);
                                    member.put("grade", n.userMemberInfo.grade);
                                }
                                AccountManager.getInstance();
                                member.put("ucid", AccountManager.getUcid());

                                obj.put("member", member);
                                getBundleArguments().putString("callbackParam", obj.toString());
                                getBundleArguments().putString("callback_event_type", "comment_reply");
                            }catch (JSONException e){
                                StatLogger.logException(e);
                            }
                        }else{
                            //删除草稿记录
                            if (drafts.containsKey(parameter.gameId)) {
                                drafts.remove(parameter.gameId);
                            }
                            if (TextUtils.isEmpty(editText.getText())) {
                                ToastUtil.showToast("评分已发布成功");
                                StatManager.getInstance().addStat("btn_scorecommentsend", "zq_xq-yxpl", parameter.gameId + "", "1");
                            } else {
                                StatManager.getInstance().addStat("btn_scorecommentsend", "zq_xq-yxpl", parameter.gameId + "", "2");
                                ToastUtil.showToast("评分评论发布成功");
                                JSONObject obj = new JSONObject();
                                try {
                                    obj.put("comment", pbContent);
                                    obj.put("modelType", Build.MODEL);
                                    obj.put("gameId", parameter.gameId);
                                    if (n != null && n.userInfo != null) {
                                        obj.put("nickName", n.userInfo.userName);
                                        obj.put("avatar", n.userInfo.getUserAvatarUrl());
                                    }
                                    Date now = new Date();
                                    obj.put("createTime", DateUtil.getDateFormat("yyyy-MM-dd HH:mm:ss").format(now));
                                    JSONObject member = new JSONObject();
                                    if (n != null && n.userMemberInfo != null) {
                                        member.put("status", n.userMemberInfo.status);
                                        member.put("grade", n.userMemberInfo.grade);
                                    }
                                    AccountManager.getInstance();
                                    member.put("ucid", AccountManager.getUcid());
    
                                    obj.put("member", member);
                                    getBundleArguments().putString("callbackParam", obj.toString());
                                    getBundleArguments().putString("callback_event_type", "comment_added");
                                    
                                } catch (JSONException e) {
                                    StatLogger.logException(e);
                                }
                            }
                            //保留本地草稿记录
                            CommentDraft entity = new CommentDraft();
                            entity.gameId = Integer.parseInt(parameter.gameId);
                            entity.content = pbContent;
                            entity.score = (int)ratingBar.getRating();
                            entity.saveTime = System.currentTimeMillis();
                            draftStore.saveDraft(entity);
                        }           
                        
                        closePage();
                        editText.setText("");
                    } else if (status > 5000400) {
                        ToastUtil.showToast(rsp);
                    } else {
                        ToastUtil.showToast("发布失败");
                    }
                } catch (Exception e) {
                    // Any exception while handling the result is logged, and the loading dialog is
                    // still dismissed and the bundle still returned below.
                    StatLogger.logError(e);
                }

                loadingDialog.dismissSafely();
                // The argument bundle is returned as the result for every finished request, but it
                // holds callbackParam and callback_event_type only after a success.
                setResultBundle(getBundleArguments());
                
                break;
        }

    }
    
    @Override
    public void onRequestError(Request request, Bundle resultData, int errorType, int errorCode, String errorDesc) {
        // Transport errors only toast and dismiss the loading dialog; the page stays open and no
        // result bundle is set.
        ToastUtil.showToast("发布失败");
        
        loadingDialog.dismissSafely();
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        // Only user touches enable sending; setRating calls from a draft restore still update the
        // label but leave ratingChanged false.
        if (fromUser) {
            sendButton.setTextColor(getResources().getColor(R.color.comment_dialog_btn_color));
            sendButton.setClickable(true);
            ratingChanged = true;
        }
        // The rating is truncated to an int, and each whole value from 1 to 5 picks its label.
        int progerss = (int) rating;
        if (progerss == 1) {
            rateText.setText("比较失望");
        } else if (progerss == 2) {
            rateText.setText("一般而已");
        } else if (progerss == 3) {
            rateText.setText("值得一玩");
        } else if (progerss == 4) {
            rateText.setText("优秀之作");
        } else if (progerss == 5) {
            rateText.setText("强烈推荐");
        }
        // A zero rating resets the label and greys the send button's text; its clickable state is
        // left as it was.
        if (progerss == 0) {
            rateText.setText("点击星星评分");
            sendButton.setTextColor(getResources().getColor(R.color.comment_dialog_btn_color_disabled));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
