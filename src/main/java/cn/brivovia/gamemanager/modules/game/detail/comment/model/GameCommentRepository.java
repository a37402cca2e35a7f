/*
 * Sends the comment and reply requests for one game and turns each successful write into both a
 * callback result and framework notifications. Each add, delete and like method builds an
 * NGRequest, and on success it posts one or more Framework notifications before calling the
 * caller's callback. Listeners such as CommentReplyUpdater use these notifications to patch their
 * lists, while failures pass the server's error code and message through unchanged. For adds, the
 * server response supplies only the new id; the rest of the entity is rebuilt locally from the
 * arguments and the current account. The load methods only forward or assemble server data;
 * loadCommentDetail merges up to three requests into one GameCommentDetail.
 */
package cn.brivovia.gamemanager.modules.game.detail.comment.model;

import android.text.TextUtils;

import cn.brivovia.gamemanager.business.common.account.adapter.AccountFacade;
import cn.brivovia.gamemanager.business.common.aegis.MtopRequestExecutor;
import cn.brivovia.gamemanager.business.common.user.UserInfoManager;
import cn.brivovia.gamemanager.model.game.Game;
import cn.brivovia.gamemanager.model.user.User;
import cn.brivovia.gamemanager.modules.game.detail.comment.model.pojo.GameComment;
import cn.brivovia.gamemanager.modules.game.detail.comment.model.pojo.GameCommentDetail;
import cn.brivovia.gamemanager.modules.game.detail.comment.model.pojo.GameCommentList;
import cn.brivovia.gamemanager.modules.game.detail.comment.model.pojo.GameCommentReply;
import cn.brivovia.gamemanager.modules.game.detail.comment.support.model.pojo.SupportUserList;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.library.network.CombineCallback;
import cn.brivovia.library.network.DataCallback;
import cn.brivovia.library.network.ListDataCallback;
import cn.brivovia.library.network.NGNetwork;
import cn.brivovia.library.network.impl.NGRequest;
import cn.brivovia.library.network.impl.NGResponse;
import cn.brivovia.library.network.protocal.NGCode;
import cn.brivovia.library.network.protocal.model.PageInfo;
import cn.brivovia.library.network.protocal.model.PageResult;
import cn.brivovia.library.stat.log.NgLog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * 游戏评论的数据接口和仓库实现类，用于为一个具体的游戏提供相应的评论数据（评论和回复）仓库
 */
public class GameCommentRepository {

    // 游戏ID，用于标识评论数据所属的具体游戏
    private int gameId;

    // 接口参数 key 静态常量定义
    private static final String KEY_GAME_ID = "gameId"; // 游戏ID的请求参数键
    private static final String KEY_COMMENT_ID = "commentId"; // 评论ID的请求参数键
    /**
     * The same "replyId" string is used as a bundle key in notifyReplyDeleted, which
     * CommentReplyUpdater reads back by that literal.
     */
    private static final String KEY_REPLY_ID = "replyId"; // 回复ID的请求参数键
    private static final String KEY_CONTENT = "content"; // 评论内容的请求参数键
    private static final String KEY_SCORE = "score"; // 评论分数的请求参数键
    private static final String KEY_GAME_VERSION = "gameVersion"; // 游戏版本的请求参数键
    private static final String KEY_GAME_SOURCE = "gameSource"; // 游戏来源的请求参数键
    private static final String KEY_IS_USER_RECOMMEND = "isUserRecommend"; // 用户推荐的请求参数键
    private static final String KEY_TO_REPLY_ID = "toReplyId"; // 要回复的回复ID的请求参数键
    private static final String KEY_IS_CANCEL = "isCancel"; // 是否取消点赞的请求参数键
    private static final String KEY_OPT_TYPE = "optType"; // 操作类型的请求参数键
    private static final String KEY_TYPE = "type"; // 类型的请求参数键
    private static final String KEY_ORDER_TYPE = "orderType"; // 回复列表排序类型的请求参数键
    private static final String KEY_ORDER_BY = "orderBy"; // 评论列表排序类型的请求参数键

