/*
 * A module holder whose bind and unbind do no work, leaving its item view exactly as it was
 * inflated.
 */
package cn.brivovia.guild.biz.home.adapter.viewholder;

import android.view.View;

public class GuildHomePlaceholderViewHolder extends ModuleViewHolder {

    public GuildHomePlaceholderViewHolder(View itemView) {
        super(itemView);
    }
    @Override
    public void bindContent() {

    }
    @Override
    public void unbindContent() {

    }
}
