/*
 * JSON key names for emoticon request params: the add task uses all but KEY_CODES, delete uses
 * KEY_CODES, and package detail reuses KEY_PKG_ID.
 */
package cn.brivovia.library.emoticon.task;

/**
 * 参数表
 */
public interface FavoriteParams {

    String KEY_TYPE="type";

    String KEY_CODE="code";

    String KEY_WORD="word";

    String KEY_PKG_ID="pkgId";

    String KEY_URL="url";

    String KEY_THUMB="thumb";

    String KEY_ORIGINAL_URL="originalUrl";

    String KEY_FORMAT="format";

    String KEY_WIDTH="width";

    String KEY_HEIGHT="height";

    String KEY_CODES="codes";
}
