/*
 * Builds the user QR-code page: a toolbar, the avatar, name, gender icon, an age/location line,
 * and a QR code that encodes a share URL for the user's home page. All views are built once in
 * onCreateView. The logged-in account's cached info is bound first, the QR bitmap is drawn with
 * ZXing, and then UserInfoLoader is asked for the user by ucid with a UserInfoCallback that holds
 * this fragment. onDestroy recycles the QR bitmap.
 */
package cn.brivovia.sns.user.info;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.brivovia.framework.adapter.BaseFragmentWrapper;
import cn.brivovia.gamemanager.BrivoviaBizActivity;
import cn.brivovia.gamemanager.home.usercenter.model.pojo.UserCenterInfo;
import cn.brivovia.gamemanager.home.usercenter.model.pojo.UserInfo;
import cn.brivovia.library.dynamicconfig.DynamicConfigManager;
import cn.brivovia.library.imageloader.ImageOptions;
import cn.brivovia.library.imageloader.util.ImageUrlUtil;
import cn.brivovia.library.stat.StatPage;
import cn.brivovia.library.uilib.adapter.toolbar.SubToolBar;
import cn.brivovia.library.uilib.generic.DrawableTagHintImageView;
import cn.brivovia.library.util.DensityUtil;
import cn.brivovia.library.util.UrlUtil;
import cn.brivovia.modules.account.AccountManager;
import cn.brivovia.sns.user.info.model.UserInfoLoader;

import com.google.zxing.EncodeHintType;

import java.util.Hashtable;

import elritia.wk.R;

/**
 * 用户二维码页面
 */
@StatPage(name = "用户二维码页")
public class QrCodeFragment extends BaseFragmentWrapper {

    private SubToolBar toolBar;
    private DrawableTagHintImageView avatarView;
    private ImageView qrCodeView;
    private ImageView genderView;
    private TextView nameView;
    private TextView baseInfoView;

    /**
     * Read from the "ucid" argument; Bundle.getLong gives 0 when the key is absent. It is used
     * both in the share URL and for loading user info.
     */
    private long ucid;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Views are inflated and filled only when rootView is still null, so a kept rootView is
        // reused without re-encoding the QR code.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_my_qr_code, container, false);
            toolBar = (SubToolBar) findViewById(R.id.headerBar);
            toolBar.setTitle(context.getResources().getString(R.string.mine_qr_code));
            toolBar.setActionListener(new ToolBarClickListener(this));
            ucid = getBundleArguments().getLong("ucid");

            avatarView = (DrawableTagHintImageView) findViewById(R.id.iv_avatar);
            genderView = (ImageView) findViewById(R.id.info_gender);
            qrCodeView = (ImageView) findViewById(R.id.iv_qr_code);
            nameView = (TextView) findViewById(R.id.info_name);
            baseInfoView = (TextView) findViewById(R.id.info_base_text);

            UserCenterInfo userCenterInfo = AccountManager.getInstance().getUserCenterInfo();
            if (userCenterInfo != null) {
                bindUserInfo(userCenterInfo.userInfo);
            }

            String pageUrl = DynamicConfigManager.getInstance().getConfig("user_home_page_share_url");
            // Adds pageType=user_home_page and the ucid to the configured share URL.
            pageUrl = UrlUtil.appendParam(UrlUtil.appendParam(pageUrl, "pageType", "user_home_page"), "ucid", String.valueOf(ucid));
            try {

                if (!TextUtils.isEmpty(pageUrl)) {
                    // The requested QR size is the same in both dimensions.
                    int widthAndHeight = context.getResources().getDimensionPixelSize(R.dimen.margin_150dp);
                    Hashtable<EncodeHintType, Object> hints = new Hashtable<>();
                    hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
                    // Margin 0 asks the encoder to add no quiet-zone border around the code.
                    hints.put(EncodeHintType.MARGIN, 0);
                    com.google.zxing.common.BitMatrix matrix = new com.google.zxing.MultiFormatWriter()
                            .encode(pageUrl, com.google.zxing.BarcodeFormat.QR_CODE, widthAndHeight, widthAndHeight, hints);

                    int width = matrix.getWidth();
                    int height = matrix.getHeight();
                    // The array starts as all zero, which is fully transparent, and only dark
                    // modules are set to opaque black. The background therefore shows through
                    // light modules. Each pixel sits at y * width + x; with width 300, the pixel
                    // at (2, 1) is index 302.
                    int[] pixels = new int[width * height];
                    for (int y = 0; y < height; y++) {
                        for (int x = 0; x < width; x++) {
                            if (matrix.get(x, y)) {
                                pixels[y * width + x] = 0xff000000;
                            }
                        }
                    }
                    // ARGB_8888 keeps the alpha channel, so the transparent pixels stay
                    // transparent.
                    Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                    bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
                    qrCodeView.setImageBitmap(bitmap);
                } else {
                    // The same failure toast is shown for an empty URL and for an encoder
                    // exception.
                    DensityUtil.showToast(context.getString(R.string.encode_qr_code_fail));
                }
            } catch (com.google.zxing.WriterException e) {
                DensityUtil.showToast(context.getString(R.string.encode_qr_code_fail));
            }

            // Requested after the cached account info is bound, so the page first shows that info
            // while the load is pending.
            UserInfoLoader.getInstance().loadUserInfo(ucid, new UserInfoCallback(this));
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    void bindUserInfo(UserInfo info) {
        if (info != null) {
            avatarView.setImageURL(ImageUrlUtil.format(info.getUserAvatarUrl()), ImageOptions.getRoundSmallOptions());
            nameView.setText(info.userName);
            // Gender 0 shows the women icon, 1 shows the men icon, and any other value hides the
            // icon.
            switch (info.gender) {
                case 0: {
                    genderView.setVisibility(View.VISIBLE);
                    genderView.setImageResource(R.drawable.icon_women);
                    break;
                }
                case 1: {
                    genderView.setVisibility(View.VISIBLE);
                    genderView.setImageResource(R.drawable.icon_men);
                    break;
                }
                default: {
                    genderView.setVisibility(View.GONE);
                    break;
                }
            }

            // Builds a line such as age + age text, then three spaces, then province followed by
            // city. The separator is added only when the age part is present.
            StringBuffer buffer = new StringBuffer();
            if (info != null) {
                if (!TextUtils.isEmpty(info.birthday)) {
                    buffer.append(UserAge.calculateAge(info.birthday)).append(context.getString(R.string.txt_age));
                }
                // The location is appended when either the province or the city is non-empty.
                if (!(TextUtils.isEmpty(info.province) && TextUtils.isEmpty(info.city))) {
                    if (!TextUtils.isEmpty(buffer)) buffer.append("   ");
                    buffer.append(info.province).append(info.city);
                }
            }
            if (!TextUtils.isEmpty(buffer.toString().trim())) {
                baseInfoView.setText(buffer.toString());
                baseInfoView.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE, rather than GONE, keeps the line's space in the layout.
                baseInfoView.setVisibility(View.INVISIBLE);
            }
            // The avatar badge shows only when biggieQualifier is non-empty.
            avatarView.setShowTag(!TextUtils.isEmpty(info.biggieQualifier));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (qrCodeView != null) {
            Drawable drawable = qrCodeView.getDrawable();
            // Only a BitmapDrawable holds a bitmap that this code can recycle.
            if (drawable != null && drawable instanceof BitmapDrawable) {
                Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                // An already recycled bitmap is skipped.
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }
        }
    }

    @Override
    public final Class getPageClass() {
        // The page is hosted in BrivoviaBizActivity.
        return BrivoviaBizActivity.class;
    }
}
