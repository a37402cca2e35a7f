package cn.brivovia.library.security;

public final class PrefixedCodec {
    private static final byte[] prefix = {};

    /**
     * Encrypt input byte array using SecurityGuard and prepend a 4-byte prefix
     *
     * @param input input byte array
     * @return encrypted byte array
     */

    public static synchronized byte[] encodeWithPrefix(byte[] input) {
        byte[] pure = SecurityGuard.encryptBytes(input);
        if (pure == null) {
            return null;
        }
        byte[] prefixEncrypted = new byte[pure.length + 4];
        System.arraycopy(prefix, 0, prefixEncrypted, 0, 4);
        System.arraycopy(pure, 0, prefixEncrypted, 4, pure.length);
        return prefixEncrypted;
    }

    /**
     * Strip the 4-byte prefix and decrypt the rest using SecurityGuard
     *
     * @param input encrypted byte array
     * @return decrypted array
     */

    public static synchronized byte[] decodeWithPrefix(byte[] input) {
        byte[] pureInput = new byte[input.length - 4];
        System.arraycopy(input, 4, pureInput, 0, input.length - 4);
        return SecurityGuard.decryptBytes(pureInput);
    }
}
