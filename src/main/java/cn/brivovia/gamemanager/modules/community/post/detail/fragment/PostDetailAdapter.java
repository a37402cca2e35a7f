/*
 * List adapter for a post detail page that maps each panel's numeric type to a layout and a view
 * holder class. The resolver given to the superclass picks a view type per position, turning a
 * type-203 panel at the top into 204 and any type outside validPanelTypes into 1000. The
 * constructor registers a holder for each of these types. Comment rows get a custom creator whose
 * action handler connects the shared input window, snap panel and list data to like, reply and
 * reply-to-reply requests, logging actions through one stat builder copied from the caller's.
 */
package cn.brivovia.gamemanager.modules.community.post.detail.fragment;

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
import cn.brivovia.gamemanager.modules.community.comment.view.SnapPanel;
import cn.brivovia.gamemanager.modules.community.comment.view.holder.ThreadCommentViewHolder;
import cn.brivovia.gamemanager.modules.community.post.detail.model.viewmodel.base.AbsPostDetailPanelData;
import cn.brivovia.gamemanager.modules.community.post.detail.viewholder.EmptyViewHolder;
import cn.brivovia.gamemanager.modules.community.post.detail.viewholder.PostAppealViewHolder;
import cn.brivovia.gamemanager.modules.community.post.detail.viewholder.PostAuthorViewHolder;
import cn.brivovia.gamemanager.modules.community.post.detail.viewholder.PostContentGameViewHolder;
import cn.brivovia.gamemanager.modules.community.post.detail.viewholder.PostContentImageListViewHolder;
import cn.brivovia.gamemanager.modules.community.post.detail.viewholder.PostContentImageViewHolder;
import cn.brivovia.gamemanager.modules.community.post.detail.viewholder.PostContentTagViewHolder;
import cn.brivovia.gamemanager.modules.community.post.detail.viewholder.PostContentTextViewHolder;
import cn.brivovia.gamemanager.modules.community.post.detail.viewholder.PostContentTitleViewHolder;
import cn.brivovia.gamemanager.modules.community.post.detail.viewholder.PostContentVideoViewHolder;
import cn.brivovia.gamemanager.modules.community.post.detail.viewholder.PostContentVoteViewHolder;
import cn.brivovia.gamemanager.modules.community.post.detail.viewholder.PostForumInfoViewHolder;
import cn.brivovia.gamemanager.modules.community.post.detail.viewholder.PostUpVoteUserListViewHolder;
import cn.brivovia.gamemanager.modules.community.post.detail.viewholder.ThreadCommentItemViewHolder;
import cn.brivovia.gamemanager.modules.community.post.detail.viewholder.ThreadCommentSummaryViewHolder;
import cn.brivovia.gamemanager.modules.community.post.edit.pojo.EditContentPic;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.library.network.DataCallback;
import cn.brivovia.library.stat.BizLogBuilder;
import cn.brivovia.library.stat.log.NgLog;

import com.norrirel.adapter.viewholder.BaseViewHolder;
import com.norrirel.adapter.viewholder.ItemHolder;
import com.norrirel.adapter.viewholder.ItemHolderCreator;
import com.norrirel.adapter.viewholder.MultiTypeAdapter;
import com.norrirel.adapter.viewholder.ObjectItemViewHolder;
import com.norrirel.adapter.viewholder.SimpleItemViewHolder;
import com.norrirel.adapter.viewholder.ViewHolderFactory;

import java.util.Arrays;
import java.util.List;

/**
 * 帖子内容-列表 适配器
 */
public class PostDetailAdapter extends MultiTypeAdapter<AbsPostDetailPanelData> {

    /**
     * Panel types the adapter registers holders for; resolveType sends every other type to 1000.
     * 204 is not listed, so a panel that itself carries 204 maps to 1000, and 204 is reached only
     * through the position-0 rule.
     */
    private static List<Integer> validPanelTypes = Arrays.asList(
            108, 100, 1, 101, 102, 107, 109, 106, 6, 202, 103, 104, 105, 201, 203, 1000);

    /**
     * Stays null until setContentDetail is called; while null, onReplyLongClick treats the post as
     * open for replies.
     */
    private ContentDetail contentDetail;

