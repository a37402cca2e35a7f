/*
 * Drives the check-in module of a guild home page. It renders the member's sign-in text, the
 * check-in or make-up button state, a countdown until the next allowed check-in, and up to six
 * avatars of today's check-ins. Each refresh starts from an identity request whose callback
 * decides membership and redraws all three parts from data cached on the module. Clicks pass
 * through a guideline request before handleAction acts. Check-in and make-up requests report back
 * through the callback methods here, which patch cached data, show toasts or dialogs, then reload
 * identity and refetch.
 */
package cn.brivovia.guild.biz.home.adapter.viewholder;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.text.format.Time;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brivovia.gamemanager.business.common.account.adapter.AccountFacade;
import cn.brivovia.gamemanager.business.common.ui.touchspan.TouchSpanBuilder;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.guild.GuildResources;
import cn.brivovia.guild.biz.home.fragment.GuildHomeDataManager;
import cn.brivovia.guild.biz.home.fragment.module.CheckInModule;
import cn.brivovia.guild.biz.home.modle.TaskStatReporter;
import cn.brivovia.guild.biz.home.modle.pojo.GuildMemberInfo;
import cn.brivovia.guild.biz.home.modle.pojo.MyGuildIdentifyInfo;
import cn.brivovia.guild.biz.home.modle.pojo.SupplyCheckInfo;
import cn.brivovia.guild.biz.home.widget.checkin.CheckInButton;
import cn.brivovia.guild.biz.home.widget.checkin.CountDownView;
import cn.brivovia.guild.biz.home.widget.dialog.CheckInRewardDialog;
import cn.brivovia.guild.biz.home.widget.dialog.SupplyCheckInConfirmDialog;
import cn.brivovia.guild.biz.myguild.guildinfo.CheckInRequests;
import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.library.nav.Navigation;
import cn.brivovia.library.stat.core.StatManager;
import cn.brivovia.library.stat.log.NGLog;
import cn.brivovia.library.uilib.adapter.ngdialog.NGDialog2;
import cn.brivovia.library.util.DensityUtils;
import cn.brivovia.library.util.ToastUtil;
import cn.brivovia.modules.guild.model.pojo.CheckInResult;
import cn.brivovia.modules.guild.model.pojo.CheckInfo;

import java.util.ArrayList;
import java.util.Calendar;

public class GuildHomeCheckInViewHolder extends ModuleViewHolder implements CheckInRequests.CheckInCallback, CheckInRequests.SupplyCheckInCallback {

    /**
     * The bound module cast to its check-in type. It is set in bindContent and dereferenced by
     * nearly every other method.
     */
    private CheckInModule fragment;

    /**
     * 公会主页签到模块 view start
     */
    private View usersContainer;
    private LinearLayout usersList;
    private CheckInButton checkInButton;
    private TextView signDaysText;
    private TextView msgText;
    private TextView todayCountText;
    private CountDownView countDownView;
    /**
     * 公会主页签到模块 view end
     */

    public GuildHomeCheckInViewHolder(View itemView) {
        super(itemView);
        msgText = (TextView) itemView
                .findViewById(GuildResources.id.tv_module_subtitle);
        // The module subtitle view is reused for the reward message and restyled here with the
        // oringe colour and 12dp text.
        msgText.setTextColor(ContextCompat.getColor(context, GuildResources.color.oringe));
        msgText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        TextView textView = (TextView) itemView.findViewById(GuildResources.id.tv_check_in);
        signDaysText = (TextView) itemView.findViewById(GuildResources.id.tv_check_in_sign_days);
        usersList = (LinearLayout) itemView.findViewById(GuildResources.id.ll_check_in_users_list);
        usersContainer = itemView.findViewById(GuildResources.id.rl_check_in_users_container);
        // CheckInButton wraps the tv_check_in TextView. Click handling compares view ids against
        // GuildResources.id.tv_check_in, so this view's id is what routes a click to the check-in branch.
        checkInButton = new CheckInButton(textView.getContext(), textView);
        todayCountText = (TextView) itemView.findViewById(GuildResources.id.tv_check_in_today_count);
        // The countdown is drawn into the tv_check_in_count_down text view. Its listener is
        // attached later, in bindListeners.
        countDownView = new CountDownView(itemView.getContext(), (TextView) itemView.findViewById(GuildResources.id.tv_check_in_count_down));
    }


