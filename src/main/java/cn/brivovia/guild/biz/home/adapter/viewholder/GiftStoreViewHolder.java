/*
 * Shows the guild gift store module: bindContent either shows a blank text or clears the container
 * and fills it with a row for the first gift plus a divider. The header and the gift row both go
 * through the guild data's guideline request, and only its success path opens the shop page and
 * records a stat event with the guild id. openGuildShop, createItemView and createDivider read the
 * module, context and inflater from the base holder, so they assume a module is already bound.
 */
package cn.brivovia.guild.biz.home.adapter.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brivovia.gamemanager.business.common.ui.touchspan.TouchSpanBuilder;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.guild.GuildResources;
import cn.brivovia.guild.biz.home.fragment.GuildHomeDataManager;
import cn.brivovia.guild.biz.home.fragment.module.GuildGiftModule;
import cn.brivovia.modules.guild.model.gift.pojo.GuildGiftInfo;
import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.library.nav.Navigation;
import cn.brivovia.library.stat.core.StatManager;

import java.util.List;

public class GiftStoreViewHolder extends ModuleViewHolder {

    private LinearLayout container;
    private TextView blankView;

    public GiftStoreViewHolder(View rootView) {
        super(rootView);
        container = (LinearLayout) rootView.findViewById(GuildResources.id.ll_guild_home_store_container);
        blankView = (TextView) rootView.findViewById(GuildResources.id.tv_guild_home_gift_store_blank);
    }

    @Override
    public void bindContent() {
        // The more button is made visible only for loadStatus 0; other statuses leave it as it
        // already was.
        if (module.loadStatus == 0) {
            moreButton.setVisibility(View.VISIBLE);
        }
        final List<GuildGiftInfo> list = ((GuildGiftModule) module).giftList;
        if (list == null || list.size() == 0) {
            blankView.setVisibility(View.VISIBLE);
            container.setVisibility(View.GONE);
        } else {
            blankView.setVisibility(View.GONE);
            container.setVisibility(View.VISIBLE);

            // Clearing first keeps repeated binds from stacking views. Only the first gift is
            // shown, so a list of five gifts still yields one row and one divider.
            container.removeAllViews();
            final View giftView = createItemView(list.get(0));
            container.addView(giftView);
            container.addView(createDivider());
            container.setOnClickListener(this);
        }
        // The title count comes from giftTotal, not the list size, so it can be larger than the
        // single row shown.
        setTitleCount(((GuildGiftModule) module).giftTotal);
    }

    @Override
    public void unbindContent() {

    }

    @Override
    protected void onHeaderClick() {
        super.onHeaderClick();

        // The shop opens only after requestGuideline reports success. onError is empty, so a
        // failed request leaves the click with no visible effect.
        module.guildData.requestGuideline(new GuildHomeDataManager.GuidelineCallback() {
            @Override
            public void onSuccess(int localGuidelineVersion) {
                openGuildShop();

                StatManager.getInstance().track("pg_guildmall", "ghzy_ghsd", String.valueOf(module.fragment.getGuildId()));
            }

            @Override
            public void onError(String desc, int code) {

            }
        });
    }

    private View createItemView(GuildGiftInfo gift) {
        // Inflating with a null parent means the root layout params from the XML are not applied;
        // the LinearLayout assigns its own defaults when the view is added.
        View itemView = inflater.inflate(GuildResources.layout.guild_home_gift_store_item, null);

        NGImageView giftIcon = (NGImageView) itemView.findViewById(GuildResources.id.iv_guild_home_gift_store_icon);
        giftIcon.setImageURL(gift.iconUrl, GuildResources.drawable.default_icon_9u);
        TextView giftTitle = (TextView) itemView.findViewById(GuildResources.id.tv_guild_home_gift_store_title);
        giftTitle.setText(gift.name);
        TextView giftPriceDesc = (TextView) itemView.findViewById(GuildResources.id.tv_guild_home_gift_store_content);
        // The format string gets the price, the remaining count and the total count, in that
        // order. The price's string form, for example "50" for a consumePrice of 50, is then
        // passed to highlight after the color resource is set.
        String priceDesc = String.format(context.getString(GuildResources.string.guild_home_store_gift_content),
                gift.consumePrice, gift.remainCount, gift.totalCount);
        TouchSpanBuilder touchSpanBuilder = new TouchSpanBuilder(context);
        touchSpanBuilder.setText((CharSequence) priceDesc);
        touchSpanBuilder.setColor(GuildResources.color.cpb_fb7217).highlight(String.valueOf(gift.consumePrice));
        giftPriceDesc.setText(touchSpanBuilder.build());
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Row clicks do nothing unless loadStatus is 0; otherwise they repeat the header
                // flow of guideline request, then shop navigation and tracking on success.
                if (module.loadStatus == 0) {
                    module.guildData.requestGuideline(new GuildHomeDataManager.GuidelineCallback() {
                        @Override
                        public void onSuccess(int localGuidelineVersion) {
                            openGuildShop();
                            StatManager.getInstance().track("pg_guildmall", "ghzy_ghsd", String.valueOf(module.fragment.getGuildId()));
                        }

                        @Override
                        public void onError(String desc, int code) {

                        }
                    });
                }
            }
        });
        return itemView;
    }

    /**
     * A new separator is built on each bind, because removeAllViews has dropped the previous one.
     */
    private View createDivider() {
        View view = new View(context);
        // Full-width divider, 2 pixels high.
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2));
        view.setBackgroundColor(context.getResources().getColor(GuildResources.color.divider));
        return view;
    }

    /**
     * Navigates to a fixed shop page URL and passes the current guild id in the bundle under the
     * key guildId.
     */
    private void openGuildShop() {
        Navigation.navigate("https://fe.shop.example/html/index_v2.html?route=/guild/shop/index&ng_lr=1&pn=公会商店&ng_ssl=1",
                new BundleBuilder()
                        .putLong("guildId", module.fragment.getGuildId())
                        .build());
    }
}
