package cn.brivovia.message.model.box;

/**
 * Table and columns of the message box store. The column order of TABLE_MESSAGE_LIST is read by
 * position (SELECT *): display type, uc id, read status, time, weight, expire time, msg id, content.
 */
final class MessageDbColumns {

    private MessageDbColumns() {
    }

    static final String TABLE_MESSAGE_LIST = "message_list";

    static final String COLUMN_DIS_TYPE = "dis_type";
    static final String COLUMN_UC_ID = "uc_id";
    static final String COLUMN_READ_STATUS = "read_status";
    static final String COLUMN_MSG_TIME = "msg_time";
    /** The sort weight (pinned messages). */
    static final String COLUMN_EXT_1 = "ext_1";
    /** The time the sort weight expires, as text. */
    static final String COLUMN_EXT_2 = "ext_2";
    static final String COLUMN_MSG_ID = "msg_id";
    /** The whole message as JSON. */
    static final String COLUMN_CONTENT = "content";
}
