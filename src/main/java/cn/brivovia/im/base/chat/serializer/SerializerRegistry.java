/*
 * Maps integer content types to shared serializer instances. The map is filled once in the static
 * initializer for types 2, 3, 5, 9 and 10, and getSerializer returns null for any other type.
 */
package cn.brivovia.im.base.chat.serializer;

import android.support.annotation.Nullable;
import android.util.SparseArray;

public class SerializerRegistry {

    private static SparseArray<JsonSerializer> serializers = new SparseArray();

    static {
        serializers.put(2, new AudioSerializer());
        serializers.put(3, new EmoticonSerializer());
        serializers.put(5, new OwnerTextSerializer());
        serializers.put(9, new CardSerializer());
        serializers.put(10, new ArticleSerializer());
    }

    public static @Nullable JsonSerializer getSerializer(int type) {
        return serializers.get(type);
    }

    public static boolean hasSerializer(int type) {
        // indexOfKey returns a negative value for absent keys.
        return serializers.indexOfKey(type) > -1;
    }

}
