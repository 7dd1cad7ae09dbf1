/*
 * Tests the image text-recognition screen using real PNG images drawn with Java AWT, under native
 * Robolectric graphics so bitmaps hold actual pixels. An image reaches ImageActivity in one of
 * three ways: as intent data, through a simulated gallery pick result, or through the camera path.
 * On the camera path the photo is written to external storage and read back through a FileProvider
 * uri. Each case waits for the recognized-text field and then checks its text, plus the
 * translation or a toast where relevant.
 */
package com.obmeLor.alllanguagetranslatorpro;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.Map;
import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageActivityTest {
    private ImageActivity screen;

    @Before
    public void setUp() {
        // FileProvider caches its roots statically; each test has another external storage folder.
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
    }

    private static File image(File file, String text) throws IOException {
        // Draws the text in 48-point black sans serif on a 600x150 white canvas, baseline at x 40
        // and y 95, with antialiasing on. An empty text yields a plain white image.
        BufferedImage img = new BufferedImage(600, 150, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 600, 150);
        g.setColor(Color.BLACK);
        g.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, 48));
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g.drawString(text, 40, 95);
        g.dispose();
        // Parent folders are created first because the cache or storage folder may not exist yet.
        file.getParentFile().mkdirs();
        ImageIO.write(img, "png", file);
        return file;
    }

    private static Uri imageUri(String text) throws IOException {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        // Names the file after the text's length, so "Good morning" becomes 12.png and "" becomes
        // 0.png.
        return Uri.fromFile(image(new File(dir, text.length() + ".png"), text));
    }

    private ImageActivity open(Uri data) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageActivity.class).setData(data);
        // Keeps the built activity in screen, which text() reads. A null uri opens the screen with
        // no image, as the pick and photo tests need.
        return screen = Robolectric.buildActivity(ImageActivity.class, intent).setup().get();
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void takePhoto() throws IOException {
        // Writes the photo to picture.jpg in external storage before the capture result is
        // delivered. The tests pass no result data, so the recognized text can only come from this
        // file.
        image(new File(Environment.getExternalStorageDirectory(), "picture.jpg"), "Good morning");
    }

    private void assertRecognized() throws InterruptedException {
        // Recognition finishes asynchronously, so the check waits for any text before comparing it
        // exactly.
        TestSupport.waitUntil(() -> !text(R.id.edRecognized).isEmpty());
        assertEquals("Good morning", text(R.id.edRecognized));
    }

    @Test
    public void givenImageShowsItsTextAndTranslatesIt() throws Exception {
        // The server is only needed here, where a translation is requested.
        TestSupport.startTranslationServer();
        open(imageUri("Good morning"));
        assertNotNull(((ImageView) screen.findViewById(R.id.imgPreview)).getDrawable());
        assertRecognized();
        TestSupport.tap(screen, "Translate");
        TestSupport.waitUntil(() -> !text(R.id.txtTranslation).isEmpty());
        assertEquals("Bonjour", text(R.id.txtTranslation));
    }

    @Test
    public void imageWithoutTextLeavesItEmptyAndTranslateAsksForText() throws Exception {
        open(imageUri(""));
        // A blank image never fills the field, so instead of waiting for text the test waits until
        // no thread named "text-recognition" is alive. It then idles the main looper so any posted
        // result is applied before the field is checked.
        TestSupport.waitUntil(() -> Thread.getAllStackTraces().keySet().stream()
                .noneMatch(t -> t.getName().equals("text-recognition")));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", text(R.id.edRecognized));
        TestSupport.tap(screen, "Translate");
        assertEquals("Enter Text", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pickedImageIsRecognized() throws Exception {
        open(null).findViewById(R.id.btnPickImage).performClick();
        Intent pick = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        // Delivers the image uri as the result data, as a gallery would.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(imageUri("Good morning")));
        assertRecognized();
    }

    @Test
    public void takenPhotoIsReadThroughTheFileProvider() throws Exception {
        open(null).findViewById(R.id.btnTakePhoto).performClick();
        Intent take = shadowOf(screen).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, take.getAction());
        // The capture intent carries the uri the camera should write to; its authority is checked
        // against the configured provider.
        Uri out = take.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.android.installreferrer.provider", out.getAuthority());
        takePhoto();
        // A capture result has no data intent here, so the activity has to use the output uri it
        // chose.
        shadowOf(screen).receiveResult(take, Activity.RESULT_OK, null);
        assertRecognized();
    }

    @Test
    public void mainCameraButtonOpensTheImageScreenWithThePhoto() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.tap(main, "Camera");
        // Without camera permission the tap only requests it and starts no capture; granting it
        // and replaying the permission result is what starts the capture intent.
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, asked.requestedPermissions);
        assertNotEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(main).getNextStartedActivity().getAction());
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        Intent take = shadowOf(main).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, take.getAction());
        takePhoto();
        shadowOf(main).receiveResult(take, Activity.RESULT_OK, null);
        // After the capture, the main screen forwards the same output uri as data to
        // ImageActivity. The test opens that screen itself because Robolectric records started
        // activities rather than launching them.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ImageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(take.getParcelableExtra(MediaStore.EXTRA_OUTPUT), next.getData());
        open(next.getData());
        assertRecognized();
    }
}
