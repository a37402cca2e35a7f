/*
 * Holds the fixed inputs of the signing and encryption steps: the Base64 RSA public key, the
 * default charset, the client type, and the app id and signing secret in encrypted form, decrypted
 * by FreeFlowAuthenticator on first use.
 */
package cn.brivovia.download.dayuka;

class SecurityConstants {

    //公钥
    static final String PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC5se07mkN71qsSJHjZ2Z0+Z+4LlLvf2sz7Md38VAa3EmAOvI7vZp3hbAxicL724ylcmisTPtZQhT/9C+25AELqy9PN9JmzKpwoVTUoJvxG4BoyT49+gGVl6s6zo1byNoHUzTfkmRfmC9MC53HvG8GwKP5xtcdptFjAIcgIR7oAWQIDAQAB";

    // 字符集
    static final String CHARSET = "UTF-8";

    // APP ID（加密）
    static final String APP_ID_ENCRYPTED = "2PtgTZwEkXUoYMDKiKioCw==";

    // 密钥
    static final String SECRET_KEY_ENCRYPTED = "iN77kxyuK2VDVR9eOfRJxoQO0lZSSBkGu4yN+0rSaU+r9OTzQn/j0ONVOBssOEXT";

    static final String CLIENT_TYPE = "30100";
}
