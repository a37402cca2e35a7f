/*
 * Pairs one raw ContentComment with the content id, the content author's user id and a load type,
 * so a comment row can render it and decide things such as the author badge. The static helpers
 * turn raw comment lists into these objects. parseMagaList wraps each one for the list adapter,
 * while the two transform overloads build plain objects and leave loadType unset.
 */
package cn.brivovia.moment.comment.list.model.pojo;

import cn.brivovia.gamemanager.model.content.comment.ContentComment;
import cn.brivovia.moment.comment.list.viewholder.CommentItemViewHolder;

import com.norrirel.adapter.model.ItemWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * 经过处理后的评论实体
 */
public class MomentComment {

    /** 内容id */
    public String contentId;
    /** 内容作者的用户id */
    public long ucId;
    /** 加载类型 */
    public String loadType;
    /** 评论vo */
    public ContentComment comCommentVO;

    public MomentComment() {
    }

    public MomentComment(ContentComment comCommentVO, String contentId, long ucId, String loadType) {
        this.comCommentVO = comCommentVO;
        this.contentId = contentId;
        this.ucId = ucId;
        this.loadType = loadType;
    }

    /**
     * 装包
     */
    public static List<ItemWrapper<MomentComment>> parseMagaList(List<ContentComment> data, String contentId, long ucId, String loadType) {
        // The result is never null: null or empty input gives an empty list. Each element is
        // tagged with CommentItemViewHolder.VIEW_TYPE so the adapter binds it with that holder.
        List<ItemWrapper<MomentComment>> newData = new ArrayList<>();
        if (data != null && !data.isEmpty()) {
            for (ContentComment comment : data) {
                newData.add(new ItemWrapper<>(new MomentComment(comment, contentId, ucId, loadType), CommentItemViewHolder.VIEW_TYPE));
            }
        }
        return newData;
    }

    public static List<MomentComment> transform(List<ContentComment> data, String contentId, long ucId) {
        // Unlike parseMagaList, this returns null for null input and an empty list for an empty
        // one. Null entries are dropped because the single-item transform returns null for them.
        List<MomentComment> tData = null;
        if (data != null) {
            tData = new ArrayList<>();
            for (ContentComment entry : data) {
                MomentComment target = transform(entry, contentId, ucId);
                if (null != target) {
                    tData.add(target);
                }
            }
        }
        return tData;
    }

    /**
     * Returns null for null data. loadType stays null because only the comment, content id and
     * author id are copied.
     */
    public static MomentComment transform(ContentComment data, String contentId, long ucId) {
        MomentComment target = null;
        if (data != null) {
            target = new MomentComment();
            target.comCommentVO = data;
            target.contentId = contentId;
            target.ucId = ucId;
        }
        return target;
    }

}
