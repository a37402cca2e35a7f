/*
 * A debug screen whose buttons each fire one action and report the outcome through log lines or
 * toasts. onCreateView inflates the layout, stores each button in a field and registers the
 * fragment as their shared click listener. onClick identifies the tapped button by reference and
 * runs its branch: asking for permissions, installing an APK, logging in or out through the
 * account service, opening pages with fixed bundles, fetching categories, ranks or tags, or
 * sharing. The category and rank fetches start on a TaskRunner task and post their results back to
 * the main thread before toasting. onNotify only logs when a notification arrives.
 */
package cn.brivovia.gamemanager.modules.main.test;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.brivovia.gamemanager.business.common.account.adapter.AccountFacade;
import cn.brivovia.gamemanager.business.common.account.adapter.LoginListener;
import cn.brivovia.gamemanager.business.common.account.adapter.ResultCallback2;
import cn.brivovia.gamemanager.business.common.account.adapter.model.LoginTarget;
import cn.brivovia.gamemanager.business.common.account.adapter.model.TargetName;
import cn.brivovia.gamemanager.business.common.global.PageType;
import cn.brivovia.gamemanager.business.common.platformadapter.gundam.BaseBizFragment;
import cn.brivovia.share.core.ShareHelper;
import cn.brivovia.share.core.ShareParameter;
import cn.brivovia.gamemanager.modules.main.MainResources;
import cn.brivovia.gamemanager.modules.main.home.findgame.data.FindGameApi;
import cn.brivovia.gamemanager.modules.main.home.findgame.pojo.CategoryNavigationList;
import cn.brivovia.gamemanager.modules.main.home.findgame.pojo.RankList;
import cn.brivovia.gamemanager.modules.main.home.findgame.pojo.request.RequestRank;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.genericframework.basic.NotifyEvent;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.library.network.DataCallback;
import cn.brivovia.library.network.NGNetwork;
import cn.brivovia.library.network.impl.NGRequest;
import cn.brivovia.library.task.TaskRunner;
import cn.brivovia.library.util.ToastUtil;

import com.brivovia.library.install.ApkInstaller;
import com.brivovia.library.permission.PermType;
import com.brivovia.library.permission.PermissionRequest;

import java.io.File;
import java.util.Locale;

@NotifyEvent(value = "base_biz_user_remark_changed")
public class ZhengxianTestFragment extends BaseBizFragment {
    public static final int MODE_ONE = 1;
    public static final int MODE_ZERO = 0;
    private View fetchCategoryButton;
    private View fetchRankButton;
    private View fetchTopTagButton;
    private View guildButton;
    private View imButton;
    private View installButton;
    private View labelButton;
    private View loginButton;
    private View logoutButton;
    private View requestPermissionButton;
    private View shareButton;

    @Override
    public void onNotify(Notification2 notification2) {
        super.onNotify(notification2);
        Log.i("dev..", "base_biz_user_remark_changed");
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Inflates with an inflater taken from the activity rather than the one passed in, and
        // with a null root, so nothing is attached here and the caller receives the detached view.
        LayoutInflater from = LayoutInflater.from(getActivity());
        View inflate = from.inflate(MainResources.LayoutRes.fragment_test_zhengxian, null, false);
        this.requestPermissionButton = inflate.findViewById(MainResources.IdRes.btn_request_permission);
        // Every button shares this fragment as its listener, so onClick has to tell them apart by
        // comparing against these fields. A button wired here without a matching branch reaches
        // only super.onClick.
        this.requestPermissionButton.setOnClickListener(this);
        this.imButton = inflate.findViewById(MainResources.IdRes.im);
        this.imButton.setOnClickListener(this);
        this.labelButton = inflate.findViewById(MainResources.IdRes.label);
        this.labelButton.setOnClickListener(this);
        this.loginButton = inflate.findViewById(MainResources.IdRes.btn_login);
        this.loginButton.setOnClickListener(this);
        this.installButton = inflate.findViewById(MainResources.IdRes.install);
        this.installButton.setOnClickListener(this);
        this.logoutButton = inflate.findViewById(MainResources.IdRes.btn_logout);
        this.logoutButton.setOnClickListener(this);
        this.fetchCategoryButton = inflate.findViewById(MainResources.IdRes.btn_fetch_category);
        this.fetchCategoryButton.setOnClickListener(this);
        this.fetchRankButton = inflate.findViewById(MainResources.IdRes.btn_fetch_bangdan);
        this.fetchRankButton.setOnClickListener(this);
        this.fetchTopTagButton = inflate.findViewById(MainResources.IdRes.btn_fetch_top_tag);
        this.fetchTopTagButton.setOnClickListener(this);
        this.guildButton = inflate.findViewById(MainResources.IdRes.btn_guild);
        this.guildButton.setOnClickListener(this);
        this.shareButton = inflate.findViewById(MainResources.IdRes.share);
        this.shareButton.setOnClickListener(this);
        return inflate;
    }

