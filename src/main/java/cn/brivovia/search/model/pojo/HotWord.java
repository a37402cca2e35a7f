package cn.brivovia.search.model.pojo;

import java.io.Serializable;

/**
 * One popular search word. Serializable, so a PopularQueries list can go through a Parcel with
 * readList / writeList.
 */
public class HotWord implements Serializable {

    public String word;

    public HotWord() {
    }

    public HotWord(String word) {
        this.word = word;
    }

    @Override
    public String toString() {
        return word;
    }
}
