package cn.brivovia.guild.biz.home.modle.pojo;

import cn.brivovia.library.annotation.ModelRef;

/**
 * One ad of the guild home's ad slot: its image, title (adWord), description (p3) and link.
 */
@ModelRef
public class Adm {
    public int admId;
    public String imageUrl;
    public String adWord;
    public String p3;
    public String url;
}
