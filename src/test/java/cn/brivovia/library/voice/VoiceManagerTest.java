/*
 * Drives VoiceManager.playVoice with a VoicePlayButton and PlayTasks made by PlayTaskFactory.
 * Every playback callback and voice event code is recorded as a string in one list, so each test
 * compares the exact sequence. Robolectric's MediaPlayer reports every source as 1000 ms long.
 * Local clips are small files in the app's files directory. Remote clips go through a FileFetcher
 * installed with applyConfig, which writes the cache file itself or fails. Set-up stops the
 * per-process AudioPlayer and applies a context-only config before each test.
 */
package cn.brivovia.library.voice;

import android.app.Application;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import cn.brivovia.library.voice.player.AudioPlayer;
import cn.brivovia.library.voice.player.PlayTask;
import cn.brivovia.library.voice.player.PlayTaskFactory;
import cn.brivovia.library.voice.ui.VoicePlayButton;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Voice clips played through VoiceManager; the platform MediaPlayer is Robolectric's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class VoiceManagerTest {

    /**
     * Every callback appends here, with request id and file name where given, so assertions
     * compare one ordered string.
     */
    private final List<String> events = new ArrayList<>();
    private final AudioPlayer.PlaybackListener playback = new AudioPlayer.PlaybackListener() {
        public void onDurationReady(int duration) {
            events.add("duration:" + duration);
        }

        public void onCompleted(int requestId, String path) {
            events.add("completed:" + requestId + ":" + new File(path).getName());
        }

        public void onStopped(int requestId, String path) {
            events.add("stopped:" + requestId);
        }

        public void onError(String error) {
            events.add("error");
        }
    };
    private final VoiceEventListener voiceEvents = new VoiceEventListener() {
        public void onVoiceEvent(int eventCode) {
            events.add("event:" + eventCode);
        }
    };

    private Application app;
    private VoiceManager manager;
    private VoicePlayButton button;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Every data source reports a duration of 1000 ms with no preparation delay. This is the
        // value the duration callback carries, and why 1100 ms of looper time reaches completion.
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            public ShadowMediaPlayer.MediaInfo get(DataSource source) {
                return new ShadowMediaPlayer.MediaInfo(1000, 0);
            }
        });
        manager = VoiceManager.getInstance(app);
        // the player is one per process: end what an earlier test left playing
        AudioPlayer.getInstance(app).stop();
        // Each test starts from a config holding only the context; tests that need a fetcher apply
        // their own after this.
        manager.applyConfig(new VoiceConfig.Builder().withContext(app));
        button = new VoicePlayButton(app);
    }

    /**
     * Writes a short AMR header so the file exists with content. The parent directory is made
     * first, since a cache path can point into a folder not yet created.
     */
    private static void write(File file) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("#!AMR\n".getBytes("US-ASCII"));
        }
    }

    /**
     * Polls up to 500 times, idling the main looper and sleeping 10 ms each time: about five
     * seconds for background work to post its event. It returns without failing, leaving the
     * assertion after it to report a miss.
     */
    private void waitFor(String event) throws InterruptedException {
        for (int i = 0; i < 500 && !events.contains(event); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void localClipPlaysToItsEnd() throws Exception {
        File clip = new File(app.getFilesDir(), "clip.amr");
        write(clip);
        PlayTask task = PlayTaskFactory.createPlayTask(app, 7, clip.getPath(), 1000);

        manager.playVoice(button, task, playback, voiceEvents);
        // For a local file the duration arrives within playVoice itself, with no looper idling
        // needed.
        assertEquals("[duration:1000]", events.toString());
        assertTrue("the button animates while the clip plays", button.isPlaying());

        // 1100 ms of looper time passes the 1000 ms clip length, so completion fires with request
        // id 7.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals("[duration:1000, completed:7:clip.amr]", events.toString());
    }

    @Test
    public void tappingThePlayingClipStopsIt() throws Exception {
        File clip = new File(app.getFilesDir(), "clip.amr");
        write(clip);
        PlayTask task = PlayTaskFactory.createPlayTask(app, 3, clip.getPath(), 1000);
        manager.playVoice(button, task, playback, voiceEvents);

        // A second playVoice with the same task acts as the tap that stops it. With a null
        // listener here, the stop is reported through the listener of the first call.
        manager.playVoice(button, task, null, voiceEvents);
        // a clip of an earlier test still fetching in the background may start and be stopped too
        events.removeIf(e -> e.startsWith("stopped:") && !e.equals("stopped:3"));
        assertEquals("[duration:1000, stopped:3]", events.toString());
        assertFalse(button.isPlaying());
    }

    @Test
    public void remoteClipIsFetchedToItsCacheFileThenPlayed() throws Exception {
        final List<String> fetched = new ArrayList<>();
        manager.applyConfig(new VoiceConfig.Builder().withContext(app).withFetcher(new VoiceDownloader.FileFetcher() {
            public boolean fetch(String url, File dest, int retryCount) {
                fetched.add(url);
                try {
                    write(dest);
                    return true;
                } catch (IOException e) {
                    return false;
                }
            }
        }));
        String url = "http://voice.invalid/a.amr";
        PlayTask task = PlayTaskFactory.createPlayTask(app, 5, url, 1000);
        // A remote URL's task plays from the cache path VoiceFiles derives from the URL, so the
        // fetcher's destination and the played file are the same.
        assertEquals(VoiceFiles.getVoicePath(app, url), task.path);

        manager.playVoice(button, task, playback, voiceEvents);
        // The fetch finishes in the background, so the test waits for the duration event instead
        // of checking right away.
        waitFor("duration:1000");
        assertEquals("[" + url + "]", fetched.toString());
        assertTrue(new File(task.path).exists());
        assertEquals("[duration:1000]", events.toString());
    }

    @Test
    public void failedDownloadReportsEvent101AndPlaysNothing() throws Exception {
        manager.applyConfig(new VoiceConfig.Builder().withContext(app).withFetcher(new VoiceDownloader.FileFetcher() {
            public boolean fetch(String url, File dest, int retryCount) {
                return false;
            }
        }));
        PlayTask task = PlayTaskFactory.createPlayTask(app, 5, "http://voice.invalid/b.amr", 1000);

        manager.playVoice(button, task, playback, voiceEvents);
        // A failed fetch should report event code 101 and produce neither playback callbacks nor a
        // cache file.
        waitFor("event:101");
        assertEquals("[event:101]", events.toString());
        assertFalse(new File(task.path).exists());
    }

    @Test
    public void aClipStillDownloadingIsNotFetchedTwice() throws Exception {
        // The latch holds the first fetch open, so the second playVoice arrives while that fetch
        // is still running.
        final CountDownLatch release = new CountDownLatch(1);
        final AtomicInteger fetches = new AtomicInteger();
        manager.applyConfig(new VoiceConfig.Builder().withContext(app).withFetcher(new VoiceDownloader.FileFetcher() {
            public boolean fetch(String url, File dest, int retryCount) {
                fetches.incrementAndGet();
                try {
                    release.await(5, TimeUnit.SECONDS);
                    write(dest);
                    return true;
                } catch (Exception e) {
                    return false;
                }
            }
        }));
        PlayTask task = PlayTaskFactory.createPlayTask(app, 9, "http://voice.invalid/c.amr", 1000);
        manager.playVoice(button, task, playback, voiceEvents);
        // This call comes while the clip is downloading. It should add only event code 100 and
        // start no second fetch.
        manager.playVoice(button, task, null, voiceEvents);
        assertEquals("[event:100]", events.toString());

        // Releasing the latch lets the single fetch finish and the clip play.
        release.countDown();
        waitFor("duration:1000");
        assertEquals(1, fetches.get());
        assertEquals("[event:100, duration:1000]", events.toString());
    }
}