    public PostDetailAdapter(final ThreadCommentListData listData, final CommentInputWindow inputWindow, final SnapPanel snapPanel, BizLogBuilder baseBuilder) {
        super(new MultiTypeAdapter.ViewTypeResolver<AbsPostDetailPanelData>() {
            @Override
            public int resolveType(List<AbsPostDetailPanelData> dataList, int position) {
                AbsPostDetailPanelData data = dataList.get(position);
                int panelType = data.panelType;
                // Examples: panel type 203 at position 0 becomes 204, the top summary layout; 203
                // at position 5 stays 203; an unlisted type such as 999 becomes 1000, which is
                // registered with EmptyViewHolder.
                if (203 == panelType && position == 0) {
                    return 204;
                } else if (!validPanelTypes.contains(panelType)) {
                    return 1000;
                } else {
                    return panelType;
                }
            }
        });
        // One builder shared by every handler below, each of which mutates it with fillTrace and
        // put before commit; with no base builder it is null and every stat block is skipped.
        final BizLogBuilder statBuilder = baseBuilder != null ? baseBuilder.copy() : null;

        register(108, CommunityResources.layout.forum_detail_vh_appeal, PostAppealViewHolder.class);
        register(100, CommunityResources.layout.forum_detail_vh_title, PostContentTitleViewHolder.class);
        register(109, CommunityResources.layout.forum_detail_vh_tag, PostContentTagViewHolder.class);
        register(1, CommunityResources.layout.forum_detail_vh_author, PostAuthorViewHolder.class);

        register(101, CommunityResources.layout.forum_detail_vh_content_text, PostContentTextViewHolder.class);
        register(102, CommunityResources.layout.forum_detail_vh_content_img, PostContentImageViewHolder.class);
        register(107, CommunityResources.layout.forum_detail_vh_content_img_list, PostContentImageListViewHolder.class);
        register(106, CommunityResources.layout.forum_detail_vh_content_video, PostContentVideoViewHolder.class);

        register(103, CommunityResources.layout.forum_detail_vh_content_game, PostContentGameViewHolder.class);
        register(104, CommunityResources.layout.forum_detail_vh_content_vote, PostContentVoteViewHolder.class);

        register(105, CommunityResources.layout.forum_detail_vh_up_vote_users, PostUpVoteUserListViewHolder.class);
        register(6, CommunityResources.layout.forum_detail_vh_forum_info, PostForumInfoViewHolder.class);

        // Comment rows are built by a LayoutHolderFactory given the comment layout, the holder
        // class and an action handler; the overrides at its end pass the input window and list
        // data to each holder.
        com.norrirel.adapter.viewholder.ItemHolderCreator commentListItemCreator =
                new com.norrirel.adapter.viewholder.LayoutHolderFactory(CommunityResources.layout.forum_layout_comment_view,
                        ThreadCommentItemViewHolder.class, new ThreadCommentViewHolder.CommentActionHandler() {
                    @Override
                    public void onCommentItemLongClick(ThreadCommentViewHolder holder, final ThreadCommentVO comment) {
                        // The action name is read from comment.liked before the superclass handler
                        // runs, so it reflects the flag as it stood when the press started.
                        String action = comment.liked ? "btn_com_like_cancel" : "btn_com_like";
                        super.onCommentItemLongClick(holder, comment);
                        if (statBuilder != null) {
                            statBuilder.fillTrace();
                            statBuilder.put("forum_id", comment.fid);
                            statBuilder.put("action", action);
                            // The other field gets "sp" or "xp" depending on comment.godComment;
                            // every stat block in this handler repeats that choice.
                            if (comment.godComment) {
                                statBuilder.put("other", "sp");
                            } else {
                                statBuilder.put("other", "xp");
                            }
                            statBuilder.commit();
                        }

                    }

                    @Override
                    public void onCommentItemClick(final ThreadCommentViewHolder holder, final ThreadCommentVO comment) {
                        super.onCommentItemClick(holder, comment);
                        // After the superclass handling, a confirm dialog opens; only the positive
                        // choice calls listData.likeComment, and both its success and failure are
                        // reported through holder.showDeleteToast, while the negative choice does
                        // nothing.
                        holder.showDialog(new ConfirmDialog.ActionListener() {
                            @Override
                            public void onPositive() {
                                listData.likeComment(comment, new DataCallback<Boolean>() {
                                    @Override
                                    public void onSuccess(Boolean isSuccess) {
                                        holder.showDeleteToast(true);
                                    }

                                    @Override
                                    public void onFailure(String errorCode, String errorMessage) {
                                        holder.showDeleteToast(false);
                                    }
                                });
                            }

                            @Override
                            public void onNegative() {

                            }
                        });
                    }

                    @Override
                    public void onReplyLongClick(final BaseViewHolder<ThreadCommentVO> viewHolder, final ThreadCommentVO comment, ThreadReplyVO reply) {

                        // For a closed post, a notice dialog with one confirm button is shown and
                        // an "stts" action is logged, and the method returns before the panel or
                        // input listener is touched.
                        if (contentDetail != null && contentDetail.closed) {
                            new ConfirmDialog.Builder().setTitle((CharSequence) "提示").setMessage((CharSequence) "该帖子发布者关闭了评论回复功能，您暂时不能回复").setCancelable2(true)
                                    .setPositiveText("确认").showWithListener(new ConfirmDialog.ActionListener() {
                                @Override
                                public void onPositive() {
                                }

                                @Override
                                public void onNegative() {
                                }
                            });

                            if (statBuilder != null) {
                                statBuilder.fillTrace();
                                statBuilder.put("action", "stts");
                                statBuilder.put("forum_id", comment.fid);
                                if (comment.godComment) {
                                    statBuilder.put("other", "sp");
                                } else {
                                    statBuilder.put("other", "xp");
                                }
                                statBuilder.commit();
                            }
                            return;
                        }
                        // Opens the snap panel for this post's contentId, then installs a post
                        // listener bound to this comment, so text sent next goes out as a reply to
                        // it.
                        snapPanel.showPanel(0, comment.contentId, 0, true);
                        inputWindow.setPostBtnClickListener(new CommentInputWindow.PostClickListener() {
                            @Override
                            public void onPostText(String content, String quoteMsg) {
                                NgLog.d((Object) ("ThreadPost### content:" + content + " extra:" + quoteMsg), new Object[0]);
                                // The post button is disabled before the request; onFailure
                                // re-enables it and shows the server message, while onSuccess
                                // resets the window instead.
                                inputWindow.setPostBtnEnable(false);

                                listData.getModel().postCommentReply(comment.contentId, comment.postAuthor, comment.commentId, content, new DataCallback<ThreadReplyVO>() {
                                    @Override
                                    public void onSuccess(ThreadReplyVO threadReplyVO) {
                                        inputWindow.reset();
                                        inputWindow.showResult(0, true);

                                        if (statBuilder != null) {
                                            statBuilder.fillTrace();
                                            statBuilder.put("forum_id", comment.fid);
                                            statBuilder.put("action", "btn_reply_success");
                                            if (comment.godComment) {
                                                statBuilder.put("other", "sp");
                                            } else {
                                                statBuilder.put("other", "xp");
                                            }
                                            statBuilder.commit();
                                        }

                                        // One second after a successful reply, a request tagged
                                        // with a fixed string goes through the account service,
                                        // with a listener that ignores the result.
                                        viewHolder.itemView.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                AccountFacade.getService().requestWithTag(new IResultListener() {
                                                    @Override
                                                    public void onResult(final Bundle bundle) {

                                                    }
                                                }, "fhf");
                                            }
                                        }, 1000);
                                    }

                                    @Override
                                    public void onFailure(String errorCode, String errorMessage) {
                                        inputWindow.showResultWithMsg(0, false, errorMessage);
                                        inputWindow.setPostBtnEnable(true);
                                    }
                                });

                                // This "btn_reply_post" event is committed right after the request
                                // is issued, before any callback, so it counts attempts, while
                                // "btn_reply_success" above counts only successes.
                                if (statBuilder != null) {
                                    statBuilder.fillTrace();
                                    statBuilder.put("forum_id", comment.fid);
                                    statBuilder.put("action", "btn_reply_post");
                                    if (comment.godComment) {
                                        statBuilder.put("other", "sp");
                                    } else {
                                        statBuilder.put("other", "xp");
                                    }
                                    statBuilder.commit();
                                }

                            }

                            // A reply with a picture does nothing in this listener; only the text
                            // path sends a request.
                            @Override
                            public void onPostWithPic(String text, EditContentPic result, String quoteMsg) {
                            }
                        });
                        // The hint names the comment author only when the nickname is non-empty;
                        // comment.user must be non-null or this line throws.
                        if (!TextUtils.isEmpty(comment.user.nickName)) {
                            inputWindow.setHint("回复 " + comment.user.nickName);
                        }

                        // "btn_reply" is logged each time the reply panel is opened, whether or
                        // not anything is posted afterwards.
                        if (statBuilder != null) {
                            statBuilder.fillTrace();
                            statBuilder.put("action", "btn_reply");
                            statBuilder.put("forum_id", comment.fid);
                            if (comment.godComment) {
                                statBuilder.put("other", "sp");
                            } else {
                                statBuilder.put("other", "xp");
                            }
                            statBuilder.commit();
                        }
                    }

