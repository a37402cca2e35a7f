/*
 * Converts between bytes and uppercase hexadecimal text and renders bytes as a hex dump.
 * bytesToHex and hexToBytes are the pair this package uses for ciphertext, and bytesToHexChars
 * gives the same digits through a lookup table. hexDump delegates to formatHexDump, which prints
 * 16 bytes per row after a 4-digit offset, with group gaps and a printable-character column.
 */
package cn.brivovia.download.dayuka;

/**
 * byte[] to hex
 * <p>
 */
class HexUtil {

    public static String bytesToHex(byte[] raw) {
        StringBuffer hex = new StringBuffer(raw.length);
        String stmp = "";
        for (int n = 0; n < raw.length; n++) {
            stmp = (java.lang.Integer.toHexString(raw[n] & 0XFF));
            // toHexString drops the leading zero, so values below 0x10 get one, e.g. 10 gives 0A,
            // while the 0xFF mask above makes (byte)-1 give FF.
            if (stmp.length() < 2) {
                hex.append(0);
            }
            hex.append(stmp.toUpperCase());
        }

        return hex.toString();
    }

    private static final char[] hexChars =
            {'0', '1', '2', '3', '4', '5', '6', '7',
                    '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    public static String bytesToHexChars(byte[] raw) {
        // Unlike bytesToHex, null and empty input both return an empty string here.
        if (raw == null) {
            return "";
        }
        if (raw.length == 0) {
            return "";
        }
        StringBuilder hex = new StringBuilder();
        for (int n = 0; n < raw.length; n++) {
            // The shift sign-extends negative bytes, but the 0x0F mask keeps only the high nibble,
            // e.g. (byte)0xA5 gives A then 5.
            hex.append(hexChars[(raw[n] >> 4) & 0x0F]);
            hex.append(hexChars[raw[n] & 0x0F]);
        }
        return hex.toString();
    }

    /**
     * Reads two characters per byte, ignores a trailing odd character and accepts either case,
     * e.g. "ABc" gives the one byte 0xAB. A non-hex character makes Character.digit return -1, and
     * no exception is raised.
     */
    public static byte[] hexToBytes(String hex) {
        if (hex == null) {
            return null;
        }
        char[] tmp = hex.toCharArray();
        byte[] raw = new byte[tmp.length / 2];
        for (int n = 0; n < raw.length; n++) {
            int k = Character.digit(tmp[n * 2], 16) << 4;
            k |= Character.digit(tmp[n * 2 + 1], 16);
            // Moves 128..255 into the signed byte range, e.g. 0xAB = 171 becomes -85.
            if (k > 0x7F) {
                k -= 256;
            }
            raw[n] = (byte) k;
        }

        return raw;
    }

    /**
     * The gap constants below are zero-based byte indexes within a row, so an extra space follows
     * bytes 3, 7 and 11.
     */
    private static final int BYTES_PER_ROW = 16; //每行显示十六个字节
    private static final int SPACE_AFTER_FOURTH = 3; //每四个字节空一格
    private static final int SPACE_AFTER_EIGHTH = 7; //每八个字节多空一格
    private static final int SPACE_AFTER_TWELFTH = 11; //每12个字节多空一格

    /**
     * 十六进制的输出
     */
    public static String hexDump(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        return formatHexDump(bytes, 0, bytes.length);
    }

    /**
     * Clamps the range instead of rejecting it: an offset past the end moves to the last byte, and
     * length is cut to the bytes left. E.g. 20 bytes with offset 4 and length 100 print 16 bytes
     * as one full row.
     */
    public static String formatHexDump(byte[] bytes, int offset, int length) {
        if (bytes == null || bytes.length == 0) {
            return "";
        }
        if (offset >= bytes.length) {
            offset = bytes.length - 1;
        }
        if (length > (bytes.length - offset)) {
            length = bytes.length - offset;
        }
        StringBuilder dump = new StringBuilder();
        // Holds the character column for one row; only the first 16 entries are used.
        byte[] line = new byte[18];
        char[] hex = new char[4];
        char[] offsetChar = new char[8];
        byte b = 0;
        //显示的行数
        int row = length >> 4;
        //显示完后多出来的字节数
        int remainder = length & 0x0F;
        String str;
        int i, j;
        // Row offsets count from the start of the printed range, not from the array start, and
        // keep only four hex digits, so they wrap after 0xFFFF.
        for (i = 0; i < row; i++) {
            j = i << 4; //偏移量
            offsetChar[0] = hexChars[(j >> 12) & 0x0F];
            offsetChar[1] = hexChars[(j >> 8) & 0x0F];
            offsetChar[2] = hexChars[(j >> 4) & 0x0F];
            offsetChar[3] = hexChars[j & 0x0F];
            str = new String(offsetChar, 0, 4);
            dump.append(str).append(": "); //以偏移量开始

            for (j = 0; j < BYTES_PER_ROW; j++) {
                //利用位运算加速运算
                b = bytes[offset + (i << 4) + j];

                hex[0] = hexChars[(b >> 4) & 0x0F];
                hex[1] = hexChars[b & 0x0F];
                dump.append(hex[0]).append(hex[1]);
                dump.append(' ');
                if (j == SPACE_AFTER_FOURTH ||
                        j == SPACE_AFTER_EIGHTH ||
                        j == SPACE_AFTER_TWELFTH) {
                    dump.append(' ');
                }
                //如果该字符是无功能字符，则以点来显示
                if (b < 0x20 || b > 0x7E) {
                    // Bytes are signed, so every value from 0x80 up is negative and also shown as
                    // a dot, leaving only 0x20 to 0x7E visible.
                    b = '.';
                }
                line[j] = b;
            }
            str = new String(line, 0, j);
            dump.append(" ; ").append(str);

            dump.append("\n");
        }

        // A partial last row is padded with three spaces and a blank character for each missing
        // byte, plus the same group gaps, so its character column lines up with full rows.
        if (remainder > 0) {
            j = i << 4; //偏移量
            offsetChar[0] = hexChars[(j >> 12) & 0x0F];
            offsetChar[1] = hexChars[(j >> 8) & 0x0F];
            offsetChar[2] = hexChars[(j >> 4) & 0x0F];
            offsetChar[3] = hexChars[j & 0x0F];
            str = new String(offsetChar, 0, 4);
            dump.append(str).append(": ");
            for (j = 0; j < remainder; j++) {
                b = bytes[offset + (i << 4) + j];
                hex[0] = hexChars[(b >> 4) & 0x0F];
                hex[1] = hexChars[b & 0x0F];
                dump.append(hex[0]).append(hex[1]);
                dump.append(' ');
                if (j == SPACE_AFTER_FOURTH ||
                        j == SPACE_AFTER_EIGHTH ||
                        j == SPACE_AFTER_TWELFTH) {
                    dump.append(' ');
                }
                if (b < 0x20 || b > 0x7E) {
                    b = '.';
                }
                line[j] = b;
            }
            //把剩下的空格以空格填满
            for (; j < BYTES_PER_ROW; j++) {
                b = 0x20; //空格
                line[j] = b;
                dump.append("   ");
                if (j == SPACE_AFTER_FOURTH ||
                        j == SPACE_AFTER_EIGHTH ||
                        j == SPACE_AFTER_TWELFTH) {
                    dump.append(" ");
                }
            }
            str = new String(line, 0, j);
            dump.append(" ; ").append(str);

            dump.append("\n");
        }
        return dump.toString();
    }
}
