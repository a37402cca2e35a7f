// Stand-in for the security guard SDK's device-key encryption (no device key here: null answers).
package com.taobao.wireless.security.sdk.dynamicdataencrypt;

public interface IDynamicDataEncryptComponent {
    String dynamicEncrypt(String data);
    String dynamicDecrypt(String data);
}
