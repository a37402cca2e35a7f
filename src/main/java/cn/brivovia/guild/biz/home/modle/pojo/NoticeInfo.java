package cn.brivovia.guild.biz.home.modle.pojo;

import cn.brivovia.library.annotation.ModelRef;

/**
 * One guild notice: its id, title and text.
 */
@ModelRef
public class NoticeInfo {
    public long id;
    public String name;
    public String content;
}
