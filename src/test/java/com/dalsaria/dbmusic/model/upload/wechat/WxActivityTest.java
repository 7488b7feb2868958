package com.dalsaria.dbmusic.model.upload.wechat;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.widget.TextView;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.model.file.FileStructure;
import com.dalsaria.dbmusic.model.upload.main.UpLoadActivity;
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
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.core2.AppCore;

/**
 * Pictures sent through WeChat: the WeChat screen shows the device's code, and the upload hub fetches the pictures sent
 * to it, saves them and tells the server they arrived.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class WxActivityTest {
    private static final String SENT = "WxActivityTest picture bytes";

    private TestHost.Server server;
    private ActivityController<?> controller;
    private File wxFolder;
    private List<String> before;

    @Before
    public void setUp() throws Exception {
        StartSession.resetClickGuard();
        Application app = RuntimeEnvironment.getApplication();
        StartSession.bindMediaServices(app);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TestHost.giveStorage();
        wxFolder = AppCore.getInstance().getDatabaseHelper().getStructureDir(FileStructure.WX_FILE);
        before = files(wxFolder);
        server = new TestHost.Server((path, query, body) -> {
            switch (path) {
                case "/v3/wechatMsg/getDeviceGetWechatMsgInfo":
                    return "{\"meta\":{\"code\":200,\"message\":\"ok\"},\"data\":{\"code\":\"8346\",\"img\":\"\"}}";
                case "/v3/wechatMsg/getDeviceWechatImg":
                    return "{\"meta\":{\"code\":200,\"message\":\"ok\"},\"data\":[{\"img_id\":\"77\",\"img_url\":\"http://"
                            + server.address() + "/wx/77/sent.png\"}]}";
                case "/wx/77/sent.png":
                    return SENT;
                case "/v3/wechatMsg/alterDownSuc":
                    return "{\"meta\":{\"code\":200,\"message\":\"ok\"}}";
                default:
                    return null;
            }
        });
    }

    @After
    public void tearDown() {
        TestHost.close(controller);
        server.close();
        for (String path : files(wxFolder)) {
            if (!before.contains(path)) new File(path).delete();
        }
    }

    private static List<String> files(File folder) {
        List<String> found = new ArrayList<>();
        File[] children = folder.listFiles();
        if (children == null) return found;
        for (File child : children) {
            if (child.isDirectory()) found.addAll(files(child));
            else found.add(child.getAbsolutePath());
        }
        return found;
    }

    private boolean pictureSaved() {
        for (String path : files(wxFolder)) {
            try {
                if (!before.contains(path) && SENT.equals(new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8))) {
                    return true;
                }
            } catch (Exception ignored) {
                // still being written
            }
        }
        return false;
    }

    @Test
    public void showsTheDevicesWeChatCode() throws Exception {
        ActivityController<WxActivity> wx = Robolectric.buildActivity(WxActivity.class).setup();
        controller = wx;
        TextView code = wx.get().findViewById(R.id.tv_area_net_url);

        TestHost.await(() -> "8346".equals(code.getText().toString()), () -> "the code shown is '" + code.getText() + "'");
    }

    @Test
    public void sentPictureIsSavedAndAcknowledged() throws Exception {
        controller = Robolectric.buildActivity(UpLoadActivity.class).setup();

        TestHost.await(this::pictureSaved, () -> "the sent picture was not saved in " + wxFolder + ": " + files(wxFolder)
                + " requests " + server.requests);
        TestHost.await(() -> server.bodies("/v3/wechatMsg/alterDownSuc").stream().anyMatch(b -> b.contains("77")),
                () -> "the server was not told the picture arrived: " + server.requests);
        assertTrue(Arrays.toString(server.requests.toArray()), server.asked("/v3/wechatMsg/getDeviceWechatImg"));
    }
}
