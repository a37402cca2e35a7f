package com.alibaba.sdk.android.vod.upload.a;

import android.text.TextUtils;

import com.alibaba.sdk.android.vod.upload.model.VideoUploadInfo;
import com.aliyun.auth.common.AuthUtils;
import com.aliyun.auth.common.SignatureUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VodRequestBuilder {
    public static Map<String, String> createUploadVideoParams(VideoUploadInfo videoUploadInfo, boolean z, String str, String str2, String str3, String str4) {
        Map<String, String> hashMap = new HashMap();
        hashMap.put("Action", "CreateUploadVideo");
        hashMap.put("Title", videoUploadInfo.getTitle());
        hashMap.put("FileName", videoUploadInfo.getFileName());
        hashMap.put("FileSize", videoUploadInfo.getFileSize());
        hashMap.put("Description", videoUploadInfo.getDescription());
        hashMap.put("CoverURL", videoUploadInfo.getCoverUrl());
        hashMap.put("CateId", String.valueOf(videoUploadInfo.getCateId()));
        hashMap.put("Tags", joinTags(videoUploadInfo.getTags()));
        hashMap.put("StorageLocation", str2);
        hashMap.put("UserData", videoUploadInfo.getUserData());
        // TranscodeMode and TemplateGroupId are exclusive. TranscodeMode is sent only when no
        // template group id is given.
        if (TextUtils.isEmpty(str)) {
            hashMap.put("TranscodeMode", z ? "FastTranscode" : "NoTranscode");
        } else {
            hashMap.put("TemplateGroupId", str);
        }
        hashMap.put("WorkflowId", str3);
        hashMap.put("AppId", str4);
        return hashMap;
    }

    public static Map<String, String> createUploadImageParams(VideoUploadInfo videoUploadInfo, String str, String str2) {
        Map<String, String> hashMap = new HashMap();
        hashMap.put("Action", "CreateUploadImage");
        hashMap.put("ImageType", "cover");
        hashMap.put("ImageExt", "png");
        hashMap.put("Title", videoUploadInfo.getTitle());
        hashMap.put("Tags", joinTags(videoUploadInfo.getTags()));
        hashMap.put("CateId", String.valueOf(videoUploadInfo.getCateId()));
        hashMap.put("Description", videoUploadInfo.getDescription());
        hashMap.put("StorageLocation", str);
        hashMap.put("UserData", videoUploadInfo.getUserData());
        hashMap.put("AppId", str2);
        return hashMap;
    }

    public static Map<String, String> refreshUploadVideoParams(String str) {
        Map<String, String> hashMap = new HashMap();
        hashMap.put("Action", "RefreshUploadVideo");
        hashMap.put("VideoId", str);
        return hashMap;
    }

    public static Map<String, String> createCommonParams(String str, String str2, String str3) {
        Map<String, String> hashMap = new HashMap();
        hashMap.put("Format", "json");
        hashMap.put("Version", "2017-03-21");
        hashMap.put("AccessKeyId", str);
        hashMap.put("SignatureMethod", "HMAC-SHA1");
        hashMap.put("SignatureVersion", "1.0");
        // A new nonce is generated on every call, so a common-parameter map should be built fresh
        // for each request rather than reused.
        hashMap.put("SignatureNonce", AuthUtils.generateNonce());
        hashMap.put("RequestId", str3);
        // SecurityToken is added only when a non-empty token is given, so plain access-key
        // credentials omit it entirely.
        if (str2 != null && str2.length() > 0) {
            hashMap.put("SecurityToken", str2);
        }
        return hashMap;
    }

    public static String buildSignedUrl(Map<String, String> map, Map<String, String> map2, String str) {
        return signAndBuildUrl("https://vod.cn-shanghai.aliyuncs.com/", "GET", map, map2, str);
    }

    public static String buildSignedUrlForRegion(String str, Map<String, String> map, Map<String, String> map2, String str2) {
        return signAndBuildUrl(AuthUtils.getEndpointUrl(str), "GET", map, map2, str2);
    }

    // Signs the merged parameters with the given secret and appends the signature to the query.
    private static String signAndBuildUrl(String str, String str2, Map<String, String> map, Map<String, String> map2, String str3) {
        // Both maps are merged before canonicalizing, so common and action parameters are signed
        // together as one query.
        String createCommonParams = SignatureUtils.buildCanonicalizedQuery(SignatureUtils.mergeParams(map, map2));
        // The string to sign is the HTTP method, the encoded path "/" and the encoded canonical
        // query, joined by "&". The query must be encoded a second time here.
        String stringToSign = str2 + "&" + SignatureUtils.percentEncode("/") + "&" + SignatureUtils.percentEncode(createCommonParams);
        stringToSign = SignatureUtils.hmacSign(str3, stringToSign);
        // The signature is appended after the canonical query and is not part of the string it
        // signs. Adding any parameter after signing would invalidate it.
        return str + "?" + createCommonParams + "&" + SignatureUtils.percentEncode("Signature") + "=" + SignatureUtils.percentEncode(stringToSign);
    }

    private static String joinTags(List<String> list) {
        String str = "";
        // A null or empty tag list yields an empty Tags value, not a missing key.
        if (list == null || list.size() <= 0) {
            return str;
        }
        for (int i = 0; i < list.size(); i++) {
            // Every tag gets a leading comma. For tags ["a","b"] this builds ",a,b", and the trim
            // below turns it into "a,b".
            str = str + "," + list.get(i).toString();
        }
        return trimCharacter(str, ',');
    }

    // Repeatedly strips the character from both ends of the string.
    public static String trimCharacter(String str, char c) {
        boolean startsWith;
        boolean endsWith;
        do {
            int indexOf = str.indexOf(c);
            int lastIndexOf = str.lastIndexOf(c);
            // One leading and one trailing occurrence is removed per pass. The loop repeats until
            // neither end holds the character, so ",,a," becomes "a".
            int beginIndex = indexOf == 0 ? 1 : 0;
            str = str.substring(beginIndex, Math.max(beginIndex, lastIndexOf + 1 == str.length() ? lastIndexOf : str.length()));
            startsWith = str.indexOf(c) == 0;
            endsWith = str.length() > 0 && str.lastIndexOf(c) + 1 == str.length();
        } while (startsWith || endsWith);
        return str;
    }
}
