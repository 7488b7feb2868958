/*
 * Turns a backslash followed by one to three octal digits into the char with that value.
 */
package text.escape;

import java.io.IOException;
import java.io.Writer;

@Deprecated
public class OctalUnescaper extends CharSequenceTranslator {

	@Override
	public int translate(CharSequence input, int index, Writer out) throws IOException {
		// remaining counts the chars after the backslash and guards each lookahead.
		final int remaining = input.length() - index - 1;
		StringBuilder builder = new StringBuilder();
		if(input.charAt(index) == '\\' && remaining > 0 && isOctalDigit(input.charAt(index + 1))) {
			final char firstChar = input.charAt(index + 1);

			builder.append(input.charAt(index + 1));
			// a third digit is only taken when the first one is 0-3, keeping the value within one byte
			if(remaining > 1 && isOctalDigit(input.charAt(index + 2))) {
				builder.append(input.charAt(index + 2));
				if(remaining > 2 && isOctalDigitZeroToThree(firstChar) && isOctalDigit(input.charAt(index + 3))) {
					builder.append(input.charAt(index + 3));
				}
			}

			out.write(Integer.parseInt(builder.toString(), 8));
			// Returns the backslash plus the digits used; "\477" starts with 4, so only "47" is
			// taken, char 39 is written and 3 is returned.
			return 1 + builder.length();
		}
		return 0;
	}

	public final boolean isOctalDigit(char ch) {
		return ch >= '0' && ch <= '7';
	}

	public final boolean isOctalDigitZeroToThree(char ch) {
		return ch >= '0' && ch <= '3';
	}
}