    @Override
    public void onClick(View view) {
        // The base handling runs for every click before any branch below is checked.
        super.onClick(view);
        // These are reference comparisons, so they match only after onCreateView has assigned the
        // fields; until then every field is null.
        if (view == this.requestPermissionButton) {
            StringBuilder sb = new StringBuilder();
            sb.append("开始申请：");
            // Millisecond timestamps in the start and finish log lines let the duration of the
            // request be read from the log.
            sb.append(System.currentTimeMillis());
            Log.i("dev..", sb.toString());
            // Requests five permission types in one call, with the callback attached before
            // start() in the chain.
            PermissionRequest.request(getActivity(), PermType.CAMERA, PermType.STORAGE, PermType.RECORD_AUDIO, PermType.LOCATION, PermType.IMEI).setCallback(new PermissionRequest.PermissionCallback() {

                @Override
                public void onResult(PermType[] permTypeArr, PermType[] permTypeArr2) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("申请完成：");
                    sb.append(System.currentTimeMillis());
                    Log.i("dev..", sb.toString());
                }
            }).start();
        } else if (view == this.guildButton) {
            Bundle bundle = new Bundle();
            // A fixed guild id stored as a long, and an edit-mode value of 0, the same value as
            // MODE_ZERO.
            bundle.putLong("guildId", 1034349);
            bundle.putInt("param_is_edit_mode", 0);
            PageType.GUILD_HOME.open(bundle);
        } else if (view == this.installButton) {
            Log.i("dev..", "开始安装");
            // Installs from one fixed file path, and the integer result is only logged.
            ApkInstaller.create(getActivity(), new File("/sdcard/1.apk")).setCallback(new ApkInstaller.InstallCallback() {

                @Override
                public void onResult(int i) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("安装结果:");
                    sb.append(i);
                    Log.i("dev..", sb.toString());
                }
            }).start();
        } else if (view == this.loginButton) {
            Log.i("dev..", "点击登录");
            // Logs in against a target created from "test". Each of the three outcomes only writes
            // a log line, and the failure arguments are dropped.
            AccountFacade.getService().login(LoginTarget.create("test"), new LoginListener() {

                @Override
                public void onLoginCancel() {
                    Log.i("dev..", "登录取消");
                }

                @Override
                public void onLoginFailed(String str, int i, String str2) {
                    Log.i("dev..", "登录失败");
                }

                @Override
                public void onLoginSucceed() {
                    Log.i("dev..", "登录成功");
                }
            });
        } else if (view == this.logoutButton) {
            Log.i("dev..", "点击退出登录");
            // Logs out of the target named "test" and logs whether this succeeded or failed.
            AccountFacade.getService().logout(TargetName.create("test"), new ResultCallback2() {

                @Override
                public void onFailure() {
                    Log.i("dev..", "退出登录失败");
                }

                @Override
                public void onSuccess() {
                    Log.i("dev..", "退出登录成功");
                }
            });
        } else if (view == this.imButton) {
            // Opens the chat page with a fixed long target id, an integer biz_type of 2 and
            // back_to_home set to false.
            PageType.IM_CHAT.open(new BundleBuilder().put("back_to_home", false).put("target_id", 1839644299L).put("refer", "test").put("biz_type", 2).build());
        } else if (view == this.fetchCategoryButton) {
            Log.i("dev..", "请求分类");
            ToastUtil.showToast(getActivity(), "发起请求分类");
            // The request is started from a TaskRunner task, and each result is posted back with
            // postToMain before any toast is shown, so the toast always appears from the main
            // thread whatever thread the callback runs on.
            TaskRunner.execute(new Runnable() {

                public void run() {
                    NGRequest nGRequest = new NGRequest("mtop.brivovia.cscore.game.category.getNavigations");
                    NGNetwork.getInstance().asyncMtopCall(nGRequest, new DataCallback<CategoryNavigationList>() {

                        @Override
                        public void onFailure(String str, String str2) {
                            TaskRunner.postToMain(new Runnable() {

                                public void run() {
                                    // Formats both error strings into the toast using Locale.US.
                                    ToastUtil.showToast(ZhengxianTestFragment.this.getActivity(), String.format(Locale.US, "请求分类失败,errorCode: %s, errorMsg: %s", str, str2));
                                }
                            });
                        }

                        public void onSuccess(final CategoryNavigationList categoryNavigationList) {
                            TaskRunner.postToMain(new Runnable() {

                                public void run() {
                                    StringBuilder sb = new StringBuilder();
                                    sb.append("请求分类成功，");
                                    // A null list counts as 0, so a missing list and an empty one
                                    // toast the same text. For example, 12 categories give the
                                    // count 12 after the success prefix; the Integer and int
                                    // operands unbox to int.
                                    sb.append(categoryNavigationList.getList() != null ? Integer.valueOf(categoryNavigationList.getList().size()) : 0);
                                    ToastUtil.showToast(ZhengxianTestFragment.this.getActivity(), sb.toString());
                                }
                            });
                        }
                    });
                }
            });
        } else if (view == this.fetchRankButton) {
            Log.i("dev..", "请求榜单");
            ToastUtil.showToast(getActivity(), "发起请求榜单");
            TaskRunner.execute(new Runnable() {

                public void run() {
                    // The casts on null and on the callback fix which fetchRank overload is
                    // called; it receives a null RequestRank and the literal arguments 1 and 10.
                    FindGameApi.fetchRank((RequestRank) null, 1, 10, (DataCallback<RankList>) new DataCallback<RankList>() {

                        @Override
                        public void onFailure(String str, String str2) {
                            TaskRunner.postToMain(new Runnable() {

                                public void run() {
                                    ToastUtil.showToast(ZhengxianTestFragment.this.getActivity(), String.format(Locale.US, "请求榜单失败,errorCode: %s, errorMsg: %s", str, str2));
                                }
                            });
                        }

                        public void onSuccess(final RankList rankList) {
                            TaskRunner.postToMain(new Runnable() {

                                public void run() {
                                    StringBuilder sb = new StringBuilder();
                                    sb.append("请求榜单成功，");
                                    sb.append(rankList.getList() != null ? Integer.valueOf(rankList.getList().size()) : 0);
                                    ToastUtil.showToast(ZhengxianTestFragment.this.getActivity(), sb.toString());
                                }
                            });
                        }
                    });
                }
            });
        } else if (view == this.fetchTopTagButton) {
            // Unlike the two fetches above, this branch shows no toast when it starts, and the
            // result type is a raw String.
            Log.i("dev..", "请求Top Tag");
            TaskRunner.execute(new Runnable() {

                public void run() {
                    NGNetwork.getInstance().asyncMtopCall(new NGRequest("mtop.brivovia.cscore.game.getCategoryRankTags"), new DataCallback<String>() {

                        @Override
                        public void onFailure(String str, String str2) {
                        }

                        public void onSuccess(String str) {
                        }
                    });
                }
            });
        } else if (view == this.shareButton) {
            // Shares using the fixed values from buildShareParameter, with the activity as
            // context.
            ShareHelper.shareWithParameter(getActivity(), buildShareParameter());
        } else if (view == this.labelButton) {
            // Passes a JSON user profile string, which ends in a newline, under user_homepage_info
            // to the label selection page.
            PageType.LABEL_SELECT.open(new BundleBuilder().put("user_homepage_info", "{\"userBasicInfo\":{\"avatarModifyTime\":\"2019-09-09 15:30:16\",\"biggieGotoUrl\":\"\",\"biggieQualifier\":\"\",\"birthday\":\"\",\"city\":\"\",\"cityId\":0,\"customAvatar\":\"http://avatar.example/s/y9c/g/myspace_server/system/20170726/1501034927190986855_thumb.JPG\",\"gender\":2,\"isSignClosed\":false,\"originalAvatar\":\"http://avatar.example/s/y9c/g/myspace_server/system/20170726/1501034927190986855.JPG\",\"province\":\"\",\"provinceId\":0,\"sign\":\"\",\"ucidRegTime\":\"2019-05-06 13:53:07\",\"userName\":\"demo_user_1\",\"userNameAuditStatus\":1}}\n").build());
        }
    }

    /**
     * Static, so it needs no fragment instance, and it builds a new parameter set on each call
     * with fixed title, content, link and image keys, plus empty ad fields.
     */
    public static ShareParameter buildShareParameter() {
        ShareParameter shareParameter = new ShareParameter();
        shareParameter.put("title", "title");
        // The lazy pattern deletes each span from "<" to the nearest ">", across line breaks too.
        // For example, "a<b>c" becomes "ac", while "content" contains no tag and stays unchanged.
        shareParameter.put("content", "content".replaceAll("<(.|\n)*?>", ""));
        shareParameter.put("shareUrl", "http://share.example");
        shareParameter.put("adWord", "");
        shareParameter.put("adUrl", "");
        shareParameter.put("imgUrl", "http://image.example:8080/2014/10/28/10010591.png");
        shareParameter.put("iconUrl", "http://image.example:8080/2014/10/28/10011248.jpg");
        shareParameter.put("from", "self");
        return shareParameter;
    }
}
