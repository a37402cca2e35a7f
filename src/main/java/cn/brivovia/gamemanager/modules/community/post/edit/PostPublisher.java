/*
 * Builds one Submit request from the Builder's settings, checks the publish permission, then sends
 * a publish or edit mtop request whose JSON body depends on the message type. Control runs
 * verifyAndPublish, onCheckResult, doPublish, then onPublishSuccess or onPublishFailure. Errors
 * pass through resolveErrorMessage, which stores the code and message in the shared Submit so
 * onPublishFailure can toast them and pass them to the caller. On success a new post clears the
 * user's draft and broadcasts a new-theme notification, while an edit broadcasts an edit
 * notification; the optional callback then gets the result. The static helpers write and read a
 * small text-plus-game JSON payload outside this flow.
 */
package cn.brivovia.gamemanager.modules.community.post.edit;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import cn.brivovia.gamemanager.business.common.account.adapter.AccountFacade;
import cn.brivovia.gamemanager.business.common.aegis.MtopRequestExecutor;
import cn.brivovia.gamemanager.model.content.ContentDetail;
import cn.brivovia.gamemanager.model.game.Game;
import cn.brivovia.gamemanager.modules.community.post.edit.draft.DraftStorage;
import cn.brivovia.gamemanager.modules.community.post.edit.pojo.EditContentPic;
import cn.brivovia.gamemanager.modules.community.post.edit.pojo.PostsThreadContent;
import cn.brivovia.gamemanager.modules.community.post.edit.pojo.Submit;
import cn.brivovia.gamemanager.modules.community.post.edit.pojo.VoteRequest;
import cn.brivovia.gamemanager.modules.community.verify.CheckPostResult;
import cn.brivovia.gamemanager.modules.community.verify.PublishChecker;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.library.network.DataCallback;
import cn.brivovia.library.network.impl.NGRequest;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.util.ToastUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Prepares and submits a new or edited post to the server, maps error codes
 * to user-facing messages and notifies the caller.
 */
public class PostPublisher {

    // ====== Error code constants ======
    private static final String SENSITIVE_CODE_A = "5001213";
    private static final String SENSITIVE_CODE_B = "5001243";
    private static final String SENSITIVE_CODE_C = "5001220";
    private static final String SENSITIVE_CODE_D = "5001262";
    /**
     * The captcha code gets a fixed retry prompt, while CONTENT_ERROR_CODE keeps the server's own
     * message (see resolveErrorMessage).
     */
    private static final String CAPTCHA_ERROR_CODE = "5000023";
    private static final String CONTENT_ERROR_CODE = "5000034";

    private static final String SECONDARY_TAG = "fby";

    /**
     * Built once in the constructor and then also used for the outcome: the failure path writes
     * errorCode and errorString into it.
     */
    private final Submit submit;
    private final Context context;
    /**
     * May be null; each use checks for it first.
     */
    private DataCallback<ContentDetail> callback;

    private long lastSubmitTime = 0L;

    private PostPublisher(Builder builder) {
        this.context = builder.context;
        this.callback = builder.callback;
        this.lastSubmitTime = builder.startTime;
        this.submit = buildSubmit(builder);
    }

    /**
     * Copies the Builder fields into a new Submit and reads the current user's ucId from the
     * account service at build time, so the draft removed on success belongs to whoever was logged
     * in when build() ran.
     */
    private static Submit buildSubmit(Builder builder) {
        Submit s = new Submit();
        s.boardId = builder.boardId;
        s.contentId = builder.contentId;
        s.topicIds = builder.topicIds;
        s.gameId = builder.gameId;
        s.ucId = AccountFacade.getService().getUcid();
        s.sendVoteInfo = builder.voteRequest;
        // 1 = edit an existing post, 0 = publish a new one
        s.actionType = !TextUtils.isEmpty(builder.contentId) ? 1 : 0;

        // messageType 0 selects the long form with title, thread contents and cover image; any
        // other value is stored as 1, the short form. Example: messageType 2 becomes mMessageType
        // 1.
        if (builder.messageType == 0) {
            s.mMessageType = 0;
            s.content = builder.threadContents;
            s.title = builder.title;
            s.coverImgUrl = builder.coverImgUrl;
        } else {
            s.mMessageType = 1;
            s.content2 = builder.content2;
            s.contentGid = builder.contentGid;
            // The image list is copied, so callers can change their list afterwards without
            // touching the request. A null shortImages stays null, for a text-only short form.
            s.shortImages = builder.shortImages == null ? null : new ArrayList<>(builder.shortImages);
        }
        return s;
    }

    // ====== Public API ======

