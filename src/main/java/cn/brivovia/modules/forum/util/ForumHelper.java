/*
 * Static helpers shared by forum screens. They report threads, clean post text of HTML and bracket
 * codes, pull forum and thread ids out of action URLs, post forum message notifications, format
 * counts and tag markup, and navigate to forum fragments through the GenericFramework environment.
 * Reporting hands the dialog to CrimeReportCallback, which in turn uses
 * CrimeReportRequestListener. Thread navigation narrows through openThreadWithPost and routeToPage
 * to either openThreadDetail or a web page fragment. Posting first checks login, and
 * PostEditLoginCallback opens the editor afterwards.
 */
package cn.brivovia.modules.forum.util;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.widget.TextView;

import cn.brivovia.accountadapter.AccountCallback;
import cn.brivovia.accountadapter.AccountManagerProvider;
import cn.brivovia.accountadapter.AccountService;
import cn.brivovia.accountadapter.stat.StatSource;
import cn.brivovia.framework.BrivoViaClientApplication;
import com.norrirel.afu.core.AfuBaseApplication;
import cn.brivovia.framework.ipc.notification.IPCNotificationTransfer;
import cn.brivovia.gamemanager.notify.NotificationHelper;
import cn.brivovia.gamemanager.notify.NotificationRecord;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.library.emoticon.emotion.EmoticonTextHelper;
import cn.brivovia.library.imageloader.ImageLoaderManager;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.storage.StorageManager;
import cn.brivovia.library.uilib.adapter.dialog.ChoiceDialog;
import cn.brivovia.library.uilib.adapter.webFragment.ForumWebPageFragment;
import cn.brivovia.library.util.AppUtil;
import cn.brivovia.library.util.DensityUtil;
import cn.brivovia.library.util.NotificationUtil;
import cn.brivovia.gamemanager.modules.community.home.fragment.BoardHomeFragment;
import cn.brivovia.modules.forum.model.pojo.CheckPostResult;
import cn.brivovia.modules.forum.model.pojo.ForumReplayMsg;
import cn.brivovia.modules.forum.model.pojo.Theme;
import cn.brivovia.modules.forum.ForumPageNames;
import cn.brivovia.modules.forum.stat.ForumStat;
import cn.brivovia.share.core.ShareHelper;

import com.alralix.export.NGBitmapChecker;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import elritia.wk.R;

import org.json.JSONObject;

public final class ForumHelper {

    private static int[] headerBackgrounds = {R.drawable.bg_header_brown, R.drawable.bg_header_green,
        R.drawable.bg_header_orange, R.drawable.bg_header_pink, R.drawable.bg_header_purple, R.drawable.bg_header_red};

    /**
     * Opens a single-choice dialog whose reasons come from the crime_report_options array. The
     * callback keeps the dialog so the success path can dismiss it. The show event is recorded
     * after the dialog is displayed.
     */
    public static void showReportDialog(Context context, int tid) {
        ChoiceDialog dialog = new ChoiceDialog(context);
        dialog.title =
                "举报理由";
        dialog.confirmText =
                "举报";
        dialog.multiChoice = false;
        dialog.options = context.getResources().getStringArray(R.array.crime_report_options);
        dialog.listener = new CrimeReportCallback(context, tid, dialog);
        dialog.show();
        StatManager.getInstance().recordPairs("tzjb_show", "tzid", String.valueOf(tid));
    }


    /**
     * Types 0 and 1 open the native thread detail in routeToPage. Every other type opens the
     * action URL in a web page fragment.
     */
    public static boolean isNormalType(int type) {
        return type == 0 || 1 == type;
    }

    /**
     * 去掉HTML 标签
     */
    public static String stripHtmlTags(String textHasTag) {
        // A null input returns null rather than an empty string, and stripBbCode relies on this.
        if (textHasTag == null) {
            return null;
        }
        // Removes every <...> tag and named entities such as &nbsp;. Numeric entities like &#123;
        // do not match \w+; and are kept.
        return Pattern.compile("<([^>]*)>|&\\w+;", Pattern.CASE_INSENSITIVE)
            .matcher(textHasTag).replaceAll("");

    }

    /**
     * A null or empty input is returned unchanged. Otherwise Html.fromHtml drops the tags and
     * decodes the entities, and the styled result is flattened to a plain String.
     */
    public static String htmlToText(String html) {
        if (!TextUtils.isEmpty(html)) {
            return String.valueOf(Html.fromHtml(html));
        }
        return html;
    }