    /**
     * 创建评论仓库
     *
     * @param gameId 游戏ID
     */
    public GameCommentRepository(int gameId) {
        // Fixed for the repository's lifetime; add requests and comment notifications use it,
        // except loadCommentDetail, which takes its own gameId argument.
        this.gameId = gameId;
    }

    /**
     * 获取游戏ID
     *
     * @return 游戏ID
     */
    public int getGameId() {
        return gameId;
    }

    /**
     * 加载游戏评论列表
     *
     * @param type     评论类型
     * @param orderBy  排序方式
     * @param page     当前页码
     * @param size     每页显示的评论数量
     * @param callback 评论列表加载结果的数据回调接口
     */
    public void loadComments(int type, int orderBy, int page, int size, DataCallback<GameCommentList> callback) {
        // The api name is passed to the constructor here, and the network layer delivers the
        // parsed GameCommentList straight to the caller's callback; no notification is posted for
        // loads.
        NGRequest request = new NGRequest("mtop.brivovia.cscore.gzone.getGzoneCommentDTO");
        request.put(KEY_GAME_ID, gameId); // 添加游戏ID参数
        request.put(KEY_TYPE, type); // 添加评论类型参数
        request.put(KEY_ORDER_BY, orderBy); // 添加排序方式参数
        request.setNetType(1);
        request.setPaging(page, size); // 设置分页参数
        NGNetwork.getInstance().asyncMtopCall(request, callback); // 异步调用Mtop接口，传递请求和回调接口
    }

    /**
     * 添加游戏评论
     * <p>
     * 成功后构造本地评论数据并广播新评论通知
     *
     * @param content     评论内容
     * @param score       评分
     * @param gameVersion 游戏版本
     * @param gameSource  游戏来源
     * @param isRecommend 是否推荐
     * @param callback    添加评论结果的数据回调接口
     */
    public void addComment(final String content, final int score, String gameVersion, int gameSource, final boolean isRecommend, final DataCallback<GameComment> callback) {
        NGRequest request = new NGRequest();
        request.setApiName("mtop.brivovia.cscore.comment.game.addComment");
        request.setNetType(1);
        request.put(KEY_GAME_ID, gameId); // 添加游戏ID参数
        request.put(KEY_CONTENT, content); // 添加评论内容参数
        request.put(KEY_SCORE, score); // 添加评分参数
        request.put(KEY_GAME_VERSION, gameVersion); // 添加游戏版本参数
        request.put(KEY_GAME_SOURCE, gameSource); // 添加游戏来源参数
        // The boolean is sent as 1 or 0, and createComment stores the same 1 or 0 on the local
        // comment.
        request.put(KEY_IS_USER_RECOMMEND, isRecommend ? 1 : 0); // 添加是否推荐参数
        new MtopRequestExecutor().setRequest(request).execute(new DataCallback<GameComment>() {
            @Override
            public void onSuccess(GameComment data) {
                // Only commentId is taken from the server reply; content, score and recommend flag
                // are the values the caller sent, so the callback sees exactly what was submitted.
                GameComment comment = createComment(gameId, data.commentId, content, score, isRecommend);
                // Notifications go out before the caller's callback, so list listeners have
                // already inserted the comment when the caller's onSuccess runs.
                notifyCommentAdded(comment);
                callback.onSuccess(comment);
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                callback.onFailure(errorCode, errorMessage);
            }
        });
    }

