package cn.brivovia.gamemanager.game.mygame.model;

/**
 * One row of the key_value provider read and written by KeyValueStore: the key, its value and an
 * optional extra.
 */
public class KeyValueInfo {
    public String key;
    public String value;
    public String ext;

    public KeyValueInfo() {
    }
}
