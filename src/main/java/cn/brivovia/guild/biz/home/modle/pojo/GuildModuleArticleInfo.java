package cn.brivovia.guild.biz.home.modle.pojo;

import cn.brivovia.library.annotation.ModelRef;

import java.util.List;

/**
 * One article of a custom article module: id, title, images and last change (ms).
 */
@ModelRef
public class GuildModuleArticleInfo {
    public long articleId;
    public String title;
    public List<String> imageUrlList;
    public long modifyTime;
}