    /**
     * Each field starts from the account service; avatar and nickname fall back one by one to
     * UserInfoManager's user when empty and that user exists, while ucid has no fallback.
     */
    public User createCurrentUser() {
        User user = new User();
        user.ucid = AccountFacade.getService().getUcid(); // UC用户ID
        user.nickName = AccountFacade.getService().getNickName(); // 用户昵称
        user.avatarUrl = AccountFacade.getService().getAvatarUrl(); // 用户头像

        // 如果用户头像或昵称为空，则从UserInfoManager中获取
        if (TextUtils.isEmpty(user.avatarUrl) && UserInfoManager.getInstance().getUser() != null) {
            user.avatarUrl = UserInfoManager.getInstance().getUser().avatarUrl;
        }
        if (TextUtils.isEmpty(user.nickName) && UserInfoManager.getInstance().getUser() != null) {
            user.nickName = UserInfoManager.getInstance().getUser().nickName;
        }
        return user;
    }

    private GameComment createComment(int gameId, String commentId, String content, float score, boolean isUserRecommend) {
        User user = createCurrentUser();

        GameComment comment = new GameComment();
        comment.commentId = commentId;
        comment.content = content;
        comment.user = user;
        try {
            comment.gameId = gameId;
        } catch (Exception e) {
            NgLog.error(e);
        }
        // The publish time is the device clock in milliseconds, not a server timestamp.
        comment.publishTime = System.currentTimeMillis();
        // Callers pass an int score, which is widened to float here, so ceil returns the same
        // whole value, e.g. 4 becomes 4.0f and then 4.
        comment.score = (int) Math.ceil(score); // 向上取整
        comment.isUserRecommend = isUserRecommend ? 1 : 0;
        return comment;
    }

    /**
     * Builds the reply the way createComment builds a comment, from the arguments, the current
     * user and the local clock; it is used after a successful addReply.
     */
    private GameCommentReply createReply(int gameId, String commentId, String replyId, long commentAuthorId, String content) {
        User user = createCurrentUser();

        GameCommentReply reply = new GameCommentReply();
        reply.user = user;
        reply.gameId = gameId;
        reply.commentId = commentId;
        reply.replyId = replyId;
        reply.content = content;
        reply.commentAuthorId = commentAuthorId;
        reply.publishTime = System.currentTimeMillis();
        return reply;
    }

    /**
     * 删除用户自己的评论
     *
     * @param comment  要删除的评论实体
     * @param callback 删除评论结果的数据回调接口
     */
    public void deleteComment(final GameComment comment, final DataCallback<Boolean> callback) {
        // Uses request.execute instead of MtopRequestExecutor; the response string is ignored and
        // success alone triggers the notifications.
        NGRequest request = new NGRequest();
        request.setApiName("mtop.brivovia.cscore.comment.game.deleteComment");
        // Only the comment id is sent; the full comment object is kept for the notification
        // bundles built in notifyCommentDeleted.
        request.put(KEY_COMMENT_ID, comment.commentId); // 添加评论ID参数
        request.setNetType(1);
        request.execute(new DataCallback<String>() {
            @Override
            public void onSuccess(String data) {
                // 通知列表移除该评论
                notifyCommentDeleted(comment);
                // 调用数据回调接口的成功方法，返回 true 表示删除成功
                callback.onSuccess(true);
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                callback.onFailure(errorCode, errorMessage);
            }
        });
    }

    /**
     * 点赞/取消点赞指定评论
     *
     * @param commentId 评论ID
     * @param optType   操作类型
     * @param isCancel  是否取消点赞，true：取消，false：执行点赞
     * @param callback  点赞/取消点赞结果的数据回调接口
     */
    public void supportComment(final String commentId, final int optType, final boolean isCancel, final DataCallback<Integer> callback) {
        // 先在本地同步点赞状态
        if (!AccountFacade.getService().isLogin()) {
            // The status posted is 0 on cancel and optType otherwise, e.g. optType 1 with isCancel
            // false gives 1. Without a login the notification goes out before the request, and on
            // success it is posted again with the same value.
            notifyCommentLiked(commentId, isCancel ? 0 : optType);
        }
        NGRequest request = new NGRequest();
        request.setApiName("mtop.brivovia.cscore.comment.game.support");
        // Comments and replies share one support API; type 1 here and 2 in supportReply, with
        // commentId or replyId, tell them apart.
        request.put(KEY_TYPE, 1);
        request.put(KEY_COMMENT_ID, commentId); // 添加评论ID参数
        request.put(KEY_IS_CANCEL, isCancel); // 添加是否取消点赞参数
        request.put(KEY_OPT_TYPE, optType); // 添加操作类型参数
        request.setNetType(1);
        request.execute(new DataCallback<String>() {
            @Override
            public void onSuccess(String data) {
                notifyCommentLiked(commentId, isCancel ? 0 : optType);
                // 调用数据回调接口的成功方法，传递操作类型
                callback.onSuccess(isCancel ? 0 : optType);
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                callback.onFailure(errorCode, errorMessage);
            }
        });

    }

