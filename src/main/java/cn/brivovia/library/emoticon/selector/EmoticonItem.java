/*
 * Holds one cell of an emoticon page: its type, display code, word, package id, thumbnail name and
 * file name, all fixed at construction. For EmojiEmoicon the code is first passed through
 * EmoticonParser.decodeEmoji. The one-argument constructor leaves the type null, and
 * EmoticonPageLoader uses it for its marker cells.
 */
package cn.brivovia.library.emoticon.selector;

import cn.brivovia.library.emoticon.EmoticonParser;
import cn.brivovia.library.emoticon.EmoticonType;

public class EmoticonItem {

    /**
     * 表情类型
     */
    public final EmoticonType type;

    /**
     * 表情代码，系统表情就可以显示
     */
    public final String code;

    public final String pkgId;

    /**
     * 文件路径
     */
    public final String fileName;
    public final String thumbFileName;
    public final String word;

    public EmoticonItem(String code) {
        this(null, code, null, null, null, null);
    }

    public EmoticonItem() {
        this(null, null, null, null, null, null);
    }

    /**
     * Parameter order differs from field order: word comes before pkgId, and the last argument,
     * filePath, is stored in fileName.
     */
    public EmoticonItem(EmoticonType type, String code, String word, String pkgId, String thumbFileName, String filePath) {
        this.type = type;
        if (type == EmoticonType.EmojiEmoicon) {
            this.code = EmoticonParser.decodeEmoji(code);
        } else {
            this.code = code;
        }
        this.word = word;
        this.pkgId = pkgId;
        this.thumbFileName = thumbFileName;
        this.fileName = filePath;
    }
}
