package cn.brivovia.library.stat.tracking;

import com.alibaba.fastjson.TypeReference;

import java.util.Map;

/**
 * Carries the Map<String, String> type to fastjson for the extras field of a stat line.
 */
final class StringMapType extends TypeReference<Map<String, String>> {
}
