/*
 * Adapts SecurityGuard to the maga library's ISecurityWSCoder interface so the library can use its
 * static text and byte encryption. Each method forwards directly but swaps the argument order,
 * putting the data first and the classname second, as SecurityGuard expects.
 */
package cn.brivovia.library.network.maso;

import cn.brivovia.library.security.SecurityGuard;

import com.alibaba.mbg.maga.android.core.security.ISecurityWSCoder;

final class SecurityCoder implements ISecurityWSCoder {
    @Override
    public final String staticDecryptStringEx(String classname, String content) {
        return SecurityGuard.staticDecryptText(content, classname);
    }

    @Override
    public final String staticEncryptStringEx(String classname, String content) {
        return SecurityGuard.staticEncryptText(content, classname);
    }

    @Override
    public final byte[] staticEncryptBytesEx(String classname, byte[] plainByte) {
        return SecurityGuard.staticEncryptBytes(plainByte, classname);
    }

    @Override
    public final byte[] staticDecryptBytesEx(String classname, byte[] encryptByte) {
        return SecurityGuard.staticDecryptBytes(encryptByte, classname);
    }
}
