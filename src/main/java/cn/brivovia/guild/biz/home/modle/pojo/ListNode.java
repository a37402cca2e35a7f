package cn.brivovia.guild.biz.home.modle.pojo;

import cn.brivovia.library.annotation.ModelRef;

import java.util.List;

/**
 * A list answer of the guild APIs: its items under "list".
 */
@ModelRef
public class ListNode<T> {
    public List<T> list;
}
