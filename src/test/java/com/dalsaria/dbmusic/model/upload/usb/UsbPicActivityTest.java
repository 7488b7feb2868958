package com.dalsaria.dbmusic.model.upload.usb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.utils.RxBusHelper;
import com.dalsaria.dbmusic.model.file.FileStructure;
import com.dalsaria.dbmusic.model.upload.main.UpLoadActivity;
import com.dalsaria.dbmusic.model.upload.vm.SelectPicItemVM;
import com.dalsaria.dbmusic.start.StartSession;
import com.dalsaria.dbmusic.start.TestHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import app.core2.AppCore;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.nio.file.Files;
import java.util.Base64;
import java.util.HashSet;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * The USB picture screen, opened with the mounted drives the way the upload hub's USB entry opens it, lists the
 * pictures found on a drive and shows each in its cell.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class UsbPicActivityTest {
    /** A 1x1 PNG. */
    private static final byte[] PICTURE = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private ActivityController<Activity> host;
    private ActivityController<UsbPicActivity> controller;
    private ActivityController<UpLoadActivity> hub;
    private final List<File> copies = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StartSession.bindMediaServices(app);
        // The user has allowed storage, as the screen asks before it scans.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TestHost.giveStorage();
    }

    @After
    public void tearDown() {
        for (File copy : copies) {
            copy.delete();
        }
        TestHost.close(controller);
        TestHost.close(host);
        TestHost.close(hub);
    }

    private static Set<String> names(File dir) {
        String[] list = dir.list();
        return list == null ? new HashSet<>() : new HashSet<>(Arrays.asList(list));
    }

    /** Opens the USB screen on one drive, as the hub's USB entry does, and waits for the picture's cell. */
    private RecyclerView.ViewHolder open(File drive, String path) throws Exception {
        host = Robolectric.buildActivity(Activity.class).setup();
        HashSet<String> drives = new HashSet<>();
        drives.add(drive.getAbsolutePath());
        UsbPicActivity.startUsbPicActivity(host.get(), drives);
        Intent opened = shadowOf(host.get()).getNextStartedActivity();
        assertNotNull("the USB screen was not started", opened);
        controller = Robolectric.buildActivity(UsbPicActivity.class, opened).setup();
        UsbPicActivity screen = controller.get();
        TestHost.await(() -> indexOfPath(screen, path) != -1, () -> "the drive's picture never appeared in the list");
        RecyclerView list = screen.findViewById(R.id.usb_pic_recycler);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView.ViewHolder cell = list.findViewHolderForAdapterPosition(indexOfPath(screen, path));
        assertNotNull("the picture has no cell on screen", cell);
        return cell;
    }

    private static int indexOfPath(UsbPicActivity screen, String path) {
        for (int i = 0; i < screen.selectPicItemAdapter.getItemCount(); i++) {
            Object item = screen.selectPicItemAdapter.getItems().get(i);
            if (item instanceof SelectPicItemVM && path.equals(((SelectPicItemVM) item).getModel().getPath())) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void pictureOnTheDriveIsListedAndShown() throws Exception {
        // A folder standing for a mounted drive, the picture one folder down as on a camera's card.
        File drive = temp.newFolder("usb1");
        File folder = new File(drive, "DCIM");
        assertTrue(folder.mkdirs());
        File picture = new File(folder, "holiday.png");
        Files.write(picture.toPath(), PICTURE);

        // As the hub's USB entry does: the set of mounted drives, started from an activity.
        host = Robolectric.buildActivity(Activity.class).setup();
        HashSet<String> drives = new HashSet<>();
        drives.add(drive.getAbsolutePath());
        UsbPicActivity.startUsbPicActivity(host.get(), drives);
        Intent opened = shadowOf(host.get()).getNextStartedActivity();
        assertNotNull("the USB screen was not started", opened);
        controller = Robolectric.buildActivity(UsbPicActivity.class, opened).setup();
        UsbPicActivity screen = controller.get();

        String path = picture.getAbsolutePath();
        TestHost.await(() -> indexOfPath(screen, path) != -1, () -> "the drive's picture never appeared in the list");
        assertFalse(screen.isFinishing());
        assertEquals(1, screen.selectPicItemAdapter.getItemCount());

        RecyclerView list = screen.findViewById(R.id.usb_pic_recycler);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView.ViewHolder cell = list.findViewHolderForAdapterPosition(0);
        assertNotNull("the picture has no cell on screen", cell);
        ImageView image = cell.itemView.findViewById(R.id.item_pic_back);
        TestHost.await(() -> image.getDrawable() instanceof BitmapDrawable, () -> "the picture's cell never showed the picture");
    }

    @Test
    public void picturesOfADrivePluggedInAfterAnEmptyOneReplaceTheEmptyPage() throws Exception {
        File empty = temp.newFolder("usb3");
        File drive = temp.newFolder("usb4");
        File picture = new File(drive, "beach.png");
        Files.write(picture.toPath(), PICTURE);
        host = Robolectric.buildActivity(Activity.class).setup();
        HashSet<String> drives = new HashSet<>();
        drives.add(empty.getAbsolutePath());
        UsbPicActivity.startUsbPicActivity(host.get(), drives);
        controller = Robolectric.buildActivity(UsbPicActivity.class, shadowOf(host.get()).getNextStartedActivity()).setup();
        UsbPicActivity screen = controller.get();
        RecyclerView list = screen.findViewById(R.id.usb_pic_recycler);
        TestHost.await(() -> !list.isShown(), () -> "the drive without pictures did not bring the empty page");

        // The mount notice as the app passes it on: every mounted drive, the new one too.
        HashSet<String> mounted = new HashSet<>(drives);
        mounted.add(drive.getAbsolutePath());
        RxBusHelper.sendReceiverManager(0, Intent.ACTION_MEDIA_MOUNTED, mounted);
        TestHost.await(() -> indexOfPath(screen, picture.getAbsolutePath()) != -1, () -> "the new drive's picture never reached the list");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("the empty page still covers the new drive's picture", list.isShown());
    }

    private static boolean holdsThePicture(File copy) {
        try {
            return Arrays.equals(PICTURE, Files.readAllBytes(copy.toPath()));
        } catch (java.io.IOException e) {
            return false; // still being written
        }
    }

    @Test
    public void choosingAPictureCopiesItIntoTheAppsPictures() throws Exception {
        File drive = temp.newFolder("usb2");
        File picture = new File(drive, "party.png");
        Files.write(picture.toPath(), PICTURE);
        File pictures = AppCore.getInstance().getDatabaseHelper().getStructureDir(FileStructure.USB_FILE);
        Set<String> before = names(pictures);

        RecyclerView.ViewHolder cell = open(drive, picture.getAbsolutePath());
        UsbPicActivity screen = controller.get();
        assertTrue(cell.itemView.requestFocus());
        shadowOf(Looper.getMainLooper()).idle();
        // OK on the remote, down then up.
        TestHost.press(screen.getWindow(), KeyEvent.KEYCODE_DPAD_CENTER);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        TestHost.await(() -> {
            for (String name : names(pictures)) {
                if (!before.contains(name)) {
                    File copy = new File(pictures, name);
                    if (!copies.contains(copy)) {
                        copies.add(copy);
                    }
                }
            }
            return copies.stream().anyMatch(copy -> copy.getName().endsWith(".png") && holdsThePicture(copy));
        }, () -> "choosing the picture copied nothing whole into " + pictures);
        assertTrue("the drive's picture was moved, not copied", picture.exists());
    }

    @Test
    public void choosingAPictureWithoutAnExtensionCopiesIt() throws Exception {
        // A camera's card may name its pictures without an extension; the screen lists them by their content.
        File drive = temp.newFolder("usb3");
        File picture = new File(drive, "party");
        Files.write(picture.toPath(), PICTURE);
        File pictures = AppCore.getInstance().getDatabaseHelper().getStructureDir(FileStructure.USB_FILE);
        Set<String> before = names(pictures);

        RecyclerView.ViewHolder cell = open(drive, picture.getAbsolutePath());
        UsbPicActivity screen = controller.get();
        assertTrue(cell.itemView.requestFocus());
        shadowOf(Looper.getMainLooper()).idle();
        TestHost.press(screen.getWindow(), KeyEvent.KEYCODE_DPAD_CENTER);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        TestHost.await(() -> {
            for (String name : names(pictures)) {
                File copy = new File(pictures, name);
                if (!before.contains(name) && !copies.contains(copy)) {
                    copies.add(copy);
                }
            }
            return copies.stream().anyMatch(UsbPicActivityTest::holdsThePicture);
        }, () -> "choosing the picture copied nothing whole into " + pictures);
    }

    /**
     * The hub's USB快传 finds the disk that `mount` lists (the USB disk stand-in, stubs/usb, on the tests' PATH) and
     * opens its pictures; OK on one imports it into the hub.
     */
    @Test
    public void theHubsUsbEntryImportsAPictureFromTheDisk() throws Exception {
        StartSession.resetClickGuard();
        hub = Robolectric.buildActivity(UpLoadActivity.class).setup();
        UpLoadActivity pictures = hub.get();
        TestHost.await(() -> TestHost.texts(pictures.getWindow().getDecorView()).contains("USB快传"), () -> "the hub shows no USB entry");
        TestHost.focusItem(pictures.getWindow(), "USB快传", KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_RIGHT);
        controller = TestHost.open(UsbPicActivity.class, TestHost.ok(pictures.getWindow(), "USB快传"));
        UsbPicActivity screen = controller.get();
        TestHost.await(() -> screen.selectPicItemAdapter.getItemCount() == 2, () -> "the disk's pictures were not listed");
        assertEquals(List.of("blue.png", "orange.png"), screen.selectPicItemAdapter.getItems().stream()
                .map(item -> new File(((SelectPicItemVM) item).getModel().getPath()).getName()).sorted().collect(Collectors.toList()));

        assertTrue(TestHost.row(screen.findViewById(R.id.usb_pic_recycler), 0).requestFocus());
        TestHost.press(screen.getWindow(), KeyEvent.KEYCODE_DPAD_CENTER);
        File imported = AppCore.getInstance().getDatabaseHelper().getStructureDir(FileStructure.USB_FILE);
        TestHost.await(() -> names(imported).size() == 1
                        && pictures.getAdapter().indexOfPath(new File(imported, names(imported).iterator().next()).getAbsolutePath()) != -1,
                () -> "the hub does not list the picture imported into " + names(imported));
    }
}
