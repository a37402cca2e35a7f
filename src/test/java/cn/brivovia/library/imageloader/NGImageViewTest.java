/*
 * Loads a written PNG and a missing file into NGImageView through setImageURL, recording each
 * listener callback in events as a short string. setUp gives GlobalContext the application before
 * the view is created, and sets display options with separate loading and failure drawables. Each
 * test starts a load, pumps the main looper until two events arrive, then checks the callback
 * order and which drawable the view shows.
 */
package cn.brivovia.library.imageloader;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import cn.brivovia.library.imageloader.util.ImageUrlUtil;
import cn.brivovia.library.status.GlobalContext;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Images loaded into the app's image view through its image loader. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NGImageViewTest {

    private final List<String> events = new ArrayList<>();
    private final ImageLoaderBase.ImageLoadingListener listener = new ImageLoaderBase.ImageLoadingListener() {
        public void onLoadingStarted(String imageUri, View view) {
            events.add("started");
        }

        public void onLoadingComplete(String imageUri, View imageView, Bitmap loadedImage) {
            // Recording the decoded size as WxH means the string comparison also checks the
            // image's dimensions.
            events.add("complete:" + loadedImage.getWidth() + "x" + loadedImage.getHeight());
        }

        public void onLoadingFailed(String imageUri, View imageView) {
            events.add("failed");
        }

        public void onLoadingCancelled(String imageUri, View imageView) {
            events.add("cancelled");
        }
    };

    private Application app;
    private NGImageView view;
    private ImageLoaderBase.DisplayOptions options;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        GlobalContext.getInstance().setApplication(app);
        view = new NGImageView(app);
        options = new ImageLoaderBase.DisplayOptions();
        // Two distinct platform drawables, so the failure test can tell which one is showing from
        // the resource id it was created from.
        options.loadingResId = android.R.drawable.ic_menu_help;
        options.failedResId = android.R.drawable.ic_delete;
    }

    /**
     * Waits for the second event, a start followed by complete or failed. It runs at most 500
     * rounds of idle plus 10 ms, about 5 s. On timeout it returns quietly and the event assertion
     * shows what did arrive.
     */
    private void waitForResult() throws InterruptedException {
        for (int i = 0; i < 500 && events.size() < 2; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void fileImageIsShownInTheView() throws Exception {
        File file = new File(app.getFilesDir(), "red.png");
        // 8x6 makes the completion event read complete:8x6, and the sampled pixel (4,3) lies
        // inside the bitmap.
        Bitmap red = Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        String url = ImageUrlUtil.convertUrl(file.getPath());
        assertEquals("file://" + file.getPath(), url);

        view.setImageURL(url, options, listener);
        // Read straight after the call, before any looper work, so the placeholder must be set
        // synchronously.
        Drawable placeholder = view.getDrawable();
        assertNotNull("the placeholder shows while loading", placeholder);

        waitForResult();
        assertEquals("[started, complete:8x6]", events.toString());
        Drawable shown = view.getDrawable();
        assertNotSame(placeholder, shown);
        // The final drawable must be a new BitmapDrawable whose pixels are the file's red.
        Bitmap bitmap = ((BitmapDrawable) shown).getBitmap();
        assertEquals(Color.RED, bitmap.getPixel(4, 3));
        assertEquals(url, view.getURL());
    }

    @Test
    public void missingFileShowsTheErrorImage() throws Exception {
        // No file is written at this path, so the load must fail.
        view.setImageURL("file://" + new File(app.getFilesDir(), "none.png").getPath(), options, listener);
        waitForResult();
        assertEquals("[started, failed]", events.toString());
        // The shadow reports the resource id the drawable was created from, which must be the
        // failure id.
        assertEquals(android.R.drawable.ic_delete, shadowOf(view.getDrawable()).getCreatedFromResId());
    }
}
