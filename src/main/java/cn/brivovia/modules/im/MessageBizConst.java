/*
 * Gathers integer codes, single-bit flags and string keys used with IM messages, plus two enums.
 * Only MessageType has behaviour: valueOf(int) maps a numeric type to its constant by scanning in
 * declaration order, and it returns GroupChat for any value it does not know.
 */
package cn.brivovia.modules.im;

public final class MessageBizConst {

    /**
     * VERSION_A and VERSION_D are both 1.
     */
    public static final int VERSION_A = 1;
    public static final int VERSION_B = 3;
    public static final int VERSION_C = 0;
    public static final int VERSION_D = 1;
    public static final int CODE_0 = 0x0;
    public static final int CODE_1 = 0x1;
    public static final int CODE_2 = 0x2;
    public static final int CODE_3 = 0x3;
    public static final int CODE_4 = 0x4;
    public static final int CODE_5 = 0x5;
    public static final int CODE_6 = 0x6;
    public static final int CODE_7 = 0x7;
    public static final int CODE_8 = 0x8;
    public static final int CODE_9 = 0x9;
    public static final int CODE_10 = 0xA;
    /**
     * Each flag is one bit, so flags can be combined with | and tested with &; for example, FLAG_2
     * | FLAG_8 is 0xA.
     */
    public static final int FLAG_1 = 0x1;
    public static final int FLAG_2 = 0x2;
    public static final int FLAG_4 = 0x4;
    public static final int FLAG_8 = 0x8;
    public static final int FLAG_16 = 0x10;
    public static final int FLAG_32 = 0x20;
    public static final int MODE_1 = 1;
    public static final int MODE_2 = 2;
    /**
     * SOURCE_A and SOURCE_B are both 1, so a value of 1 cannot tell them apart.
     */
    public static final int SOURCE_A = 1;
    public static final int SOURCE_B = 1;
    public static final int SOURCE_C = 2;
    public static final int STEP_1 = 1;
    public static final int STEP_2 = 2;
    public static final int STEP_3 = 3;
    /**
     * Key names as strings. A reader and a writer must use the same constant for a value to be
     * found.
     */
    public static final String BIZ_TYPE = "biz_type";
    public static final String TARGET_ID = "target_id";
    public static final String RECEIVE_TYPE = "receive_type";
    public static final String EXTRA_DATA = "extra_data";
    public static final String NAME = "name";
    public static final String LOGO_URL = "logo_url";
    public static final String MANUAL = "manual";
    public static final String ACTION = "action";
    public static final String EXTRA = "extra";
    public static final String UCID = "ucid";
    public static final String REFER = "refer";
    public static final String CONTENT = "content";
    public static final String CONTENT_TYPE = "content_type";
    public static final String BACK_TO_HOME = "back_to_home";
    public static final String STATE = "state";
    public static final String ASSEMBLER_ID = "assembler_id";
    public static final String TITLE = "title";
    public static final String REDIRECT_TO_CHAT = "redirect_to_chat";
    public static final String AUTO_JOIN_GROUP = "auto_join_group";
    public static final String REDIRECT_FROM = "redirect_from";

    public enum MessageType {
        GroupChat(CODE_1),
        SingleChat(CODE_2),
        /**
         * Codes are not contiguous: 1, 2, 3, 101, 10000, 10001.
         */
        OfficialChat(3),
        PublicAccount(101),
        Assembler(10000),
        VirtualItem(10001);

        public int value;

        MessageType(int val) {
            value = val;
        }

        /**
         * Overloads the valueOf(String) that every enum gets. valueOf(2) returns SingleChat, and
         * valueOf(101) returns PublicAccount.
         */
        public static MessageType valueOf(int val) {
            for (MessageType messageType : MessageType.values()) {
                if (messageType.value == val) {
                    return messageType;
                }
            }
            // Unknown codes fall back to GroupChat, so valueOf(7) returns GroupChat, the same as
            // valueOf(1). Callers cannot tell an unknown code from a group chat.
            return MessageType.GroupChat;
        }
    }

    public enum RedirectFrom {
        USER_HOMEPAGE
    }

    private MessageBizConst() {
    }
}
