/*
 * Adapts a per-code-point test into a translator, where matches writes any output and says whether
 * the code point was handled.
 */
package text.escape;

import java.io.IOException;
import java.io.Writer;

@Deprecated
public abstract class CodePointTranslator extends CharSequenceTranslator {

	@Override
	public final int translate(CharSequence input, int index, Writer out) throws IOException {
		final int codepoint = Character.codePointAt(input, index);
		final boolean consumed = matches(codepoint, out);
		// A match always counts as one char consumed.
		return consumed ? 1 : 0;
	}

	public abstract boolean matches(int codepoint, Writer out) throws IOException;

}
