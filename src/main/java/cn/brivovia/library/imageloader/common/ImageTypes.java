/*
 * Holds two enums that pair each constant with a fixed value: ThumbSize with a size string and
 * OpCode with an integer code.
 */
package cn.brivovia.library.imageloader.common;

/**
 * 图片类别说明
 */
public final class ImageTypes {

    /**
     * 图片大小标识
     */
    public enum ThumbSize {
        SMALL("64"), MIDDLE("120"), LARGE("200"), LARGE360("360"), HUGE("512");

        /**
         * Package-private, so only code in this package reads it.
         */
        final String size;

        ThumbSize(String size) {
            this.size = size;
        }
    }

    /**
     * 图片操作类型
     */
    public enum OpCode {
        OP_0(0),
        OP_1(1),
        OP_2(2),
        OP_3(3),
        OP_4(4),
        OP_5(5),
        OP_6(6),
        OP_7(7),
        OP_100(100),
        OP_102(102),
        OP_103(103),
        OP_104(104),
        OP_106(106),
        OP_200(200);

        final int code;

        OpCode(int code) {
            this.code = code;
        }
    }


}
