/*
 * Contract holding an observable keyword list plus a current keyword and an array of checked
 * flags.
 */
package cn.brivovia.search.model;

import com.norrirel.adapter.observable.ObservableArrayList;

public interface SearchKeywordModel {

    void initKeywords();

    void setKeyword(String keyword);

    void setCheckedStates(boolean[] checkedStates);

    ObservableArrayList<String> getKeywords();
}
