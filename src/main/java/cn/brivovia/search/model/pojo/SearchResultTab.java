/*
 * Describes one tab on the search results page, with its position, title, replacement word, target
 * URL and stat key; it supplies its title to PageTitleProvider and makes relative target URLs
 * absolute when they are set.
 */
package cn.brivovia.search.model.pojo;

import android.net.Uri;
import android.text.TextUtils;

import cn.brivovia.library.util.UrlUtil;

/**
 * search result tab
 */
public class SearchResultTab implements PageTitleProvider {

    int mPosition;
    String mTitle;
    String mAlias;//被替换成的词
    String mTargetUrl;
    String mStatKey;
    /**
     * Leaves every field null and the position at 0 until the setters are called.
     */
    public SearchResultTab() {

    }
    public SearchResultTab(int position, String title) {
        this(position, title, null);
    }

    public SearchResultTab(int position, String title, String alias) {
        this(position, title, alias, null);
    }

    public SearchResultTab(int position, String title, String alias, String targeturl) {
        this(position, title, alias, targeturl, null);
    }

    /**
     * The shorter constructors pass null here for each argument they omit; the URL goes through
     * setTargetUrl so it gets the same normalisation as a later setter call.
     */
    public SearchResultTab(int position, String title, String alias, String targeturl, String statkey) {
        mPosition = position;
        mTitle = title;
        mAlias = alias;
        setTargetUrl(targeturl);
        mStatKey = statkey;
    }

    public String getStatKey() {
        return mStatKey;
    }

    public void setStatKey(String statKey) {
        this.mStatKey = statKey;
    }

    /**
     * implement from PageTitleProvider.
     */
    @Override
    public String getPageTitle() {
        return mTitle;
    }

    /**
     * A value whose parsed Uri has no scheme, such as "detail/1", is passed to
     * UrlUtil.buildFullUrl with a null second argument; a value with a scheme such as http is
     * stored unchanged, and null clears the URL.
     */
    public void setTargetUrl(String value) {
        if (value == null) {
            mTargetUrl = null;
        } else if (TextUtils.isEmpty(Uri.parse(value).getScheme())) {
            mTargetUrl = UrlUtil.buildFullUrl(value, (String) null);
        } else {
            mTargetUrl = value;
        }
    }

    public String getTargetUrl() {
        return mTargetUrl;
    }

    public String getAlias() {
        return mAlias;
    }

    public int getPosition() {
        return mPosition;
    }

    public void setPosition(int position) {
        mPosition = position;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setAlias(String alias) {
        mAlias = alias;
    }
}
