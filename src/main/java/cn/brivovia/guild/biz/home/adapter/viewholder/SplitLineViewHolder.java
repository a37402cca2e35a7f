/*
 * Binds a split-line module: a line image, plus a delete button that appears only when the
 * module's loadStatus is 1 and that removes the module from its fragment.
 */
package cn.brivovia.guild.biz.home.adapter.viewholder;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;

import cn.brivovia.guild.GuildResources.ColorRes;
import cn.brivovia.guild.GuildResources.IdRes;
import cn.brivovia.library.imageloader.NGImageView;

public class SplitLineViewHolder extends ModuleViewHolder {

    NGImageView image;
    View deleteButton;

    public SplitLineViewHolder(View itemView) {
        super(itemView);

        image = (NGImageView) itemView.findViewById(IdRes.img_guild_home_split_line);
        deleteButton = itemView.findViewById(IdRes.btn_guild_home_split_line_del);

        // The module header is hidden and the container made transparent. Margins are zeroed when
        // the layout params support margins, so only the line image shows.
        itemView.findViewById(IdRes.ll_module_header).setVisibility(View.GONE);
        itemView.findViewById(IdRes.module_container).setBackgroundColor(ContextCompat.getColor(context, ColorRes.transparent_00));

        ViewGroup.LayoutParams params = itemView.getLayoutParams();
        if(params != null && params instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) params).setMargins(0, 0, 0, 0);
            itemView.setLayoutParams(params);
        }
    }

    @Override
    public void bindContent() {
        image.setImageURL(module.moduleInfo.imageUrl);
        if(module.loadStatus == 1){
            deleteButton.setVisibility(View.VISIBLE);
            // The click reads the holder's module field when pressed, so it removes whichever
            // module is bound at that moment.
            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    module.fragment.removeItem(module);
                }
            });
        } else {
            deleteButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void unbindContent() {

    }
}
