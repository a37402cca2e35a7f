/*
 * Holds six fixed Chinese label strings as interface constants, plus an empty marker interface.
 */
package cn.brivovia.library.emoticon;

/**
 * 表情常量集合：文案和标签
 */
public class EmoticonLabels {

    public interface LabelStrings {
        String firstLabel = "收藏表情";
        String secondLabel = "添加表情";
        String thirdLabel = "表情商店";
        String fourthLabel = "表情预览";
        String fifthLabel = "表情详情";
        String sixthLabel = "表情包详情";
    }

    /**
     * 空的标记接口
     */
    public interface EmoticonTag {

    }
}
