/*
 * Declares an abstract guild subtype of SubFragmentWrapper that adds no members.
 */
package cn.brivovia.guild.biz.common.activity;

import cn.brivovia.library.uilib.adapter.template.subfragment.SubFragmentWrapper;

public abstract class GuildBaseFragmentWrapper extends SubFragmentWrapper {
}
