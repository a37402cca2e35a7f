/*
 * Draft of one conversation, identified by business type and target id, copied from a MessageInfo
 * or filled field by field from a database row.
 */
package cn.brivovia.im.core.model.draft;

import cn.brivovia.im.push.model.MainKeyProvider;
import cn.brivovia.im.push.model.message.MessageInfo;

public class DraftMessage implements MainKeyProvider {

    private int bizType;

    private long targetId;

    private int contentType;

    private String content;

    public DraftMessage(MessageInfo messageInfo) {
        this.bizType = messageInfo.getBizType();
        this.targetId = messageInfo.getTargetId();
        this.contentType = messageInfo.getContentType();
        this.content = messageInfo.getContent();
    }

    public DraftMessage() {
    }

    @Override
    public long getMainKey() {
        // The business type goes in the top four bits: bizType 2 and targetId 1000 give
        // 0x20000000000003E8. Keys stay distinct only for bizType 0 to 15 and targetId from 0 up
        // to below 2^60.
        return (long) bizType << 60 | targetId;
    }

    public int getBizType() {
        return bizType;
    }

    public void setBizType(int bizType) {
        this.bizType = bizType;
    }

    public long getTargetId() {
        return targetId;
    }

    public void setTargetId(long targetId) {
        this.targetId = targetId;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

}
