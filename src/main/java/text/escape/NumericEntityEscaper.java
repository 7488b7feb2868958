/*
 * Writes code points as decimal character references, limited either to an inclusive range or to
 * everything outside it.
 */
package text.escape;

import java.io.IOException;
import java.io.Writer;

@Deprecated
public class NumericEntityEscaper extends CodePointTranslator {

	public final int below;

	public final int above;

	public final boolean between;

	public NumericEntityEscaper(int below, int above, boolean between) {
		this.below = below;
		this.above = above;
		this.between = between;
	}

	/**
	 * The default range 0 to Integer.MAX_VALUE with between set escapes every code point.
	 */
	public NumericEntityEscaper() {
		this(0, Integer.MAX_VALUE, true);
	}

	@Override
	public boolean matches(int codepoint, Writer out) throws IOException {
		// With between true the inclusive range is escaped; with it false only code points outside
		// the range are. For example, between(128, 255) escapes 233 but returns false for 65.
		if (between) {
			if (codepoint < below || codepoint > above) {
				return false;
			}
		} else {
			if (codepoint >= below && codepoint <= above) {
				return false;
			}
		}

		// For example, 233 becomes "&#233;".
		out.write("&#");
		out.write(Integer.toString(codepoint, 10));
		out.write(';');
		return true;
	}

	public static NumericEntityEscaper below(int codepoint) {
		return outside(0, codepoint);
	}

	public static NumericEntityEscaper above(int codepoint) {
		return outside(codepoint, Integer.MAX_VALUE);
	}

	public static NumericEntityEscaper between(int codepointLow, int codepointHigh) {
		return new NumericEntityEscaper(codepointLow, codepointHigh, true);
	}

	public static NumericEntityEscaper outside(int codepointLow, int codepointHigh) {
		return new NumericEntityEscaper(codepointLow, codepointHigh, false);
	}
}
