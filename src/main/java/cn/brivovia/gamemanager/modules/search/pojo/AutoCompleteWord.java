package cn.brivovia.gamemanager.modules.search.pojo;

/**
 * One word of the search suggestion list (the associate words shown while typing), read from the
 * page list of the auto-complete request. wordSourceType 1 is a game word, 2 a topic word;
 * showCount is the number shown beside the word.
 */
public class AutoCompleteWord {
    public String name;
    public String queryId;
    public String recId;
    public String sourceType;
    public int wordSourceType;
    public long showCount;

    public String getRecId() {
        return recId;
    }
}
