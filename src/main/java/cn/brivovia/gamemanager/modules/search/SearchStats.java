/*
 * Builds and commits search-page statistics events through BizLogBuilder, with one static method
 * per event. It also converts the keyword context (query id, keyword, keyword type and rec id) to
 * and from a Bundle. Most methods fill the same fields from a KeywordInfo, an AutoCompleteWord or
 * a RecommendCategoryWord. The list variants report each entry with a 1-based position, and
 * methods built with createParamFilter pass their keys through a custom mapper.
 */
package cn.brivovia.gamemanager.modules.search;

import android.os.Bundle;
import android.text.TextUtils;

import cn.brivovia.gamemanager.modules.search.pojo.AutoCompleteWord;
import cn.brivovia.gamemanager.modules.search.pojo.KeywordInfo;
import cn.brivovia.gamemanager.modules.search.pojo.RecommendCategoryWord;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.library.stat.BizLogBuilder;

import com.norrirel.adapter.model.AdapterList;

import java.util.List;
import java.util.UUID;

public final class SearchStats {
    public static final String HISTORY = "history";
    public static final String ASSOCIATE = "associate";
    public static final String NORMAL = "normal";
    public static final String OTHER = "other";
    public static final String EMPTY = "";

    public static final String HOT = "hot";

    /**
     * toBundle and fromBundle use these as Bundle keys, and createParamFilter matches them.
     */
    public static final String KEYWORD = "keyword";
    public static final String KEYWORD_TYPE = "keyword_type";

    /**
     * The value is spelled postion, which matches the literal key that every report method in this
     * class writes.
     */
    public static final String POSITION = "postion";
    public static final String COUNT = "count";
    public static final String EMPTY_LABEL = "";
    public static final String EMPTY_TITLE = "";
    public static final String EMPTY_TEXT = "";
    public static final String EMPTY_NAME = "";
    public static final String EMPTY_VALUE = "";

    /**
     * Emits page_view. reportPageViewSimple and reportPageViewWithRecId emit pageview instead, and
     * the second of them takes recid from the KeywordInfo.
     */
    public static void reportPageView(KeywordInfo keywordInfo){
        BizLogBuilder.ofStat("page_view")
                .put("query_id", keywordInfo.getQueryId())
                .put("keyword", keywordInfo.getKeyword())
                .put("keyword_type", keywordInfo.getFrom())
                .put("recid", "recId")
                .commit();
    }

    /**
     * Position and count are written as given; reportHistoryShow passes a 1-based position and the
     * list size.
     */
    public static void reportBlockShow(KeywordInfo keywordInfo, int postion, int count){
        BizLogBuilder.ofStat("block_show")
                .put("column_name", "")
                .put("query_id", keywordInfo.getQueryId())
                .put("keyword", keywordInfo.getKeyword())
                .put("keyword_type", keywordInfo.getFrom())
                .put("postion", postion)
                .put("count", count)
                .put("recid", "recId")
                .commit();
    }

    /**
     * Sets each item's from field to HISTORY before reporting, so the KeywordInfo objects in the
     * list keep that type afterwards. For three items the events carry positions 1, 2 and 3, each
     * with count 3. A null or empty list reports nothing.
     */
    public static void reportHistoryShow(AdapterList<KeywordInfo> data){
        if(data != null && data.size() > 0){
            for (int i = 0; i < data.size(); i++){
                KeywordInfo keywordInfo = data.get(i);
                keywordInfo.setFrom(HISTORY);
                reportBlockShow(keywordInfo, i + 1, data.size());
            }
        }
    }

    /**
     * Click counterpart of reportBlockShow, emitted as btn_words with the same fields.
     */
    public static void reportWordsClick(KeywordInfo keywordInfo, int postion, int count){
        BizLogBuilder.ofStat("btn_words")
                .put("column_name", "")
                .put("query_id", keywordInfo.getQueryId())
                .put("keyword", keywordInfo.getKeyword())
                .put("keyword_type", keywordInfo.getFrom())
                .put("postion", postion)
                .put("recid", "recId")
                .put("count", count)
                .commit();
    }

