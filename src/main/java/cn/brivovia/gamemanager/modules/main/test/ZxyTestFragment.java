/*
 * Builds a manual test screen that opens share dialogs and jumps to in-app pages through anchor
 * links. initViews assembles a share group of three menus and a separate content share dialog, and
 * wires three buttons to show those dialogs or send a share message. It then looks up the row
 * container and fills it through addAnchorRows. addAnchorRows adds a header row and a horizontal
 * row of clickable items: each one either navigates to a fixed anchor link or opens the form built
 * by createAnchorDialog, whose submit button passes the seven typed values to an AnchorCallback.
 * addRow is the UiItem entry point that appends rows to the container, so it works only after
 * initViews has assigned that container.
 */
package cn.brivovia.gamemanager.modules.main.test;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import cn.brivovia.gamemanager.business.common.account.adapter.AccountFacade;
import cn.brivovia.gamemanager.business.common.global.PageType;
import cn.brivovia.gamemanager.business.common.platformadapter.gundam.BaseBizRootViewFragment;
import cn.brivovia.gamemanager.business.common.share.adapter.ui.ShareCallback;
import cn.brivovia.gamemanager.business.common.share.adapter.ui.ShareDispatcher;
import cn.brivovia.gamemanager.business.common.share.adapter.ui.ShareHelper;
import cn.brivovia.gamemanager.business.common.share.adapter.ui.ShareParams;
import cn.brivovia.gamemanager.business.common.share.adapter.ui.ShareView;
import cn.brivovia.gamemanager.business.common.share.adapter.ui.model.item.base.ShareItemViewUpdater;
import cn.brivovia.gamemanager.business.common.share.adapter.ui.model.item.platform.CopyLinkShareItem;
import cn.brivovia.gamemanager.business.common.share.adapter.ui.model.item.platform.ImShareItem;
import cn.brivovia.gamemanager.business.common.share.adapter.ui.model.item.platform.QqShareItem;
import cn.brivovia.gamemanager.business.common.share.adapter.ui.model.item.platform.QzoneShareItem;
import cn.brivovia.gamemanager.business.common.share.adapter.ui.model.item.platform.WeiboShareItem;
import cn.brivovia.gamemanager.business.common.share.adapter.ui.model.item.platform.WechatCircleShareItem;
import cn.brivovia.gamemanager.business.common.share.adapter.ui.model.item.platform.WechatShareItem;
import cn.brivovia.gamemanager.business.common.share.adapter.ui.model.item.admin.AdminBanItem;
import cn.brivovia.gamemanager.business.common.share.adapter.ui.model.item.admin.AdminCloseItem;
import cn.brivovia.gamemanager.business.common.share.adapter.ui.model.item.admin.AdminDeleteItem;
import cn.brivovia.gamemanager.business.common.share.adapter.ui.model.item.admin.AdminDigestItem;
import cn.brivovia.gamemanager.business.common.share.adapter.ui.model.item.admin.AdminTopItem;
import cn.brivovia.gamemanager.business.common.share.adapter.ui.model.item.post.PostDeleteItem;
import cn.brivovia.gamemanager.business.common.share.adapter.ui.model.item.post.PostFavoriteItem;
import cn.brivovia.gamemanager.business.common.share.adapter.ui.model.item.post.PostReportItem;
import cn.brivovia.gamemanager.business.common.share.adapter.ui.model.list.ShareMenuGroup;
import cn.brivovia.gamemanager.business.common.share.adapter.ui.model.menu.AdminMenu;
import cn.brivovia.gamemanager.business.common.share.adapter.ui.model.menu.FilteredShareMenu;
import cn.brivovia.gamemanager.business.common.share.adapter.ui.model.menu.PostMenu;
import cn.brivovia.gamemanager.model.content.ContentDetail;
import cn.brivovia.gamemanager.modules.main.MainResources;
import cn.brivovia.gamemanager.modules.main.test.simpleui.UiItem;
import cn.brivovia.gamemanager.modules.main.test.simpleui.item.ItemText;
import cn.brivovia.gamemanager.modules.main.test.simpleui.row.RowHorizontalScrollView;
import cn.brivovia.gamemanager.modules.main.test.simpleui.row.RowInput;
import cn.brivovia.gamemanager.modules.main.test.simpleui.row.RowText;
import cn.brivovia.gamemanager.modules.main.test.simpleui.row.RowView;
import cn.brivovia.gamemanager.modules.main.test.simpleui.util.DensityUtil;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.library.nav.Navigation;
import cn.brivovia.library.util.InputMethodUtils;
import cn.brivovia.library.util.ToastUtil;

