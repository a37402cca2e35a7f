package cn.brivovia.library.storage.simpledatastorage;

/**
 * One row of a key-value table: the value as text and the simple name of its type.
 */
final class KeyValueEntry {
    final String key;
    final String value;
    final String type;

    KeyValueEntry(String key, String value, String type) {
        this.key = key;
        this.value = value;
        this.type = type;
    }
}
