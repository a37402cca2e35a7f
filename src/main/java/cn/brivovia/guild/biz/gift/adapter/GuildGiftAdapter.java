/*
 * Drives the rows of a guild gift list in one of two modes, gift hall or shop, binding each
 * GuildGiftInfo to a GuildGiftItemView and reacting to the row's buttons through
 * GuildGiftActionListener. getView fills the icon, title, counts, assign, put-away and platform
 * controls, then bindState picks the single status or price prompt. A click turns the row index
 * into a gift via getGift and opens a GuildGiftBizManager dialog. The dialog's Bundle result
 * carries a parcelled GuildGiftInfo that replaceGift writes back into the gifts list before
 * redrawing. Other clicks open the approval to-do fragment or an H5 detail page chosen by mode.
 */
package cn.brivovia.guild.biz.gift.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.brivovia.genericframework.basic.Environment2;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.guild.GuildResources;
import cn.brivovia.guild.biz.common.link.InputChecker;
import cn.brivovia.guild.biz.gift.biz.GuildGiftBizManager;
import cn.brivovia.guild.biz.gift.widget.GuildGiftActionListener;
import cn.brivovia.guild.biz.gift.widget.GuildGiftItemView;
import cn.brivovia.guild.biz.management.todo.ToDoListFragment;
import cn.brivovia.library.nav.Navigation;
import cn.brivovia.library.network.DataCallback;
import cn.brivovia.library.util.TextCopyHelper;
import cn.brivovia.library.util.ToastUtil;
import cn.brivovia.modules.guild.model.gift.pojo.AssignGiftInfo;
import cn.brivovia.modules.guild.model.gift.pojo.GuildGiftInfo;
import cn.brivovia.modules.guild.model.management.guildmanager.pojo.Privilege;

import java.util.List;

public class GuildGiftAdapter extends BaseAdapter implements GuildGiftActionListener {

    /**
     * Mode values compared in getView, where shop mode adds an avatar footer, and in onItemClick,
     * which picks the detail page to open.
     */
    public static final int TYPE_GIFT_DETAIL = 1;
    public static final int TYPE_SHOP_DETAIL = 2;

    private Context context;
    private long guildId;
    // 页面模式，Gift：礼包大厅; Shop：商店页
    private int mode;
    private List<GuildGiftInfo> gifts;
    private GuildGiftBizManager giftService;
    private Privilege privilege;
    private long pageId;

    private LayoutInflater inflater;
    private DataRefreshListener refreshListener;

    /**
     * The privilege given here is what onLinkClick forwards to the to-do page.
     */
    public GuildGiftAdapter(Context context, Environment2 frameworkContext, int mode, Privilege privilege,long guildId, DataRefreshListener refreshListener) {
        this.context = context;
        this.mode = mode;
        this.guildId = guildId;
        inflater = LayoutInflater.from(context);
        giftService = new GuildGiftBizManager();
        this.privilege = privilege;
        this.refreshListener = refreshListener;
    }
    /**
     * Leaves privilege null, so a link click from an adapter built this way forwards a null
     * privilege.
     */
    public GuildGiftAdapter(Context context, Environment2 frameworkContext,
                            int mode,long guildId, DataRefreshListener refreshListener) {
        this.context = context;
        this.mode = mode;
        this.guildId = guildId;
        inflater = LayoutInflater.from(context);
        giftService = new GuildGiftBizManager();
        this.refreshListener = refreshListener;
    }

    /**
     * 刷新数据
     * @param isAppend 是否为分页
     */
    public void updateGifts(List<GuildGiftInfo> gifts, boolean isAppend) {
        // Same replace-or-append rule as the prepaid adapters. The held list is extended only if
        // one exists and a null page is skipped; otherwise the new list is adopted. The list is
        // then redrawn.
        if (isAppend && this.gifts != null) {
            if (gifts != null) {
                this.gifts.addAll(gifts);
            }
        } else {
            this.gifts = gifts;
        }
        notifyDataSetChanged();
    }

    public boolean hasGifts() {
        return gifts != null && gifts.size() > 0;
    }

    public void setPageId(long pageId) {
        this.pageId = pageId;
    }

    @Override
    public int getCount() {
        return gifts != null ? gifts.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return getGift(position);
    }

