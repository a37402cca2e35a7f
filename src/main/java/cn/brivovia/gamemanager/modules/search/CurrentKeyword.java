/*
 * Holds one process-wide KeywordInfo behind a lazily created singleton. The field is public and
 * unsynchronized, starts null, and each setKeyword replaces the previous value.
 */
package cn.brivovia.gamemanager.modules.search;

import cn.brivovia.gamemanager.modules.search.pojo.KeywordInfo;

public class CurrentKeyword {

    private static class InstanceHolder {
        private static final CurrentKeyword INSTANCE = new CurrentKeyword();
    }

    public static CurrentKeyword getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public KeywordInfo keyword;

    public KeywordInfo getKeyword() {
        return keyword;
    }

    public void setKeyword(KeywordInfo keyword) {
        this.keyword = keyword;
    }

    private CurrentKeyword() {
    }
}
