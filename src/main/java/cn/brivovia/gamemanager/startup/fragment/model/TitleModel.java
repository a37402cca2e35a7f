/*
 * Plain holder for the two strings that GuideTitleView.setTitle shows.
 */
package cn.brivovia.gamemanager.startup.fragment.model;

public class TitleModel {
    public String title;
    public String subTitle;
}
