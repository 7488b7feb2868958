/*
 * Decodes backslash-u escapes into chars, accepting repeated u letters and an optional plus sign
 * before exactly four hex digits.
 */
package text.escape;

import java.io.IOException;
import java.io.Writer;

@Deprecated
public class UnicodeUnescaper extends CharSequenceTranslator {

	@Override
	public int translate(CharSequence input, int index, Writer out) throws IOException {
		if(input.charAt(index) == '\\' && index + 1 < input.length() && input.charAt(index + 1) == 'u') {
			int i = 2;
			while(index + i < input.length() && input.charAt(index + i) == 'u') {
				i++;
			}

			if(index + i < input.length() && input.charAt(index + i) == '+') {
				i++;
			}

			// Fewer than four chars left, or chars that are not hex, raise
			// IllegalArgumentException instead of leaving the text as it is.
			if(index + i + 4 <= input.length()) {
				final CharSequence unicode = input.subSequence(index + i, index + i + 4);
				try {
					int value = Integer.parseInt(unicode.toString(), 16);
					out.write((char)value);
				} catch(NumberFormatException nfe) {
					throw new IllegalArgumentException("Unable to parse unicode value: " + unicode, nfe);
				}
				return i + 4;
			}
			throw new IllegalArgumentException("Less than 4 hex digits in unicode value: '" +
			                                   input.subSequence(index, input.length()) + "' due to end of CharSequence");
		}
		return 0;
	}
}
