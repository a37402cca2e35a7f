package cn.brivovia.guild.biz.home.modle.pojo;

import cn.brivovia.library.annotation.ModelRef;

/**
 * Answer of the guild notice list.
 */
@ModelRef
public class NoticeInfoEx extends SimpleRespBodyEx<ListNode<NoticeInfo>> {
}
