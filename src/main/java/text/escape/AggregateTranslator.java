/*
 * Chains several translators so that, at each index, the first one that consumes input handles it.
 */
package text.escape;

import java.io.IOException;
import java.io.Writer;

import lang.ArrayUtil;

@Deprecated
public class AggregateTranslator extends CharSequenceTranslator {

	public final CharSequenceTranslator[] translators;

	public AggregateTranslator(CharSequenceTranslator... translators) {
		this.translators = ArrayUtil.cloneArray(translators);
	}

	@Override
	public int translate(CharSequence vText, int index, Writer out) throws IOException {
		// Order decides which translator wins at an index; a result of 0 from all of them means
		// nothing applied there.
		for (CharSequenceTranslator translator : translators) {
			final int consumed = translator.translate(vText, index, out);
			if (consumed != 0) {
				return consumed;
			}
		}
		return 0;
	}

}