    /**
     * Built with createParamFilter and writes no keyword or query fields.
     */
    public static void reportBlockClick(){
        BizLogBuilder.ofStatWithMapper(createParamFilter(), "block_click")
                .put("column_name", "")
                .put("column_element_name", "")
                .put("recid", "recId")
                .commit();
    }

    /**
     * The game id comes from the KeywordInfo resource id; reportGameClick writes the same fields
     * under game_click.
     */
    public static void reportGameShow(KeywordInfo keywordInfo, int position){
        BizLogBuilder.ofStat("game_show")
                .put("column_name", "")
                .put("column_element_name", "")
                .put("game_id", keywordInfo.getResourceId())
                .put("query_id", keywordInfo.getQueryId())
                .put("postion", position)
                .put("keyword", keywordInfo.getKeyword())
                .put("keyword_type", keywordInfo.getFrom())
                .put("recid", keywordInfo.getRecId())
                .commit();
    }

    public static void reportGameClick(KeywordInfo keywordInfo, int position){
        BizLogBuilder.ofStat("game_click")
                .put("column_name", "")
                .put("column_element_name", "")
                .put("game_id", keywordInfo.getResourceId())
                .put("query_id", keywordInfo.getQueryId())
                .put("postion", position)
                .put("keyword", keywordInfo.getKeyword())
                .put("keyword_type", keywordInfo.getFrom())
                .put("recid", keywordInfo.getRecId())
                .commit();
    }

    /**
     * Emits btn_more with the same fields as reportMoreClick, so neither the event name nor the
     * fields tell the two apart.
     */
    public static void reportMoreShow(){
        BizLogBuilder.ofStatWithMapper(createParamFilter(), "btn_more")
                .put("column_name", "")
                .put("recid", "recId")
                .commit();
    }

    /**
     * topic_id comes from the KeywordInfo resource id.
     */
    public static void reportTopicShow(KeywordInfo keywordInfo, int position){
        BizLogBuilder.ofStat("topic_show")
                .put("column_name", "")
                .put("column_element_name", "")
                .put("topic_id", keywordInfo.getResourceId())
                .put("query_id", keywordInfo.getQueryId())
                .put("postion", position)
                .put("keyword", keywordInfo.getKeyword())
                .put("keyword_type", keywordInfo.getFrom())
                .put("recid", "recId")
                .commit();
    }

    public static void reportTopicClick(KeywordInfo keywordInfo, int position){
        BizLogBuilder.ofStat("topic_click")
                .put("column_name", "")
                .put("column_element_name", "")
                .put("query_id", keywordInfo.getQueryId())
                .put("topic_id", keywordInfo.getResourceId())
                .put("postion", position)
                .put("keyword", keywordInfo.getKeyword())
                .put("keyword_type", keywordInfo.getFrom())
                .put("recid", keywordInfo.getRecId())
                .commit();
    }

    public static void reportMoreClick(){
        BizLogBuilder.ofStatWithMapper(createParamFilter(), "btn_more")
                .put("column_name", "")
                .put("recid", "recId")
                .commit();
    }

    /**
     * Each category is reported with position i + 1; a null or empty list reports nothing.
     */
    public static void reportCategoryListShow(List<RecommendCategoryWord> data){
        if(data != null && data.size() > 0){
            for (int i = 0; i < data.size(); i++){
                RecommendCategoryWord categoryWord = data.get(i);
                int position = i + 1;
                reportCategoryShow(categoryWord, position);
            }
        }
    }

    /**
     * Uses the category tag as the element name and the category's own recid.
     */
    public static void reportCategoryShow(RecommendCategoryWord categoryWord, int position){
        BizLogBuilder.ofStatWithMapper(createParamFilter(), "block_show")
                .put("column_name", "")
                .put("column_element_name", categoryWord.cateTag)
                .put("postion", position)
                .put("recid", categoryWord.recId)
                .commit();
    }