    /** Entry point: checks the publish permission, then posts. */
    public void verifyAndPublish() {
        lastSubmitTime = SystemClock.uptimeMillis();
        // The check may first ask for login; all three outcomes lead into onCheckResult.
        new PublishChecker(
                1,
                submit.contentId,
                submit.boardId,
                new PublishChecker.PublishCallback() {
                    @Override
                    public void onCheckSucceeded(CheckPostResult result) {
                        onCheckResult(result);
                    }

                    @Override
                    public void onCheckFailed() {
                        onCheckResult(null);
                    }

                    @Override
                    public void onLoginAborted() {
                        onCheckResult(null);
                    }
                }
        ).checkWithLogin();
    }

    private void onCheckResult(CheckPostResult result) {
        // Only a returned result with allowPublishContent false blocks publishing; a failed check
        // or an aborted login passes null and still goes on to doPublish.
        if (result == null || result.allowPublishContent) {
            doPublish();
        } else {
            // Setting the message here makes onPublishFailure show it instead of the generic
            // fallback; errorCode is left as it was.
            submit.errorString = "你没有权限发帖";
            onPublishFailure();
        }
    }

    /**
     * Executes the network request.
     */
    private void doPublish() {
        // Stays empty only for an actionType other than 0 or 1, which buildSubmit never sets.
        String url = "";
        int actionType = submit.actionType;
        boolean isEdit = actionType == 1;

        switch (submit.actionType) {
            case 0:
                url = "mtop.brivovia.cscore.content.publishPost";
                break;
            case 1:
                url = "mtop.brivovia.cscore.content.editPost";
                break;
            default:
                break;
        }

        // ====== Build JSON request body ======
        JSONObject jsonPostData = new JSONObject();
        jsonPostData.put("style", submit.mMessageType);

        if (submit.mMessageType == 0) {
            jsonPostData.put("title", submit.title);
            jsonPostData.put("message", buildThreadContentJson(submit.content));
            jsonPostData.put("coverImgUrl", submit.coverImgUrl);
        } else {
            // The short form's plain text also serves as the title, and message holds the typed
            // block array from buildMessageJson.
            jsonPostData.put("title", submit.content2);
            jsonPostData.put("message", buildMessageJson());
        }

        // An edit names the post only by contentId; board, topics and vote options are sent only
        // for a new post.
        if (isEdit) {
            jsonPostData.put("contentId", submit.contentId);
        } else {
            jsonPostData.put("boardId", submit.boardId);

            // A null or empty topic list leaves the topicIds key out.
            if (submit.topicIds != null && submit.topicIds.size() > 0) {
                jsonPostData.put("topicIds", submit.topicIds);
            }

            if (submit.sendVoteInfo != null) {
                JSONArray voteOptionList = submit.sendVoteInfo.getSendVoteOptionJsonArray();
                // The vote fields are added only when the VoteRequest yields an option array;
                // countPerUser goes with it.
                if (voteOptionList != null) {
                    jsonPostData.put("voteOptionList", voteOptionList);
                    jsonPostData.put("voteCountPerUser", submit.sendVoteInfo.countPerUser);
                }
            }
        }

        // ====== Send the mtop request ======
        NGRequest request = NGRequest.createMtop(url).put("postReq", jsonPostData.toJSONString());
        MtopRequestExecutor dataSource = new MtopRequestExecutor();
        dataSource.setRequest(request);

        // Success and failure both arrive through this callback, and neither path retries.
        dataSource.execute(new DataCallback<ContentDetail>() {
            @Override
            public void onSuccess(final ContentDetail data) {
                onPublishSuccess(data);
            }

            @Override
            public void onFailure(final String errorCode, final String errorString) {
                NgLog.w("doSubmitContent onFailure " + errorCode + " " + errorString);
                // Maps the code to a message, falling back to the default when none results,
                // before onPublishFailure shows it.
                resolveErrorMessage(errorCode, errorString, "发帖失败");
                onPublishFailure();
            }
        });
    }

    /**
     * Publishing a new post removes the draft slot for this user and message type; an edit does
     * not. A failure keeps the draft, so the user can fix and resend it.
     */
    private void onPublishSuccess(ContentDetail result) {
        // ====== Success toast ======
        ToastUtil.showToast("成功发表高见");

        // ====== Draft cleanup ======
        // Only a new post comes from the draft; an edit leaves the saved draft alone.
        if (submit.actionType == 0) {
            // The draft slot is keyed by the ucId taken in buildSubmit and by the message type, so
            // long and short drafts are cleared separately.
            DraftStorage.remove(0, submit.ucId, submit.mMessageType);
        }

        // ====== Framework notification ======
        if (submit.actionType == 1) {
            // Edit listeners get the content id from the server's result; new-post listeners get
            // the board id and the whole ContentDetail as a Parcelable.
            Bundle bundle = new Bundle();
            bundle.putString("content_id", result.contentId);
            Framework.getInstance().getEnvironment().sendNotification(Notification2.create("forum_edit_theme", bundle));
        } else {
            Bundle bundle = new Bundle();
            bundle.putInt("board_id", submit.boardId);
            bundle.putParcelable("content_post", result);
            Notification2 notification = Notification2.create("forum_new_theme", bundle);
            Framework.getInstance().getEnvironment().sendNotification(notification);
        }

        // ====== Callback invocation ======
        if (callback != null) {
            // Runs after the toast and the notification, and is skipped when no callback was set.
            callback.onSuccess(result);
        }
    }

