package cn.brivovia.accountsdk.library.network.crypto;

import java.security.spec.KeySpec;

/**
 * @description 统一的加密解密接口
 */
interface CipherStrategy {

    /**
     * 主内容加密
     *
     * @param keySpec 秘钥
     */
    byte[] encrypt(byte[] content, KeySpec keySpec) throws Exception;

    /**
     * 主内容解密
     *
     * @param keySpec 秘钥
     */
    byte[] decrypt(byte[] cipherText, KeySpec keySpec) throws Exception;
}
