/*
 * Locates the Apollo native library on disk, records which engine to use and builds VideoPlayer
 * instances. It falls back to the system player when the library is missing or the Apollo player
 * fails to construct. The single instance from getInstance holds playerType, which
 * selectPlayerType sets and each create method overwrites with the engine it produced. It also
 * holds soPath, which once found is reused and handed to the Apollo library through
 * Global.gApolloSoPath. selectPlayerType must run before createPlayer, because createPlayer tries
 * Apollo only when playerType is already the cache type.
 */
package cn.brivovia.gamemanager.business.common.videoplayer.engine;

import android.content.Context;
import android.text.TextUtils;

import com.UCMobile.Apollo.Global;
import com.UCMobile.Apollo.util.ContextUtils;

import java.io.File;

import cn.brivovia.library.stat.log.NgLog;

/**
 * A player manager to init the player library(so etc), and create the player by using correct player library.
 *
 */
public class PlayerManager {

    public static final int PLAYER_TYPE_SYSTEM = 0;
    public static final int PLAYER_TYPE_APOLLO = 1;
    public static final int PLAYER_TYPE_APOLLO_CACHE = 2;
    public static final String LIB_NAME = "libu3player.so";
    public static PlayerManager instance;
    /**
     * Starts as the system type and reflects the last selection or creation, not any one player.
     */
    public int playerType = PLAYER_TYPE_SYSTEM;
    /**
     * Directory holding the library, ending in a slash; null until a search finds it, after which
     * no search runs again.
     */
    private String soPath = null;

    private PlayerManager() {
    }

    public synchronized static PlayerManager getInstance() {
        if (instance == null) {
            instance = new PlayerManager();
        }
        return instance;
    }

    /**
     * Get player type required
     */
    public int selectPlayerType(boolean forceSys, Context context) {
        // The system type is chosen when forced or when no library file is found;
        // PLAYER_TYPE_APOLLO is never selected here.
        if (forceSys || !isSoAvailable(context)) {
            playerType = PLAYER_TYPE_SYSTEM;
        } else {
            playerType = PLAYER_TYPE_APOLLO_CACHE;
        }
        return playerType;
    }

    public VideoPlayer createPlayer(Context context, boolean disableCache) {
        // Both the recorded type and the library are checked, and a null from createApolloPlayer
        // drops to the system player.
        if (playerType == PLAYER_TYPE_APOLLO_CACHE && isSoAvailable(context)) {
            VideoPlayer player = createApolloPlayer(context, disableCache);
            return player != null ? player : createSystemPlayer(context);
        } else {
            return createSystemPlayer(context);
        }
    }

    public VideoPlayer createSystemPlayer(Context context) {
        // Overwrites playerType, so after a fallback getPlayerType reports the system type.
        playerType = PLAYER_TYPE_SYSTEM;
        return new SystemPlayer(context);
    }

    /**
     * Returns null if construction throws, and playerType is then reset to the system type.
     */
    public VideoPlayer createApolloPlayer(Context context, boolean disableCache) {
        playerType = PLAYER_TYPE_APOLLO_CACHE;
        try {
            // The application context is passed so the player is not tied to an Activity's
            // lifetime.
            VideoPlayer ap = new ApolloMediaPlayer(context.getApplicationContext(), disableCache);
            return ap;
        } catch (Throwable e) {
            NgLog.e("ApolloMediaPlayer create failed: " + e);
            playerType = PLAYER_TYPE_SYSTEM;
        }
        return null;
    }

    public int getPlayerType() {
        return playerType;
    }

    private boolean isSoAvailable(Context context) {
        // A cached path skips the disk search, but the global is still written on each call.
        if (!TextUtils.isEmpty(soPath)) {
            Global.gApolloSoPath = PlayerManager.this.soPath;
            return true;
        }

        String soDirPath = ContextUtils.getDataDir(context) + "app_ucmsdk/ucplayer/";
        findSoPath(soDirPath);
        if (!TextUtils.isEmpty(soPath)) {
            Global.gApolloSoPath = PlayerManager.this.soPath;
            return true;
        } else {
            return false;
        }
    }

    /**
     * Walks the tree depth first; once soPath is set every remaining call returns at once, so the
     * first match in listing order wins. Names match ignoring case, and a hit at
     * .../ucplayer/x/libu3player.so stores .../ucplayer/x/. Each other non-directory entry is
     * logged, and an exception is logged and the current soPath returned.
     */
    private String findSoPath(String filePath) {
        if (!TextUtils.isEmpty(soPath)) {
            return soPath;
        }

        try {
            File dir = new File(filePath);
            if (!dir.exists()) {
                return soPath;
            }

            if (dir.isDirectory()) {
                File[] files = dir.listFiles();
                if (files != null && files.length > 0) {
                    for (File file : files) {
                        findSoPath(file.getAbsolutePath());
                    }
                }
            } else if (dir.isFile() && LIB_NAME.equalsIgnoreCase(dir.getName())) {
                soPath = dir.getParentFile().getAbsolutePath();
                if (!soPath.endsWith("/")) {
                    soPath += "/";
                }
            } else {
                NgLog.e("找不到：" + LIB_NAME);
            }
        } catch (Exception e) {
            NgLog.e(e);
        }
        return soPath;
    }
}