    private void onPublishFailure() {
        // The fallback is a non-empty literal, so errorStr is never empty and the toast is always
        // shown.
        String errorStr = TextUtils.isEmpty(submit.errorString) ? "出错啦" : submit.errorString;

        if (!TextUtils.isEmpty(errorStr)) {
            ToastUtil.showToast(errorStr);
        }

        // ====== Callback invocation ======
        if (callback != null) {
            // errorCode is whatever resolveErrorMessage last stored; the permission-denied path
            // does not set it.
            callback.onFailure(submit.errorCode, errorStr);
        }
    }

    // ====== Error mapping ======

    private void resolveErrorMessage(String errorCode, String errorString, String defaultError) {
        // Codes 5001601 and CONTENT_ERROR_CODE pass the server's message through, the four
        // sensitive-word codes share one fixed message, and the captcha code gets a retry prompt.
        // Any other code leaves errorString as it was. Example: 5001243 yields the sensitive-word
        // text; an unknown code with no earlier message yields defaultError.
        submit.errorCode = errorCode;

        if ("5001601".equals(errorCode)) {
            submit.errorString = errorString;
        } else if (SENSITIVE_CODE_A.equals(errorCode) || SENSITIVE_CODE_B.equals(errorCode)) {
            submit.errorString = "很抱歉，你输入的内容包含敏感词，请修改后再发布";
        } else if (SENSITIVE_CODE_C.equals(errorCode) || SENSITIVE_CODE_D.equals(errorCode)) {
            submit.errorString = "很抱歉，你输入的内容包含敏感词，请修改后再发布";
        } else if (CAPTCHA_ERROR_CODE.equals(errorCode)) {
            submit.errorString = "验证码输入错误，请重试";
        } else if (CONTENT_ERROR_CODE.equals(errorCode)) {
            submit.errorString = errorString;
        }

        // Also covers a pass-through code whose server message was null or empty.
        if (TextUtils.isEmpty(submit.errorString)) {
            submit.errorString = defaultError;
        }
    }

    // ====== JSON serialization ======

    private String buildMessageJson() {
        // Builds an ordered array of typed blocks: one text block first, then one pic block per
        // short image in list order, then a game block when contentGid is positive. Example: text,
        // two images and gid 0 give [text, pic, pic].
        JSONArray message = new JSONArray();

        try {
            JSONObject textJson = new JSONObject();
            textJson.put("type", "text");
            JSONObject dataObj = new JSONObject();
            dataObj.put("text", submit.content2);
            textJson.put("data", dataObj);
            message.add(textJson);
        } catch (JSONException e) {
            // On a serialization error the text block is skipped and the rest of the array is
            // still built.
            NgLog.w(e);
        }

        if (submit.shortImages != null && !submit.shortImages.isEmpty()) {
            try {
                for (EditContentPic pic : submit.shortImages) {
                    JSONObject picJson = new JSONObject();
                    picJson.put("type", "pic");
                    JSONObject data = new JSONObject();
                    data.put("url", pic.remoteUrl);
                    data.put("width", pic.lastWidth);
                    data.put("height", pic.lastHeight);
                    picJson.put("data", data);
                    message.add(picJson);
                }
            } catch (JSONException e) {
                // An error here stops the remaining images but keeps those already added.
                NgLog.w(e);
            }
        }

        // A contentGid of zero or below means no game is attached.
        if (submit.contentGid > 0) {
            try {
                JSONObject gameJson = new JSONObject();
                gameJson.put("type", "game");
                JSONObject data = new JSONObject();
                data.put("gameId", submit.contentGid);
                gameJson.put("data", data);
                message.add(gameJson);
            } catch (JSONException e) {
                NgLog.w(e);
            }
        }

        return message.toString();
    }

