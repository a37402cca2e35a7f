package cn.brivovia.guild.biz.home.modle.pojo;

import cn.brivovia.library.annotation.ModelRef;

import java.util.List;

/**
 * The text-and-picture ads of one ad slot.
 */
@ModelRef
public class TextPicInfo {
    public List<Adm> adms;
}