    /**
     * 加载某个评论下的所有回复
     *
     * @param commentId 评论ID
     * @param orderBy   排序方式，为0时使用2
     * @param page      当前页码
     * @param size      每页显示的回复数量
     * @param callback  回复列表加载结果的数据回调接口
     */
    public void loadReplies(String commentId, int orderBy, int page, int size, ListDataCallback<List<GameCommentReply>, PageInfo> callback) {
        // With no callback the request is not sent at all.
        if (null == callback) {
            return;
        }
        NGRequest request = new NGRequest("mtop.brivovia.cscore.comment.game.listReply");
        request.put(KEY_COMMENT_ID, commentId); // 添加评论ID参数
        // A zero order is replaced by 2 before sending, e.g. orderBy 0 sends 2, while orderBy 1
        // sends 1.
        request.put(KEY_ORDER_TYPE, orderBy == 0 ? 2 : orderBy); // 添加排序方式参数
        request.setNetType(1);
        request.setPaging(page, size); // 设置分页参数
        // 异步调用Mtop接口，传递请求和回调接口，使用匿名内部类实现数据回调
        NGNetwork.getInstance().asyncMtopCall(request, new DataCallback<PageResult<GameCommentReply>>() {
            @Override
            public void onSuccess(PageResult<GameCommentReply> data) {
                // 调用数据回调接口的成功方法，传递回复列表和分页信息
                callback.onSuccess(data.getList(), data.getPage());
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                callback.onFailure(errorCode, errorMessage);
            }
        });
    }

    /**
     * 添加评论回复
     *
     * @param commentId       评论ID
     * @param commentAuthorId 评论作者ID
     * @param content         回复内容
     * @param callback        添加回复结果的数据回调接口
     */
    public void addReply(final String commentId, final long commentAuthorId, final String content, final DataCallback<GameCommentReply> callback) {
        // Delegates with a null toReplyId; note the argument order differs from addNestedReply,
        // where content comes before toReplyId.
        addNestedReply(commentId, content, null, commentAuthorId, callback);
    }


    /**
     * 添加评论回复
     *
     * @param commentId       评论ID
     * @param content         回复内容
     * @param toReplyId       要回复的回复ID，可为空
     * @param commentAuthorId 评论作者ID
     * @param callback        添加回复结果的数据回调接口
     */
    public void addNestedReply(final String commentId, final String content, final String toReplyId, final long commentAuthorId, final DataCallback<GameCommentReply> callback) {
        NGRequest request = new NGRequest();
        request.setApiName("mtop.brivovia.cscore.comment.game.addReply");
        request.setNetType(1);
        request.put(KEY_GAME_ID, gameId); // 添加游戏ID参数
        request.put(KEY_COMMENT_ID, commentId); // 添加评论ID参数
        request.put(KEY_CONTENT, content); // 添加回复内容参数
        // A null toReplyId is put as is, which is how addReply posts a reply to the comment
        // itself.
        request.put(KEY_TO_REPLY_ID, toReplyId); // 添加要回复的回复ID参数
        new MtopRequestExecutor().setRequest(request).execute(new DataCallback<GameCommentReply>() {
            @Override
            public void onSuccess(GameCommentReply data) {
                // Only replyId comes from the server; commentId, author id and content are the
                // caller's values, so the broadcast reply can be matched to its comment by
                // CommentReplyUpdater.
                GameCommentReply reply = createReply(gameId, commentId, data.replyId, commentAuthorId, content);
                notifyReplyAdded(reply);
                callback.onSuccess(reply);
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                callback.onFailure(errorCode, errorMessage);
            }
        });
    }

