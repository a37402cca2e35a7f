/*
 * Maps a numeric index to one of four constant string keys. Indexes 0 to 3 map in order to KEY_0
 * through KEY_3.
 */
package cn.brivovia.gamemanager.modules.community.topic;

public class TopicTypeKeys {
    public static final String KEY_0 = "rmht";
    public static final String KEY_1 = "zjjlht";
    public static final String KEY_2 = "wcydht";
    public static final String KEY_3 = "wgyxht";

    public static String getKeyByIndex(int index) {
        switch (index) {
            case 0:
                return KEY_0;
            case 1:
                return KEY_1;
            case 2:
                return KEY_2;
            case 3:
                return KEY_3;
        }
        // Any index outside 0 to 3, including negative numbers, falls back to KEY_3. For example,
        // getKeyByIndex(7) and getKeyByIndex(-1) both return KEY_3.
        return KEY_3;
    }
}
