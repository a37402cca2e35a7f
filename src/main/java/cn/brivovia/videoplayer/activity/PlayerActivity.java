/*
 * Hosts full-screen video playback: onCreate copies the launching intent's type, URL and title
 * into the session's stats, builds a MediaPlayerCore as the whole content view and hands its setup
 * to the session's controller. Later lifecycle, key, broadcast and configuration callbacks are
 * relayed to that controller and its player, each behind null checks on the session, controller
 * and player. The resumed and restarting flags set here decide how the controller treats player
 * errors, and the screenOn flag gates resuming when a headset is plugged back in.
 */
package cn.brivovia.videoplayer.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import cn.brivovia.videoplayer.activity.control.PlayerController;
import cn.brivovia.videoplayer.activity.session.PlayerSession;
import cn.brivovia.videoplayer.activity.stats.PlaybackInfo;
import cn.brivovia.videoplayer.activity.stats.PlaybackStats;
import cn.brivovia.videoplayer.core.MediaPlayerCore;

public class PlayerActivity extends BasePlayerActivity {

    private static final String logTag = PlayerActivity.class.getSimpleName();
    private PlayerSession session;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The window flags and the requestFeature call below come before the content view is set
        // later in onCreate, because Android only accepts window features requested before
        // setContentView.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().requestFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_OVERSCAN);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        }

        // Until the session is assigned, the null checks in every other callback make them do
        // nothing.
        session = new PlayerSession(this);

        // read the video parameters passed in by the caller
        PlaybackStats stats = session.stats;
        Intent intent = ((Activity) stats.context).getIntent();
        // A missing videoType extra falls back to 0, while a missing videoUrl or videoTitle leaves
        // null, which is copied into the info as it is.
        stats.videoType = intent.getIntExtra("videoType", 0);
        stats.url = intent.getStringExtra("videoUrl");
        stats.title = intent.getStringExtra("videoTitle");
        stats.info = new PlaybackInfo(stats.videoType);
        stats.info.url = stats.url;

        PlayerController controller = session.controller;
        // The player must exist before setupPlayer runs, since setupPlayer configures it directly;
        // only after setup is the listener told that playback is resuming.
        controller.player = new MediaPlayerCore(controller.context);
        ((Activity) controller.context).setContentView(controller.player);
        controller.setupPlayer();
        if (controller.listener != null) {
            controller.listener.onResume();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back closes the screen only when exitPlayer decides to finish
        // the activity.
        if (session != null) {
            if (session.controller != null) {
                session.controller.exitPlayer();
            }
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The base handling still runs, but false is returned so the key is reported as not
        // consumed.
        super.onKeyUp(keyCode, event);
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (session != null) {
            if (session.controller != null) {
                PlayerController controller = session.controller;
                // resumed tells the controller's onError whether an error arrived in the
                // foreground; while it is false, errors end as a normal stop.
                controller.resumed = true;
                if (controller.player != null) {
                    controller.player.onActivityResume();
                }
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (session != null) {
            PlayerSession.onStart();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (session != null) {
            if (session.controller != null) {
                // Marks the next player error as following a restart, so onError may rebuild the
                // player instead of passing the error on.
                session.controller.restarting = true;
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (session != null) {
            if (session.controller != null) {
                PlayerController controller = session.controller;
                controller.resumed = false;
                if (controller.player != null) {
                    // Playback pauses each time the activity leaves the foreground; onResume then
                    // calls onActivityResume rather than resume.
                    controller.player.pause();
                }
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (session != null) {
            if (session.controller != null) {
                PlayerController controller = session.controller;
                if (controller.player != null) {
                    if (controller.listener != null) {
                        // The position is read and handed to the listener before onActivityStop,
                        // while the player can still report it.
                        controller.listener.setMsec(controller.getPosition());
                    }
                    controller.player.onActivityStop();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (session != null) {
            if (session.controller != null) {
                PlayerController controller = session.controller;
                if (controller.player != null) {
                    controller.player.release();
                }
            }
        }
    }

    @Override
    protected final void onPlayerMessage(int what, String message) {
        if (session != null) {
            if (session.controller != null) {
                PlayerController controller = session.controller;
                // Message codes 1 and 2 both pause a playing player; any other code is ignored.
                switch (what) {
                    case 1:
                        if (controller.player != null && controller.player.isPlaying()) {
                            controller.player.pause();
                        }
                        break;
                    case 2:
                        if (controller.player != null && controller.player.isPlaying()) {
                            controller.player.pause();
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (session != null) {
            if (session.stats != null) {
                // Saves the position last stored in the stats under the key msec.
                outState.putInt("msec", session.stats.msec);
            }
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected final void onScreenStateChanged(Context context, Intent intent) {
        if (session != null) {
            if (session.controller != null) {
                PlayerController controller = session.controller;
                // headset plugged / unplugged
                if (intent != null && intent.hasExtra("state")) {
                    // State 0 pauses a playing player; state 1 resumes a paused player only while
                    // screenOn is true, so plugging in with the screen off leaves playback paused;
                    // -1 and other values change nothing.
                    int state = intent.getIntExtra("state", -1);
                    if (state == 0) {
                        if (controller.player != null && controller.player.isPlaying()) {
                            controller.player.pause();
                        }
                    } else if (controller.player != null && state == 1 && controller.player.isPaused()
                            && controller.player != null && controller.screenOn) {
                        controller.player.resume();
                    }
                }
                // Screen-off clears screenOn and pauses; screen-on only sets the flag and does not
                // resume playback by itself.
                if (intent != null && intent.getAction().equals("android.intent.action.SCREEN_OFF")) {
                    controller.screenOn = false;
                    if (controller.player != null && controller.player.isPlaying()) {
                        controller.player.pause();
                    }
                } else if (intent != null && intent.getAction().equals("android.intent.action.SCREEN_ON")) {
                    controller.screenOn = true;
                }
            }
        }
    }

    @Override
    protected final void onConfigChanged(Configuration newConfig) {
        if (session != null) {
            if (session.controller != null) {
                PlayerController controller = session.controller;
                if (controller.player != null) {
                    controller.player.applyConfiguration(newConfig);
                }
            }
        }
    }

}
