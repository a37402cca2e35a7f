/*
 * A multi-type RecyclerView adapter for the comment panel of a video. A resolver maps each item's
 * panelType to a view type, and the constructor registers a holder factory for most of those
 * types. One CommentActionHandler handles comment and reply taps: it drives the shared
 * CommentInputWindow and VideoToolbar and posts replies through commentListData's model. Each
 * handler logs to a single copy of the given stat builder, and only when a builder was supplied.
 * contentDetail, set through setContentDetail, decides whether replying is blocked.
 */
package cn.brivovia.moment.videodetail.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import cn.brivovia.gamemanager.business.common.account.adapter.AccountFacade;
import cn.brivovia.gamemanager.business.common.dialog.ConfirmDialog;
import cn.brivovia.gamemanager.model.content.ContentDetail;
import cn.brivovia.gamemanager.modules.community.CommunityResources;
import cn.brivovia.gamemanager.modules.community.comment.list.ThreadCommentListData;
import cn.brivovia.gamemanager.modules.community.comment.model.pojo.ThreadCommentVO;
import cn.brivovia.gamemanager.modules.community.comment.model.pojo.ThreadReplyVO;
import cn.brivovia.gamemanager.modules.community.comment.view.CommentInputWindow;
import cn.brivovia.gamemanager.modules.community.comment.view.holder.ThreadCommentViewHolder;
import cn.brivovia.gamemanager.modules.community.post.detail.model.viewmodel.base.AbsPostDetailPanelData;
import cn.brivovia.gamemanager.modules.community.post.detail.viewholder.EmptyViewHolder;
import cn.brivovia.gamemanager.modules.community.post.detail.viewholder.ThreadCommentItemViewHolder;
import cn.brivovia.gamemanager.modules.community.post.detail.viewholder.ThreadCommentSummaryViewHolder;
import cn.brivovia.gamemanager.modules.community.post.edit.pojo.EditContentPic;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.library.network.DataCallback;
import cn.brivovia.library.stat.BizLogBuilder;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.moment.videodetail.view.comment.VideoToolbar;

import com.norrirel.adapter.viewholder.BaseViewHolder;
import com.norrirel.adapter.viewholder.ItemHolder;
import com.norrirel.adapter.viewholder.ItemHolderCreator;
import com.norrirel.adapter.viewholder.MultiTypeAdapter;
import com.norrirel.adapter.viewholder.ObjectItemViewHolder;
import com.norrirel.adapter.viewholder.SimpleItemViewHolder;
import com.norrirel.adapter.viewholder.ViewHolderFactory;

import java.util.Arrays;
import java.util.List;

public class CommentPanelAdapter extends MultiTypeAdapter<AbsPostDetailPanelData> {

    /**
     * 全部的类型
     */
    private static List<Integer> panelTypes = Arrays.asList(
            201,
            203,
            1000,
            204,
            202,
            1101,
            1102,
            1103);

    /**
     * Read at tap time by onReplyLongClick. While it is null, the closed check is skipped and
     * replying goes ahead.
     */
    private ContentDetail contentDetail;

