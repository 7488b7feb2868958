package app.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The play bar's times: minutes below an hour, hours from 3600 s on, negatives as zero. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TimeFormatterTest {
    @Test
    public void formatsDurations() {
        assertEquals("02:05", TimeFormatter.formatDuration(125_000));
        assertEquals("01:02:05", TimeFormatter.formatDuration(3_725_000));
        assertEquals("00:00", TimeFormatter.formatMinutes(-5));
        assertEquals(TimeFormatter.HOUR_MINUTE_SECOND_FORMAT, TimeFormatter.getPattern(3_600_000));
    }
}
