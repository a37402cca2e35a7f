/*
 * Builds the rows of a game event timeline list. Each row is either a day header, with a label and
 * a timeline graphic, or a game row, with an icon, badges, info text and a download button.
 * getItemViewType picks the row kind from each event's isEventGroup flag. getView then inflates a
 * view holder for that kind, or reuses the one stored in a recycled view, before binding the
 * event. Header rows look up their drawables by the event's startDay in the two icon maps filled
 * by the constructor. Game rows hand download text and button state to the shared
 * DownloadButtonHelper.
 */
package cn.brivovia.gamemanager.game.gameinfo.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.brivovia.framework.BrivoViaClientApplication;
import com.norrirel.afu.core.AfuBaseApplication;
import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.gamemanager.game.gameinfo.adapter.viewholder.GameViewHolder;
import cn.brivovia.gamemanager.game.gameinfo.adapter.viewholder.TimeViewHolder;
import cn.brivovia.library.imageloader.ImageOptions;
import cn.brivovia.library.imageloader.ImageScheme;
import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.library.imageloader.ImageLoaderBase.DisplayOptions;
import cn.brivovia.library.uilib.adapter.cpb.CircularProgressButton;
import cn.brivovia.library.uilib.adapter.cpb.SmoothProgressTextView;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownloadButtonAdapter;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownloadButtonHelper;
import cn.brivovia.library.uilib.adapter.downloadbtn.GameEvent;
import cn.brivovia.sns.user.homepage.widget.CornerTitleImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import elritia.wk.R;

public final class GameEventAdapter extends DownloadButtonAdapter {
    /**
     * 时间类型条目
     */
    public final int TYPE_TIME = 0;

    /**
     * 游戏类型条目
     */
    public final int TYPE_GAME = 1;

    /**
     * 其他类型条目
     */
    private final int TYPE_OTHER = 2;

    final Context context;
    private final AfuBaseApplication app;
    private final DownloadButtonHelper downloadHelper;
    /**
     * Game icon display options, passed with each app icon URL so every game row loads its icon
     * the same way.
     */
    private final DisplayOptions imageLoader;
    final int eventType;
    /**
     * Both maps use the same keys, which are day offsets matched against GameEvent.startDay;
     * timelineIcons feeds the header image and labelIcons the header text background.
     */
    private Map<Integer, Integer> timelineIcons;
    private Map<Integer, Integer> labelIcons;

    /**
     * Read directly by getCount, getItem and getView with no null check, so it must be assigned
     * before the list asks this adapter for rows.
     */
    public List<GameEvent> events;
    public String groupTitle;

    /**
     * eventType (0 open test, else open server) is read by the row button for its stat page; the icon maps are filled for the fixed
     * day offsets the header rows can use.
     */
    public GameEventAdapter(Context context, int eventType) {
        super(context);
        timelineIcons = new HashMap<Integer, Integer>();
        labelIcons = new HashMap<Integer, Integer>();
        this.context = context;
        app = BrivoViaClientApplication.getUpgradedApplication();
        downloadHelper = DownloadButtonHelper.getInstance();
        imageLoader = ImageOptions.getGameIconOptions(this.context);

        this.eventType = eventType;
        timelineIcons.put(0, R.drawable.server_pic_today_timeline);
        labelIcons.put(0, R.drawable.server_pic_todaylable);
        timelineIcons.put(1, R.drawable.server_pic_tomorrow_timeline);
        labelIcons.put(1, R.drawable.server_pic_tomorrowlable);
        timelineIcons.put(2, R.drawable.server_pic_after_tomorrow);
        labelIcons.put(2, R.drawable.server_pic_after_tomorrowlable);
        timelineIcons.put(-1, R.drawable.server_pic__yesterday_timeline);
        labelIcons.put(-1, R.drawable.server_pic_yesterday_lable);
        // -99999 表示历史
        timelineIcons.put(-99999, R.drawable.server_pic_history_timeline);
        labelIcons.put(-99999, R.drawable.server_pic_history_lable);
    }

    @Override
    public final int getCount() {
        return events.size();
    }

    @Override
    public final int getItemViewType(int position) {
        // A group event becomes a header row (0); every other event becomes a game row (1).
        return events.get(position).isEventGroup ? TYPE_TIME : TYPE_GAME;
    }

    @Override
    public final int getViewTypeCount() {
        // The list needs this count so it only hands back a recycled view of the same kind;
        // getItemViewType returns only 0 and 1, which lie inside the range [0, 2).
        return 2;
    }

