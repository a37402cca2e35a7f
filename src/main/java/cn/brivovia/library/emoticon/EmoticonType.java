/*
 * Names each emoticon kind and binds it to one shared prototype bean, which creates the beans for
 * that kind. indexOf maps a bean back to its kind by exact runtime class.
 */
package cn.brivovia.library.emoticon;

import java.util.ArrayList;
import java.util.List;

/**
 * 表情类型（扩充表情包时，请在此处枚举新添类型）
 */
public enum EmoticonType {
    /**
     * Each prototype is built once when the enum loads and is shared by every caller of
     * getRealTypeBean.
     */
    ChatEmotion(new RemoteChatEmoticon()),
    EmojiEmoicon(new RemoteEmojiEmoticon()),
    CollectEmotion(new CollectEmoticon()),
    PackageEmoticon(new PackageEmoticon());

    EmoticonBean bean;

    EmoticonType(EmoticonBean realTypeDir) {
        bean = realTypeDir;
    }

    public EmoticonBean getRealTypeBean() {
        return bean;
    }

    public EmoticonBean getNewInstance() {
        return bean.createInstance();
    }

    /**
     * A subclass instance matches no constant, since classes are compared with ==. Any unmatched
     * bean falls back to ChatEmotion.
     */
    public static EmoticonType indexOf(EmoticonBean bean) {
        EmoticonType[] types = EmoticonType.values();
        for (EmoticonType type : types) {
            if (type.bean.getClass() == bean.getClass()) {
                return type;
            }
        }
        return ChatEmotion;
    }

    /**
     * @return 支持的列表
     */
    public static EmoticonType[] getSupportTypes() {
        // Result in declaration order: ChatEmotion, CollectEmotion, PackageEmoticon.
        EmoticonType[] types = EmoticonType.values();
        List<EmoticonType> list = new ArrayList<>(types.length);
        for (EmoticonType type : types) {
            if (type == EmoticonType.EmojiEmoicon) {
                continue;
            }
            list.add(type);
        }
        return list.toArray(new EmoticonType[list.size()]);
    }
}
