package cn.brivovia.aegissdk.message;

/**
 * Message types of a challenge result: a result for an H5 page (delivered to the JS bridge) or for
 * native code (delivered to the callback that opened the challenge). The value is the Message.what.
 */
public enum ChallengeMsgType {
    UNKNOWN(0),
    H5C_RESULTMSG_FOR_H5(1),
    H5C_RESULTMSG_FOR_NATIVE(2);

    public final int value;

    ChallengeMsgType(int value) {
        this.value = value;
    }

    /**
     * UNKNOWN for any other id, so a switch over the result never meets null.
     */
    public static ChallengeMsgType fromId(int id) {
        for (ChallengeMsgType type : values()) {
            if (type.value == id) {
                return type;
            }
        }
        return UNKNOWN;
    }
}
