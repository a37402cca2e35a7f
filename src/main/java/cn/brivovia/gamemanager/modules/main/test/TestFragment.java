/*
 * Builds a developer test page of buttons, each wired in initViews to one action: a login check,
 * opening game, post, browser or other test pages through Navigation, copying the device id, or
 * sending a cloud-game notification. createRootView supplies the inflated layout, and initViews
 * then looks up its views by id, so both depend on the same layout resource. Input fields are read
 * when a button is pressed, not when the listeners are attached, so the latest typed text is what
 * gets sent. The static debug flag is shared by all instances of this page.
 */
package cn.brivovia.gamemanager.modules.main.test;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.brivovia.gamemanager.business.common.account.adapter.AccountFacade;
import cn.brivovia.gamemanager.business.common.account.adapter.LoginListener;
import cn.brivovia.gamemanager.business.common.account.adapter.model.LoginTarget;
import cn.brivovia.gamemanager.business.common.global.PageType;
import cn.brivovia.gamemanager.business.common.platformadapter.gundam.BaseBizRootViewFragment;
import cn.brivovia.gamemanager.modules.main.MainResources.IdRes;
import cn.brivovia.gamemanager.modules.main.MainResources.LayoutRes;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.library.status.DeviceIdCache;
import cn.brivovia.library.nav.Navigation;
import cn.brivovia.library.util.ToastUtil;

import java.util.Random;

public class TestFragment extends BaseBizRootViewFragment {

