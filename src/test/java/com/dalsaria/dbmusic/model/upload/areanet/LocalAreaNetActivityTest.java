package com.dalsaria.dbmusic.model.upload.areanet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.model.bean.JumpConfig;
import com.dalsaria.dbmusic.model.file.FileStructure;
import com.dalsaria.dbmusic.model.upload.main.UploadPreViewActivity;
import com.dalsaria.dbmusic.model.upload.service.WebService;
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
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Base64;
import java.util.concurrent.TimeUnit;

import app.core2.AppCore;
import app.jump2.JumpLauncher;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * music://area, the LAN upload page: it starts the upload server and shows the address a phone on the same network
 * browses to; a picture the phone sends there opens the slideshow preview on it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class LocalAreaNetActivityTest {
    /** A 1x1 PNG. */
    private static final byte[] PICTURE = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");
    private static final String NAME = "area picture.png";

    private final Application app = RuntimeEnvironment.getApplication();
    private final OkHttpClient phone = new OkHttpClient.Builder().readTimeout(10, TimeUnit.SECONDS).build();
    private ActivityController<LocalAreaNetActivity> controller;
    private ServiceController<WebService> service;
    private File sent;

    @Before
    public void setUp() throws Exception {
        StartSession.resetClickGuard();
        StartSession.bindMediaServices(app);
        TestHost.giveStorage();
        // The picture is removed before and after.
        sent = new File(AppCore.getInstance().getDatabaseHelper().getStructureDir(FileStructure.FAST_FILE), NAME);
        sent.delete();
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        if (service != null) {
            service.destroy();
        }
        sent.delete();
    }

    @Test
    public void pageShowsTheServersAddressAndAPictureSentThereOpensThePreview() throws Exception {
        JumpLauncher.startActivity(app, new JumpConfig("music://area"));
        TestHost.await(() -> shadowOf(app).peekNextStartedActivity() != null, () -> "music://area opened nothing");
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(LocalAreaNetActivity.class.getName(), opened.getComponent().getClassName());
        controller = Robolectric.buildActivity(LocalAreaNetActivity.class, opened).setup();
        LocalAreaNetActivity screen = controller.get();

        // The system starts the upload server the page asked for.
        Intent start = shadowOf(app).getNextStartedService();
        while (start != null && !WebService.ACTION_START_WEB_SERVICE.equals(start.getAction())) {
            start = shadowOf(app).getNextStartedService(); // services the App started for itself
        }
        assertNotNull("the page did not start the upload server", start);
        service = Robolectric.buildService(WebService.class, start).create().startCommand(0, 1);
        TextView address = screen.findViewById(R.id.tv_area_net_url);
        TestHost.await(() -> address.getText().toString().matches(".+:\\d+"),
                () -> "the page shows no address: '" + address.getText() + "'");
        String port = address.getText().toString().replaceAll(".*:", "");
        // The phone scans the QR code beside it, which holds the same address.
        ImageView qr = screen.findViewById(R.id.local_net_qr_iv);
        assertTrue("no QR code of the address: " + qr.getDrawable(), qr.getDrawable() instanceof BitmapDrawable);
        assertEquals("http://" + address.getText() + "?request_app_file=1", TestHost.decodeQr(((BitmapDrawable) qr.getDrawable()).getBitmap()));

        RequestBody form = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("name", URLEncoder.encode(NAME, "UTF-8"))
                .addFormDataPart("file", NAME, RequestBody.create(MediaType.parse("image/png"), PICTURE))
                .build();
        try (Response response = phone.newCall(new Request.Builder().url("http://127.0.0.1:" + port + "/files").post(form).build()).execute()) {
            assertTrue("the upload answered " + response.code(), response.code() < 400);
        }

        TestHost.await(() -> shadowOf(screen).peekNextStartedActivity() != null, () -> "the sent picture opened no preview");
        Intent preview = shadowOf(screen).getNextStartedActivity();
        assertEquals(UploadPreViewActivity.class.getName(), preview.getComponent().getClassName());
        ArrayList<String> pictures = preview.getStringArrayListExtra("data");
        assertNotNull(pictures);
        assertEquals(sent.getAbsolutePath(), pictures.get(preview.getIntExtra("position", -1)));
    }
}
