/*
 * Holds the filter condition groups for the open-test announcement screen; each group has a title,
 * a condition flag and a list of options, and each option has a flag and a name. Groups come from
 * JSON or are built locally from ITypeFilter values through build, which turns each integer flag
 * into a string. The current selection lives in each group's optionFlag, and getSelectedOption
 * resolves it to an option by matching flags. The data always reports itself as one page with no
 * next page.
 */
package cn.brivovia.gamemanager.modules.main.home.findgame.pojo;

import android.text.TextUtils;

import cn.brivovia.gamemanager.modules.main.home.findgame.procotol.IPojo;
import cn.brivovia.gamemanager.modules.main.home.findgame.subtab.opentest.pojo.ITypeFilter;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;
import java.util.List;

/**
 * 公测预告的服务协议
 */
public class CategoryStatementData implements IPojo {

    @JSONField(name = "list")
    private List<CategoryStatementItemData> mOptions;

    public List<CategoryStatementItemData> getOptions() {
        return mOptions;
    }

    public void setOptions(List<CategoryStatementItemData> mOptions) {
        this.mOptions = mOptions;
    }

    @Override
    public boolean isEmpty() {
        // A null list of option groups and an empty one both count as empty.
        return mOptions == null || mOptions.isEmpty();
    }

    @Override
    public int curPage() {
        // Always page 1, and hasNoNextPage always returns true, so callers see the whole data set
        // as one page.
        return 1;
    }

    @Override
    public boolean hasNoNextPage() {
        return true;
    }

    /**
     * 条件筛选项
     */
    public static class CategoryStatementItemData {
        @JSONField(name = "title")
        private String title;
        @JSONField(name = "conditionFlag")
        private String conditionFlag;
        @JSONField(name = "options")
        private List<GameCategoryOption> options;

        /**
         * Number of display columns; 3 unless build passes another value.
         */
        public int numColumns = 3;

        /**
         * Flag of the chosen option; while it is empty, getSelectedOption returns null.
         */
        public String optionFlag = "";

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getConditionFlag() {
            return conditionFlag;
        }

        public void setConditionFlag(String conditionFlag) {
            this.conditionFlag = conditionFlag;
        }

        public List<GameCategoryOption> getOptions() {
            return options;
        }

        public void setOptions(List<GameCategoryOption> options) {
            this.options = options;
        }

        public GameCategoryOption getSelectedOption() {
            // Returns the first option whose flag equals optionFlag. When flags repeat, only the
            // first match is found, and no match also returns null.
            if (!TextUtils.isEmpty(optionFlag)) {
                for (GameCategoryOption o : options) {
                    if (optionFlag.equals(o.flag)) {
                        return o;
                    }
                }
            }
            return null;
        }

        public static class GameCategoryOption {
            @JSONField(name = "name")
            private String name;
            @JSONField(name = "flag")
            private String flag;

            public GameCategoryOption(String flag, String name) {
                this.flag = flag;
                this.name = name;
            }

            public GameCategoryOption() {
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getFlag() {
                return flag;
            }

            public void setFlag(String flag) {
                this.flag = flag;
            }
        }

        /**
         * 本地构造筛选项数据
         *
         * @param title          标题
         * @param filterList     筛选项内容
         * @param numColumns     显示列数
         * @param conditionFlag  筛选项标识
         */
        public static CategoryStatementItemData build(String title, List<? extends ITypeFilter> filterList, int numColumns, String conditionFlag) {
            CategoryStatementItemData itemData = new CategoryStatementItemData();
            itemData.title = title;
            // The options list is created even when filterList is null, so a built item always has
            // an options list that is non-null but may be empty.
            itemData.setOptions(new ArrayList<>());
            if (filterList != null) {
                for (int i = 0; i < filterList.size(); i++) {
                    // An integer flag of 12 is stored as the string "12", and optionFlag must
                    // equal that string to select this option.
                    int flag = filterList.get(i).getFlag();
                    String name = filterList.get(i).getName();
                    itemData.getOptions().add(new GameCategoryOption(String.valueOf(flag), name));
                }
            }
            itemData.conditionFlag = conditionFlag;
            itemData.numColumns = numColumns;
            return itemData;
        }
    }
}