                    @Override
                    public void onShowMoreReplies(ThreadCommentVO comment) {
                        super.onShowMoreReplies(comment);
                    }

                    // Returns statBuilder.copy() rather than the shared builder, or null when no
                    // base builder was supplied.
                    @Override
                    public BizLogBuilder getStatTracker() {
                        if (statBuilder != null) {
                            return statBuilder.copy();
                        }
                        return null;
                    }

                    @Override
                    public void onCommentClick(ThreadCommentVO comment) {
                        super.onCommentClick(comment);

                        if (statBuilder != null) {
                            statBuilder.fillTrace();
                            statBuilder.put("action", "btn_user");
                            statBuilder.put("forum_id", comment.fid);
                            if (comment.godComment) {
                                statBuilder.put("other", "sp");
                            } else {
                                statBuilder.put("other", "xp");
                            }
                            statBuilder.commit();
                        }
                    }

                    @Override
                    public void onReplyClick(final BaseViewHolder<ThreadCommentVO> viewHolder, final ThreadCommentVO comment, final ThreadReplyVO leaveReply) {
                        super.onReplyClick(viewHolder, comment, leaveReply);
                        // Unlike onReplyLongClick, this path does not check contentDetail.closed
                        // before opening the panel.
                        snapPanel.showPanel(0, comment.contentId, 0, true);
                        inputWindow.setPostBtnClickListener(new CommentInputWindow.PostClickListener() {
                            @Override
                            public void onPostText(String content, String quoteMsg) {
                                inputWindow.setPostBtnEnable(false);
                                // The reply's own commentId is used when present, else the
                                // parent's; e.g. a reply with an empty commentId under comment
                                // "c1" posts with "c1", plus leaveReply.replyId to name the reply
                                // being answered.
                                String commentId = leaveReply.commentId;
                                if (TextUtils.isEmpty(commentId)) {
                                    commentId = comment.commentId;
                                }
                                listData.getModel().postReplyToReply(comment.contentId, comment.postAuthor, commentId, content, leaveReply.replyId, new DataCallback<ThreadReplyVO>() {
                                    @Override
                                    public void onSuccess(ThreadReplyVO threadReplyVO) {
                                        inputWindow.reset();
                                        inputWindow.showResult(0, true);
                                        viewHolder.itemView.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                AccountFacade.getService().requestWithTag(new IResultListener() {
                                                    @Override
                                                    public void onResult(final Bundle bundle) {

                                                    }
                                                }, "fhf");
                                            }
                                        }, 1000);
                                    }

                                    @Override
                                    public void onFailure(String errorCode, String errorMessage) {
                                        inputWindow.showResultWithMsg(0, false, errorMessage);
                                        inputWindow.setPostBtnEnable(true);
                                    }
                                });
                            }

