package com.dalsaria.elsarex.lyric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Color;
import android.os.Looper;

import com.dalsaria.elsarex.base.LyricInfo;
import com.dalsaria.elsarex.business.bean.CacheTemplateBean;
import com.dalsaria.elsarex.business.bean.NetVideoData;
import com.dalsaria.elsarex.business.bean.TemplateBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.time.Duration;

import lyric.effect.FlipLyricText;

/** A downloaded lyric template: its type picks the effects and default colour, its JSON may set the colour. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DefaultTemplateSourceTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static DefaultTemplateSource source(int type, CacheTemplateBean cache) {
        TemplateBean bean = new TemplateBean("url", "md5", type, cache, "", "", "", false, false);
        DefaultTemplateSource source = new DefaultTemplateSource(RuntimeEnvironment.getApplication(), false, bean);
        source.init();
        return source;
    }

    private CacheTemplateBean cacheWithColour(String colour) throws IOException {
        File json = folder.newFile();
        try (FileWriter writer = new FileWriter(json)) {
            writer.write("{\"ziti_color\":\"" + colour + "\"}");
        }
        return new CacheTemplateBean("id", "", "", new NetVideoData("p.mp4", "l.mp4"), null, json.getPath());
    }

    @Test
    public void templateTypePicksTheEffectsAndTheDefaultColour() {
        DefaultTemplateSource three = source(3, null);
        assertTrue(three.getLyricAnimFactory() instanceof ThreeLyricAnimFactory);
        assertEquals(Color.parseColor("#ffE3EFFF"), three.getTextColor());

        DefaultTemplateSource unknown = source(9, null);
        assertTrue(unknown.getLyricAnimFactory() instanceof OneLyricAnimFactory);
        assertEquals(-1, unknown.getTextColor());
    }

    @Test
    public void colourOfTheTemplateFileWinsUnlessItCannotBeParsed() throws IOException {
        DefaultTemplateSource coloured = source(1, cacheWithColour("#ff112233"));
        assertEquals(Color.parseColor("#ff112233"), coloured.getTextColor());
        assertEquals("l.mp4", coloured.getVideoSource().getmLSdPath());
        assertEquals("p.mp4", coloured.getVideoSource().getmPSdPath());

        assertEquals(Color.parseColor("#ff897868"), source(1, cacheWithColour("not-a-colour")).getTextColor());
    }

    /** The flip effect (a type-4 template's) played to the end of its line keeps no words after the exit. */
    @Test
    public void flipEffectDropsItsWordsAfterItsExit() {
        FlipLyricText flip = new FlipLyricText();
        flip.animateLyric(new LyricInfo("hello", 0, 5000));
        flip.start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertTrue(flip.getWordList().isEmpty());
    }
}