    /**
     * 删除指定的评论回复
     *
     * @param commentId 回复所属的评论ID
     * @param replyId   要删除的回复的ID
     * @param callback  删除回复结果的数据回调接口
     */
    public void deleteReply(final String commentId, final String replyId, final DataCallback<Boolean> callback) {
        NGRequest request = new NGRequest();
        request.setApiName("mtop.brivovia.cscore.comment.game.deleteReply");
        request.setNetType(1);
        // Only replyId is sent to the server; commentId is needed just for the notification, and
        // CommentReplyUpdater ignores deletions whose commentId or replyId is empty.
        request.put(KEY_REPLY_ID, replyId); // 添加回复ID参数
        request.execute(new DataCallback<String>() {
            @Override
            public void onSuccess(String data) {
                notifyReplyDeleted(commentId, replyId);
                // 调用数据回调接口的成功方法，返回 true 表示删除成功
                callback.onSuccess(true);
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                callback.onFailure(errorCode, errorMessage);
            }
        });
    }

    /**
     * 点赞/取消点赞评论回复
     *
     * @param replyId  评论回复的ID
     * @param optType  操作类型
     * @param isCancel 是否取消点赞（true：取消点赞，false：点赞）
     * @param callback 点赞/取消点赞结果的数据回调接口
     */
    public void supportReply(final String replyId, final int optType, final boolean isCancel, final DataCallback<Integer> callback) {
        // 先在本地同步点赞状态
        if (!AccountFacade.getService().isLogin()) {
            // Same status rule and ordering as supportComment, but the notification carries only
            // the reply id.
            notifyReplyLiked(replyId, isCancel ? 0 : optType);
        }
        NGRequest request = new NGRequest();
        request.setApiName("mtop.brivovia.cscore.comment.game.support");
        request.setNetType(1);
        // Type 2 marks a reply on the shared support API, and the id goes under the reply key
        // instead of the comment key.
        request.put(KEY_TYPE, 2);
        request.put(KEY_REPLY_ID, replyId); // 添加回复ID参数
        request.put(KEY_IS_CANCEL, isCancel); // 添加是否取消点赞参数
        request.put(KEY_OPT_TYPE, optType); // 添加操作类型参数
        request.execute(new DataCallback<String>() {
            @Override
            public void onSuccess(String data) {
                notifyReplyLiked(replyId, isCancel ? 0 : optType);
                // 调用数据回调接口的成功方法，传递操作类型
                callback.onSuccess(isCancel ? 0 : optType);
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                callback.onFailure(errorCode, errorMessage);
            }
        });
    }


    //region 组合请求

