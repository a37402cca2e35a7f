/*
 * Enumerates the kinds of content block, each carrying a fixed integer code from 0 to 4.
 */
package cn.brivovia.modules.forum.model.pojo;

public enum ContentBlockType {
    CONTENT_EDIT_TEXT(0),
    IMAGE(1),
    GAME(2),
    TITLE_EDIT_TEXT(3),
    VOTE(4);
    
    public int code = 0;

    private ContentBlockType(int code2) {
        this.code = code2;
    }
}
