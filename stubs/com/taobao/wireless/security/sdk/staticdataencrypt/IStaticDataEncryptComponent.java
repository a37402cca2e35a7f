// Stand-in for the security guard SDK's static-key encryption. The keys live in the vendor's
// security image, which is not here, so every call answers null (the SDK's "no such key").
package com.taobao.wireless.security.sdk.staticdataencrypt;

public interface IStaticDataEncryptComponent {
    String staticSafeEncrypt(int mode, String appKey, String data);
    String staticSafeDecrypt(int mode, String appKey, String data);
    byte[] staticBinarySafeEncryptNoB64(int mode, String appKey, byte[] data);
    byte[] staticBinarySafeDecryptNoB64(int mode, String appKey, byte[] data);
}
