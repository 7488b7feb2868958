/*
 * Writes code points as backslash-u escapes, limited either to an inclusive range or to everything
 * outside it. Code points up to 0xFFFF get four hex digits here; larger ones go through
 * toUtf16Escape, which subclasses can override.
 */
package text.escape;

import java.io.IOException;
import java.io.Writer;

@Deprecated
public class UnicodeEscaper extends CodePointTranslator {

	public final int below;

	public final int above;

	public final boolean between;

	public UnicodeEscaper(int below, int above, boolean between) {
		this.below = below;
		this.above = above;
		this.between = between;
	}

	public UnicodeEscaper() {
		this(0, Integer.MAX_VALUE, true);
	}

	@Override
	public boolean matches(int codepoint, Writer out) throws IOException {
		if(between) {
			if(codepoint < below || codepoint > above) {
				return false;
			}
		} else {
			if(codepoint >= below && codepoint <= above) {
				return false;
			}
		}

		// Only values above 0xFFFF need more than four hex digits, so only they take the
		// overridable path.
		if(codepoint > 0xffff) {
			out.write(toUtf16Escape(codepoint));
		} else {
			out.write("\\u");
			// Nibbles are taken from high to low, so 0xE9 selects the digits for 0, 0, 14 and 9.
			out.write(CharSequenceTranslator.HEX_DIGITS[(codepoint >> 12) & 15]);
			out.write(CharSequenceTranslator.HEX_DIGITS[(codepoint >> 8) & 15]);
			out.write(CharSequenceTranslator.HEX_DIGITS[(codepoint >> 4) & 15]);
			out.write(CharSequenceTranslator.HEX_DIGITS[(codepoint) & 15]);
		}
		return true;
	}

	/**
	 * The base form writes a single backslash-u followed by hex of the whole code point, not a
	 * surrogate pair.
	 */
	public String toUtf16Escape(int codepoint) {
		return "\\u" + CharSequenceTranslator.hex(codepoint);
	}

	public static UnicodeEscaper below(int codepoint) {
		return outside(0, codepoint);
	}

	public static UnicodeEscaper above(int codepoint) {
		return outside(codepoint, Integer.MAX_VALUE);
	}

	public static UnicodeEscaper between(int codepointLow, int codepointHigh) {
		return new UnicodeEscaper(codepointLow, codepointHigh, true);
	}

	public static UnicodeEscaper outside(int codepointLow, int codepointHigh) {
		return new UnicodeEscaper(codepointLow, codepointHigh, false);
	}
}