    /**
     * 获取评论详情
     *
     * @param gameId      游戏ID
     * @param commentId   评论ID
     * @param loadGameDTO true：是否需要加载游戏详情
     */
    public void loadCommentDetail(int gameId, String commentId, boolean loadGameDTO, final DataCallback<GameCommentDetail> callback) {

        // The gameId parameter shadows the field, so the game detail request uses the argument,
        // not the repository's own game.
        NGRequest commentDetailRequest = new NGRequest()
                .setApiName("mtop.brivovia.cscore.comment.game.getCommentDetail")
                .setNetType(1)
                .put(KEY_COMMENT_ID, commentId);

        // 支持该评论的用户列表请求
        NGRequest supportListRequest = new NGRequest()
                .setApiName("mtop.brivovia.cscore.comment.game.listSupport")
                .setNetType(1)
                .put(KEY_COMMENT_ID, commentId)
                .setPaging(1);

        // 游戏数据详情请求
        NGRequest gameDetailRequest = new NGRequest()
                .setApiName("mtop.brivovia.cscore.game.basic.getDetail")
                .setNetType(1)
                .put(KEY_GAME_ID, gameId);

        // 构造请求列表，默认请求评论详情和支持用户列表
        List<NGRequest> nGRequestList;
        // Arrays.asList yields a fixed-size list; the game detail request is included only when
        // loadGameDTO is true.
        if (loadGameDTO) {
            nGRequestList = Arrays.asList(commentDetailRequest, supportListRequest, gameDetailRequest);
        } else {
            nGRequestList = Arrays.asList(commentDetailRequest, supportListRequest);
        }

        // 组合请求
        NGNetwork.getInstance().combine(
                nGRequestList,
                new CombineCallback() {
                    @Override
                    public void onComplete(Map<NGRequest, NGResponse> map) {
                        // 提取请求的结果，判断结果的有效性，在回调中直接封装业务数据模型
                        NGResponse rsp = map.get(commentDetailRequest);
                        // Success or failure of the whole call depends only on the comment detail
                        // response; failures of the other requests just leave their fields unset.
                        if (rsp != null && rsp.isSuccess()) {
                            GameCommentDetail commentDetail = new GameCommentDetail();
                            // A parse error is logged and leaves comment null; onSuccess is then
                            // still called with a detail whose comment, supportUsers and gameInfo
                            // are all null.
                            try {
                                commentDetail.comment = JSON.parseObject(rsp.getResult().toString(), GameComment.class);
                            } catch (Throwable e) {
                                NgLog.error(e);
                            }

                            if (commentDetail.comment != null) {
                                // 从 map 中获取对应的 Response，组装多个接口的请求结果
                                // 解析支持该评论的用户列表
                                NGResponse supportRsp = map.get(supportListRequest);
                                if (supportRsp != null && supportRsp.isSuccess()) {
                                    final PageResult<User> supportListPageResult = JSON.parseObject(supportRsp.getResult().toString(),
                                            new TypeReference<PageResult<User>>() {
                                            }.getType());
                                    // Only the list is kept from the page result; its paging info
                                    // is dropped.
                                    commentDetail.supportUsers = supportListPageResult.getList();
                                }
                                // 解析游戏数据详情，未请求时没有对应结果
                                NGResponse gameDetailRsp = map.get(gameDetailRequest);
                                if (gameDetailRsp != null && gameDetailRsp.isSuccess()) {
                                    commentDetail.gameInfo = JSON.parseObject(gameDetailRsp.getResult().toString(), Game.class);
                                }
                            }
                            // 调用回调的 onSuccess
                            callback.onSuccess(commentDetail);
                        } else {
                            // A response object carries its own mapped code and message; if there
                            // is none at all, a network error code is reported.
                            if (rsp != null) {
                                callback.onFailure(rsp.getMappingCode(), rsp.getState().getMsg());
                            } else {
                                callback.onFailure(NGCode.ANDROID_SYS_NETWORK_ERROR.getRetCode(),
                                        NGCode.ANDROID_SYS_NETWORK_ERROR.getMsg());
                            }
                        }
                    }
                }, true);

    }

    /**
     * 支持一条评论的用户列表
     *
     * @param commentId
     * @param pageNum
     * @param pageSize
     * @param callback
     */
    public void loadSupportUsers(String commentId, int pageNum, int pageSize, final DataCallback<SupportUserList> callback) {
        // Unlike loadComments and loadReplies this uses asyncCall, and the callback receives the
        // parsed SupportUserList directly.
        NGRequest request = new NGRequest().setApiName("mtop.brivovia.cscore.comment.game.listSupport")
                .setNetType(1)
                .put(KEY_COMMENT_ID, commentId)
                .setPaging(pageNum, pageSize);
        NGNetwork.getInstance().asyncCall(request, callback);
    }

