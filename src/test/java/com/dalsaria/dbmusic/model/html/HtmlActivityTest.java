package com.dalsaria.dbmusic.model.html;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.webkit.WebView;
import android.widget.TextView;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.start.StartSession;
import com.dalsaria.dbmusic.start.TestHost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import app.core2.AppConfigManager;
import app.core2.AppCore;

/**
 * The app's web pages as its jump handler opens them: music://web and music://transweb load the page they are given in
 * their web view; music://protocoltext shows an agreement's text (the copy shipped with the app when none was fetched).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class HtmlActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<? extends Activity>> opened = new ArrayList<>();

    @After
    public void tearDown() {
        opened.forEach(TestHost::close);
    }

    private <T extends Activity> T open(Class<T> screen) throws InterruptedException {
        ActivityController<T> controller = TestHost.started(screen, "the jump");
        opened.add(controller);
        return controller.get();
    }

    @Test
    public void webAndTransWebLoadTheGivenPage() throws Exception {
        StartSession.bindMediaServices(app);
        String page = "http://pages.example/activity?id=7&from=home";
        AppConfigManager.getInstance().getNetworkService().openWeb(app, page);
        HtmlActivity web = open(HtmlActivity.class);
        WebView webView = web.findViewById(R.id.activity_html_webView);
        assertEquals(page, shadowOf(webView).getLastLoadedUrl());

        String other = "http://pages.example/notice";
        AppConfigManager.getInstance().getNetworkService().openTransWeb(app, other);
        TransHtmlActivity trans = open(TransHtmlActivity.class);
        WebView transView = trans.findViewById(R.id.activity_html_webView);
        assertEquals(other, shadowOf(transView).getLastLoadedUrl());
    }

    @Test
    public void onlyTheAppsOwnPageGetsTheJsInterface() throws Exception {
        StartSession.bindMediaServices(app);
        AppConfigManager.getInstance().getNetworkService().openWeb(app, "https://api.primary.example/activity?id=7");
        WebView own = open(HtmlActivity.class).findViewById(R.id.activity_html_webView);
        assertNotNull(shadowOf(own).getJavascriptInterface("mHtmlActivity"));

        AppConfigManager.getInstance().getNetworkService().openWeb(app, "http://pages.example/notice");
        WebView web = open(HtmlActivity.class).findViewById(R.id.activity_html_webView);
        assertEquals("http://pages.example/notice", shadowOf(web).getLastLoadedUrl());
        assertNull(shadowOf(web).getJavascriptInterface("mHtmlActivity"));

        AppConfigManager.getInstance().getNetworkService().openTransWeb(app, "http://pages.example/notice");
        WebView trans = open(TransHtmlActivity.class).findViewById(R.id.activity_html_webView);
        assertEquals("http://pages.example/notice", shadowOf(trans).getLastLoadedUrl());
        assertNull(shadowOf(trans).getJavascriptInterface("mHtmlActivity"));
    }

    @Test
    public void aLinkToAnotherSiteOpensInPlaceWithoutTheJsInterface() throws Exception {
        StartSession.bindMediaServices(app);
        String help = "http://pages.example/help";
        AppConfigManager.getInstance().getNetworkService().openWeb(app, "https://api.primary.example/activity?id=7");
        WebView web = open(HtmlActivity.class).findViewById(R.id.activity_html_webView);
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, help));
        assertEquals(help, shadowOf(web).getLastLoadedUrl());
        assertNull(shadowOf(web).getJavascriptInterface("mHtmlActivity"));

        AppConfigManager.getInstance().getNetworkService().openTransWeb(app, "https://api.primary.example/notice");
        WebView trans = open(TransHtmlActivity.class).findViewById(R.id.activity_html_webView);
        assertTrue(shadowOf(trans).getWebViewClient().shouldOverrideUrlLoading(trans, help));
        assertEquals(help, shadowOf(trans).getLastLoadedUrl());
        assertNull(shadowOf(trans).getJavascriptInterface("mHtmlActivity"));
    }

    @Test
    public void protocolTextShowsTheShippedAgreementWhenNoneWasFetched() throws Exception {
        StartSession.bindMediaServices(app);
        assertEquals("", AppCore.getInstance().getSettings().getKuGouProtocolInfo("2", ""));
        AppConfigManager.getInstance().getNetworkService().openProtocolText(app, "2");
        ProtocolTextActivity screen = open(ProtocolTextActivity.class);
        TextView text = screen.findViewById(R.id.activity_html_textView);
        TestHost.await(() -> text.getText().toString().startsWith("Music service privacy policy"),
                () -> "the agreement shows: " + text.getText());
        assertTrue(!screen.isFinishing());
    }
}
