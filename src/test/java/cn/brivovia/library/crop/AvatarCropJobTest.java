/*
 * Runs the avatar flow in one Robolectric test. A 300x200 blue PNG is written to a temporary file
 * and the dialog activity is started with a "type" extra of 1. The pick intent from its album
 * button is answered with that file, and the crop intent the dialog then starts is used to build
 * the crop activity by hand. The crop page's done button is pressed and the looper is pumped until
 * the page finishes. Its result is passed back to the dialog, whose own result must carry a Uri to
 * a square, decodable image. Robolectric records activity starts rather than running them, so each
 * hop is relayed through ShadowActivity's started-intent queue and receiveResult.
 */
package cn.brivovia.library.crop;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Picking and cropping a photo for the avatar, as the profile editor starts it: the crop dialog
 * picks from the album, the crop page cuts a square and the dialog hands the cropped picture back.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AvatarCropJobTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void albumPhotoIsCroppedToASquareAndHandedBack() throws Exception {
        // Read and write storage permission is granted before any activity is built, so permission
        // checks made by the dialog or the crop page pass.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File photo = tmp.newFile("photo.png");
        // The source is wider than tall, so a square result shows that the crop changed the 3:2
        // shape.
        Bitmap source = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.BLUE);
        // try-with-resources closes the stream, so the PNG is fully written before the dialog
        // reads the file.
        try (FileOutputStream out = new FileOutputStream(photo)) {
            source.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        Intent start = new Intent(RuntimeEnvironment.getApplication(), CropDialogActivity.class).putExtra("type", 1);
        ActivityController<CropDialogActivity> dialog = Robolectric.buildActivity(CropDialogActivity.class, start).setup();
        ShadowActivity dialogShadow = shadowOf(dialog.get());
        // The album id comes from another package's R class. Idling the main looper runs any work
        // the click posted before the started intent is read.
        dialog.get().findViewById(elritia.wk.R.id.album).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // This pops the oldest recorded start-for-result. The wrapper also holds the request code
        // that receiveResult matches against.
        Intent pick = dialogShadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        dialogShadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        Intent crop = dialogShadow.getNextStartedActivityForResult().intent;
        // Reusing the dialog's own crop intent gives the page the extras it would get on a device.
        // visible() attaches the window so views are laid out before done is pressed.
        ActivityController<CropPhotoActivity> cropPage = Robolectric.buildActivity(CropPhotoActivity.class, crop).setup().visible();
        shadowOf(Looper.getMainLooper()).idle();
        cropPage.get().findViewById(R.id.btn_done).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Polls at most 50 times, 50 ms apart (about 2.5 s), idling the looper each round so
        // posted callbacks run. It stops as soon as the page is finishing.
        for (int i = 0; i < 50 && !cropPage.get().isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        ShadowActivity cropShadow = shadowOf(cropPage.get());
        assertEquals(Activity.RESULT_OK, cropShadow.getResultCode());
        // The crop page's result is relayed under the original crop intent so the request code
        // matches.
        dialogShadow.receiveResult(crop, cropShadow.getResultCode(), cropShadow.getResultIntent());

        assertEquals(Activity.RESULT_OK, dialogShadow.getResultCode());
        Uri cropped = dialogShadow.getResultIntent().getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertNotNull(cropped);
        // decodeFile returns null for a missing or unreadable file. Equal width and height shows
        // the square cut.
        Bitmap avatar = BitmapFactory.decodeFile(cropped.getPath());
        assertNotNull("the cropped picture is saved", avatar);
        assertEquals(avatar.getWidth(), avatar.getHeight());
        assertTrue(dialog.get().isFinishing());
    }
}
