/*
 * Fastjson TypeReference that keeps the HashMap<String, String> generic type for deserialization.
 */
package cn.brivovia.library.stat;

import com.alibaba.fastjson.TypeReference;

import java.util.HashMap;

final class StringMapTypeToken extends TypeReference<HashMap<String, String>> {

}
