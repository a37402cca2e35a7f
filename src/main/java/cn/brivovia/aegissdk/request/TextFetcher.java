/*
 * Declares a single fetch that maps a token string to text, failing with JSONException or
 * IOException.
 */
package cn.brivovia.aegissdk.request;

import java.io.IOException;

import org.json.JSONException;

/**
 * 获取处osstoken指定内容
 */
public interface TextFetcher {

    String fetch(String osstoken) throws JSONException, IOException;

}