    /**
     * For example, "a.png" becomes "[img]a.png[/img]", which stripBbCode later shows as "[图片]". A
     * null or empty URL gives "".
     */
    public static String wrapImgTag(String imgUrl) {
        return (TextUtils.isEmpty(imgUrl) ? "" :
                "[img]" + imgUrl + "[/img]");
    }

    /**
     * A null bundle is ignored.
     */
    public static void handleMessageCount(Bundle data) {

        if (data == null) {
            return;
        }

        // The class loader is set before the first read, so Parcelable forum message types in the
        // bundle can be unmarshalled.
        data.setClassLoader(ForumReplayMsg.class.getClassLoader());
        int count = data.getInt("msgCount");
        ShareHelper.recordShareResult(count);
        // The new count is broadcast to other processes under "forum_message_count_changed".
        IPCNotificationTransfer.sendNotification("forum_message_count_changed",
                "forum_msg_count", count);

        // A positive count clears the stored "actionMoreClicked" entry. A zero count leaves it as
        // it is.
        if (count > 0) {
            StorageManager.getInstance().remove("actionMoreClicked");
        }
    }

    /**
     * 是否能发帖（是不是有权限发帖）
     */
    public static boolean canPost(CheckPostResult result) {
        // A null result means no permission. Any non-zero allowNewThread value allows posting.
        if (result == null) {
            return false;
        } else {
            return result.allowNewThread != 0;
        }
    }

    /**
     * The same params object, with getsrc=1, is applied to every image. The output keeps the
     * input's length and order, and a null array throws.
     */
    public static String[] resolveUrls(String[] images) {
        JSONObject params = new JSONObject();
        DensityUtil.putInt(params, "getsrc", 1);
        String[] resolvedUrls = new String[images.length];
        for (int i = 0; i < images.length; i++) {
            resolvedUrls[i] = AppUtil.buildUrl(params, images[i], true, false);
        }
        return resolvedUrls;
    }

    /**
     * 解析 JSONObject 取 fid，取不到时从地址中截取
     *
     * @param actionUrl "jnbb-150-2368284-1.html?from=list_first"
     * @return fid，解析失败为 -1
     */
    public static int getForumId(String actionUrl) {

        // Tries the fid parameter first and falls back to the path when it is 0 or absent. For
        // "jnbb-150-2368284-1.html?from=list_first", the text between the first dash and the last
        // dot is "150-2368284-1", so the first field gives 150. With no dot, end is -1 and
        // substring throws.
        int fid = -1;
        try {
            JSONObject actionParams = AppUtil.parseJsonObject(actionUrl, false);
            fid = DensityUtil.getInt(actionParams, "fid", 0);

            if (fid == 0) {
                int start = actionUrl.indexOf("-") + 1;
                int end = actionUrl.lastIndexOf(".");
                String forumInfo =
                    actionUrl.substring(start, end);
                String[] forumInfoArr = forumInfo.split("-");
                fid = Integer.parseInt(forumInfoArr[0]);
            }
        } catch (Exception e) {
            // Any parse failure yields -1, which tells it apart from a real 0.
            fid = -1;
        }

        return fid;
    }

    /**
     * @param actionUrl "jnbb-150-2368284-1.html?from=list_first"
     * @return int数组：int[0]是thread id，int[1]是post id
     */
    public static int[] getThreadParams(String actionUrl) {
        // Returns {tid, pid}. The pid comes from the "pid" parameter and the tid from "ptid". If
        // ptid is 0, a "#pidNNN" fragment overrides the pid, the "tid" parameter is tried next,
        // and then the path.
        int tid = 0;
        int pid = 0;
        try {
            JSONObject actionParams = AppUtil.parseJsonObject(actionUrl, false);
            pid = actionParams.optInt("pid", 0);

            tid = actionParams.optInt("ptid", 0);
            if (tid == 0) {
                Uri uri = Uri.parse(actionUrl);
                String fragment = uri.getFragment();
                if (!TextUtils.isEmpty(fragment) && fragment.startsWith("pid")) {
                    // For example, a fragment "pid123" gives pid 123. A non-numeric tail throws
                    // into the catch below.
                    pid = Integer.parseInt(fragment.substring("pid".length()));
                }
                tid = DensityUtil.getInt(AppUtil.parseJsonObject(actionUrl, false), "tid", 0);
            }

            // Path fallback: the first dash field, the same place as in getForumId. For the thread
            // path that LinkRouter matches, "thread-2368284-1-1.html", it gives 2368284.
            if (tid == 0) {
                int start = actionUrl.indexOf("-") + 1;
                int end = actionUrl.lastIndexOf(".");
                String threadInfo =
                    actionUrl.substring(start, end);
                String[] threadInfoArr = threadInfo.split("-");
                tid = Integer.parseInt(threadInfoArr[0]);
            }
        } catch (Exception e) {
            // Values found before the exception are kept, and anything unresolved stays 0.
            StatLogger.logException(e);
        }
        return new int[]{tid, pid};
    }