    public CommentPanelAdapter(ThreadCommentListData commentListData, CommentInputWindow commentInputWindow, VideoToolbar videoToolbar, BizLogBuilder statBuilder) {
        // Resolution order matters. First, a 203 item at position 0 becomes 204. Next, any listed
        // type passes through unchanged. Everything else becomes 1000. For example, 203 at
        // position 0 gives 204, 203 at position 3 gives 203, and an unlisted 999 gives 1000.
        super(new ViewTypeResolver<AbsPostDetailPanelData>() {
            @Override
            public int resolveType(List<AbsPostDetailPanelData> dataList, int position) {
                AbsPostDetailPanelData data = dataList.get(position);
                int panelType = data.panelType;

                if (203 == panelType) {
                    if (position == 0) {
                        return 204;
                    }
                }

                if (panelTypes.contains(panelType)) {
                    return panelType;
                }

                return 1000;

            }
        });
        // Every handler below logs through this one copy of statBuilder. It is null when no
        // builder was given, which is why each logging block checks for null first.
        BizLogBuilder logBuilder = statBuilder != null ? statBuilder.copy() : null;

        // Layout used by the holder factory registered for type 201 below.
        int genericCommentViewLayoutId = CommunityResources.layout.forum_layout_comment_view;
        // Shared by every holder the type-201 factory creates. The factory passes it to each
        // ThreadCommentItemViewHolder, so all comment rows report their taps here.
        ThreadCommentViewHolder.CommentActionHandler actionHandler = new ThreadCommentViewHolder.CommentActionHandler() {
            @Override
            public void onCommentItemLongClick(ThreadCommentViewHolder holder, ThreadCommentVO data) {
                // The action is picked from data.liked before super runs, so the logged value
                // reflects the liked state as it was when the item was long-pressed.
                String action = data.liked ? "btn_com_like_cancel" : "btn_com_like";
                super.onCommentItemLongClick(holder, data);
                if (null != logBuilder) {
                    logBuilder.fillTrace();
                    // Each log block in this handler uses the same fields: forum_id from the
                    // comment, an action name, other set from godComment, and a column element
                    // name. Only the action value and the element name differ between events.
                    logBuilder.put("forum_id", data.fid);
                    logBuilder.put("action", action);
                    if (data.godComment) {
                        logBuilder.put("other", "sp");
                    } else {
                        logBuilder.put("other", "xp");
                    }
                    logBuilder.put("column_element_name", "nrplxqy_pl");
                    logBuilder.commit();
                }
            }

            @Override
            public void onCommentItemClick(final ThreadCommentViewHolder holder, final ThreadCommentVO vo) {
                super.onCommentItemClick(holder, vo);

                if (null != logBuilder) {
                    logBuilder.fillTrace();
                    logBuilder.put("forum_id", vo.fid);
                    logBuilder.put("action", "btn_delete");
                    if (vo.godComment) {
                        logBuilder.put("other", "sp");
                    } else {
                        logBuilder.put("other", "xp");
                    }
                    logBuilder.put("column_element_name", "nrplxqy_pl");
                    logBuilder.commit();
                }

                // 点击删除按钮
                holder.showDialog(new ConfirmDialog.ActionListener() {
                    @Override
                    public void onNegative() {
                        //取消
                    }

                    @Override
                    public void onPositive() {
                        commentListData.likeComment(vo, new DataCallback<Boolean>() {
                            @Override
                            public void onSuccess(Boolean result) {
                                // The holder shows the outcome toast on both success and failure.
                                // Only success is logged.
                                holder.showDeleteToast(true);
                                if (null != logBuilder) {
                                    logBuilder.fillTrace();
                                    logBuilder.put("forum_id", vo.fid);
                                    logBuilder.put("action", "btn_delete_success");
                                    if (vo.godComment) {
                                        logBuilder.put("other", "sp");
                                    } else {
                                        logBuilder.put("other", "xp");
                                    }
                                    logBuilder.put("column_element_name", "nrplxqy_pl");
                                    logBuilder.commit();
                                }
                            }

                            @Override
                            public void onFailure(String errorCode, String errorMessage) {
                                holder.showDeleteToast(false);
                            }
                        });

                    }
                });
            }

            @Override
            public void onReplyLongClick(BaseViewHolder<ThreadCommentVO> holder, ThreadCommentVO vo, ThreadReplyVO replyVO) {
                // When the content is closed, a prompt dialog is shown and a stts event is logged.
                // The method then returns before the toolbar or the input window is touched.
                if (contentDetail != null && contentDetail.closed) {
                    new ConfirmDialog.Builder()
                            .setTitle("提示")
                            .setMessage("该帖子发布者关闭了评论回复功能，您暂时不能回复")
                            .setCancelable2(true)
                            .setPositiveText("确认")
                            .showWithListener(new ConfirmDialog.ActionListener() {
                                @Override
                                public void onPositive() {
                                }

                                @Override
                                public void onNegative() {
                                }
                            });
                    if (null != logBuilder) {
                        logBuilder.fillTrace();
                        logBuilder.put("action", "stts");
                        logBuilder.put("forum_id", vo.fid);
                        if (vo.godComment) {
                            logBuilder.put("other", "sp");
                        } else {
                            logBuilder.put("other", "xp");
                        }
                        logBuilder.commit();
                    }
                    return;
                }
                // Opens input through the toolbar for this comment's contentId. The listener
                // installed next captures this vo, so a later post targets the comment that was
                // long-pressed.
                videoToolbar.checkAndPublishComment(0, vo.contentId, 0, true);
                commentInputWindow.setPostBtnClickListener(new CommentInputWindow.PostClickListener() {
                    @Override
                    public void onPostText(String content, String userPos) {
                        NgLog.debug((Object) ("ThreadPost### content:" + content + " extra:" + userPos));
                        // The post button is disabled while the reply request is pending. The
                        // failure branch turns it back on. On success the window is reset instead.
                        commentInputWindow.setPostBtnEnable(false);
                        // The reply goes to this comment: its contentId, its post author and its
                        // commentId.
                        commentListData.getModel().postCommentReply(vo.contentId, vo.postAuthor, vo.commentId, content, new DataCallback<ThreadReplyVO>() {
                            @Override
                            public void onSuccess(ThreadReplyVO result) {
                                commentInputWindow.reset();
                                commentInputWindow.showResult(0, true);
                                if (null != logBuilder) {
                                    logBuilder.fillTrace();
                                    logBuilder.put("forum_id", vo.fid);
                                    logBuilder.put("action", "btn_reply_success");
                                    if (vo.godComment) {
                                        logBuilder.put("other", "sp");
                                    } else {
                                        logBuilder.put("other", "xp");
                                    }
                                    logBuilder.put("column_element_name", "nrplxqy_pl");
                                    logBuilder.commit();
                                }
                                // The account state refresh is posted on the row's view one second
                                // after a successful reply. Its result listener does nothing with
                                // the returned bundle.
                                holder.itemView.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        AccountFacade.getService().refreshAccountState(new IResultListener() {
                                            @Override
                                            public void onResult(Bundle bundle) {
                                            }
                                        }, "fhf");
                                    }
                                }, 1000);
                            }

                            @Override
                            public void onFailure(String errorCode, String errorMessage) {
                                commentInputWindow.showResultWithMsg(0, false, errorMessage);
                                commentInputWindow.setPostBtnEnable(true);
                            }
                        });
                        // btn_reply_post is committed right after postCommentReply is called,
                        // apart from whether the request later succeeds or fails.
                        if (null != logBuilder) {
                            logBuilder.fillTrace();
                            logBuilder.put("forum_id", vo.fid);
                            logBuilder.put("action", "btn_reply_post");
                            if (vo.godComment) {
                                logBuilder.put("other", "sp");
                            } else {
                                logBuilder.put("other", "xp");
                            }
                            logBuilder.put("column_element_name", "nrplxqy_pl");
                            logBuilder.commit();
                        }
                    }

                    @Override
                    public void onPostWithPic(String content, EditContentPic image, String userPos) {

                    }
                });
                // The hint changes only when the commenter has a nickname. Otherwise whatever hint
                // the window already holds stays.
                if (!TextUtils.isEmpty(vo.user.nickName)) {
                    commentInputWindow.setHint("回复 " + vo.user.nickName);
                }
                if (null != logBuilder) {
                    logBuilder.fillTrace();
                    logBuilder.put("action", "btn_reply");
                    logBuilder.put("forum_id", vo.fid);
                    if (vo.godComment) {
                        logBuilder.put("other", "sp");
                    } else {
                        logBuilder.put("other", "xp");
                    }
                    logBuilder.put("column_element_name", "nrplxqy_pl");
                    logBuilder.commit();
                }
            }

            @Override
            public void onShowMoreReplies(ThreadCommentVO data) {
                super.onShowMoreReplies(data);
            }

            @Override
            public BizLogBuilder getStatTracker() {
                // Each caller receives its own copy of the handler's builder, or null when no stat
                // builder was supplied.
                return logBuilder != null ? logBuilder.copy() : null;
            }

            @Override
            public void onCommentClick(final ThreadCommentVO vo) {
                super.onCommentClick(vo);
                if (null != logBuilder) {
                    logBuilder.fillTrace();
                    logBuilder.put("action", "btn_user");
                    logBuilder.put("forum_id", vo.fid);
                    if (vo.godComment) {
                        logBuilder.put("other", "sp");
                    } else {
                        logBuilder.put("other", "xp");
                    }
                    logBuilder.commit();
                }
            }

            @Override
            public void onReplyClick(final BaseViewHolder<ThreadCommentVO> holder, final ThreadCommentVO vo, final ThreadReplyVO reply) {
                super.onReplyClick(holder, vo, reply);

                // Unlike the long-press path, this path does not check contentDetail.closed before
                // opening input.
                videoToolbar.checkAndPublishComment(0, vo.contentId, 0, true);
                commentInputWindow.setPostBtnClickListener(new CommentInputWindow.PostClickListener() {
                    @Override
                    public void onPostText(String content, String userPos) {
                        commentInputWindow.setPostBtnEnable(false);
                        // When the reply has no commentId, the parent falls back to the top-level
                        // comment. For example, reply.commentId "" and vo.commentId "c1" gives
                        // parentId "c1".
                        String parentId = reply.commentId;
                        if (TextUtils.isEmpty(parentId)) {
                            parentId = vo.commentId;
                        }

                        // reply.replyId is passed along with the parent id so the new text is
                        // posted as a reply to this particular reply.
                        commentListData.getModel().postReplyToReply(vo.contentId, vo.postAuthor,
                                parentId, content, reply.replyId, new DataCallback<ThreadReplyVO>() {
                                    @Override
                                    public void onSuccess(ThreadReplyVO result) {
                                        commentInputWindow.reset();
                                        commentInputWindow.showResult(0, true);
                                        if (null != logBuilder) {
                                            logBuilder.fillTrace();
                                            logBuilder.put("forum_id", vo.fid);
                                            logBuilder.put("action", "btn_reply_success");
                                            if (vo.godComment) {
                                                logBuilder.put("other", "sp");
                                            } else {
                                                logBuilder.put("other", "xp");
                                            }
                                            // Events from reply-to-reply use column element
                                            // nrplxqy_hf, while the comment paths above use
                                            // nrplxqy_pl.
                                            logBuilder.put("column_element_name", "nrplxqy_hf");
                                            logBuilder.commit();
                                        }

                                        holder.itemView.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                AccountFacade.getService().refreshAccountState(new IResultListener() {
                                                    @Override
                                                    public void onResult(Bundle bundle) {
                                                    }
                                                }, "fhf");
                                            }
                                        }, 1000);
                                    }

                                    @Override
                                    public void onFailure(String errorCode, String errorMessage) {
                                        commentInputWindow.showResultWithMsg(0, false, errorMessage);
                                        commentInputWindow.setPostBtnEnable(true);
                                    }
                                });
                        if (null != logBuilder) {
                            logBuilder.fillTrace();
                            logBuilder.put("forum_id", vo.fid);
                            logBuilder.put("action", "btn_reply_post");
                            if (vo.godComment) {
                                logBuilder.put("other", "sp");
                            } else {
                                logBuilder.put("other", "xp");
                            }
                            logBuilder.put("column_element_name", "nrplxqy_hf");
                            logBuilder.commit();
                        }
                    }

                    @Override
                    public void onPostWithPic(String content, EditContentPic image, String userPos) {
                    }
                });

                // The hint names the author of the reply that was tapped, not the author of the
                // top-level comment.
                if (!TextUtils.isEmpty(reply.user.nickName)) {
                    commentInputWindow.setHint("回复 " + reply.user.nickName);
                }
                if (null != logBuilder) {
                    logBuilder.fillTrace();
                    logBuilder.put("action", "btn_reply");
                    logBuilder.put("forum_id", vo.fid);
                    if (vo.godComment) {
                        logBuilder.put("other", "sp");
                    } else {
                        logBuilder.put("other", "xp");
                    }
                    logBuilder.put("column_element_name", "nrplxqy_hf");
                    logBuilder.commit();
                }
            }
        };

        // Type 201 uses a custom factory so every holder it builds also gets the input window and
        // the shared actionHandler.
        Class holderClass = ThreadCommentItemViewHolder.class;
        registerCreator(201, new com.norrirel.adapter.viewholder.LayoutHolderFactory(genericCommentViewLayoutId, holderClass, actionHandler) {

            @Override
            public ItemHolder createViewHolder(ViewGroup parent, int viewType) {
                // Routing createViewHolder through instantiateHolder makes every creation path
                // wire the callbacks.
                return instantiateHolder(parent, viewType);
            }

            @Override
            public BaseViewHolder instantiateHolder(ViewGroup parent, int viewType) {
                BaseViewHolder itemHolder = super.instantiateHolder(parent, viewType);
                // Only ThreadCommentItemViewHolder instances are wired. Any other holder class is
                // returned unchanged.
                if (itemHolder instanceof ThreadCommentItemViewHolder) {
                    ((ThreadCommentItemViewHolder) itemHolder).setCommentItemCallback(commentInputWindow);
                    ((ThreadCommentItemViewHolder) itemHolder).setCommentHolderListener(actionHandler);
                }
                return itemHolder;
            }
        });

        register(203, CommunityResources.layout.forum_layout_comment_list_view_summary, ThreadCommentSummaryViewHolder.class);

        // Type 204 exists only through the resolver's position-0 rewrite of 203. It builds a plain
        // ObjectItemViewHolder over the top summary layout.
        registerCreator(204, new ItemHolderCreator() {
            @Override
            public ItemHolder createViewHolder(ViewGroup parent, int viewType) {
                return instantiateHolder(parent, viewType);
            }

            public BaseViewHolder instantiateHolder(ViewGroup parent, int viewType) {
                return new ObjectItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(CommunityResources.layout.forum_layout_comment_list_view_summary_top, parent, false));
            }

        });
        // Types 202 and 1000 share the same empty layout but use different holder classes. 1000 is
        // also the resolver's fallback for unknown panel types.
        register(202, CommunityResources.layout.forum_detail_vh_reply_empty, ObjectItemViewHolder.class);

        register(1000, CommunityResources.layout.forum_detail_vh_reply_empty, EmptyViewHolder.class);

    }

    /**
     * Replaces the detail that onReplyLongClick checks. Call it before reply taps are expected for
     * the check to apply.
     */
    public void setContentDetail(ContentDetail contentDetail) {
        this.contentDetail = contentDetail;
    }
}