    public GuildGiftInfo getGift(int position) {
        // No bounds check, so callers pass positions below getCount. The list behind it is mutated
        // in place by replaceGift and by appends.
        return gifts.get(position);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GuildGiftItemView itemView;
        View view = convertView;
        if (convertView == null) {//第一次初始化的时候
            // view and itemView are the same object. The listener is bound once per inflated row,
            // and setPosition below retargets the row on reuse.
            view = itemView = (GuildGiftItemView) inflater.inflate(GuildResources.layout.guild_gift_item, null);
            itemView.setOperationListener(this);
        } else {
            itemView = (GuildGiftItemView) convertView;
        }
        itemView.setPosition(position);
        GuildGiftInfo gift = getGift(position);
        // 图片
        itemView.setAvatar(gift.iconUrl);
        // Only shop mode gets the upload footer text; every other mode passes -1.
        itemView.setAvatarFooter(mode == TYPE_SHOP_DETAIL ? GuildResources.string.guild_gift_upload_gift_footer : -1);
        // 标题
        itemView.setTitle(gift.name);
        // 数量
        bindSummary(itemView, gift.totalCount, gift.remainCount);
        // 设置按钮
        itemView.setAssignBtn(gift.assignType);
         // 分发方式
        itemView.setAssignType(gift.assignType);
        // 上架按钮
        itemView.setPutawayBtn(gift.giftStatus);
        //设置平台
        itemView.setPlatformType(gift.platformId);
        // 唯一的分发/设置按钮 & 状态就在这
        bindState(itemView, gift.assignType, gift.consumePrice, gift.consumeType, gift.giftStatus, gift.remainCount);
        // The link entry is hidden on every row in both modes.
        itemView.setLinkGiftVisibility(false);
        // Must follow the text setters, since it copies the current title and summary text for
        // long press.
        bindTexts(itemView);
        return view;
    }

    private void bindTexts(GuildGiftItemView view) {
        String content = view.getItemViewContent();
        TextCopyHelper.addCopyOnLongPress(view.getTitleText(), view.getTitleText().getText(), content);
        TextCopyHelper.addCopyOnLongPress(view.getSummaryText(), view.getSummaryText().getText(), content);
    }

    /**
     * Branch order matters. giftStatus 3 wins over stock, so an expired gift with units left still
     * shows the expired prompt and hides the buttons; a zero remainCount is checked next. Only
     * otherwise are the buttons shown, with the manual prompt for assignType 2 or a price prompt
     * for any other type. Example: assignType 1, consumePrice 50 and consumeType 2 format the
     * price string with 50 and the coin label.
     */
    private void bindState(GuildGiftItemView view, int assignType, int consumePrice, int consumeType, int giftStatus, int remainCount) {
        String prompt;
        int color;
        if (giftStatus == 3) {
            view.setBtnGroupVisibility(View.GONE);
            color = GuildResources.color.home_page_720p_text_color_3;
            prompt = context.getString(GuildResources.string.guild_gift_state_expired);
        }else if (remainCount == 0) {
            view.setBtnGroupVisibility(View.GONE);
            color = GuildResources.color.home_page_720p_text_color_3;
            prompt = context.getString(GuildResources.string.guild_gift_state_end);
        } else {
            view.setBtnGroupVisibility(View.VISIBLE);
            String gift;
            switch (assignType) {
                case 2:
                    gift = context.getString(GuildResources.string.guild_gift_state_manual);
                    break;
                default:
                    gift = context.getString(GuildResources.string.guild_gift_price, consumePrice, getUnitName(consumeType));
                    break;
            }
            color = GuildResources.color.comment_dialog_btn_color;
            prompt = gift;
        }

        view.setState(prompt, color);
    }

    /**
     * Maps consumeType 2 to the coin label and 1 to the contribution label. Any other value yields
     * an empty unit string.
     */
    private String getUnitName(int unitType) {
        String unitTypeName = "";
        switch (unitType) {
            case 2:
                unitTypeName = context.getString(GuildResources.string.coin);
                break;
            case 1:
                unitTypeName = context.getString(GuildResources.string.contribution);
                break;
            default:
                break;
        }
        return unitTypeName;
    }

    /**
     * 数量
     */
    private void bindSummary(GuildGiftItemView view, int totalCount, int remainCount) {
        view.setSummary(context.getString(GuildResources.string.guild_gift_summary, totalCount, remainCount));
    }

    /**
     * Callbacks capture a position at click time. If the list has shrunk since, the upper-bound
     * check skips the write but the list still redraws; a negative position would throw. The gift
     * is stored as given and read field by field in getView.
     */
    private void replaceGift(int position, GuildGiftInfo gift) {
        if (position < gifts.size()) {
            gifts.set(position, gift);
        }
        notifyDataSetChanged();
    }

    /**
     * After the condition dialog saves, the returned gift replaces this row. When the new
     * assignType is 2, the assign dialog opens at once for the same row and reads the
     * just-replaced gift.
     */
    @Override
    public void onSettingClick(final int position) {
        GuildGiftInfo gift = getGift(position);

        giftService.openSetConditionDialog(
                gift.sceneId,
                gift.assignType,
                gift.consumeType,
                gift.consumePrice,
                new DataCallback<Bundle>() {
                    @Override
                    public void onSuccess(Bundle bundle) {
                        // Sets the class loader so the bundle can rebuild the parcelled
                        // GuildGiftInfo. Otherwise the default loader may not find the app's model
                        // class when unparcelling.
                        bundle.setClassLoader(GuildGiftInfo.class.getClassLoader());
                        GuildGiftInfo gift = bundle.getParcelable("data");

                        // A missing result leaves the row untouched and skips the chained assign.
                        if (gift == null) {
                            return;
                        }

                        replaceGift(position, gift);

                        if (gift.assignType == 2) {
                            onAssignClick(position);
                        }
                    }

                    @Override
                    public void onFailure(String errCode, String errMsg) {
                        showError(errCode, errMsg);
                    }
                }
        );
    }

