/*
 * UnicodeEscaper variant that escapes code points above 0xFFFF as two escapes, one for each char
 * of their UTF-16 surrogate pair.
 */
package text.escape;

@Deprecated
public class SupplementaryUnicodeEscaper extends UnicodeEscaper {

	public SupplementaryUnicodeEscaper(int below, int above, boolean between) {
		super(below, above, between);
	}

	@Override
	public String toUtf16Escape(final int codepoint) {
		// For example 0x1F600 splits into the chars 0xD83D and 0xDE00, and each becomes its own
		// backslash-u escape.
		final char[] surrogatePair = Character.toChars(codepoint);
		return "\\u" + CharSequenceTranslator.hex(surrogatePair[0]) + "\\u" + CharSequenceTranslator.hex(surrogatePair[1]);
	}

	public static SupplementaryUnicodeEscaper below2(final int codepoint) {
		return outside2(0, codepoint);
	}

	public static SupplementaryUnicodeEscaper above2(final int codepoint) {
		return outside2(codepoint, Integer.MAX_VALUE);
	}

	public static SupplementaryUnicodeEscaper between2(final int codepointLow, final int codepointHigh) {
		return new SupplementaryUnicodeEscaper(codepointLow, codepointHigh, true);
	}

	public static SupplementaryUnicodeEscaper outside2(final int codepointLow, final int codepointHigh) {
		return new SupplementaryUnicodeEscaper(codepointLow, codepointHigh, false);
	}
}
