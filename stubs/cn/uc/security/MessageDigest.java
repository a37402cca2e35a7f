// Stand-in for the UC security library's m9 packet codec cn.uc.security.MessageDigest (this machine
// lacks the library), paired with the stand-in API server (stubs/server). A plain keyless codec of its
// own, written from its callers (MessageCodec, PayloadCodec): the frame they read is "m9", a zero byte,
// the version byte (index 3), four zero bytes (8 header bytes in all), the data as it is (not
// enciphered: the key argument is ignored) and 2 check bytes, the 16-bit sum of the data bytes.
package cn.uc.security;

public final class MessageDigest {

    public static final int OK = 0;
    public static final int ERR_NULL = -1;
    public static final int ERR_FORMAT = -2;
    public static final int ERR_CHECKSUM = -3;

    private static final int HEADER = 8;
    private static final int CHECK = 2;

    private MessageDigest() {
    }

    /**
     * @return the framed packet: 8 header bytes, the data, 2 check bytes
     */
    public static byte[] m9Encode(int ver, byte[] data, int[] key) {
        byte[] out = new byte[HEADER + data.length + CHECK];
        out[0] = 'm';
        out[1] = '9';
        out[3] = (byte) ver;
        System.arraycopy(data, 0, out, HEADER, data.length);
        int sum = check(out);
        out[out.length - 2] = (byte) (sum >> 8);
        out[out.length - 1] = (byte) sum;
        return out;
    }

    /**
     * Checks the frame; the data stays in place between the header and the check bytes.
     *
     * @return 0 when the frame and its check are right, else an error code
     */
    public static int m9Decode(byte[] data, int[] key) {
        if (data == null) {
            return ERR_NULL;
        }
        if (data.length < HEADER + CHECK || data[0] != 'm' || data[1] != '9') {
            return ERR_FORMAT;
        }
        int sum = check(data);
        if (data[data.length - 2] != (byte) (sum >> 8) || data[data.length - 1] != (byte) sum) {
            return ERR_CHECKSUM;
        }
        return OK;
    }

    private static int check(byte[] frame) {
        int sum = 0;
        for (int i = HEADER; i < frame.length - CHECK; i++) {
            sum += frame[i] & 0xff;
        }
        return sum & 0xffff;
    }
}
