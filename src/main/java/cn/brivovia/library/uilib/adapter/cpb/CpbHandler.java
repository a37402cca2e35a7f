package cn.brivovia.library.uilib.adapter.cpb;

import android.util.SparseArray;

import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownloadButtonHelper;

import java.lang.ref.WeakReference;

/**
 * Keeps the circular progress button shown for each game (weakly, so a dropped view goes away)
 * and moves it to the download's state as soon as a download is kicked off, before the download
 * service reports any progress.
 */
public final class CpbHandler {

    private static final CpbHandler INSTANCE = new CpbHandler();

    private final SparseArray<WeakReference<CircularProgressButton>> buttons = new SparseArray<WeakReference<CircularProgressButton>>();
    private final SparseArray<WeakReference<SmoothProgressTextView>> texts = new SparseArray<WeakReference<SmoothProgressTextView>>();

    private CpbHandler() {
    }

    public static CpbHandler getInstance() {
        return INSTANCE;
    }

    /** The button (and its optional progress text) now showing the game's download. */
    public void bind(int gameId, CircularProgressButton button, SmoothProgressTextView progressText) {
        buttons.put(gameId, new WeakReference<CircularProgressButton>(button));
        texts.put(gameId, new WeakReference<SmoothProgressTextView>(progressText));
    }

    public void unbind(int gameId) {
        buttons.remove(gameId);
        texts.remove(gameId);
    }

    /**
     * Shows the started download on the game's button; a game with no live button is skipped.
     */
    public void kickStart(DownLoadItemDataWrapper wrapper) {
        int gameId = wrapper.getGameId();
        WeakReference<CircularProgressButton> ref = buttons.get(gameId);
        CircularProgressButton button = ref != null ? ref.get() : null;
        if (button == null) {
            unbind(gameId);
            return;
        }
        WeakReference<SmoothProgressTextView> textRef = texts.get(gameId);
        DownloadButtonHelper.getInstance().updateButtonState(button, textRef != null ? textRef.get() : null, wrapper);
    }
}
