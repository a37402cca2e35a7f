/*
 * Builds the request parameters for three upload actions: creating a video upload, creating a
 * cover-image upload, and refreshing a video upload. It then turns them into a signed GET URL. A
 * caller makes one action map and one map of common auth parameters from createCommonParams, then
 * passes both to buildSignedUrl or buildSignedUrlForRegion. Those two methods differ only in the
 * endpoint. Both merge the maps, sign the canonical query with HMAC-SHA1 using the secret, and
 * append the signature.
 */
package com.alibaba.sdk.android.vod.upload.a;

import android.text.TextUtils;

import com.alibaba.sdk.android.vod.upload.model.VideoUploadInfo;
import com.aliyun.auth.common.AuthUtils;
import com.aliyun.auth.common.SignatureUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VodRequestBuilder {
    public static Map<String, String> createUploadVideoParams(VideoUploadInfo videoUploadInfo, boolean transcode, String templateGroupId, String storageLocation, String workflowId, String appId) {
        Map<String, String> hashMap = new HashMap();
        hashMap.put("Action", "CreateUploadVideo");
        hashMap.put("Title", videoUploadInfo.getTitle());
        hashMap.put("FileName", videoUploadInfo.getFileName());
        hashMap.put("FileSize", videoUploadInfo.getFileSize());
        hashMap.put("Description", videoUploadInfo.getDescription());
        hashMap.put("CoverURL", videoUploadInfo.getCoverUrl());
        hashMap.put("CateId", String.valueOf(videoUploadInfo.getCateId()));
        hashMap.put("Tags", joinTags(videoUploadInfo.getTags()));
        hashMap.put("StorageLocation", storageLocation);
        hashMap.put("UserData", videoUploadInfo.getUserData());
        // Only one of TranscodeMode and TemplateGroupId is ever sent. A non-empty template group
        // id suppresses the transcode flag, so the transcode argument is ignored in that case.
        if (TextUtils.isEmpty(templateGroupId)) {
            hashMap.put("TranscodeMode", transcode ? "FastTranscode" : "NoTranscode");
        } else {
            hashMap.put("TemplateGroupId", templateGroupId);
        }
        hashMap.put("WorkflowId", workflowId);
        hashMap.put("AppId", appId);
        return hashMap;
    }

    public static Map<String, String> createUploadImageParams(VideoUploadInfo videoUploadInfo, String storageLocation, String appId) {
        Map<String, String> hashMap = new HashMap();
        hashMap.put("Action", "CreateUploadImage");
        // The image type and extension are fixed, so every image request asks for a png cover,
        // whatever file is uploaded.
        hashMap.put("ImageType", "cover");
        hashMap.put("ImageExt", "png");
        hashMap.put("Title", videoUploadInfo.getTitle());
        hashMap.put("Tags", joinTags(videoUploadInfo.getTags()));
        hashMap.put("CateId", String.valueOf(videoUploadInfo.getCateId()));
        hashMap.put("Description", videoUploadInfo.getDescription());
        hashMap.put("StorageLocation", storageLocation);
        hashMap.put("UserData", videoUploadInfo.getUserData());
        hashMap.put("AppId", appId);
        return hashMap;
    }

    public static Map<String, String> refreshUploadVideoParams(String videoId) {
        Map<String, String> hashMap = new HashMap();
        hashMap.put("Action", "RefreshUploadVideo");
        hashMap.put("VideoId", videoId);
        return hashMap;
    }

    /**
     * The common map is built fresh per call so each request gets a newly generated
     * SignatureNonce.
     */
    public static Map<String, String> createCommonParams(String accessKeyId, String securityToken, String requestId) {
        Map<String, String> hashMap = new HashMap();
        hashMap.put("Format", "json");
        hashMap.put("Version", "2017-03-21");
        hashMap.put("AccessKeyId", accessKeyId);
        hashMap.put("SignatureMethod", "HMAC-SHA1");
        hashMap.put("SignatureVersion", "1.0");
        hashMap.put("SignatureNonce", AuthUtils.generateNonce());
        hashMap.put("RequestId", requestId);
        // A null or empty token leaves SecurityToken out entirely rather than sending an empty
        // value.
        if (securityToken != null && securityToken.length() > 0) {
            hashMap.put("SecurityToken", securityToken);
        }
        return hashMap;
    }

    public static String buildSignedUrl(Map<String, String> commonParams, Map<String, String> actionParams, String accessKeySecret) {
        return signAndBuildUrl("https://vod.cn-shanghai.aliyuncs.com/", "GET", commonParams, actionParams, accessKeySecret);
    }

    public static String buildSignedUrlForRegion(String region, Map<String, String> commonParams, Map<String, String> actionParams, String accessKeySecret) {
        return signAndBuildUrl(AuthUtils.getEndpointUrl(region), "GET", commonParams, actionParams, accessKeySecret);
    }

    // Signs the merged parameters with the given secret and appends the signature to the query.
    private static String signAndBuildUrl(String endpointUrl, String httpMethod, Map<String, String> commonParams, Map<String, String> actionParams, String accessKeySecret) {
        // The same canonical query string is both signed and placed in the URL. Building them
        // separately could make the server's recomputed signature differ.
        String canonicalQuery = SignatureUtils.buildCanonicalizedQuery(SignatureUtils.mergeParams(commonParams, actionParams));
        // The string to sign takes the form method&encoded-path&encoded-query, with the path
        // always "/". For example, GET gives "GET&%2F&" followed by the encoded query.
        String stringToSign = httpMethod + "&" + SignatureUtils.percentEncode("/") + "&" + SignatureUtils.percentEncode(canonicalQuery);
        // From here the variable holds the signature, not the string that was signed.
        stringToSign = SignatureUtils.hmacSign(accessKeySecret, stringToSign);
        // Signature is appended after signing, so it is never part of the signed query.
        return endpointUrl + "?" + canonicalQuery + "&" + SignatureUtils.percentEncode("Signature") + "=" + SignatureUtils.percentEncode(stringToSign);
    }

    private static String joinTags(List<String> tags) {
        String joinedTags = "";
        // Null or empty tag lists produce "", so Tags is still sent, just blank.
        if (tags == null || tags.size() <= 0) {
            return joinedTags;
        }
        for (int i = 0; i < tags.size(); i++) {
            joinedTags = joinedTags + "," + tags.get(i).toString();
        }
        // Each tag is prefixed with a comma, so the leading one is trimmed here. For example,
        // ["a","b"] builds ",a,b" and returns "a,b".
        return trimCharacter(joinedTags, ',');
    }

    // Repeatedly strips the character from both ends of the string.
    public static String trimCharacter(String text, char c) {
        boolean startsWith;
        boolean endsWith;
        do {
            int indexOf = text.indexOf(c);
            int lastIndexOf = text.lastIndexOf(c);
            // Drops one leading occurrence per pass. The end index drops one trailing occurrence,
            // and Math.max keeps it from falling below the start.
            int beginIndex = indexOf == 0 ? 1 : 0;
            // Tracing ",," gives a start of 1 and a clamped end of 1, so the result is "". The
            // loop then stops because the empty string has neither end.
            text = text.substring(beginIndex, Math.max(beginIndex, lastIndexOf + 1 == text.length() ? lastIndexOf : text.length()));
            startsWith = text.indexOf(c) == 0;
            // The length check stops the loop on an empty string. An empty input is returned as ""
            // after a single pass.
            endsWith = text.length() > 0 && text.lastIndexOf(c) + 1 == text.length();
        } while (startsWith || endsWith);
        return text;
    }
}