                            @Override
                            public void onPostWithPic(String text, EditContentPic result, String quoteMsg) {
                            }
                        });
                        // The hint names the author of the reply being answered, and this path
                        // logs no stat events.
                        if (!TextUtils.isEmpty(leaveReply.user.nickName)) {
                            inputWindow.setHint("回复 " + leaveReply.user.nickName);
                        }
                    }
                }) {
                    // createViewHolder goes through instantiateHolder so every holder made here
                    // also gets the setup below.
                    @Override
                    public ItemHolder createViewHolder(ViewGroup parent, int viewType) {
                        return instantiateHolder(parent, viewType);
                    }

                    @Override
                    public BaseViewHolder instantiateHolder(ViewGroup parent, int viewType) {
                        BaseViewHolder viewHolder = super.instantiateHolder(parent, viewType);
                        // Only ThreadCommentItemViewHolder instances receive the input window and
                        // list data; any other holder is returned unchanged.
                        if (viewHolder instanceof ThreadCommentItemViewHolder) {
                            ThreadCommentItemViewHolder commentHolder = (ThreadCommentItemViewHolder) viewHolder;
                            commentHolder.setInputWindow(inputWindow);
                            commentHolder.setListData(listData);
                        }
                        return viewHolder;
                    }
                };
        registerCreator(201, commentListItemCreator);
        register(203, CommunityResources.layout.forum_layout_comment_list_view_summary, ThreadCommentSummaryViewHolder.class);
        // Type 204, produced only by resolveType for a 203 panel at position 0, inflates the top
        // summary layout into a plain ObjectItemViewHolder.
        registerCreator(204, new ItemHolderCreator() {
            @Override
            public ItemHolder createViewHolder(ViewGroup parent, int viewType) {
                return createTopSummary(parent, viewType);
            }

            public BaseViewHolder createTopSummary(ViewGroup parent, int viewType) {
                return new ObjectItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(CommunityResources.layout.forum_layout_comment_list_view_summary_top, parent, false));
            }
        });

        // 202 and the fallback 1000 share the empty-reply layout but use different holder classes.
        register(202, CommunityResources.layout.forum_detail_vh_reply_empty, ObjectItemViewHolder.class);
        register(1000, CommunityResources.layout.forum_detail_vh_reply_empty, EmptyViewHolder.class);
    }

    /**
     * Call once the detail has loaded; onReplyLongClick reads its closed flag on every long press.
     */
    public void setContentDetail(ContentDetail threadDetailVO) {
        this.contentDetail = threadDetailVO;
    }
}