    /**
     * Turns each PostsThreadContent into a typed block in list order; a type outside 0 to 2 yields
     * no block and is dropped. The list must not be null, since iterating it would throw a
     * NullPointerException that the JSONException catch does not handle.
     */
    private String buildThreadContentJson(List<PostsThreadContent> threadContents) {
        JSONArray message = new JSONArray();

        try {
            for (PostsThreadContent tc : threadContents) {
                JSONObject json = null;
                // 0 = text, 1 = picture, 2 = game
                switch (tc.threadContentType) {
                    case 0:
                        json = new JSONObject();
                        json.put("type", "text");
                        JSONObject textData = new JSONObject();
                        textData.put("text", tc.getText());
                        json.put("data", textData);
                        break;
                    case 1:
                        json = new JSONObject();
                        json.put("type", "pic");
                        JSONObject picData = new JSONObject();
                        picData.put("url", tc.getImgUrl());
                        picData.put("width", tc.getImgWidth());
                        picData.put("height", tc.getImgHeight());
                        json.put("data", picData);
                        break;
                    case 2:
                        json = new JSONObject();
                        json.put("type", "game");
                        JSONObject gameData = new JSONObject();
                        gameData.put("gameId", tc.getGameId());
                        json.put("data", gameData);
                        break;
                    default:
                        break;
                }
                if (json != null) {
                    message.add(json);
                }
            }
        } catch (JSONException e) {
            // A JSONException stops the loop, but blocks added before it are still returned.
            NgLog.w(e);
        }

        String result = message.toString();
        NgLog.d("thread content = %s", result);
        return result;
    }

    /** Builds a JSON string with text and optional game info. Static utility. */
    public static String buildTextGameJson(String text, Game game) {
        // Null or empty text returns an empty string even when a game is given, so no game-only
        // payload is ever made.
        if (TextUtils.isEmpty(text)) return "";

        JSONObject json = new JSONObject();
        try {
            json.put("text", text);
        } catch (JSONException e) {
            NgLog.w(e);
        }

        if (game != null) {
            try {
                // The Game object is stored as it is; fastjson serializes it when toString runs,
                // and parseTextGame reads it back with getObject.
                json.put("game", game);
            } catch (JSONException e) {
                NgLog.w(e);
            }
        }

        return json.toString();
    }

    /** Parses a JSON string containing text and optional game info. */
    public static GameTextPayload parseTextGame(String textGameJson) {
        // Returns null for empty input or any parse failure; a returned payload may still hold
        // null text or game when those keys are missing.
        if (TextUtils.isEmpty(textGameJson)) return null;

        try {
            GameTextPayload payload = new GameTextPayload();
            JSONObject jsonObject = JSONObject.parseObject(textGameJson);
            payload.text = jsonObject.getString("text");
            payload.game = jsonObject.getObject("game", Game.class);
            return payload;
        } catch (Exception e) {
            NgLog.w(e);
        }

        return null;
    }

    /**
     * Holds the two values that buildTextGameJson writes and parseTextGame reads.
     */
    public static class GameTextPayload {
        public String text;
        public Game game;
    }

    // ====== Builder ======

    public static final class Builder {
        private Context context;
        private int boardId;
        private int gameId;
        private List<Long> topicIds;
        private int contentGid;
        /**
         * 0 builds the long form and any other value the short form (see buildSubmit).
         */
        private int messageType;
        private VoteRequest voteRequest;
        /**
         * A non-empty contentId turns the request into an edit of that post.
         */
        private String contentId;
        private String title;
        private String content2;
        private List<PostsThreadContent> threadContents;
        private List<EditContentPic> shortImages;
        private DataCallback<ContentDetail> callback;
        private String coverImgUrl;
        private long startTime;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setContentGid(int gid) {
            this.contentGid = gid;
            return this;
        }

        public Builder setMessageType(int type) {
            this.messageType = type;
            return this;
        }

        public Builder setContent2(String content2) {
            this.content2 = content2;
            return this;
        }

        public Builder setBoardId(int boardId) {
            this.boardId = boardId;
            return this;
        }

        public Builder setTopicIds(List<Long> topicIds) {
            this.topicIds = topicIds;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setThreadContents(List<PostsThreadContent> contents) {
            this.threadContents = contents;
            return this;
        }

        public Builder setVoteRequest(VoteRequest vote) {
            this.voteRequest = vote;
            return this;
        }

        public Builder setShortImages(List<EditContentPic> images) {
            this.shortImages = images;
            return this;
        }

        public Builder setGameId(int gameId) {
            this.gameId = gameId;
            return this;
        }

        public Builder setCallback(DataCallback<ContentDetail> callback) {
            this.callback = callback;
            return this;
        }

        public Builder setContentId(String contentId) {
            this.contentId = contentId;
            return this;
        }

        public Builder setCoverImgUrl(String coverImgUrl) {
            this.coverImgUrl = coverImgUrl;
            return this;
        }

        /**
         * Each build() makes a new publisher with its own Submit. shortImages is copied there, but
         * topicIds and threadContents are the same list objects the caller passed in.
         */
        public PostPublisher build() {
            return new PostPublisher(this);
        }
    }
}
