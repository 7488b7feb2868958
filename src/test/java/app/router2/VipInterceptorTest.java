package app.router2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.dalsaria.dbmusic.model.bean.JumpConfig;
import com.dalsaria.dbmusic.model.vip.ui.VipActivityV2;
import com.dalsaria.dbmusic.start.StartSession;
import com.dalsaria.dbmusic.start.TestHost;
import com.zenderex.jumpbridge.BaseJumpStrategy;
import com.zenderex.jumpbridge.JumpBridgeManage;
import com.zenderex.jumpbridge.init.InitDefaultConfig;
import com.zenderex.jumpbridge.login.LoginDefaultConfig;
import com.zenderex.jumpbridge.pay.PayDefaultConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.jump2.JumpLauncher;

/**
 * A music://vip jump passes the router's pay interceptor: the channel's pay page is asked first; where the channel
 * has none ("not supported") the app's own VIP page opens with the jump's parameters, and where the channel's pay
 * page ends unpaid the jump stops there.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class VipInterceptorTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<Activity> from;
    private BaseJumpStrategy previous;

    @Before
    public void setUp() throws Exception {
        StartSession.resetClickGuard();
        StartSession.bindMediaServices(app);
        previous = JumpBridgeManage.getInstance().getStrategy();
        from = Robolectric.buildActivity(Activity.class).setup();
    }

    @After
    public void tearDown() {
        JumpBridgeManage.getInstance().setLoadImgStrategy(previous);
        from.pause().stop().destroy();
    }

    private void jump() {
        JumpConfig jump = new JumpConfig("music://vip");
        jump.addParameter("from", "page_my");
        jump.addParameter("vip", "1");
        JumpLauncher.startActivity(from.get(), jump);
    }

    private Intent started() {
        Intent intent = shadowOf(from.get()).getNextStartedActivity();
        return intent != null ? intent : shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void withoutAChannelPayPageTheVipPageOpens() throws Exception {
        JumpBridgeManage.getInstance().setLoadImgStrategy(null);
        jump();
        TestHost.await(() -> shadowOf(from.get()).peekNextStartedActivity() != null || shadowOf(app).peekNextStartedActivity() != null,
                () -> "music://vip opened nothing");
        Intent opened = started();
        assertEquals(VipActivityV2.class.getName(), opened.getComponent().getClassName());
        assertEquals("page_my", opened.getStringExtra("from"));
        assertEquals(1, opened.getIntExtra("vip", 0));
    }

    @Test
    public void anUnpaidChannelPayPageStopsTheJump() throws Exception {
        List<String> asked = new CopyOnWriteArrayList<>();
        JumpBridgeManage.getInstance().setLoadImgStrategy(new UnpaidChannel(asked));
        jump();
        TestHost.await(() -> !asked.isEmpty(), () -> "the channel's pay page was not asked");
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(List.of("payRouter"), asked);
        assertNull("an unpaid jump opened a page", started());
    }

    /** A channel whose pay page is left without paying (code 1). */
    static final class UnpaidChannel extends BaseJumpStrategy<PayDefaultConfig, LoginDefaultConfig, InitDefaultConfig> {
        private final List<String> asked;

        UnpaidChannel(List<String> asked) {
            this.asked = asked;
        }

        @Override public void init(Application application, InitDefaultConfig config) { }
        @Override public void login(Activity activity, LoginDefaultConfig loginConfig) { }
        @Override public void pay(Activity activity, PayDefaultConfig payConfig) {
            asked.add("pay");
            payConfig.getPayCallback().onResult(1, "cancelled");
        }
        @Override public void payRouter(Activity activity, PayDefaultConfig payConfig) {
            asked.add("payRouter");
            payConfig.getPayCallback().onResult(1, "cancelled");
        }
        @Override public InitDefaultConfig todoI(InitDefaultConfig config) { return config; }
        @Override public PayDefaultConfig todoP(PayDefaultConfig config) { return config; }
        @Override public LoginDefaultConfig todoL(LoginDefaultConfig config) { return config; }
    }
}
