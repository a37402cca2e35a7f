/*
 * Builds the web address for appealing a flagged account. The current identity id is XOR-masked
 * into a string of digits, then signed with a lowercase MD5 of that string plus a fixed suffix.
 * Both values go into a query on the account-check host. If encoding fails, the result is an empty
 * string rather than a partial URL.
 */
package cn.brivovia.modules.account;

import cn.brivovia.gamemanager.business.common.account.adapter.AccountFacade;
import cn.brivovia.genericframework.tools.digest.Md5Util;
import cn.brivovia.library.network.impl.host.NGHost;

public class SpamAccountAppeal {

    private static final String maskKey = "MASK_KEY_PLACEHOLDER";

    private static final int clientId = 112;

    /**
     * 申诉签名后缀
     */
    private static final String signSuffix = "SIGN_SECRET_PLACEHOLDER";

    /**
     * 异或编码，每个字符编码为三位数字
     */
    private static String xorEncode(String content) {
        // Each character is XORed with the mask key, and j cycles back to the key's start so keys
        // shorter than the input are reused. Each result is then written as a zero-padded
        // three-digit decimal, so the output is three digits per input character; a code of 7
        // becomes "007" and 42 becomes "042". Any exception yields null.
        try {
            int[] codes = new int[content.length()];
            String encode = "";
            // 当前字符对应的三位数字分段
            String part = "";

            for (int i = 0, j = 0; i < content.length(); i++, j++) {
                if (j == maskKey.length()) {
                    j = 0;
                }
                codes[i] = content.charAt(i) ^ maskKey.charAt(j);
            }

            for (int i = 0; i < content.length(); i++) {
                if (codes[i] < 10) {
                    part = "00" + codes[i];
                } else if (codes[i] < 100) {
                    part = "0" + codes[i];
                } else {
                    part = "" + codes[i];
                }
                encode += part;
            }
            return encode;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 为空时返回null
     */
    private static String encodeOrNull(String content) {
        return (content != null) ? xorEncode(content) : null;
    }

    /**
     * 为空时返回null
     */
    private static String md5Sign(String content) {
        return (content != null) ? Md5Util.md5(content + signSuffix).toLowerCase() : null;
    }

    public static String buildAppealUrl() {
        String encodeIdentity = encodeOrNull("" + AccountFacade.getService().getIdentityId());
        String identitySign = md5Sign(encodeIdentity);

        StringBuffer appealUrl = new StringBuffer();
        // Nothing is appended when either value is null, so callers get "" instead of a URL
        // missing its identity or signature.
        if (encodeIdentity != null && identitySign != null) {
            appealUrl.append(NGHost.ACCOUNT_CHECK_SERVICE.getHost());
            appealUrl.append("/upsmscode/appealSpamAccount?client_id=")
                    .append(clientId)
                    .append("&display=mobile&browser_type=html5")
                    .append("&identity_id=").append(encodeIdentity)
                    .append("&sign=").append(identitySign);
        }
        return appealUrl.toString();
    }
}
