/*
 * A plain holder of one list-dialog entry: its text, its icon resource and whether it can be
 * clicked.
 */
package cn.brivovia.modules.forum.model.pojo;

/**
 * 列表对话框的一项：文字、图标和是否可点击
 */
public class NGListDialogAdapterItem {

    public String content;

    /**
     * 图标资源，0 为无图标
     */
    public int iconRes;

    public boolean clickFlag;

    public NGListDialogAdapterItem(String content, int iconRes, boolean clickFlag) {
        this.content = content;
        this.iconRes = iconRes;
        this.clickFlag = clickFlag;
    }
}
