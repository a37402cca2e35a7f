package cn.brivovia.im.biz.chat.voice;

import android.content.Context;
import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.widget.ListView;

import cn.brivovia.im.base.chat.adapter.ChatMessageAdapter;
import cn.brivovia.im.base.chat.pojo.ChatMessage;
import cn.brivovia.im.base.chat.serializer.AudioSerializer;
import cn.brivovia.im.biz.ImBizManager;
import cn.brivovia.library.task.TaskRunner;
import cn.brivovia.library.voice.VoiceDownloader;
import cn.brivovia.library.voice.VoiceManager;
import cn.brivovia.library.voice.player.BaseVoicePlayController;
import cn.brivovia.library.voice.player.VoicePlayer;
import cn.brivovia.library.voice.model.VoiceTag;
import cn.brivovia.library.voice.player.VoiceRequest;
import cn.brivovia.library.voice.player.VoiceRequests;
import cn.brivovia.library.voice.ui.VoicePlayButton;

import java.lang.ref.SoftReference;

/**
 * Singleton that plays chat voice messages, tracks the one button showing playback animation, and
 * after a voice finishes plays the next unread incoming voice found in the bound list adapter.
 */
public class VoicePlayController extends BaseVoicePlayController {

    @Nullable
    private ListView listView;
    @Nullable
    private ChatMessageAdapter adapter;
    private SoftReference<VoicePlayButton> buttonRef;
    private VoicePlayer.PlayerListener playListener = new PlaybackListener();

    private static VoicePlayController sInstance;

