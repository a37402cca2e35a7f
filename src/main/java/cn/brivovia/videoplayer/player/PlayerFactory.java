package cn.brivovia.videoplayer.player;

import android.content.Context;

import cn.brivovia.u3wrap.core.UCCoreWrap;

/**
 * Chooses the player: type 0 is the system player, type 2 the Apollo player once its core is
 * loaded (see {@link cn.brivovia.u3wrap.core.ApolloManager}).
 */
public final class PlayerFactory {

    public static final int TYPE_SYSTEM = 0;
    public static final int TYPE_APOLLO = 2;

    private static final PlayerFactory INSTANCE = new PlayerFactory();

    /** The type the next player is made with; the views set it and read it back. */
    public int playerType = TYPE_SYSTEM;

    private PlayerFactory() {
    }

    public static PlayerFactory getInstance() {
        return INSTANCE;
    }

    /** Whether the Apollo player can be used on this device now (its core is loaded). */
    public boolean isSupported(Context context) {
        return context != null && UCCoreWrap.getInstance().apolloManager.initialized;
    }

    public boolean isAvailable(Context context) {
        return isSupported(context);
    }

    /** Makes a player of the current type (the system player unless the type is 2). */
    public MediaPlayer2 createPlayer(Context context, boolean hardwareDecode) {
        if (playerType == TYPE_APOLLO) {
            return new ApolloMediaPlayer(context, hardwareDecode);
        }
        return new DefaultMediaPlayer((byte) TYPE_SYSTEM);
    }
}
