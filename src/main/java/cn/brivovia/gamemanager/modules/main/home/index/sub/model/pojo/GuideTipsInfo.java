package cn.brivovia.gamemanager.modules.main.home.index.sub.model.pojo;

/**
 * Pairs a tip description with its button text, both set in the constructor.
 */
public class GuideTipsInfo {
    public String desc;
    public String btnText;

    public GuideTipsInfo(String desc, String btnText) {
        this.desc = desc;
        this.btnText = btnText;
    }
}
