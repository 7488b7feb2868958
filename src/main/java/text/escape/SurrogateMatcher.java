/*
 * Consumes lone surrogate code points in 0xD800 to 0xDFFF and writes nothing, so they are dropped.
 */
package text.escape;

import java.io.IOException;
import java.io.Writer;

@Deprecated
public class SurrogateMatcher extends CodePointTranslator {

	@Override
	public boolean matches(int codepoint, Writer out) throws IOException {
		return codepoint >= 0xd800 && codepoint <= 0xdfff;
	}
}
