package cn.brivovia.message.model.pojo;

import java.util.HashMap;
import java.util.List;

import cn.brivovia.gamemanager.model.user.UserHonor;
import cn.brivovia.message.model.pojo.bo.FootZone;

/**
 * One row of the message box as the list shows it: who (subject), what (object), where it belongs,
 * the links of each part, and the read/shown state of the row.
 */
public class MessageEntity {

    public String msgId;
    /** Message type, e.g. 111 and 204 show their own content layouts. */
    public int type;
    public boolean isRead;
    /** Set once the row was shown long enough to be counted. */
    public boolean hasShow;
    public long updateTime;

    public String icon;
    public String iconAddressUrl;

    public String subjectName;
    public int subjectNameStyle;
    public String subjectNameUrl;
    public String subjectContent;
    public String subjectUrl;

    public String objectContent;
    public String objectUrl;

    public String msg;
    public String tag;
    public int tagStyle;
    public String belongName;

    public int vipLevel;
    public List<UserHonor> honourInfos;
    public boolean isForumAuthor;
    public String authorJob;

    public FootZone footZone;
    /** The page the message leads from, handed on as "from" when navigating. */
    public String extra;

    /**
     * The fields the message stats report for this row.
     */
    public HashMap<String, String> buildStatMap() {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("msg_id", msgId);
        map.put("type", String.valueOf(type));
        map.put("from", extra);
        return map;
    }
}
