package cn.brivovia.library.security;

/**
 * Encrypts data for pages with the app key of {@link SecurityGuard}.
 */
public final class DataCipher {

    private DataCipher() {
    }

    public static byte[] encrypt(byte[] data) {
        return SecurityGuard.encryptBytes(data);
    }
}