    public static void reportCategoryClick(RecommendCategoryWord categoryWord, int position){
        BizLogBuilder.ofStatWithMapper(createParamFilter(), "block_click")
                .put("column_name", "")
                .put("column_element_name", categoryWord.cateTag)
                .put("postion", position)
                .put("recid", categoryWord.recId)
                .commit();
    }

    public static void reportPageViewSimple(KeywordInfo info) {
        BizLogBuilder.ofStat("pageview")
                .put("query_id", info.getQueryId())
                .put("keyword", info.getKeyword())
                .put("keyword_type", info.getFrom())
                .put("recid", "recId")
                .commit();
    }

    /**
     * keyword_type is always associate, whatever the word holds.
     */
    public static void reportAssociateShow(AutoCompleteWord word, int position) {
        BizLogBuilder.ofStat("block_show")
                .put("column_name", "")
                .put("query_id", word.queryId)
                .put("keyword", word.name)
                .put("keyword_type", "associate")
                .put("postion", position)
                .put("recid", word.recId)
                .commit();
    }

    public static void reportAssociateClick(AutoCompleteWord word, int position) {
        BizLogBuilder.ofStat("btn_words")
                .put("column_name", "")
                .put("query_id", word.queryId)
                .put("keyword", word.name)
                .put("keyword_type", "associate")
                .put("postion", position)
                .put("recid", word.getRecId())
                .commit();
    }

    public static void reportPageViewWithRecId(KeywordInfo info) {
        BizLogBuilder.ofStat("pageview")
                .put("query_id", info.getQueryId())
                .put("keyword", info.getKeyword())
                .put("keyword_type", info.getFrom())
                .put("recid", info.getRecId())
                .commit();
    }

    /**
     * Returns a new random UUID string on each call.
     */
    public static String generateUuid() {
        return UUID.randomUUID().toString();
    }

    /**
     * A null info yields an empty Bundle. fromBundle turns that into a KeywordInfo whose four
     * fields are null, because Bundle.getString returns null for a missing key.
     */
    public static Bundle toBundle(KeywordInfo info) {
        if (info == null) {
            return new Bundle();
        }

        return new BundleBuilder()
                .putString("query_id", info.getQueryId())
                .putString(SearchStats.KEYWORD, info.getKeyword())
                .putString(SearchStats.KEYWORD_TYPE, info.getFrom())
                .putString("recid", info.getRecId())
                .create();
    }

    /**
     * Reads back the four keys that toBundle writes. The constructor takes keyword, type and query
     * id in that order.
     */
    public static KeywordInfo fromBundle(Bundle bundle) {
        String queryId = bundle.getString("query_id");
        String keyword = bundle.getString(SearchStats.KEYWORD);
        String keywordType = bundle.getString(SearchStats.KEYWORD_TYPE);
        String recId = bundle.getString("recid");

        KeywordInfo info = new KeywordInfo(keyword, keywordType, queryId);
        info.setRecId(recId);

        return info;
    }

    public static void placeholderLog(String message) {
    }

    public static void placeholderReset() {

    }

    /**
     * mapKey returns null for an empty key and for keyword, keyword_type and query_id, and hands
     * every other key to DefaultKeyMapper.
     */
    public static BizLogBuilder.KeyMapper createParamFilter() {
        return new BizLogBuilder.DefaultKeyMapper() {
            @Override
            public String mapKey(String key) {
                if (TextUtils.isEmpty(key)) {
                    return null;
                } else if (SearchStats.KEYWORD.equals(key)) {
                    return null;
                } else if (SearchStats.KEYWORD_TYPE.equals(key)) {
                    return null;
                } else if ("query_id".equals(key)) {
                    return null;
                }
                return super.mapKey(key);
            }
        };
    }
}
