/*
 * Base contract pairing toJson and fromJson for one message content type, with BaseContent as the
 * common payload type.
 */
package cn.brivovia.im.base.chat.serializer;

import android.support.annotation.NonNull;

import org.json.JSONObject;

public abstract class JsonSerializer<T> {

    public static class BaseContent {

    }

    public abstract JSONObject toJson(@NonNull T content);

    public abstract T fromJson(@NonNull JSONObject data);

}
