package app.util2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** The lyrics that follow a song: lines "[start,duration]text", sorted by start, others skipped. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LyricLineTest {
    @Test
    public void parsesSortsAndSkips() {
        List<LyricLine> lines = LyricLine.parseLrcText("[5000,400]second\r\n[ti:title]\n[1200,300]first\n");
        assertEquals(2, lines.size());
        assertEquals(1200, lines.get(0).timestamp);
        assertEquals("first", lines.get(0).getLyricText());
        assertEquals("second", lines.get(1).getLyricText());
    }

    @Test
    public void cutsLongLinesAndKeepsEmptyInputEmpty() {
        String longText = "abcdefghijklmnopqrstuvwxyz0123456789abcdefghijklmnopqrstuvwxyz";
        assertEquals("abcdefghijklmnopqrstuvwxy...", LyricLine.parseLrcText("[0,1]" + longText).get(0).getLyricText());
        assertTrue(LyricLine.parseLrcText("").isEmpty());
    }
}
