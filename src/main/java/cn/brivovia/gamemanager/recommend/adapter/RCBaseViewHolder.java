/*
 * Base holder for recommendation panels. It keeps the bound panel, plus three strings that
 * subclasses put into stat logs and page extras. setColumnName also derives statPage from the
 * column name. bindPanelData passes the panel to the base recycle path before storing it for
 * getPanelData.
 */
package cn.brivovia.gamemanager.recommend.adapter;

import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.Nullable;
import android.view.View;

import cn.brivovia.gamemanager.recommend.pojo.AbsPanelData;

import com.norrirel.adapter.viewholder.BaseViewHolder;

public abstract class RCBaseViewHolder<M extends AbsPanelData> extends BaseViewHolder {

    protected String columnElementName = "";

    protected String columnName = "";

    protected String statPage = "";

    public Bundle extras;

    private M panelData;

    public RCBaseViewHolder(View itemView) {
        super(itemView);
    }

    public void setColumnElementName(String columnElementName){
        this.columnElementName = columnElementName;
    }

    public void setColumnName(String columnName){
        this.columnName = columnName;
        // Any name other than the two listed, null included, falls to "9app_i2i"; for example,
        // "yxgx" gives "9app_update_manage".
        if("xzgl".equals(this.columnName)){
            this.statPage = "9app_down_manage";
        }else if("yxgx".equals(this.columnName)){
            this.statPage = "9app_update_manage";
        }else {
            this.statPage = "9app_i2i";
        }
    }

    public void setExtras(Bundle extras){
        this.extras = extras;
    }

    @CallSuper
    @Override
    public void notifyAttached() {
    }

    @CallSuper
    @Override
    public void notifyDetached() {
    }

    @CallSuper
    @Override
    public void onRecycle(Object data) {
        // The cast to M is unchecked, so this only routes the object on to bindPanelData, where
        // subclasses receive it.
        bindPanelData((M)data);
    }

    @CallSuper
    public void bindPanelData(M panelData) {
        super.onRecycle(panelData);
        this.panelData = panelData;
    }

    @Nullable
    protected M getPanelData() {
        return panelData;
    }
}
