package com.dalsaria.dbmusic.model.upload.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Looper;
import android.view.KeyEvent;

import androidx.recyclerview.widget.RecyclerView;

import com.dalsaria.dbmusic.model.file.FileStructure;
import com.dalsaria.dbmusic.start.StartSession;
import com.dalsaria.utils.ClickUtils;
import com.dalsaria.dbmusic.start.TestHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Base64;
import java.util.concurrent.TimeUnit;

import app.core2.AppCore;

/**
 * Choosing a picture on the upload hub opens the slideshow preview on it; the next picture follows on the remote's
 * right key and after the picture's interval, the previous one on the left key.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class UploadPreViewActivityTest {
    /** A 2x1 PNG: shown wider than high. */
    private static final byte[] WIDE = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAIAAAABCAIAAAB7QOjdAAAADUlEQVR4nGP4z8AARAAI/gH/xp559wAAAABJRU5ErkJggg==");
    /** A 1x2 PNG: shown higher than wide. */
    private static final byte[] TALL = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAACCAIAAAAW4yFwAAAADklEQVR4nGP4z8DAAMQACf4B/4PiLjgAAAAASUVORK5CYII=");

    private File wide;
    private File tall;
    private File third;
    private ActivityController<UpLoadActivity> hub;
    private ActivityController<UploadPreViewActivity> preview;
    private long clickClock;

    /**
     * The app's repeated-click guard: the time of the last accepted click. Robolectric restarts the clock with each test,
     * so a click left here from this test (a day on) would make every later test's clicks look like repeats.
     */
    private static Field lastClickTime() throws ReflectiveOperationException {
        Field field = ClickUtils.class.getDeclaredField("lastClickTime");
        field.setAccessible(true);
        return field;
    }

    @Before
    public void setUp() throws Exception {
        clickClock = lastClickTime().getLong(null);
        Application app = RuntimeEnvironment.getApplication();
        StartSession.bindMediaServices(app);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TestHost.giveStorage();
        File folder = AppCore.getInstance().getDatabaseHelper().getStructureDir(FileStructure.FAST_FILE);
        folder.mkdirs();
        // Names of this test's own, removed afterwards. The hub lists
        // newest first, so the wide picture comes first, the tall one second and a third after them, ahead of any
        // other picture (a third, so that the picture before the second is not also the one after it).
        wide = new File(folder, "UploadPreViewActivityTest wide.png");
        tall = new File(folder, "UploadPreViewActivityTest tall.png");
        third = new File(folder, "UploadPreViewActivityTest third.png");
        Files.write(wide.toPath(), WIDE);
        Files.write(tall.toPath(), TALL);
        Files.write(third.toPath(), WIDE);
        long future = System.currentTimeMillis() + TimeUnit.DAYS.toMillis(2);
        assertTrue(wide.setLastModified(future));
        assertTrue(tall.setLastModified(future - TimeUnit.DAYS.toMillis(1)));
        assertTrue(third.setLastModified(future - TimeUnit.DAYS.toMillis(2)));
    }

    @After
    public void tearDown() throws Exception {
        TestHost.close(preview);
        TestHost.close(hub);
        lastClickTime().setLong(null, clickClock);
        wide.delete();
        tall.delete();
        third.delete();
    }

    /** The picture on screen, or null while none is: the newest layer while a cross-fade runs. */
    private static Drawable shown(UploadPreViewActivity screen) {
        Drawable drawable = screen.previewImage.getDrawable();
        while (drawable instanceof LayerDrawable && ((LayerDrawable) drawable).getNumberOfLayers() > 0) {
            LayerDrawable layers = (LayerDrawable) drawable;
            drawable = layers.getDrawable(layers.getNumberOfLayers() - 1);
        }
        return drawable;
    }

    private static boolean showsWide(UploadPreViewActivity screen) {
        Drawable d = shown(screen);
        return d != null && d.getIntrinsicWidth() > d.getIntrinsicHeight();
    }

    private static boolean showsTall(UploadPreViewActivity screen) {
        Drawable d = shown(screen);
        return d != null && d.getIntrinsicHeight() > d.getIntrinsicWidth();
    }

    private static String counter(UploadPreViewActivity screen) {
        return screen.positionText.getText().toString();
    }

    @Test
    public void previewShowsThePicturesInTurn() throws Exception {
        hub = Robolectric.buildActivity(UpLoadActivity.class).setup();
        UpLoadActivity screen = hub.get();
        String widePath = wide.getAbsolutePath();
        TestHost.await(() -> screen.getAdapter().indexOfPath(widePath) != -1
                && screen.getAdapter().indexOfPath(tall.getAbsolutePath()) != -1, () -> "the pictures never appeared on the hub");

        // OK on the wide picture's cell opens the preview on it.
        int position = screen.getAdapter().indexOfPath(widePath);
        RecyclerView list = screen.getRecyclerView();
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView.ViewHolder cell = list.findViewHolderForAdapterPosition(position);
        assertNotNull("the picture has no cell on screen", cell);
        assertTrue(cell.itemView.requestFocus());
        // The app drops a click within 0.5 s of the one before (ClickUtils, one clock for the process); the
        // clock restarts with each test, so the user waits a while before choosing.
        ShadowSystemClock.advanceBy(Duration.ofDays(1));
        shadowOf(Looper.getMainLooper()).idle();
        TestHost.press(screen.getWindow(), KeyEvent.KEYCODE_DPAD_CENTER);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ShadowActivity.IntentForResult opened = shadowOf(screen).getNextStartedActivityForResult();
        assertNotNull("choosing the picture opened nothing", opened);
        assertEquals(UploadPreViewActivity.class.getName(), opened.intent.getComponent().getClassName());

        preview = Robolectric.buildActivity(UploadPreViewActivity.class, opened.intent).setup();
        UploadPreViewActivity slideshow = preview.get();
        assertFalse("the preview closed at once", slideshow.isFinishing());
        TestHost.await(() -> showsWide(slideshow), () -> "the preview never showed the chosen picture");
        int total = slideshow.pictures.size();
        assertTrue(total >= 3);
        assertEquals("1 / " + total, counter(slideshow));

        // The remote's right key shows the next picture, the left key the one before.
        TestHost.press(slideshow.getWindow(), KeyEvent.KEYCODE_DPAD_RIGHT);
        TestHost.await(() -> showsTall(slideshow), () -> "the right key did not show the next picture");
        assertEquals("2 / " + total, counter(slideshow));
        TestHost.press(slideshow.getWindow(), KeyEvent.KEYCODE_DPAD_LEFT);
        TestHost.await(() -> showsWide(slideshow), () -> "the left key did not show the picture before");
        assertEquals("1 / " + total, counter(slideshow));

        // Left alone, the slideshow moves on to the next picture after the interval (5 s).
        TestHost.await(() -> showsTall(slideshow), () -> "the slideshow never moved on by itself");
        assertEquals("2 / " + total, counter(slideshow));
    }
}
