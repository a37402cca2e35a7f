package cn.brivovia.search.model.pojo;

/**
 * A tab that gives its pager its title.
 */
public interface PageTitleProvider {

    String getPageTitle();
}
