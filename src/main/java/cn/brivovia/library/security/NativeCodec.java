package cn.brivovia.library.security;

import cn.brivovia.library.util.NativeUtil;

public final class NativeCodec {

    /**
     * Encrypt input byte array using c++ native method
     *
     * @param input input byte array
     * @return encrypted byte array
     */
    public static synchronized byte[] encryptNative(byte[] input) {
        return NativeUtil.encode(input);
    }

    /**
     * Decrypt encrypted byte array using c++ native method
     *
     * @param input encrypted byte array
     * @return decrypted array
     */
    public static synchronized byte[] decryptNative(byte[] input) {
        return NativeUtil.decode(input);
    }
}
