package com.alibaba.mbg.maga.android.core.security;

/**
 * Static encryption with a key named by the app's security component.
 */
public interface ISecurityWSCoder {

    String staticDecryptStringEx(String classname, String content);

    String staticEncryptStringEx(String classname, String content);

    byte[] staticEncryptBytesEx(String classname, byte[] plainByte);

    byte[] staticDecryptBytesEx(String classname, byte[] encryptByte);
}