    @Override
    public void unbindContent() {

    }

    @Override
    public void bindContent() {
        fragment = (CheckInModule) module;
        loadGuildIdentity();
        // Listeners are attached only when loadStatus is 0. In any other state the views are still
        // refreshed through loadGuildIdentity, but this bind attaches no click or countdown
        // listeners.
        if (fragment.loadStatus == 0) {
            bindListeners();
        }
    }

    private void bindListeners() {
        checkInButton.setListener(new CheckInButton.OnCheckInClickListener() {
            @Override
            public void onCheckInClick(View v, int status) {
                // Status 1 is the plain check-in state that handleAction acts on. The task
                // reporter is cleared before the click is routed.
                if (status == 1) {
                    TaskStatReporter.getInstance().clear();
                }

                onActionClick(v.getId());
            }
        });

        countDownView.setListener(new CountDownView.CountDownListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onStop() {
                // When the countdown ends, the button returns to the check-in state without
                // refetching.
                GuildHomeCheckInViewHolder.this.checkInButton.showCheckIn();
            }

            @Override
            public void onTick(long time) {
                // Each tick advances the cached server time by 1000 ms. Once that time falls on a
                // different calendar day from lastSignTime, the countdown is stopped; for example,
                // a tick that moves 23:59:59.5 to 00:00:00.5 on the next day stops it.
                if (GuildHomeCheckInViewHolder.this.hasCheckInInfo()) {
                    GuildHomeCheckInViewHolder.this.fragment.checkInfo.serverTime += 1000;
                    if (!GuildHomeCheckInViewHolder.this.isSameDay(GuildHomeCheckInViewHolder.this.fragment.checkInfo.serverTime, GuildHomeCheckInViewHolder.this.fragment.checkInfo.lastSignTime)) {
                        GuildHomeCheckInViewHolder.this.countDownView.stop();
                    }
                }

            }
        });

        usersContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onActionClick(v.getId());
            }
        });
    }

    /**
     * Compares the year, month and day of two millisecond timestamps in the device's default time
     * zone. It reuses one Time object, so the fields for serverTime are copied out before the
     * object is set to lastSignTime.
     */
    private boolean isSameDay(long serverTime, long lastSignTime) {
        Time serverDate = new Time();
        serverDate.set(serverTime);
        int today = serverDate.year;
        int todayMonth = serverDate.month;
        int todayMonthDay = serverDate.monthDay;
        serverDate.set(lastSignTime);
        return today == serverDate.year && todayMonth == serverDate.month && todayMonthDay == serverDate.monthDay;
    }

    /**
     * Every click goes through the guideline request first. Only its success calls handleAction,
     * and a failure is reported to the task reporter only for the check-in view.
     */
    private void onActionClick(final int viewId) {
        fragment.guildData.requestGuidelineWithBind(new GuildHomeDataManager.GuidelineCallback() {
            @Override
            public void onSuccess(int guidelineId) {
                handleAction(viewId, guidelineId);
            }

            @Override
            public void onError(String errorMsg, int guidelineId) {
                if (viewId == GuildResources.id.tv_check_in) {
                    TaskStatReporter.getInstance().report(false, errorMsg, guidelineId);
                }
            }
        }, true);

    }

    private void handleAction(int positionId, int guidelineId) {

        if (positionId == GuildResources.id.tv_check_in) {
            // A non-zero guidelineId does nothing here, so the check-in and make-up actions run
            // only when the guideline request returns 0.
            if (guidelineId == 0) {
                int checkInStatus = checkInButton.getState();
                //签到
                if (checkInStatus == 1) {
                    // The button switches to its in-progress state before the request. The result
                    // arrives through onSuccess(CheckInResult) or onCheckInFailure.
                    checkInButton.showChecking();
                    CheckInRequests.checkIn(this);
                    StatManager.getInstance().trackEvent("btn_clockon", "ghzy_all", String.valueOf(module.fragment.getGuildId()));
                }
                //补签
                else if (checkInStatus == 2) {
                    StatManager.getInstance().trackEvent("btn_fillclockon", "ghzy_all", String.valueOf(module.fragment.getGuildId()));
                    // rewardState holds the value last set by refreshCheckInButton. It starts as
                    // STATE_NO_REWARD, so a tap before any refresh shows the no-make-up tip.
                    switch (rewardState) {
                        case STATE_NO_REWARD://不可补签提示
                            showDialog(context.getString(GuildResources.string.title_tips_status), context.getString(GuildResources.string.guild_home_supply_tip_30day_no_supply));
                            break;
                        case STATE_NO_SUPPLY://开通会员
                            Navigation.navigate("http://web.vendor.example/vip/detail/guild?pn=会员公会特权说明页", new Bundle());
                            break;
                        case STATE_NO_TIMES://超过补签次数提醒
                            showDialog(context.getString(GuildResources.string.title_tips_status), context.getString(GuildResources.string.guild_home_supply_tip_no_times));
                            break;
                        case STATE_SUPPLY_ENABLED://可以补签
                            // The make-up figures are passed to the confirm dialog. Action 1 in
                            // its result opens the membership page, action 0 sends the make-up
                            // request, and any other value does nothing.
                            SupplyCheckInfo supplyCheckInfo = ((CheckInModule) module).supplyCheckInfo;
                            Bundle params = new Bundle();
                            params.putInt("leftSupplyDays", supplyCheckInfo.leftSupplyDays);
                            params.putInt("canSupplyDays", supplyCheckInfo.canSupplyDays);
                            params.putInt("signDayAfterSupply", supplyCheckInfo.signDayAfterSupply);
                            params.putInt("contributionForSupply", supplyCheckInfo.contributionForSupply);
                            Framework.getInstance().getEnvironment().showDialogForResult(SupplyCheckInConfirmDialog.class.getName(), params, new IResultListener() {
                                @Override
                                public void onResult(Bundle bundle) {
                                    int action = bundle.getInt("action");
                                    if (action == 1) {//打开会员
                                        Navigation.navigate("http://web.vendor.example/vip/detail/guild?pn=会员公会特权说明页", new Bundle());
                                    } else if (action == 0) {//补签
                                        CheckInRequests.supplyCheckIn(GuildHomeCheckInViewHolder.this);
                                    }
                                }
                            });
                            break;
                    }
                }
            }
        } else if (positionId == GuildResources.id.rl_check_in_users_container) {
            // Tapping the avatar row opens the web page of today's check-in list and tracks the
            // visit.
            Navigation.navigate("https://fe.vendor.example/html/index_v2.html?route=/guild/home/checkList&ng_lr=1&pn=公会主页签到列表&ng_ssl=1", new Bundle());
            StatManager.getInstance().trackEvent("pg_donatelist", "ghzy_qdgx", String.valueOf(module.fragment.getGuildId()));
        }
    }

    private void loadGuildIdentity() {
        // The identity callback redraws the whole module, and a null identity is treated as a
        // non-member.
        fragment.fragment.getDataSource().requestIdentifyInfo(new GuildHomeDataManager.IdentifyInfoCallback() {
            @Override
            public void onIdentifyInfo(MyGuildIdentifyInfo identifyInfo) {
                if (null != identifyInfo && identifyInfo.isGuildMember) {
                    refreshView(true);
                } else {
                    refreshView(false);
                }
            }
        });
    }

    private void refreshView(boolean isGuildMember) {
        refreshCheckInText(isGuildMember);
        refreshCheckInButton(isGuildMember);
        refreshUsersList();
    }

    /**
     * For a logged-in member, the reward message is set only when it is non-empty, so an empty
     * message keeps the previous text; nothing changes at all if checkInfo is null. Logged-out
     * users and non-members see the default days text and a cleared message.
     */
    private void refreshCheckInText(boolean isGuildMember) {
        if (AccountFacade.getService().isLogin() && isGuildMember) {
            if (hasCheckInInfo()) {
                String signText = fragment.checkInfo.msgForReward;
                if (!TextUtils.isEmpty(signText)) {
                    msgText.setText(signText);
                }
                // Both counters at zero selects the never-signed text. Otherwise totalSignDays is
                // formatted into the days string.
                if (fragment.checkInfo.signTimes == 0 && fragment.checkInfo.totalSignDays == 0) {
                    signDaysText.setText(context.getString(GuildResources.string.guild_home_checkIn_days_no));//未签过
                } else {
                    signDaysText.setText(String.format(context.getString(GuildResources.string.guild_home_checkIn_days), fragment.checkInfo.totalSignDays));//已签过
                }
            }
        } else {
            signDaysText.setText(context.getString(GuildResources.string.guild_home_checkIn_days_default));
            msgText.setText("");
        }
    }

    private void refreshCheckInButton(boolean isGuildMember) {
        // Logged-out users and non-members always see the plain check-in state. For members,
        // nothing changes until both checkInfo and supplyCheckInfo are present.
        if (!AccountFacade.getService().isLogin() || !isGuildMember) {
            checkInButton.showCheckIn();
        } else if (hasCheckInInfo() && hasSupplyInfo()) {
            CheckInfo checkInfo = fragment.checkInfo;
            SupplyCheckInfo supplyCheckInfo = fragment.supplyCheckInfo;
            // Milliseconds since the last sign-in, measured on the server clock.
            long timeDelta = checkInfo.serverTime - checkInfo.lastSignTime;

            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(checkInfo.serverTime);

            // Truncating to local midnight gives the time elapsed today, and subtracting that from
            // 24 hours gives the time left until the next midnight. For example, a serverTime of
            // 22:30 leaves 1.5 h.
            c.set(Calendar.HOUR_OF_DAY, 0);
            c.set(Calendar.MINUTE, 0);
            c.set(Calendar.SECOND, 0);

            long delta = checkInfo.serverTime - c.getTimeInMillis();
            delta = Math.max(0, delta);
            delta = ONE_HOUR_MS * 24 - delta;//距离今晚0点时间

            NGLog.debug("距离凌晨0点时间:" + delta);

            // After one or two sign-ins today, within an hour of the last one, the countdown runs
            // to whichever comes first: midnight or the end of that hour. At 22:30 with the last
            // sign-in 20 minutes ago, it counts min(1.5 h, 40 min) = 40 min. After the third
            // sign-in it counts to midnight; otherwise it stops.
            if (checkInfo.signTimes > 0) {
                if (checkInfo.signTimes < 3 && timeDelta < ONE_HOUR_MS) {//签到但是还可以再签
                    countDownView.start(Math.min(delta, ONE_HOUR_MS - timeDelta));
                } else if (checkInfo.signTimes == 3) {//距离今天23:59:59秒时间
                    countDownView.start(delta);
                } else {//次日签到
                    countDownView.stop();
                }
            } else {
                countDownView.stop();
            }

            // Check-in is allowed with no sign-ins today, or with fewer than three and more than
            // an hour since the last. Every other state is treated as the make-up state. A
            // timeDelta of exactly one hour meets neither the countdown condition nor this one, so
            // it also lands there.
            boolean canCheckIn = checkInfo.signTimes == 0 || (checkInfo.signTimes < 3 && timeDelta > ONE_HOUR_MS);
            boolean supplyEnable = !canCheckIn;//非签到状态可以补签

            if (canCheckIn) {
                checkInButton.showCheckIn();
            } else if (supplyEnable && supplyCheckInfo.breakDays == 0) {
                rewardState = STATE_NO_REWARD;//不可补签，无断签天数
                checkInButton.showSupplyCheckIn();
            } else if (supplyEnable && supplyCheckInfo.breakDays > 0 && !supplyCheckInfo.hasRight) {
                rewardState = STATE_NO_SUPPLY;//不可补签，无会员权限
                checkInButton.showSupplyCheckIn();
            } else if (supplyEnable && supplyCheckInfo.breakDays > 0 && supplyCheckInfo.hasRight && supplyCheckInfo.leftSupplyDays <= 0) {
                rewardState = STATE_NO_TIMES;//不可补签，补签次数超限
                checkInButton.showSupplyCheckIn();
            } else if (supplyEnable && supplyCheckInfo.breakDays > 0 && supplyCheckInfo.hasRight && supplyCheckInfo.leftSupplyDays > 0) {
                rewardState = STATE_SUPPLY_ENABLED;//可补签
                checkInButton.showSupplyCheckIn();
            }
        }
    }

    private void refreshUsersList() {
        // The row is cleared first so that repeated refreshes do not stack avatars.
        usersList.removeAllViews();
        if (hasMembers()) {
            usersContainer.setVisibility(View.VISIBLE);
            float targetSizeDp = 30;
            float margin = 10;
            int targetSizePx = (int) DensityUtils.dipToPx(context, targetSizeDp);
            int marginPx = (int) (DensityUtils.dipToPx(context, margin));

            // One LayoutParams instance is shared by every avatar: 30dp square, with 10dp margins
            // on the left, top and bottom.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(targetSizePx, targetSizePx);
            layoutParams.setMargins(marginPx, marginPx, 0, marginPx);

            int maxSize = 6;
            // At most six avatars are drawn, and null entries are skipped without another member
            // taking their slot. For example, a list of 8 whose second item is null shows five.
            int size = Math.min(maxSize, fragment.checkInList.list.size());

            for (int i = 0; i < size; i++) {
                GuildMemberInfo memberInfo = fragment.checkInList.list.get(i);
                if (null != memberInfo) {
                    NGImageView imageView = new NGImageView(context);
                    imageView.setLayoutParams(layoutParams);
                    imageView.setImageURL(memberInfo.logoUrl);
                    usersList.addView(imageView);
                }
            }
            // The count text uses the server's todayCount, not the number of avatars drawn.
            String countStr = String.format(context.getString(GuildResources.string.guild_home_info_users_count), fragment.checkInList.todayCount);
            todayCountText.setText(countStr);

        } else {
            usersContainer.setVisibility(View.GONE);
        }
    }

    private boolean hasCheckInInfo() {
        return fragment.checkInfo != null;
    }

    private boolean hasSupplyInfo() {
        return fragment.supplyCheckInfo != null;
    }

    private boolean hasMembers() {
        return fragment.checkInList != null && fragment.checkInList.list != null && fragment.checkInList.list.size() > 0;
    }

    @Override
    public void onSuccess(CheckInResult result) {
        TaskStatReporter.getInstance().report(true, null, 0);
        StatManager.getInstance().trackEvent("clockonsuccess", "ghzy_all", String.valueOf(module.fragment.getGuildId()));
        // A missing checkInfo is created empty so that the result can be copied into it.
        if (fragment.checkInfo == null) {
            fragment.checkInfo = new CheckInfo();
        }
        if (result != null) {
            // signTimes is tested before it is overwritten from the result below. Only when it was
            // 0 is this the first sign-in today, which adds a day to the total and puts the
            // current user at the front of today's list and count. If checkInList itself is null,
            // only the day total changes.
            if (fragment.checkInfo.signTimes == 0) {//今天第一次签到
                fragment.checkInfo.totalSignDays++;
                //更新今日签到用户列表
                GuildMemberInfo checkInUser = new GuildMemberInfo();
                checkInUser.ucid = AccountFacade.getService().getUcid();
                checkInUser.logoUrl = AccountFacade.getService().getAvatarUrl();
                if (fragment.checkInList != null) {
                    fragment.checkInList.todayCount++;
                    if (fragment.checkInList.list == null) {
                        fragment.checkInList.list = new ArrayList<GuildMemberInfo>();
                    }
                    fragment.checkInList.list.add(0, checkInUser);
                }
            }

            //更新签到信息
            fragment.checkInfo.serverTime = result.serverTime;
            fragment.checkInfo.lastSignTime = result.lastSignTime;
            fragment.checkInfo.signDayForReward = result.signDayForReward;
            fragment.checkInfo.signDays = result.signDays;
            fragment.checkInfo.signTimes = result.signTimes;
        }


        if (hasCheckInInfo()) {
            // A null result gives a zero contribution in the toast. signTimes below 3 picks the
            // first toast string and exactly 3 picks the second; any other count shows no toast.
            int coins = result == null ? 0 : result.contribution;

            if (fragment.checkInfo.signTimes < 3) {
                ToastUtil.showToast(String.format(context.getString(GuildResources.string.guild_home_checkIn_success), coins));
            } else if (fragment.checkInfo.signTimes == 3) {
                ToastUtil.showToast(String.format(context.getString(GuildResources.string.guild_home_checkIn_success2), coins));
            }

            if (result != null) {
                String msgForReward = result.msgForReward;
                String subheadForReward = result.subheadForReward;

                // The reward dialog appears when either reward string is non-empty.
                if (!TextUtils.isEmpty(msgForReward) || !TextUtils.isEmpty(subheadForReward)) {
                    Bundle params = new Bundle();
                    params.putString("msgForReward", msgForReward);
                    params.putString("subheadForReward", subheadForReward);
                    Framework.getInstance().getEnvironment().showDialog(CheckInRewardDialog.class.getName(), params);
                }
            }
        }

        // The view is redrawn from the patched data through the identity request, and then the
        // module refetches check-in data.
        loadGuildIdentity();
        fragment.fetchCheckIn();
    }

    @Override
    public void onCheckInFailure(int code, String msg) {
        // Failures send the error code to the task reporter and as part of the event's second
        // argument, then redraw and refetch as on success.
        TaskStatReporter.getInstance().report(false, String.valueOf(code), 0);
        StatManager.getInstance().trackEvent("clockonfail", "ghzy_" + code, String.valueOf(module.fragment.getGuildId()));
        ToastUtil.showToast("出错了");
        loadGuildIdentity();
        fragment.fetchCheckIn();
    }

    @Override
    public void onSuccess(Bundle result) {

        // Without supplyCheckInfo the success toast is skipped. With it, canSupplyDays is set to
        // zero locally before the refetch at the end.
        if (hasSupplyInfo()) {
            SupplyCheckInfo supplyCheckInfo = fragment.supplyCheckInfo;
            ToastUtil.showToast(String.format(context.getString(GuildResources.string.guild_home_supply_checkIn_success), supplyCheckInfo.contributionForSupply));
            supplyCheckInfo.canSupplyDays = 0;
        }

        // Bundle.getInt yields 0 for a missing key, so an absent count shows the
        // no-remaining-make-ups dialog. Otherwise the remaining count is formatted into the
        // message and highlighted.
        int leftSupplyDays = result.getInt("leftSupplyDays");
        if (leftSupplyDays == 0) {
            showDialog(context.getString(GuildResources.string.supply_success), context.getString(GuildResources.string.supply_success_tips2));
        } else {
            TouchSpanBuilder builder = new TouchSpanBuilder(context);
            builder.append(String.format(context.getString(GuildResources.string.supply_success_tips1), leftSupplyDays));
            builder.setColor(GuildResources.color.cpb_fb7217)
                    .highlight(String.valueOf(leftSupplyDays));
            showDialog(context.getString(GuildResources.string.supply_success), builder.build());
        }

        fragment.fetchCheckIn();
    }

    /**
     * Make-up failures show a generic toast and, unlike make-up success, also reload identity
     * before refetching.
     */
    @Override
    public void onFailure(int code, String msg) {
        ToastUtil.showToast("出错了");
        loadGuildIdentity();
        fragment.fetchCheckIn();
    }

    /**
     * Shows a non-cancelable tip dialog with a single right button whose confirm callback is
     * empty. A BadTokenException, raised when the context's window can no longer show a dialog, is
     * caught and printed.
     */
    private void showDialog(CharSequence title, CharSequence content) {
        try {
            new NGDialog2.Builder(context)
                    .setTitle(title)
                    .setContent(content)
                    .setCancelable(false)
                    .setCloseButton(false)
                    .setRightButtonVisible(true)
                    .setRightButtonEnabled(true)
                    .setRightButtonText("我知道了")
                    .setRightButtonCallback(new NGDialog2.ConfirmCallback() {
                        @Override
                        public void onConfirm() {
                        }
                    }).setLeftButtonVisible(false).build().show();
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        }
    }


    /**
     * Make-up states, stored in rewardState by refreshCheckInButton and read by handleAction.
     */
    private static final int STATE_NO_REWARD = 0;
    private static final int STATE_NO_SUPPLY = 1;
    private static final int STATE_NO_TIMES = 2;
    private static final int STATE_SUPPLY_ENABLED = 3;
    private static final int STATE_MAX = 3;
    /**
     * One hour in milliseconds: the minimum gap between sign-ins on the same day, and the length
     * of a countdown window.
     */
    private static final int ONE_HOUR_MS = 3600000;

    private int rewardState = 0;
}