    /**
     * Returns null when there is no "from" query parameter or when parsing throws, for example on
     * an opaque URI that getQueryParameter rejects.
     */
    public static String getFrom(String url) {
        String result = null;
        try {
            result = Uri.parse(url).getQueryParameter("from");
        } catch (Exception e) {
            // ignore
        }
        return result;
    }

    /**
     * isEdm is unboxed, so it must not be null. The intent flags request_forum and has_starattr
     * are always opposite. The forum id and title are added only for the isEdm case.
     */
    public static void showForumNotification(NotificationRecord notificationRecord, Boolean isEdm) {

        AfuBaseApplication app = BrivoViaClientApplication.getUpgradedApplication();
        Intent localIntent = NotificationHelper
                                .createJumpIntent(app, notificationRecord.jumpType,
                                        notificationRecord.jumpTarget, notificationRecord.jumpExtra);
        localIntent.putExtra("request_forum", !isEdm);
        localIntent.putExtra("has_starattr", isEdm);
        if (isEdm) {
            localIntent.putExtra("fid", notificationRecord.forumId);
            localIntent.putExtra("title", notificationRecord.title);
        }
        // 论坛消息请求处理
        localIntent.putExtra("request", "request_forum_msg_list");

        // The same request code and an equal intent reuse the existing PendingIntent, and its
        // extras are replaced with the current ones.
        PendingIntent localPendingIntent =
                PendingIntent.getActivity(app, notificationRecord.notifyId, localIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder localBuilder = new NotificationCompat.Builder(app);
        localBuilder.setSmallIcon(NotificationUtil.getSmallIconRes());

        Bitmap largeIcon = BitmapFactory.decodeResource(
                BrivoViaClientApplication.getUpgradedApplication().getResources(),
                R.drawable.icon);
        localBuilder.setLargeIcon(largeIcon);


        localBuilder.setContentTitle(app.getString(R.string.forum_message_notify));
        // The record's content is parsed as HTML, so markup in it is rendered rather than shown as
        // text.
        localBuilder.setContentText(Html.fromHtml(notificationRecord.content));
        localBuilder.setTicker(app.getString(R.string.forum_message_notify));
        localBuilder.setWhen(System.currentTimeMillis());
        localBuilder.setContentIntent(localPendingIntent);
        // Tapping the notification removes it.
        localBuilder.setAutoCancel(true);
        NotificationUtil.showNotification(notificationRecord.notifyId, localBuilder.build());
    }

    /**
     * The order matters. [ngame] blocks are removed together with their content before anything
     * else. HTML is then stripped. "[图片]" markers and [img]url[/img] blocks are parked as "{图片}"
     * before the generic [tag] removal, because that removal would otherwise drop only the img
     * tags and leave the URL text. Parked markers are restored afterwards. Example:
     * "a[b]x[/b][img]u.png[/img]" becomes "ax[图片]".
     */
    public static String stripBbCode(String textHasTag) {
        textHasTag = textHasTag == null ? null : textHasTag.replaceAll("\\[ngame\\].*?\\[/ngame\\]", "");
        textHasTag = ForumHelper.stripHtmlTags(textHasTag);
        if (textHasTag != null) {
            textHasTag = textHasTag.replaceAll("\\[图片\\]", "{图片}");
            textHasTag = Pattern.compile("\\[img\\]\\S+\\[/img\\]", Pattern.DOTALL)
                    .matcher(textHasTag).replaceAll("{图片}");
            textHasTag =
                Pattern.compile("\\[/?\\w+\\]", Pattern.DOTALL).matcher(textHasTag)
                        .replaceAll("");

            textHasTag = textHasTag.replace("{图片}", "[图片]");
        }
        // Line breaks are removed outright, not turned into spaces, so "a\nb" becomes "ab".
        if (textHasTag != null) {
            textHasTag = Pattern.compile("\n|\r", Pattern.DOTALL).matcher(textHasTag)
                    .replaceAll("");
        }
        // Null or empty input always returns "", never null.
        return TextUtils.isEmpty(textHasTag) ? "" : textHasTag;
    }

    /** 回收ImageSpan占用的资源 */
    public static void recycleImageSpans(CharSequence text) {
        if (text == null) {
            return;
        }

        int length = text.length();
        if (text instanceof Spannable) {
            Spannable spannedText = (Spannable) text;
            ImageSpan[] spans = spannedText.getSpans(0, length, ImageSpan.class);
            for (ImageSpan span : spans) {
                Drawable drawable = span.getDrawable();
                Bitmap bitmap = null;
                // Placeholder drawables release themselves. Bitmaps from NGBitmapChecker or
                // BitmapDrawable are handed to ImageLoaderManager instead. Because NGBitmapChecker
                // is checked first, a drawable that is both uses that path.
                if (drawable instanceof RichTextImageGetter.Placeholder) {
                    ((RichTextImageGetter.Placeholder) drawable).recycle();
                } else if (drawable instanceof NGBitmapChecker) {
                    bitmap = ((NGBitmapChecker) drawable).getBitmap();
                } else if (drawable instanceof BitmapDrawable) {
                    bitmap = ((BitmapDrawable) drawable).getBitmap();
                }

                if (bitmap != null) {
                    ImageLoaderManager.getInstance().addBitmap(bitmap);
                }
                spannedText.removeSpan(span);
            }
        }
    }

    public static boolean canReply(CheckPostResult checkPostResult) {
        // A null result means no permission. Any non-zero allowReply value allows replying.
        if (checkPostResult == null) {
            return false;
        } else {
            return checkPostResult.allowReply != 0;
        }
    }

    /**
     * The first matching rule wins: closed gives the lock icon, then digest gives the fine icon,
     * then the tag text is compared with each identifying string in order. Null is returned when
     * nothing matches, and theme must not be null.
     */
    public static Drawable getThemeIcon(Theme theme) {
        String threadTitle = theme.tag;
        Drawable icon = null;
        Resources res = BrivoViaClientApplication.getUpgradedApplication().getResources();
        if (theme.closed == 1) {
            icon = res.getDrawable(R.drawable.bbs_icon_lock);
        } else if (theme.digest) {
            icon = res.getDrawable(R.drawable.bbs_icon_fine);
        } else if (res.getString(R.string.forum_title_identifying_fine).equals(threadTitle)) {
            icon = res.getDrawable(R.drawable.bbs_icon_fine);
        } else if (res.getString(R.string.forum_title_identifying_hot)
                .equals(threadTitle)) {
            icon = res.getDrawable(R.drawable.bbs_icon_hot);
        } else if (res.getString(R.string.forum_title_identifying_ding)
                .equals(threadTitle)) {
            icon = res.getDrawable(R.drawable.bbs_icon_ding);
        } else if (res.getString(R.string.forum_title_identifying_recommended)
                .equals(threadTitle)) {
            icon = res.getDrawable(R.drawable.bbs_icon_recommended);
        } else if (res.getString(R.string.forum_title_identifying_lock)
                .equals(threadTitle)) {
            icon = res.getDrawable(R.drawable.bbs_icon_lock);
        } else if (res.getString(R.string.forum_title_identifying_rob)
                .equals(threadTitle)) {
            icon = res.getDrawable(R.drawable.bbs_icon_rob);
        } else if (res.getString(R.string.forum_title_identifying_vote)
                .equals(threadTitle)) {
            icon = res.getDrawable(R.drawable.bbs_icon_vote);
        } else if (res.getString(R.string.forum_title_identifying_admire)
                .equals(threadTitle)) {
            icon = res.getDrawable(R.drawable.bbs_icon_admire);
        }
        return icon;
    }

    public static Spanned buildEmoticonText(Context context, TextView textView, String htmlText) {
        // Emoticon codes are turned into tags before HTML parsing. Emoticon spans are then added
        // only when the parsed text is Spannable.
        String textWithTag = EmoticonTextHelper.replaceEmoticonCodes(htmlText);
        Spanned spannedText = Html.fromHtml(textWithTag, null, null);
        if (spannedText instanceof Spannable) {
            return EmoticonTextHelper.buildEmoticonSpans(context, textView, (Spannable) spannedText);
        } else {
            return spannedText;
        }
    }

    public static final class PostArgsBuilder {
        public static Bundle buildPostArgs(int fid, int gameId, CheckPostResult checkPostResult) {
            Bundle args = new Bundle();
            args.putInt("fid", fid);
            args.putInt("gameId", gameId);
            // Action 0 is fixed here, and the permission result travels with the arguments as a
            // Parcelable.
            args.putInt("action", 0);
            args.putParcelable("check_post", checkPostResult);
            return args;
        }

    }


    /**
     * Colors from the character after the first space to the end. For "Re: foo" that is "foo".
     * With no space, indexOf gives -1, so start is 0 and the whole string is colored.
     */
    public static SpannableString highlightAfterSpace(String source) {
        SpannableString spannableString = new SpannableString(source);

        int start = source.indexOf(" ") + 1;
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#F67B29")), start,
            source.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        return spannableString;
    }

    /**
     * Counts up to 9999 are shown as they are, and 0 or less gives "". Larger counts are divided
     * by 10000 with at most one decimal: 12345 gives "1.2万" and 20000 gives "2万".
     */
    public static String formatNumber(int count) {
        DecimalFormat df = new DecimalFormat("#.#");
        if (count <= 0) {
            return "";
        } else if (count < 10000) {
            return String.valueOf(count);
        } else {
            return df.format((float) count / 10000) + "万";
        }
    }

    public static String formatNumberCompact(int count) {
        if (count <= 0) {
            return "";
        } else if (count < 10000) {
            return String.valueOf(count);
        } else if (count >= 10000 && count < 100000) {
            DecimalFormat df = new DecimalFormat("#.#");
            return df.format((float) count / 10000) + "万";
        } else {
            // From 100000 up, the value is rounded to a whole number: 123456 gives 12.3456, which
            // becomes "12万", and 125000 becomes "13万".
            long value = Math.round((float) count / 10000);
            return value + "万";
        }
    }

    /**
     * Emits at most two tags, each followed by a grey dot. The first is digest, else activity,
     * else hot. The second is official, else vote, else locked. A null theme gives "".
     */
    public static String buildThemeTags(Theme theme) {
        StringBuilder b = new StringBuilder();
        if (theme != null) {
            //是否精华
            if (theme.digest) {
                b.append("<font color=\"#f67b29\"><strong>精</strong></font> <font color=\"#999999\"><strong>·</strong></font> ");
            } else if (theme.stamp == 1) {
                b.append("<font color=\"#ebb100\"><strong>活动</strong></font> <font color=\"#999999\"><strong>·</strong></font> ");
            } else if (theme.hot > 0) {
                b.append("<font color=\"#f34d48\">火</font> <font color=\"#999999\"><strong>·</strong></font> ");
            }

            //是否官方
            if (theme.isOfficial == 1) {
                b.append("<font color=\"#f74163\"><strong>官</strong></font> <font color=\"#999999\"><strong>·</strong></font> ");
            } else if (theme.special == 1 || theme.voteDetail != null) {  //是否投票
                b.append("<font color=\"#0bc8a6\"><strong>投</strong></font> <font color=\"#999999\"><strong>·</strong></font> ");
            } else if (theme.closed == 1) { //是否锁定
                b.append("<font color=\"#ad7645\"><strong>锁</strong></font> <font color=\"#999999\"><strong>·</strong></font> ");
            }
        }

        return b.toString();
    }

    public static Map<String, String> buildStatParams(String bkid) {

        // A new mutable map is returned so that sendStat can add k1 to it.
        Map<String, String> params = new HashMap<>();
        params.put("bkid", bkid);
        return params;
    }

    public static void openForumHome(int bkid, int tagId, String customCatTitle) {
        Bundle bundle = new Bundle();
        bundle.putInt("fid", bkid);
        // The tag id is passed to the board home under the "game_id" key.
        bundle.putInt("game_id", tagId);
        bundle.putString("from", customCatTitle);

        GenericFramework.getInstance().getEnvironment().startFragment(BoardHomeFragment.class.getName(), bundle);
    }

    /**
     * 打开论坛帖子详情页(不需要进入到固定楼层)
     */
    public static void openThread(Theme theme, String from) {
        // Floor 0 opens the thread without jumping to a particular post.
        openThreadWithPost(theme, 0, from);
    }

    /**
     * 打开论坛帖子详情页(定位到某一楼层)
     */
    public static void openThreadWithPost(Theme theme, int flag, String from) {
        if (theme == null) {
            return;
        }

        // The theme's special value decides between the native detail page and the web page, and
        // its recId and url are forwarded.
        routeToPage(theme.special, theme.tid, flag, theme.recId, theme.url, from);
    }

    public static void openByType(int type, int tid, int flag, String actionUrl, String from) {
        // Always passes -1 as the floor and an empty rec_id, whatever flag is given.
        routeToPage(type, tid, -1, "", actionUrl, from);
    }

    /**
     * For normal types the flag becomes the pid of the detail page. Other types open actionUrl in
     * a ForumWebPageFragment with type 8, and tid, flag and rec_id are not passed.
     */
    private static void routeToPage(int type, int tid, int flag, String rec_id, String actionUrl, String from) {
        if (isNormalType(type)) {
            openThreadDetail(tid, flag, rec_id, from);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("url", actionUrl);
            bundle.putInt("type", 8);
            GenericFramework.getInstance().getEnvironment()
                    .startFragment(ForumWebPageFragment.class.getName(), bundle);
        }
    }

    public static void openThreadById(int tid, String from) {
        openThreadDetail(tid, 0, "", from);
    }

    public static void openThreadPost(int tid, int pid, String from) {
        openThreadDetail(tid, pid, "", from);
    }

    /**
     * A pid of 0 means no particular floor is targeted.
     */
    private static void openThreadDetail(int tid, int pid, String rec_id, String from) {

        Bundle bundle = new Bundle();
        bundle.putInt("tid", tid);
        bundle.putInt("pid", pid);
        bundle.putString("rec_id", rec_id);
        bundle.putString("from", from);

        GenericFramework.getInstance().getEnvironment()
            .startFragment(ForumPageNames.FragmentClasses.postDetailFragment, bundle);
    }

    public static void openThreadComments(Theme theme, int pid, String from) {
        // The theme must not be null. Besides its ids, it is passed whole as the "thread"
        // Parcelable.
        int tid = theme.tid;

        Bundle bundle = new Bundle();
        bundle.putInt("tid", tid);
        bundle.putInt("pid", pid);
        bundle.putString("rec_id", theme.recId);
        bundle.putString("from", from);
        bundle.putParcelable("thread", theme);
        GenericFramework.getInstance().getEnvironment()
                .startFragmentWithOptions("cn.brivovia.forum.comment.list.ThreadCommentListFragment", bundle, false, 3);
    }

    public static void publishPost(int action, int fid, int gameId, String forumName,
        String from, String formName) {
        // A short-form entry: longmessage is false and tid is 0.
        startPosting(action, fid, gameId, forumName, from, formName, false, 0);
    }

    public static void startPosting(int action, int fid, int gameId, String forumName,
            String from, String formName, boolean longmessage, int tid) {

        AccountService accountManager = AccountManagerProvider.getInstance();
        StatSource source = StatSource.create("bbs");

        // The editor is opened by PostEditLoginCallback once login succeeds. The formName value
        // lands under "page" and longmessage under "bool".
        AccountCallback loginCallback = new PostEditLoginCallback(gameId, fid, forumName, from, formName, tid, longmessage, action);
        accountManager.checkLogin(source, loginCallback);

        int hasGame = 0;

        // The login state is read after checkLogin returns and is reported as k1: 1 when logged
        // in, 0 otherwise.
        if (AccountManagerProvider.getInstance().isLogin()) {
            hasGame = 1;
        }

        //统计
        sendStat("btn_posting", from, "", "", String.valueOf(fid), String.valueOf(hasGame));

        // Besides the posting button event, a recommendation exposure is sent with the board id
        // and source module.
        ForumStat stat = ForumStat.forPage("recsys_btn_fb_start");
        stat.contentType = "recid";
        stat.boardId = fid;
        stat.module = from;
        stat.sendExposure(false);

    }

    public static void sendStat(String funcName, String from, String contentId, String tag, String bkid, String key) {

        // bkid is always added. key is added as k1 only when it is non-empty.
        Map<String, String> params = buildStatParams(bkid);

        if (!TextUtils.isEmpty(key)) {
            params.put("k1", key);
        }

        StatManager.getInstance().recordWithMap(funcName, from, contentId, tag, params);
    }
}
