/*
 * Base for paged responses that answers the paging questions from the "page" object in the JSON.
 */
package cn.brivovia.gamemanager.modules.main.home.findgame.procotol;

import cn.brivovia.gamemanager.modules.main.home.findgame.pojo.base.Page;
import cn.brivovia.library.annotation.ModelRef;

import com.alibaba.fastjson.annotation.JSONField;

@ModelRef
public abstract class AbstractPagePojo implements IPojo {

    @JSONField(name = "page")
    protected Page page;

    public Page getPage() {
        return page;
    }

    public void setPage(Page page) {
        this.page = page;
    }

    @Override
    public boolean hasNoNextPage() {
        return page == null || page.getNextPage() < 0;
    }

    @Override
    public int curPage() {
        return page == null ? 1 : page.getCurrPage();
    }
}