    @Override
    public final Object getItem(int position) {
        return events.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // The id is just the position, so ids are not stable when events is replaced or reordered.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        int childType = getItemViewType(position);
        TimeViewHolder holderTime = null;
        GameViewHolder holderApp = null;

        LayoutInflater vi = LayoutInflater.from(context);
        GameEvent event = events.get(position);

        // A fresh view gets its child views looked up once and cached in a holder stored as the
        // view tag, so later binds skip findViewById.
        if (convertView == null) {
            switch (childType) {
                case TYPE_TIME:
                    holderTime = new TimeViewHolder();
                    convertView = vi.inflate(R.layout.layout_game_event_time_item, parent, false);

                    holderTime.tvTime = (TextView) convertView.findViewById(R.id.tvTime);
                    holderTime.ivTimeline = (ImageView) convertView.findViewById(R.id.ivTimeline);

                    convertView.setTag(holderTime);
                    break;
                case TYPE_GAME:
                    holderApp = new GameViewHolder();
                    convertView = vi.inflate(R.layout.layout_game_event_list_item, parent, false);

                    holderApp.ivAppIcon = (NGImageView) convertView
                            .findViewById(R.id.ivAppIcon);
                    holderApp.ivGiftIcon = (ImageView) convertView
                            .findViewById(R.id.ivGiftIcon);
                    holderApp.ivActivityIcon = (NGImageView) convertView
                            .findViewById(R.id.ivActivityIcon);
                    holderApp.ivActivityCornerIcon = (ImageView) convertView
                            .findViewById(R.id.ivActivityCornerIcon);
                    holderApp.tvAppName = (TextView) convertView
                            .findViewById(R.id.tvAppName);
                    holderApp.tvGameInfo = (TextView) convertView
                            .findViewById(R.id.tvGameInfo);
                    holderApp.tvGameOtherInfo = (TextView) convertView.findViewById(R.id.tvGameOtherInfo);
                    holderApp.tvGameOtherInfo2 = (TextView) convertView.findViewById(R.id.tvGameOtherInfo2);
                    holderApp.llDownloadInfo = convertView
                            .findViewById(R.id.llDownloadInfo);
                    holderApp.ivNetworkType = (ImageView) convertView
                            .findViewById(R.id.ivNetworkType);
                    holderApp.tvDownloadInfo = (TextView) convertView
                            .findViewById(R.id.tvDownloadInfo);
                    holderApp.btnOperate = (CircularProgressButton) convertView.findViewById(R.id.btnOperate);
                    holderApp.tvProgress = (SmoothProgressTextView) convertView.findViewById(R.id.tvProgress);


                    convertView.setTag(holderApp);
                    break;
            }
        } else {
            // The holder kind is recovered from the tag's class; because view types are declared,
            // a recycled view matches the kind of the row being bound.
            if (convertView.getTag() instanceof TimeViewHolder)
                holderTime = (TimeViewHolder) convertView.getTag();
            else if (convertView.getTag() instanceof GameViewHolder)
                holderApp = (GameViewHolder) convertView.getTag();
        }

        // After the step above, only the holder for this row's kind is non-null, which picks the
        // binding branch.
        if (holderTime != null) {
            // startDay should be one of the keys put in the constructor (0, 1, 2, -1 or -99999);
            // for example, startDay 1 shows the tomorrow timeline and the tomorrow label.
            holderTime.ivTimeline.setImageResource(timelineIcons.get(event.startDay));
            holderTime.tvTime.setBackgroundResource(labelIcons.get(event.startDay));
            holderTime.tvTime.setText(event.groupName);
        } else if (holderApp != null) {
            // A new listener is set on each bind, so a recycled row's button acts on the current
            // event and position rather than the ones it was first built for.
            holderApp.btnOperate.setOnClickListener(new OperateButtonClickListener(this, holderApp, event, position));
            if (event != null) {

                Game game = event.getGame();
                // The live flag is set only when the icon view is the corner-title subtype; other
                // icon views skip it.
                if (holderApp.ivAppIcon instanceof CornerTitleImageView) {
                    CornerTitleImageView cornerTitleImageView = (CornerTitleImageView) holderApp.ivAppIcon;
                    cornerTitleImageView.inLive = game.isInlive();
                }
                // app icon
                holderApp.ivAppIcon.setImageURL(event.getAppIconUrl(), imageLoader);
                // 礼包
                holderApp.ivGiftIcon.setVisibility(event.hasGift() ? View.VISIBLE : View.GONE);
                // app名
                holderApp.tvAppName.setText(event.getGameName());

                //活动信息
                if (event.hasActiCode()) {
                    // An activity code takes priority over an activity icon URL, and the badge is
                    // hidden when neither is present.
                    holderApp.ivActivityIcon.setVisibility(View.VISIBLE);
                    holderApp.ivActivityIcon.setImageURL(ImageScheme.DRAWABLE.wrap("2130838019"));
                } else if (!TextUtils.isEmpty(event.getActivityIconUrl(false))) {
                    holderApp.ivActivityIcon.setVisibility(View.VISIBLE);
                    // The drawable passed here is the image shown when the activity icon URL
                    // cannot be loaded.
                    holderApp.ivActivityIcon.setImageURL(event.getActivityIconUrl(false), R.drawable.activity_horizontal_icon);
                } else {
                    holderApp.ivActivityIcon.setVisibility(View.GONE);
                }

                holderApp.tvGameInfo.setText(event.getTvGameTypeText(false));

                holderApp.tvGameOtherInfo.setText(event.getTvGameEventInfo());

                // 下载信息
                if (event.getDownloadRecord() == null) {
                    // With no download record, the second info line shows the hot value; for
                    // example, hotValue "85" displays the title_hot_value string followed by
                    // ":85". The download info block is hidden.
                    String hotValue = event.getHotValue();
                    if (TextUtils.isEmpty(hotValue)) {
                        holderApp.tvGameOtherInfo2.setVisibility(View.GONE);
                    } else {
                        holderApp.tvGameOtherInfo2.setVisibility(View.VISIBLE);
                        holderApp.tvGameOtherInfo2.setText(app.getString(R.string.title_hot_value) + ":" + hotValue);
                    }
                    holderApp.llDownloadInfo.setVisibility(View.GONE);
                } else {
                    // Once a download record exists, the hot value gives way to the download line,
                    // whose text and network icon the helper fills from the current speed.
                    holderApp.tvGameOtherInfo2.setVisibility(View.GONE);
                    holderApp.llDownloadInfo.setVisibility(View.VISIBLE);
                    downloadHelper.updateTextAndIcon(holderApp.tvDownloadInfo, holderApp.ivNetworkType,
                            event, event.getCurSpeed());
                }
                // The button state is refreshed for every game row, with or without a download
                // record.
                downloadHelper.updateButtonState(holderApp.btnOperate, holderApp.tvProgress, event);
            }
        }
        return convertView;
    }
}
