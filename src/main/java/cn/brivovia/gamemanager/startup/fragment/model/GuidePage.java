package cn.brivovia.gamemanager.startup.fragment.model;

/**
 * One page of the first-start guide: the title and subtitle that the guide's title switcher shows
 * while the page is selected.
 */
public final class GuidePage extends TitleModel {

    public GuidePage(String title, String subTitle) {
        this.title = title;
        this.subTitle = subTitle;
    }
}
