// Stand-in for the security guard SDK's static-key encryption.
package com.alibaba.wireless.security.open.staticdataencrypt;

import com.alibaba.wireless.security.open.SecException;

public interface IStaticDataEncryptComponent {
    String staticSafeEncrypt(int mode, String appKey, String data, String authCode) throws SecException;
    String staticSafeDecrypt(int mode, String appKey, String data, String authCode) throws SecException;
    byte[] staticBinarySafeEncrypt(int mode, String appKey, byte[] data, String authCode) throws SecException;
    byte[] staticBinarySafeDecrypt(int mode, String appKey, byte[] data, String authCode) throws SecException;
}
