package cn.brivovia.modules.star;

import com.alibaba.fastjson.TypeReference;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Carries the map type of the center's saved tables (string to string) to fastjson.
 */
final class StringMapTypeReference extends TypeReference<ConcurrentHashMap<String, String>> {
    final StarNotificationCenter center;

    StringMapTypeReference(StarNotificationCenter center) {
        this.center = center;
    }
}