    /**
     * Lazily creates the single instance with no synchronization, so it must be called from one
     * thread; later calls ignore their context.
     */
    public static VoicePlayController getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new VoicePlayController(context);
        }
        return sInstance;
    }

    private VoicePlayController(Context context) {
        super(VoiceManager.getInstance(context).getConfig());
        // Registers the listener that stops button animation on start, complete and error, and
        // chains to the next unread voice on completion.
        setPlayListener(playListener);
    }

    public void bindListView(ListView listView, ChatMessageAdapter adapter) {
        this.listView = listView;
        this.adapter = adapter;
    }

    /**
     * After unbind, playNextUnread does nothing and onPlayFinished skips the list refresh.
     */
    public void unbind() {
        this.adapter = null;
        listView = null;
    }

    @Override
    public final void release() {
        super.release();
        // The base release runs first, then the animation stops and the button reference is
        // cleared.
        stopCurrentPlayback();
    }

    /**
     * The reference is cleared only when the held button is still animating; an idle button stays
     * referenced.
     */
    public void stopCurrentPlayback() {
        VoicePlayButton button = null;
        if (buttonRef != null) {
            button = buttonRef.get();
        }
        if (button != null && button.isPlaying()) {
            button.stopAnimation();
            buttonRef = null;
        }
    }

    /**
     * Keeps at most one current button. A different old button is stopped, and its download is
     * cancelled only when stopPrevious is true. The same button is kept, not re-wrapped.
     */
    public void switchButton(@NonNull VoicePlayButton button, boolean stopPrevious) {
        VoicePlayButton oldButton = null;
        if (buttonRef != null) {
            oldButton = buttonRef.get();
        }

        if (oldButton != null && !button.equals(oldButton)) {
            stopButton(oldButton, stopPrevious);
            buttonRef = null;
        }

        if (buttonRef == null) {
            // A soft reference lets the button be collected with its view; get() may then return
            // null.
            buttonRef = new SoftReference<VoicePlayButton>(button);
        }
    }

    /**
     * The request is cached in the button's tag under the button's own id, so a recycled button
     * reuses and updates one request instead of creating a new one.
     */
    public VoicePlayController playVoice(VoicePlayButton button, String dataString, int staticLength, int playIndex) {
        Context context = button.getContext();
        int buttonId = button.getId();
        VoiceRequest request = (VoiceRequest) button.getTag(buttonId);
        if (request == null) {
            request = new VoiceTag();
            VoiceRequests.update(context, request, playIndex, dataString, staticLength);
            button.setTag(buttonId, request);
        } else {
            VoiceRequests.update(context, request, playIndex, dataString, staticLength);
        }
        updatePlayState(button, request);
        return this;
    }

    /**
     * Animation follows the download state: a file already downloaded animates, and becomes the
     * current button, and one not downloaded stops animating.
     */
    private void updatePlayState(@NonNull VoicePlayButton button, VoiceRequest request) {
        request.ready = VoicePlayer.getInstance(button.getContext()).isDownloaded(request.url);
        if (request.ready) {
            if (!button.isPlaying()) {
                switchButton(button, false);
                button.startAnimation();
            }
        } else {
            if (button.isPlaying()) {
                button.stopAnimation();
            }
        }
    }

    /**
     * Always stops the animation, but cancels only a download that is neither cancelled nor
     * finished, and only when asked to.
     */
    private void stopButton(VoicePlayButton button, boolean cancelDownload) {
        // 停止动画
        if (button.isPlaying()) {
            button.stopAnimation();
        }

        VoiceRequest request = (VoiceRequest) button.getTag(button.getId());
        if (request == null) {
            return;
        }

        if (cancelDownload) {
            VoiceDownloader.DownloadTask task = request.downloadTask;
            if (task != null && !task.isCancelled() && task.getStatus() != AsyncTask.Status.FINISHED) {
                task.cancel();
            }
        }
    }

    /**
     * Switching with stopPrevious true cancels the previous button's pending download before this
     * one starts.
     */
    public void play(VoicePlayButton button) {
        // 切换按钮
        switchButton(button, true);

        // 播放,下载过程可以注册监听
        VoiceRequest tag = (VoiceRequest) button.getTag(button.getId());
        super.playWith(button, tag, new ButtonPlayCallback(button, tag));
    }

    /**
     * Posted rather than called directly so the next search runs from the task runner's queue, not
     * inside the player or downloader callback.
     */
    private void playNextFrom(final int index) {
        TaskRunner.post(new Runnable() {
            @Override
            public void run() {
                playNextUnread(index);
            }
        });
    }

    /**
     * Scans the whole adapter for the first message at index greater than the given one that is an
     * incoming voice without the read flag, then plays only that one.
     */
    public void playNextUnread(int index) {
        if (listView == null || adapter == null) {
            return;
        }
        int count = adapter.getCount();
        if (count == 0) {
            return;
        }
        // Example: after message 7 finishes, messages with index 8 or more qualify.
        int nextIndex = index + 1;
        ChatMessage message;
        for (int i = 0; i < count; i++) {
            message = adapter.getMessage(i);
            if (message == null) {
                continue;
            }
            // 内容类型 2 为语音
            if (message.getIndex() < nextIndex
                    || message.isOwner() || message.getContentType() != 2) {
                continue;
            }
            // 标记 1 为语音已读
            if (!message.hasCustomFlag(1)) {
                downloadAndPlay(listView.getContext(), message);
                break;
            }
        }
    }

    /**
     * 在后台下载 and play
     */
    private void downloadAndPlay(final Context context, final ChatMessage message) {
        // Content parsing and the download check run off the main thread. A message with no audio
        // content is dropped without trying the next one.
        TaskRunner.postBackground(new Runnable() {
            @Override
            public void run() {
                final AudioSerializer.AudioContent messageContent = (AudioSerializer.AudioContent) message.getMessageContentInfo();
                if (messageContent == null) {
                    return;
                }
                final VoiceRequest request = VoiceRequests.create(context, message.getIndex(), messageContent.url, messageContent.length);
                // When prepareDownload returns false, the file is played at once; otherwise
                // playback waits for onSuccess, and a failed download skips to the next unread
                // voice.
                if (!prepareDownload(request, new VoiceDownloader.DownloadListener2() {
                    @Override
                    public void onSuccess() {
                        onPlayFinished(message, request);
                    }

                    @Override
                    public void onFailure() {
                        playNextFrom(request.index);
                    }

                    @Override
                    public void onProgress(int currentSize) {
                    }
                })) {
                    onPlayFinished(message, request);
                }
            }
        });
    }

    /**
     * Plays with no button, so no animation is shown, then marks the message read so the next
     * search skips it.
     */
    private void onPlayFinished(ChatMessage message, VoiceRequest request) {
        playWith(null, request);
        markRead(message);

        // refresh UI
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 标记已读
     */
    public void markRead(@NonNull ChatMessage message) {
        // Flag 1 marks a voice as read; saving persists it so the flag survives reloads.
        message.addCustomFlag(1);
        ImBizManager.getInstance().getChatModule().getMessageService().saveMessage(message);
    }

    class PlaybackListener implements VoicePlayer.PlayerListener {
        @Override
        public void onStart(String url) {
            stopCurrentPlayback();
        }

        @Override
        public void onProgress(int current) {
        }

        @Override
        public void onComplete(int playIndex, String path) {
            Log.d("VoicePlayController", "voice play complete, index: " + playIndex + " -- file:" + path);
            stopCurrentPlayback();
            // A negative index stops the chain, so no next voice is searched.
            if (playIndex < 0) {
                return;
            }
            // 从这一条开始,判断有没有未读的语音
            playNextFrom(playIndex);
        }

        @Override
        public void onError(int code, String message) {
            stopCurrentPlayback();
        }
    }

    /**
     * Ties a download result to the button that asked for it: success plays with that button,
     * failure moves on to the next unread voice after its index.
     */
    public class ButtonPlayCallback implements VoiceDownloader.DownloadListener2 {

        final VoicePlayButton button;
        final VoiceRequest tag;

        ButtonPlayCallback(VoicePlayButton button, VoiceRequest tag) {
            this.button = button;
            this.tag = tag;
        }

        @Override
        public void onProgress(int currentSize) {
        }

        @Override
        public void onSuccess() {
            playWith(this.button, this.tag);
        }

        @Override
        public void onFailure() {
            playNextFrom(tag.index);
        }
    }
}