    //endregion

    //region 消息通知和全局广播

    /**
     * 通知评论被删除
     */
    private void notifyCommentDeleted(GameComment comment) {
        // Posts two notifications: removal of the comment under the repository's gameId, then a
        // count change that uses the comment's own gameId and recommend flag with op "del".
        Notification2 notification = Notification2.create("game_comment_deleted",
                new BundleBuilder().put("gameId", getGameId())
                        .put("comment_id", comment.commentId)
                        .create());
        Framework.getInstance().getEnvironment().sendNotification(notification);

        Notification2 notification2 = Notification2.create("notification_switch_game_comment_count_changed",
                new BundleBuilder().put("gameId", comment.gameId)
                        .put("isUserRecommend", comment.isUserRecommend)
                        .put("op", "del")
                        .create());
        Framework.getInstance().getEnvironment().sendNotification(notification2);
    }

    /**
     * 通知回复被删除
     *
     * @param commentId
     * @param replyId
     */
    private void notifyReplyDeleted(String commentId, String replyId) {
        // Bundle keys "comment_id" and "replyId" are what CommentReplyUpdater.onNotify reads for
        // this message id.
        Notification2 notification = Notification2.create("game_reply_deleted",
                new BundleBuilder().put("comment_id", commentId)
                        .put(KEY_REPLY_ID, replyId)
                        .create());
        Framework.getInstance().getEnvironment().sendNotification(notification);
    }

    /**
     * 通知评论被回复，适用于 用户发表新的回复后，在对应的评论回复列表中插入一条
     *
     * @param commentReply
     */
    private void notifyReplyAdded(GameCommentReply commentReply) {
        // The reply is sent as a JSON string, not as an object, and listeners parse it back with
        // JSON.parseObject into GameCommentReply.
        Notification2 notification = Notification2.create("game_new_reply",
                new BundleBuilder().put("data", JSON.toJSON(commentReply).toString())
                        .create());
        Framework.getInstance().getEnvironment().sendNotification(notification);
    }

    /**
     * 通知有新评论
     *
     * @param comment
     */
    private void notifyCommentAdded(GameComment comment) {
        Notification2 notification = Notification2.create("game_new_comment",
                new BundleBuilder().put("data", JSON.toJSON(comment).toString())
                        .create());
        Framework.getInstance().getEnvironment().sendNotification(notification);

        // The count change mirrors notifyCommentDeleted with op "add", so counters can move up and
        // down by the same recommend flag.
        Notification2 notification2 = Notification2.create("notification_switch_game_comment_count_changed",
                new BundleBuilder().put("gameId", comment.gameId)
                        .put("isUserRecommend", comment.isUserRecommend)
                        .put("op", "add")
                        .create());
        Framework.getInstance().getEnvironment().sendNotification(notification2);
    }

    /**
     * 通知回复被点赞
     *
     * @param replyId
     * @param status  即将成为的 AttitudeStatus
     */
    private void notifyReplyLiked(String replyId, int status) {
        // No comment id is put in the bundle, so listeners look up the reply by replyId alone.
        Notification2 notification = Notification2.create("game_like_reply",
                new BundleBuilder().put("replyId", replyId)
                        .put("attitude_status", status)
                        .create());
        Framework.getInstance().getEnvironment().sendNotification(notification);
    }

    /**
     * 通知评论被点赞
     *
     * @param commentId
     * @param status
     */
    private void notifyCommentLiked(String commentId, int status) {
        // The comment-level counterpart of notifyReplyLiked; it carries the comment id under
        // "comment_id" and the new status under "attitude_status".
        Notification2 notification = Notification2.create("game_like_comment",
                new BundleBuilder().put("comment_id", commentId)
                        .put("attitude_status", status)
                        .create());
        Framework.getInstance().getEnvironment().sendNotification(notification);
    }
    //endregion
}
