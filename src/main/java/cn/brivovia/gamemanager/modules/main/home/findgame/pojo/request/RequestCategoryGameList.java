/*
 * Immutable parameters of one category list query, which FindGameApi reads to build the cateTag,
 * sortType and options fields; the category comes from a navigation item that may be null.
 */
package cn.brivovia.gamemanager.modules.main.home.findgame.pojo.request;

import java.util.ArrayList;
import java.util.List;

import cn.brivovia.gamemanager.modules.main.home.findgame.pojo.CategoryNavigationList;

/**
 * 分类游戏列表的请求参数：所选分类、排序方式与筛选项。
 */
public class RequestCategoryGameList implements IRequestParams {

    private final CategoryNavigationList.Navagation navigation;
    private final int sortType;
    private final List<Option> options;

    public RequestCategoryGameList(CategoryNavigationList.Navagation navigation, int sortType, List<Option> options) {
        this.navigation = navigation;
        this.sortType = sortType;
        // A null option list becomes an empty one, so getOptions never returns null; a non-null
        // list is stored as given, so later changes by the caller show through.
        this.options = options == null ? new ArrayList<Option>() : options;
    }

    public String getCateTag() {
        // Without a navigation item the tag is the empty string rather than null, and getCateId
        // below does the same.
        return navigation == null ? "" : navigation.getCateTag();
    }

    public String getCateId() {
        return navigation == null ? "" : navigation.getCateId();
    }

    public int getSortType() {
        return sortType;
    }

    public List<Option> getOptions() {
        return options;
    }

    /** 一个筛选条件：条件标志与所选项标志 */
    public static class Option {
        private String conditionFlag;
        private String optionFlag;

        public String getConditionFlag() {
            return conditionFlag;
        }

        public void setConditionFlag(String conditionFlag) {
            this.conditionFlag = conditionFlag;
        }

        public String getOptionFlag() {
            return optionFlag;
        }

        public void setOptionFlag(String optionFlag) {
            this.optionFlag = optionFlag;
        }
    }
}