    @Override
    public View createRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false, so the base class and not the inflater decides where the returned
        // view is placed.
        return inflater.inflate(LayoutRes.fragment_test, container, false);
    }

    @Override
    public void initViews() {
        findView(IdRes.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The account service is asked first, so ensureLogin only runs for a logged-out
                // user; an already logged-in user just gets a toast.
                if (AccountFacade.getService().isLoggedIn()) {
                    ToastUtil.showToast("已经登录了");
                } else {
                    // Success shows a toast, while the failure and cancel callbacks are empty, so
                    // those two outcomes give no feedback on this page.
                    AccountFacade.getService().ensureLogin(LoginTarget.create(""), new LoginListener() {

                        @Override
                        public void onLoginSucceed() {
                            ToastUtil.showToast("登录成功了");
                        }

                        @Override
                        public void onLoginFailed(String s, int i, String s1) {

                        }

                        @Override
                        public void onLoginCancel() {

                        }
                    });
                }
            }
        });
        findView(IdRes.btn1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes a fixed column name and the position 100 as arguments to the opened
                // fragment.
                Navigation.navigate(ChenkaiTestFragment.class, new BundleBuilder()
                        .put("from_column", "test_column")
                        .put("from_column_position", 100).build());
            }
        });


        // 游戏详情
        findView(IdRes.btn2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // nextInt(2) yields 0 or 1, and % 2 leaves it unchanged, so a 0 sends gameId 34950
                // and a 1 sends gameId 0; about half of the presses therefore open the detail page
                // with id 0 alongside the same package name.
                Navigation.navigate(PageType.GAME_DETAIL, new BundleBuilder().put("gameId", new Random().nextInt(2) % 2 == 0 ? 34950 : 0).put("pkgName", "com.selberix.sgzzlb.selberix").build());
            }
        });
        findView(IdRes.btn2).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Navigation.navigate(JiayingTestFragment.class, null);
                // Returning false leaves the long press unconsumed, so Android also delivers the
                // normal click on release, and the game detail handler above runs as well.
                return false;
            }
        });
        findView(IdRes.btn3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigation.navigate(WeijiaTestFragment.class, null);
            }
        });

        findView(IdRes.btn4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The address is read at click time and passed unchanged as the url argument; an
                // empty field sends an empty string.
                EditText addressEt = (EditText) findView(IdRes.h5_address);
                Bundle args = new Bundle();
                args.putString("url", addressEt.getText().toString());
                Navigation.navigate(PageType.BROWSER, args);
            }
        });

        findView(IdRes.btn_game_detail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditText editText = (EditText) findView(IdRes.et_game_detail);
                Bundle args = new Bundle();
                // gameId goes in as a String here, whereas the btn2 handler puts it as an int, and
                // this path opens the page through PageType.open rather than Navigation.navigate.
                args.putString("gameId", editText.getText().toString());
                PageType.GAME_DETAIL.open(args);
            }
        });

        findView(IdRes.btn8).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditText addressEt = (EditText) findView(IdRes.h5_game_id);
                Bundle args = new Bundle();
                // The typed id is appended as the last query value without any encoding, so an
                // empty field yields a URL ending in gameId= with no value.
                args.putString("url", "https://static.test.example/html/index_v2.html?route=/game/gift&ng_lr=1&pn=游戏专区礼包&ng_ssl=1&gameId=" + addressEt.getText().toString());
                Navigation.navigate(PageType.BROWSER, args);
            }
        });

        findView(IdRes.btn_post_detail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditText addressEt = (EditText) findView(IdRes.content_id);
                Bundle args = new Bundle();
                // Both post-detail buttons open the same page type; this one identifies the post
                // by content_id, the next one by tid, each as the raw typed string.
                args.putString("content_id", addressEt.getText().toString());
                Navigation.navigate(PageType.POST_DETAIL, args);
            }
        });

        findView(IdRes.btn_post_detail_tid).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditText addressEt = (EditText) findView(IdRes.content_tid);
                Bundle args = new Bundle();
                args.putString("tid", addressEt.getText().toString());
                Navigation.navigate(PageType.POST_DETAIL, args);
            }
        });


        findView(IdRes.btn5).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigation.navigate(ZslTestFragment.class, null);
            }
        });

        findView(IdRes.btn_zhengxian).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigation.navigate(ZhengxianTestFragment.class, null);
            }
        });

        findView(IdRes.btn_zouqi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dispatchAction opens the page by type alone with no argument bundle, unlike the
                // navigate calls above.
                Navigation.dispatchAction(PageType.TOPIC_DETAIL);
            }
        });

        findView(IdRes.btn_zxy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigation.navigate(ZxyTestFragment.class, null);
            }
        });

        findView(IdRes.btn6).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigation.dispatchAction(PageType.FLUTTER);
            }
        });

        findView(IdRes.btn7).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigation.dispatchAction(PageType.HOME);
            }
        });

        findView(IdRes.ue_tool).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is static, so its value outlives this fragment instance and is shared
                // with any other instance in the same process.
                debugToolEnabled = !debugToolEnabled;
            }
        });

        findView(IdRes.btn_dev_settings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigation.dispatchAction(PageType.DEV_SETTING);
            }
        });
        findView(IdRes.btn_notification).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigation.dispatchAction(PageType.NOTIFICATION_TEST);
            }
        });

        Button btnUtdid = (Button) findView(IdRes.btn_utdid);
        // Read once when the views are set up; the same value appears in the button label and is
        // captured by the click handler, so both stay consistent until initViews runs again.
        final String utdid = DeviceIdCache.getUtDeviceId(getContext());
        btnUtdid.setText("本机utdid:" + utdid + " - 点击复制");
        findView(IdRes.btn_utdid).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("utdid", utdid));
                // The id is copied as plain text under the clip label utdid before this
                // confirmation toast appears.
                ToastUtil.showToast("已复制");
            }
        });

        findView(IdRes.btn_play_cloud).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This field is looked up with findRootView rather than findView, and its text is
                // sent unparsed under gameId.
                EditText editText = (EditText) findRootView(IdRes.cloud_game_id);
                String gameId = editText.getText().toString();
                // No page is opened here; the request goes out as the notification
                // notification_start_cloud_game with the id in its bundle.
                sendNotification("notification_start_cloud_game", new BundleBuilder().put("gameId", gameId).build());
            }
        });

        TextView versionNameTv = (TextView) findView(IdRes.tv_version);
        // Both labels get fixed literal text set here, not values read at runtime.
        versionNameTv.setText("7.1.11.0  2310");

        TextView versionBuildTv = (TextView) findView(IdRes.tv_build);
        versionBuildTv.setText("build: 200710032208");
    }

    @Override
    public String getModuleName() {
        // Fixed identifiers reported to the base class; WeijiaTestFragment reports the same module
        // name.
        return "test_module";
    }

    @Override
    public String getPageName() {
        return "test";
    }

    private static boolean debugToolEnabled = false;
}
