/*
 * Holds one timed lyric line and parses text of the form [digits,digits]text into lines sorted by
 * time. parseLrcFile and parseLrcText split their input into lines and pass each to
 * parseLyricLine, dropping lines that do not match and sorting the rest with compareTo.
 * buildLayout then wraps a line's text into a StaticLayout for a given width and alignment, which
 * getLayoutHeight measures. The focus layout and the offset are supplied from outside through
 * their setters.
 */
package app.util2;

import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 歌词实体类
 */
public class LyricLine implements Comparable<LyricLine> {
	/**
	 * These are the gravity values buildLayout accepts; any other value centers the text.
	 */
	public static final int GRAVITY_START = 1;
	public static final int GRAVITY_CENTER = 2;
	public static final int GRAVITY_END = 3;

	public long timestamp;
	public String lyricText;
	public StaticLayout layout;
	public StaticLayout focusLayout;

	public LyricLine(long timestamp, String lyricText) {
		this.timestamp = timestamp;
		this.lyricText = lyricText;
	}

	/**
	 * Float.MIN_VALUE is the smallest positive float, not a negative number; it stays in place
	 * until setOffset is called.
	 */
	public float offset = Float.MIN_VALUE;

	public static List<LyricLine> parseLyricLine(String lrcLine) {
		if (TextUtils.isEmpty(lrcLine))
			return null;
		lrcLine = lrcLine.trim();
		// The line is trimmed first, which also strips the \r of CRLF text. The pattern is "[",
		// digits, ",", digits, one or more "]", then any text, possibly empty. "[1500,300]Hi"
		// gives time 1500 and text "Hi"; "[1500]Hi" does not match and gives null.
		Matcher matcher = Pattern.compile("\\[(\\d+),(\\d+)\\]+([\\s\\S]*)").matcher(lrcLine);
		if (!matcher.matches()) {
			return null;
		}
		long time = Long.parseLong(matcher.group(1));
		// 第二组未使用
		matcher.group(2);
		String lyricText = matcher.group(3);
		List<LyricLine> lyricLines = new ArrayList<>();
		int lrcLineLength = lyricText == null ? 0 : lyricText.length();
		// Text over 50 characters is cut to its first 25 plus "..."; text of 26 to 50 characters
		// is kept whole.
		if (lrcLineLength > 50) {
			lyricText = lyricText.substring(0, 25) + "...";
		}
		lyricLines.add(new LyricLine(time, lyricText));
		return lyricLines;
	}

	public static List<LyricLine> parseLrcFile(File file) {
		if (file == null || !file.exists()) {
			return null;
		}
		List<LyricLine> lyricLines = new ArrayList<>();
		try (BufferedReader br = new BufferedReader(
					new InputStreamReader(new FileInputStream(file), "utf-8"))) {
			String line;
			// Lines that do not match are skipped. After an IOException the lines read so far are
			// kept and still sorted.
			while ((line = br.readLine()) != null) {
				List<LyricLine> templist = parseLyricLine(line);
				if (null == templist || templist.isEmpty()) {
					continue;
				}
				lyricLines.addAll(templist);
			}
			br.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		Collections.sort(lyricLines);

		return lyricLines;
	}

	public static List<LyricLine> parseLrcText(String lrcText) {
		List<LyricLine> lyricLines = new ArrayList<>();
		if (TextUtils.isEmpty(lrcText))
			return lyricLines;

		// Empty input gives an empty list rather than null. Lines are split on \n, and
		// parseLyricLine trims any leftover \r.
		String[] lines = lrcText.split("\\n");
		for (String s1 : lines) {
			List<LyricLine> templist = parseLyricLine(s1);
			if (null == templist || templist.isEmpty()) {
				continue;
			}
			lyricLines.addAll(templist);
		}
		Collections.sort(lyricLines);

		return lyricLines;
	}

	public int getLayoutHeight() {
		return null == this.layout ? 0 : layout.getHeight();
	}

	public void buildLayout(TextPaint paint, int width, int gravity) {
		Layout.Alignment alignment;
		switch (gravity) {
		case GRAVITY_START:
			alignment = Layout.Alignment.ALIGN_NORMAL;
			break;
		case GRAVITY_CENTER:
			alignment = Layout.Alignment.ALIGN_CENTER;
			break;
		case GRAVITY_END:
			alignment = Layout.Alignment.ALIGN_OPPOSITE;
			break;
		default:
			alignment = Layout.Alignment.ALIGN_CENTER;
			break;
		}
		// Uses a line-spacing multiplier of 1.2 with no extra spacing or font padding. Only layout
		// is built here; focusLayout must be set separately.
		this.layout = new StaticLayout(lyricText, paint, width, alignment, 1.2f, 0, false);
	}

	@Override
	public int compareTo(LyricLine another) {
		// A line sorts before null; otherwise lines sort by ascending timestamp.
		if (null == another) {
			return -1;
		}
		return (int) (this.timestamp - another.getTimestamp());
	}

	public float getOffset() {
		return offset;
	}

	public StaticLayout getFocusLayout() {
		return focusLayout;
	}

	public StaticLayout getLayout() {
		return layout;
	}

	public String getLyricText() {
		return lyricText;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public void setOffset(float offset) {
		this.offset = offset;
	}

	public void setFocusLayout(StaticLayout staticFocusLayout) {
		this.focusLayout = staticFocusLayout;
	}
}