    @Override
    public void onPutawayClick(final int position) {
        GuildGiftInfo gift = getGift(position);
        // The target put-away state is derived from the current giftStatus before the dialog
        // opens, and the dialog receives that target rather than the current state.
        int type = GuildGiftInfo.getPutAwayNextType(gift.giftStatus);

        // On success, a guild_gift_manage_event notification is sent through the framework
        // environment and a success toast is shown. Only then is the returned gift written into
        // this row.
        giftService.showGiftDialog(context, gift.sceneId, type, new DataCallback<Bundle>() {
            @Override
            public void onSuccess(Bundle bundle) {
                //刷新UI
                Framework.getInstance().getEnvironment().sendNotification(Notification2.create("guild_gift_manage_event"));
                ToastUtil.showToast(GuildResources.string.setting_success);

                // Same class loader step as in onSettingClick, needed before getParcelable.
                bundle.setClassLoader(GuildGiftInfo.class.getClassLoader());
                GuildGiftInfo gift = bundle.getParcelable("data");

                replaceGift(position, gift);
            }

            @Override
            public void onFailure(String errCode, String errMsg) {
                showError(errCode, errMsg);
            }
        });
    }

    /**
     * Passes 2 as the type argument, where the prepaid-card adapters pass 1 and 4. It identifies
     * the gift by sceneId rather than by a prize id.
     */
    @Override
    public void onAssignClick(int position) {
        GuildGiftInfo gift = getGift(position);

        giftService.openAssignDialog(
                context,
                gift.sceneId,
                gift.remainCount,
                gift.name,
                2,
                new DataCallback<Bundle>() {
                    @Override
                    public void onSuccess(Bundle bundle) {
                        // The result is read from the bundle key "failureList" as an
                        // AssignGiftInfo. A null bundle or an absent entry returns without
                        // touching the row; otherwise its guildGiftInfos field becomes the row's
                        // new gift. Failures are ignored.
                        AssignGiftInfo successInfo = null;
                        if (bundle != null) {
                            successInfo = bundle.getParcelable("failureList");
                        }
                        if (successInfo == null) {
                            return;
                        }
                        //成功
                        GuildGiftInfo gift = successInfo.guildGiftInfos;
                        replaceGift(position, gift);
                    }

                    @Override
                    public void onFailure(String errCode, String errMsg) {
                    }
                });
    }

    //关联礼包，跳到 CP审核管理的todo
    @Override
    public void onLinkClick(int position) {
        Bundle args = new Bundle();
        args.putInt("gift_approve_type", 1);
        args.putParcelable("privilege", privilege);
        Framework.getInstance().getEnvironment().startFragment(ToDoListFragment.class.getName(), args);
    }

    // 跳到详情
    @Override
    public void onItemClick(final int position) {
        // Mode chooses the H5 detail route. The gift hall sends only sceneId, while the shop also
        // sends guildId and fromPage "chairman". Any other mode does nothing after the lookup.
        GuildGiftInfo gift = getGift(position);
        if (mode == TYPE_GIFT_DETAIL) {
            final String SHOP_REL_URL = "https://fe.h5portal.example/html/index_v2.html?route=/guild/hall/detail&ng_lr=1&pn=公会礼包大厅详情&ng_ssl=1";
            Navigation.navigate(SHOP_REL_URL, new BundleBuilder().put("sceneId", gift.sceneId).build());
        } else if (mode == TYPE_SHOP_DETAIL) {
            final String SHOP_REL_URL = "https://fe.h5portal.example/html/index_v2.html?route=/guild/shop/detail&ng_lr=1&pn=公会商店详情&ng_ssl=1";
            Navigation.navigate(SHOP_REL_URL,
                    new BundleBuilder()
                            .put("sceneId", gift.sceneId)
                            .put("guildId",guildId)
                            .put("fromPage","chairman")
                            .build());
        }

    }

    /**
     * Callback type the constructors accept and store as refreshListener.
     */
    public interface DataRefreshListener {
        void refreshData();
    }

    /**
     * Hands the error code and message to InputChecker.checkNetwork together with the localized
     * request-timeout text.
     */
    private void showError(String errCode, String errMsg) {
        InputChecker.checkNetwork(errCode, errMsg, context.getString(GuildResources.string.request_timeout_msg));
    }

}
