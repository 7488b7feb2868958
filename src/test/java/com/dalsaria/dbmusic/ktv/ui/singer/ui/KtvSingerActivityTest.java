package com.dalsaria.dbmusic.ktv.ui.singer.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dalsaria.dbmusic.ktv.ui.list.ui.KtvListActivityV2;
import com.dalsaria.dbmusic.ktv.ui.list.widget.KtvListItemView;
import com.dalsaria.dbmusic.model.bean.JumpConfig;
import com.dalsaria.dbmusic.model.singer.ui.SingerPlayActivity;
import com.dalsaria.dbmusic.model.singer.ui.fragment.SingerKtvListFragment;
import com.dalsaria.dbmusic.start.StartSession;
import com.dalsaria.dbmusic.start.TestHost;
import com.zaltatro.ultimatetv.entity.Accompaniment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.jump2.JumpLauncher;
import app.ktv2.KtvHelper;

/**
 * music://ktv-singer: the singer kinds come from /v5/ktvSinger/getKtvSingerNav, the first kind's singers through
 * the KG SDK (singer/list with the kind's area and type); OK on a singer opens the KTV list for that singer
 * (music://ktv-list type 101), which hands over to the singer's page (music://singer, SingerPlayActivity) on its
 * accompaniments tab: the singer's accompaniments come through the KG SDK (accompany/singer/song). There DOWN rests on
 * an accompaniment's song (its row's content area) and RIGHT then OK on its "add" button orders it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class KtvSingerActivityTest {
    private static final String KINDS = "{\"meta\":{\"code\":200},\"data\":["
            + "{\"singer_type_id\":11,\"singer_type_name\":\"Female\",\"type\":3,\"area\":2},"
            + "{\"singer_type_id\":12,\"singer_type_name\":\"Male\",\"type\":2,\"area\":2}]}";
    private static final String ACCOMPANIMENTS = "{\"code\":0,\"msg\":\"\",\"data\":{\"total\":1,\"list\":["
            + "{\"accompany_id\":\"acc-1\",\"song_name\":\"Moon Duet\",\"singer_name\":\"Bea Moon\"}]}}";
    private static final String SINGERS = "{\"code\":0,\"msg\":\"\",\"data\":{\"total\":2,\"list\":["
            + "{\"singer_id\":\"501\",\"singer_name\":\"Ann Lee\",\"singer_img\":\"\",\"area\":2},"
            + "{\"singer_id\":\"502\",\"singer_name\":\"Bea Moon\",\"singer_img\":\"\",\"area\":2}]}}";
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<?>> controllers = new ArrayList<>();
    private TestHost.Server server;

    @Before
    public void setUp() throws Exception {
        StartSession.resetClickGuard();
        StartSession.bindMediaServices(app);
        server = new TestHost.Server((path, query, body) -> {
            if (path.equals("/v5/ktvSinger/getKtvSingerNav")) return KINDS;
            // The first kind (type 3, area 2) is asked with its type shifted down by one.
            if (path.equals("/v2/singer/list") && body.contains("\"area\":2") && body.contains("\"type\":2")) return SINGERS;
            if (path.equals("/v2/singer/info") && body.contains("\"singer_id\":\"502\"")) {
                return "{\"code\":0,\"msg\":\"\",\"data\":{\"singer_id\":\"502\",\"singer_name\":\"Bea Moon\",\"singer_img\":\"\",\"song_count\":4,\"album_count\":\"0\"}}";
            }
            if (path.equals("/v2/accompany/singer/song") && body.contains("\"singer_id\":\"502\"")) return ACCOMPANIMENTS;
            return null;
        });
    }

    @After
    public void tearDown() {
        controllers.forEach(TestHost::close);
        server.close();
        KtvHelper.clearAccToSingQueue2(app);
    }

    private <T extends Activity> T keep(ActivityController<T> controller) {
        controllers.add(controller);
        return controller.get();
    }

    @Test
    public void singerKindsAndSingersAreShownAndOkOnASingerOpensTheirKtvTab() throws Exception {
        JumpLauncher.startActivity(app, new JumpConfig("music://ktv-singer"));
        KtvSingerActivity screen = keep(TestHost.started(KtvSingerActivity.class, "music://ktv-singer"));
        KtvSingerFragment page = (KtvSingerFragment) screen.contentFragment;
        assertNotNull("no singer page", page);
        View root = screen.getWindow().getDecorView();
        TestHost.await(() -> TestHost.onScreen(root).containsAll(List.of("Female", "Male", "Ann Lee", "Bea Moon")),
                () -> "the singer page shows " + TestHost.onScreen(root) + "; requests " + server.requests);
        assertTrue(server.requests.toString(), server.asked("/v5/ktvSinger/getKtvSingerNav"));

        // Down from the kinds through the letter row to the singers; right to the second singer, whose OK opens their
        // accompaniments.
        RecyclerView singers = page.mViewBinding.singerListRecyclerView;
        RecyclerView.ViewHolder second = singers.findViewHolderForAdapterPosition(1);
        assertNotNull("no second singer on screen", second);
        TestHost.focusItem(screen.getWindow(), "Ann Lee", KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN);
        TestHost.pressInto(screen.getWindow(), KeyEvent.KEYCODE_DPAD_RIGHT, second.itemView);
        KtvListActivityV2 list = keep(TestHost.open(KtvListActivityV2.class, TestHost.ok(screen.getWindow(), "the singer")));
        assertEquals(101, list.getIntent().getIntExtra("type", -1));
        assertEquals(502, list.getIntent().getIntExtra("id", -1));

        // The KTV list forwards a singer to the singer page on its KTV tab, and closes.
        assertTrue(list.isFinishing());
        Intent singerPage = TestHost.next("the KTV list");
        assertEquals("502", String.valueOf(singerPage.getExtras().get("id")));
        assertEquals("TAG_KTV_LIST", singerPage.getStringExtra("tag"));

        // The singer's page opens on its accompaniments tab, which lists the singer's accompaniments.
        SingerPlayActivity singer = keep(TestHost.open(SingerPlayActivity.class, singerPage));
        View singerRoot = singer.getWindow().getDecorView();
        TestHost.await(() -> TestHost.onScreen(singerRoot).containsAll(List.of("Bea Moon", "Moon Duet")),
                () -> "the singer page shows " + TestHost.onScreen(singerRoot) + "; requests " + server.requests);
        Fragment tab = singer.getSupportFragmentManager().findFragmentByTag(SingerPlayActivity.KEY_TAG_KTV_LIST);
        assertTrue("the accompaniments tab is not shown: " + tab, tab instanceof SingerKtvListFragment && tab.isVisible());
        List<String> asked = server.bodies("/v2/accompany/singer/song");
        assertEquals(asked.toString(), 1, asked.size());
        assertTrue(asked.get(0), asked.get(0).contains("\"singer_id\":\"502\""));

        // Down to the accompaniment's song, right to its "add" button: OK orders it.
        KtvHelper.clearAccToSingQueue2(app);
        RecyclerView accompaniments = ((SingerKtvListFragment) tab).getBinding().fragmentKtvListRv;
        KtvListItemView row = TestHost.row(accompaniments, 0);
        assertEquals("Moon Duet", row.mBinding.songText.getText().toString());
        for (int i = 0; i < 4 && !row.mBinding.contentLayout.isFocused(); i++) {
            TestHost.press(singer.getWindow(), KeyEvent.KEYCODE_DPAD_DOWN);
        }
        assertTrue("down did not reach the accompaniment's song: focus on " + singerRoot.findFocus(),
                row.mBinding.contentLayout.isFocused());
        TestHost.pressInto(singer.getWindow(), KeyEvent.KEYCODE_DPAD_RIGHT, row.mBinding.firstHideTextButton);
        TestHost.press(singer.getWindow(), KeyEvent.KEYCODE_DPAD_CENTER);
        TestHost.await(() -> "已加入已点列表".equals(ShadowToast.getTextOfLatestToast()),
                () -> "OK on add did not order the song: toast " + ShadowToast.getTextOfLatestToast());
        List<String> queued = new ArrayList<>();
        for (Accompaniment acc : KtvHelper.getAccToSingQueue2(app).blockingFirst()) queued.add(acc.getAccId());
        assertEquals(List.of("acc-1"), queued);
    }
}
