package com.dalsaria.dbmusic.model.upload.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.model.file.FileStructure;
import com.dalsaria.dbmusic.model.my.view.MSimpleInfoViewUpload;
import com.dalsaria.dbmusic.model.upload.areanet.LocalAreaNetActivity;
import com.dalsaria.dbmusic.start.StartSession;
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

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Base64;

import app.core2.AppCore;

/**
 * The upload hub lists the pictures a phone sent into the fast-file folder, and its menu (hold OK, or MENU) deletes one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class UpLoadActivityTest {
    /** A 1x1 PNG. */
    private static final byte[] PICTURE = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");

    private File picture;
    private ActivityController<UpLoadActivity> controller;

    @Before
    public void setUp() throws Exception {
        StartSession.resetClickGuard();
        Application app = RuntimeEnvironment.getApplication();
        StartSession.bindMediaServices(app);
        // The user has allowed storage, as the screen asks before it scans.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TestHost.giveStorage();
        File folder = AppCore.getInstance().getDatabaseHelper().getStructureDir(FileStructure.FAST_FILE);
        folder.mkdirs();
        // A name of this test's own, removed afterwards.
        picture = new File(folder, "UpLoadActivityTest sent.png");
        Files.write(picture.toPath(), PICTURE);
    }

    @After
    public void tearDown() {
        TestHost.close(controller);
        picture.delete();
    }

    /** A remote's key as the window hands it on: the pre-IME pass, then the activity. */
    private static void press(UpLoadActivity screen, KeyEvent event) {
        if (!screen.getWindow().getDecorView().dispatchKeyEventPreIme(event)) {
            screen.dispatchKeyEvent(event);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The hub opened, once the sent picture's cell shows it and has the focus. */
    private UpLoadActivity pictureFocused() throws Exception {
        controller = Robolectric.buildActivity(UpLoadActivity.class).setup();
        UpLoadActivity screen = controller.get();
        String path = picture.getAbsolutePath();

        TestHost.await(() -> screen.getAdapter().indexOfPath(path) != -1, () -> "the sent picture never appeared in the list");
        assertFalse(screen.isFinishing());
        int position = screen.getAdapter().indexOfPath(path);
        RecyclerView list = screen.getRecyclerView();
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView.ViewHolder cell = list.findViewHolderForAdapterPosition(position);
        assertNotNull("the picture has no cell on screen", cell);
        assertTrue(cell.itemView instanceof SelectPicItemView);
        ImageView image = cell.itemView.findViewById(R.id.item_select_back);
        TestHost.await(() -> image.getDrawable() instanceof BitmapDrawable, () -> "the picture's cell never showed the picture");
        assertTrue(cell.itemView.requestFocus());
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    /** OK on the shown menu's delete item, which has the focus, deletes the picture: its file and its cell go. */
    private void deleteFromMenu(UpLoadActivity screen) throws Exception {
        View delete = screen.getWindow().getDecorView().findViewById(R.id.item_screensaver_type_edit);
        assertNotNull("no menu was shown", delete);
        assertTrue("the delete item has no focus", delete.isFocused());
        TestHost.press(screen.getWindow(), KeyEvent.KEYCODE_DPAD_CENTER);
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse("the picture's file is still there", picture.exists());
        assertEquals(-1, screen.getAdapter().indexOfPath(picture.getAbsolutePath()));
    }

    /** Where the view lies on its window. */
    private static Rect area(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    @Test
    public void sentPictureIsListedAndItsMenuDeletesIt() throws Exception {
        UpLoadActivity screen = pictureFocused();
        // A picture past the entries' row brings the hint that the menu deletes, clear of the entries and their labels.
        View hint = screen.findViewById(R.id.upload_tv_remind);
        assertTrue(hint.isShown());
        RecyclerView list = screen.getRecyclerView();
        int entries = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            View cell = list.getChildAt(i);
            if (!(cell instanceof MSimpleInfoViewUpload)) continue;
            entries++;
            assertFalse("the hint lies on " + TestHost.texts(cell), Rect.intersects(area(hint), area(cell)));
        }
        assertEquals(3, entries);
        // Holding OK on the picture's cell offers the delete item.
        long down = SystemClock.uptimeMillis();
        for (int repeat = 0; repeat <= 5; repeat++) {
            press(screen, new KeyEvent(down, down + repeat * 50L, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER, repeat));
        }
        press(screen, new KeyEvent(down, down + 300, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        deleteFromMenu(screen);
    }

    @Test
    public void menuOnThePictureOffersItsDelete() throws Exception {
        UpLoadActivity screen = pictureFocused();
        TestHost.press(screen.getWindow(), KeyEvent.KEYCODE_MENU);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        deleteFromMenu(screen);
    }

    @Test
    public void holdingOkOnTheLanEntryOpensIt() throws Exception {
        UpLoadActivity screen = pictureFocused();
        RecyclerView list = screen.getRecyclerView();
        View lan = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            View cell = list.getChildAt(i);
            if (cell instanceof MSimpleInfoViewUpload && TestHost.texts(cell).contains("局域网快传")) lan = cell;
        }
        assertNotNull("the LAN entry has no cell on screen", lan);
        assertTrue(lan.requestFocus());
        shadowOf(Looper.getMainLooper()).idle();
        // The entry has only a click action: held past the long-press repeats, OK opens it all the same.
        long down = SystemClock.uptimeMillis();
        for (int repeat = 0; repeat <= 5; repeat++) {
            press(screen, new KeyEvent(down, down + repeat * 50L, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER, repeat));
        }
        press(screen, new KeyEvent(down, down + 300, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertNotNull("holding OK on the LAN entry opened nothing", opened);
        assertEquals(LocalAreaNetActivity.class.getName(), opened.getComponent().getClassName());
    }
}