/**
 * Acts both as the fragment and as its own UiItem row host, so addRow returns this and calls can
 * be chained.
 */
public class ZxyTestFragment extends BaseBizRootViewFragment implements UiItem {


    /**
     * Vertical container that receives every row added through addRow; it is null until initViews
     * looks it up, so addRow must not run before that.
     */
    private LinearLayout simpleContainer;

    @Override
    public View createRootView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToRoot is false because the returned view is handed back to the base fragment
        // rather than added to viewGroup here.
        View root = layoutInflater.inflate(MainResources.LayoutRes.fragment_test_zxy, viewGroup, false);
        return root;
    }

    @Override
    public ViewGroup.LayoutParams getLayoutParams() {
        // Returns null, leaving the root view's layout parameters unspecified by this fragment.
        return null;
    }

    @Override
    public void initViews() {
        // A single dispatcher is shared by every share item below; only onItemClick does anything,
        // while share and onCallback are empty.
        ShareDispatcher shareDispatcher = new ShareDispatcher() {
            @Override
            public void share(String itemKey, Bundle shareInfo) {

            }

            @Override
            public void onItemClick(String itemKey, ShareItemViewUpdater shareItemViewUpdater) {
                // Only the three post keys show a toast; any other item key, including every
                // platform and admin item, falls through with no effect.
                if ("post_delete".equals(itemKey)) {
                    ToastUtil.showLongToast(getContext(), "点击删除");
                } else if ("post_favorite".equals(itemKey)) {
                    ToastUtil.showLongToast(getContext(), "收藏");
                } else if ("post_report".equals(itemKey)) {
                    ToastUtil.showLongToast(getContext(), "点击举报");
                }
            }

            @Override
            public void onCallback(String s, ShareCallback shareCallback) {

            }
        };

        // A freshly built, unsaved detail serves as sample data, so the favorite item starts
        // unchecked and isOwner decides between the delete and report items.
        ContentDetail contentDetail = new ContentDetail();
        contentDetail.favorited = false;

        // The group collects three menus in this order: platform share items, post actions and
        // admin actions.
        ShareMenuGroup group = new ShareMenuGroup();

        FilteredShareMenu shareMenu = new FilteredShareMenu();

        shareMenu.addItem(new WechatShareItem(getActivity(), shareDispatcher));
        shareMenu.addItem(new WechatCircleShareItem(getActivity(), shareDispatcher));
        shareMenu.addItem(new QqShareItem(getActivity(), shareDispatcher));
        shareMenu.addItem(new QzoneShareItem(getActivity(), shareDispatcher));
        shareMenu.addItem(new WeiboShareItem(getActivity(), shareDispatcher));
        shareMenu.addItem(new ImShareItem(getActivity(), shareDispatcher));

        group.addMenu(shareMenu);

        PostMenu postMenu = new PostMenu();

        // setChecked returns the item, so the favorite item is added already carrying the
        // content's favorited state.
        postMenu.addItem(new PostFavoriteItem(getActivity(), shareDispatcher).setChecked(contentDetail.favorited));

        shareMenu.addItem(new CopyLinkShareItem(getActivity(), shareDispatcher));

        // Exactly one of delete or report goes into the post menu, depending on whether the
        // current account owns the content.
        if (isOwner(contentDetail)) {
            postMenu.addItem(new PostDeleteItem(getActivity(), shareDispatcher));

        } else {
            postMenu.addItem(new PostReportItem(getActivity(), shareDispatcher));
        }

        group.addMenu(postMenu);
        AdminMenu adminMenu = new AdminMenu();
        // All five admin actions are added without any permission check, so they always appear in
        // the test dialog.
        adminMenu.addItem(new AdminTopItem(getActivity(), shareDispatcher));
        adminMenu.addItem(new AdminDigestItem(getActivity(), shareDispatcher));
        adminMenu.addItem(new AdminCloseItem(getActivity(), shareDispatcher));
        adminMenu.addItem(new AdminBanItem(getActivity(), shareDispatcher));
        adminMenu.addItem(new AdminDeleteItem(getActivity(), shareDispatcher));
        group.addMenu(adminMenu);
        // The dialog is built once here and kept in a final local so that the btn7 click handler
        // can reuse the same instance on every press.
        final Dialog shareDialog = ShareHelper.showShareDialog(getActivity(), group);

        findView(MainResources.IdRes.btn7).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareDialog.show();
            }
        });


        findView(MainResources.IdRes.btn8).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The message carries title, summary, thumb_url and url string extras, and the
                // listener shows the returned bundle as a toast only when a non-null bundle comes
                // back.
                Framework.getInstance()
                        .getMessenger()
                        .sendMessageForResult("im_share_url_base_object", new BundleBuilder()
                                .putString("title", "乱世流年")
                                .putString("summary", "所谓睡货，可用八个字概括：春困，夏乏，秋盹，冬眠。")
                                .putString("thumb_url", "http://b-ssl.duitang.com/uploads/item/201803/24/20180324081023_8FVre.jpeg")
                                .putString("url", "https://play.web.portal.example/video/share?feedid=509899&content_id=14572222").create(), new IResultListener() {
                            @Override
                            public void onResult(Bundle bundle) {
                                if (bundle != null) {
                                    ToastUtil.showToast(bundle.toString());
                                }
                            }
                        });
            }
        });

        // Arguments are title, summary, thumbnail link and target link, the same values the btn8
        // message sends.
        ShareParams params = new ShareParams(
                "乱世流年", "所谓睡货，可用八个字概括：春困，夏乏，秋盹，冬眠。",
                "http://b-ssl.duitang.com/uploads/item/201803/24/20180324081023_8FVre.jpeg",
                "https://play.web.portal.example/video/share?feedid=509899&content_id=14572222");

        // All three ShareView callbacks are empty, so results, toasts and dismiss requests from
        // this dialog produce no visible reaction here.
        final Dialog shareDialog2 = ShareHelper.showContentShareDialog(getActivity(), params, new ShareView() {
            @Override
            public void showResult(String s, Boolean aBoolean) {

            }

            @Override
            public void showToast(String s) {

            }

            @Override
            public void dismiss() {

            }
        });
        findView(MainResources.IdRes.btn9).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareDialog2.show();
            }
        });

        // This lookup must come before addAnchorRows, because addRow writes into simpleContainer
        // and would hit a null container otherwise.
        simpleContainer = (LinearLayout) findRootView(MainResources.IdRes.simple_container);

        addAnchorRows();

    }

    public boolean isOwner(ContentDetail contentDetail) {
        // True only when the detail and its user are both non-null and the user's ucid equals the
        // signed-in account's ucid; a null detail or user yields false, which selects the report
        // item.
        return contentDetail != null && contentDetail.user != null && AccountFacade.getService().getUcid() == contentDetail.user.ucid;
    }

    /**
     * Creates eleven anchor items, adds a header text row, and then adds one horizontal scroll row
     * that holds all eleven items.
     */
    private void addAnchorRows(){
        ItemText anchorText13 = new ItemText(getActivity(), "锚点：发现-视频墙-带内容上墙", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dialog dialog = createAnchorDialog(getActivity(), new AnchorCallback() {
                    @Override
                    public void onAnchorSubmit(CharSequence anchor1, CharSequence anchor2, CharSequence anchor3, CharSequence anchor4, CharSequence anchor5, CharSequence index, CharSequence index_index) {
                        // An empty first-level anchor cancels the jump; otherwise the six
                        // placeholders are filled with anchor1, anchor2, anchor3, anchor5, index
                        // and index_index in that order.
                        if (!TextUtils.isEmpty(anchor1)) {
                            // With the dialog defaults "0", "0", "2", "0", "192910", "0" and "6",
                            // the link carries pAnchor1=0, pAnchor2=0, pAnchor3=2,
                            // pAnparamContentId=192910, index=0 and index_index=6.
                            String navigationUrl = String.format("http://web.portal.example/share?pageType=main&pAnchor1=%s&pAnchor2=%s&pAnchor3=%s&pAnparamContentId=%s&index=%s&index_index=%s", anchor1, anchor2, anchor3, anchor5, index, index_index);
                            Navigation.navigateUrl(navigationUrl, (Bundle) null);
                        }
                    }
                });
                dialog.show();
            }
        });

        ItemText anchorText14 = new ItemText(getActivity(), "通知栏锚点：发现-视频墙-带内容上墙", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dialog dialog = createAnchorDialog(getActivity(), new AnchorCallback() {
                    @Override
                    public void onAnchorSubmit(CharSequence anchor1, CharSequence anchor2, CharSequence anchor3, CharSequence anchor4, CharSequence anchor5, CharSequence index, CharSequence index_index) {
                        // Same empty check and link format as anchorText13, but here the link is
                        // not opened directly.
                        if (!TextUtils.isEmpty(anchor1)) {
                            String navigationUrl = String.format("http://web.portal.example/share?pageType=main&pAnchor1=%s&pAnchor2=%s&pAnchor3=%s&pAnparamContentId=%s&index=%s&index_index=%s", anchor1, anchor2, anchor3, anchor5, index, index_index);

                            // The built link is passed as the "url" string extra to the
                            // NOTIFICATION_TEST page, which is left to open it.
                            Navigation.navigate(PageType.NOTIFICATION_TEST, new BundleBuilder().putString("url", navigationUrl).create());
                        }
                    }
                });
                dialog.show();
            }
        });

        // Each fixed item below opens a hard-coded link that differs only in its pAnchor1,
        // pAnchor2, pAnchor3 and content id query values.
        ItemText anchorText1 = new ItemText(getActivity(), "锚点：发现-视频墙", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigation.navigateUrl("http://web.portal.example/share?pageType=main&pAnchor1=0&pAnchor2=0&pAnchor3=2&pAnparamContentId=181319", (Bundle) null);
            }
        });

        ItemText anchorText2 = new ItemText(getActivity(), "锚点：发现-今天火", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigation.navigateUrl("http://web.portal.example/share?pageType=main&pAnchor1=0&pAnchor2=0&pAnchor3=1", (Bundle) null);
            }
        });
        ItemText anchorText3 = new ItemText(getActivity(), "锚点：发现-游头条", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigation.navigateUrl("http://web.portal.example/share?pageType=main&pAnchor1=0&pAnchor2=0&pAnchor3=0", (Bundle) null);
            }
        });
        ItemText anchorText4 = new ItemText(getActivity(), "锚点：找游戏", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Top-level jumps set only pAnchor1 (1, 2 and 3 here), with no deeper anchor
                // levels.
                Navigation.navigateUrl("http://web.portal.example/share?pageType=main&pAnchor1=1", (Bundle) null);
            }
        });
        ItemText anchorText5 = new ItemText(getActivity(), "锚点：广场", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigation.navigateUrl("http://web.portal.example/share?pageType=main&pAnchor1=2", (Bundle) null);
            }
        });
        ItemText anchorText6 = new ItemText(getActivity(), "锚点：我的", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigation.navigateUrl("http://web.portal.example/share?pageType=main&pAnchor1=3", (Bundle) null);
            }
        });
        ItemText anchorText7 = new ItemText(getActivity(), "锚点：首页-推荐", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // pAnchor1=0 combined with pAnchor2 values 1 to 3 selects different sub-levels
                // under the same first-level anchor.
                Navigation.navigateUrl("http://web.portal.example/share?pageType=main&pAnchor1=0&pAnchor2=1", (Bundle) null);
            }
        });

        ItemText anchorText8 = new ItemText(getActivity(), "锚点：首页-第三个频道", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigation.navigateUrl("http://web.portal.example/share?pageType=main&pAnchor1=0&pAnchor2=2", (Bundle) null);
            }
        });
        ItemText anchorText9 = new ItemText(getActivity(), "锚点：首页-第四个频道", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigation.navigateUrl("http://web.portal.example/share?pageType=main&pAnchor1=0&pAnchor2=3", (Bundle) null);
            }
        });

        // A plain text row is added first, so it sits above the scroll row in the container.
        RowText rowText = new RowText(getActivity());
        rowText.withText("===========统跳支持锚点跳转===========");
        addRow(rowText);

        RowHorizontalScrollView scrollView = new RowHorizontalScrollView(getActivity());
        // attachItem returns the row, which allows chaining; the two dialog-driven items are
        // attached first, ahead of the fixed links 1 to 9.
        scrollView
                .attachItem(anchorText14)
                .attachItem(anchorText13)
                .attachItem(anchorText1)
                .attachItem(anchorText2)
                .attachItem(anchorText3)
                .attachItem(anchorText4)
                .attachItem(anchorText5)
                .attachItem(anchorText6)
                .attachItem(anchorText7)
                .attachItem(anchorText8)
                .attachItem(anchorText9);

        addRow(scrollView);
    }

    @Override
    public UiItem addRow(final RowView rowView) {
        // Rows that are null or have no view are skipped silently; this method still returns this,
        // so chained calls continue.
        if (rowView != null && rowView.getView() != null) {
            // When the row supplies no layout parameters, a full-width, content-height default is
            // used in their place.
            simpleContainer.addView(rowView.getView(), rowView.getRowLayoutParam() == null ? new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT) : rowView.getRowLayoutParam());
        }
        return this;
    }

    /**
     * Static and context-only, so any caller can build the form; the returned dialog is not shown,
     * and the caller must call show().
     */
    public static Dialog createAnchorDialog(final Context context, final AnchorCallback anchorCallback) {
        final BottomSheetDialog dialog = new BottomSheetDialog(context);
        final LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setBackgroundResource(MainResources.DrawableRes.card_corners_top_10);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        // Ten dp is converted to pixels once and applied as equal padding on all four sides of the
        // card.
        int p = DensityUtil.dpToPx(context, 10.0F);
        linearLayout.setPadding(p, p, p, p);

        // The card is installed as the sheet's content at full width and with its height wrapping
        // its content.
        dialog.setContentView(linearLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // Seven input rows are stacked top to bottom, in the same order as the AnchorCallback
        // parameters, and each is prefilled with a default value.
        final RowInput anchor1 = new RowInput(context);
        anchor1.setLabel("一级锚点");
        anchor1.setContent("0");
        linearLayout.addView(anchor1, anchor1.getRowLayoutParam());

        final RowInput anchor2 = new RowInput(context);
        anchor2.setLabel("二级锚点");
        anchor2.setContent("0");
        linearLayout.addView(anchor2, anchor2.getRowLayoutParam());


        final RowInput anchor3 = new RowInput(context);
        anchor3.setLabel("三级锚点");
        anchor3.setContent("2");
        linearLayout.addView(anchor3, anchor3.getRowLayoutParam());

        final RowInput anchor4 = new RowInput(context);
        anchor4.setLabel("四级锚点");
        anchor4.setContent("0");
        linearLayout.addView(anchor4, anchor4.getRowLayoutParam());


        final RowInput anchor5 = new RowInput(context);
        anchor5.setLabel("扩展参数");
        anchor5.setContent("192910");
        linearLayout.addView(anchor5, anchor5.getRowLayoutParam());


        final RowInput index = new RowInput(context);
        index.setLabel("index");
        index.setContent("0");
        linearLayout.addView(index, index.getRowLayoutParam());

        final RowInput index_index = new RowInput(context);
        index_index.setLabel("index_index");
        index_index.setContent("6");
        linearLayout.addView(index_index, index_index.getRowLayoutParam());


        final Button ok = new Button(context);
        ok.setText("提交");
        linearLayout.addView(ok, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden before the callback runs and the dialog is dismissed
                // afterwards, so it does not stay open over the page that the callback navigates
                // to.
                InputMethodUtils.hideSoftKeyboard(context, linearLayout);
                // Raw field contents are passed through without validation, so empty or
                // non-numeric text reaches the callback unchanged.
                anchorCallback.onAnchorSubmit(anchor1.getContent(), anchor2.getContent(),
                        anchor3.getContent(), anchor4.getContent(), anchor5.getContent(),
                        index.getContent(), index_index.getContent());
                dialog.dismiss();
            }
        });

        // make the bottom sheet container transparent so the rounded card background shows
        View bottomSheet = dialog.getDelegate().findViewById(android.support.design.R.id.design_bottom_sheet);
        // findViewById returns null if the bottom sheet container is not in the dialog's
        // hierarchy, and in that case the default background is kept.
        if (bottomSheet != null) {
            bottomSheet.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
        }
        return dialog;
    }


    /**
     * Receives the seven form values as CharSequence, in the same top-to-bottom order as the rows
     * in createAnchorDialog.
     */
    interface AnchorCallback {
        void onAnchorSubmit(CharSequence anchor1, CharSequence anchor2, CharSequence anchor3, CharSequence anchor4,
                            CharSequence anchor5, CharSequence index, CharSequence index_index);
    }
}
