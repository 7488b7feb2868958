/*
 * Replaces fixed strings from a lookup table, trying the longest possible key first at each
 * position.
 */
package text.escape;

import java.io.IOException;
import java.io.Writer;
import java.util.HashMap;
import java.util.HashSet;

@Deprecated
public class LookupTranslator extends CharSequenceTranslator {

	public final HashMap<String, String> lookupMap = new HashMap<String, String>();
	public final HashSet<Character> firstChars = new HashSet<Character>();

	public final int minLength;
	public final int maxLength;

	/**
	 * Each pair is key then replacement; firstChars lets translate skip positions no key starts
	 * with. With no pairs minLength stays Integer.MAX_VALUE, so the search loop never runs.
	 */
	public LookupTranslator(CharSequence[]... lookup) {
		int _minLength = Integer.MAX_VALUE;
		int _maxLength = 0;
		if (lookup != null) {
			for (CharSequence[] seq : lookup) {
				this.lookupMap.put(seq[0].toString(), seq[1].toString());
				this.firstChars.add(seq[0].charAt(0));
				int sz = seq[0].length();
				if (sz < _minLength) {
					_minLength = sz;
				}
				if (sz > _maxLength) {
					_maxLength = sz;
				}
			}
		}
		this.minLength = _minLength;
		this.maxLength = _maxLength;
	}

	@Override
	public int translate(CharSequence input, int index, Writer out) throws IOException {
		if (this.firstChars.contains(Character.valueOf(input.charAt(index)))) {
			int max = this.maxLength;
			// Near the end the window shrinks: index 4 of a 6-char input with maxLength 5 gives
			// max 2.
			if (index + this.maxLength > input.length()) {
				max = input.length() - index;
			}
			// Longest wins: with keys "&" and "&amp;" and input "&amp;x", max is 5 and "&amp;" is
			// found before "&".
			for (int i = max; i >= this.minLength; --i) {
				final CharSequence subSeq = input.subSequence(index, index + i);
				final String result = this.lookupMap.get(subSeq.toString());
				if (result != null) {
					out.write(result);
					return i;
				}
			}
		}
		return 0;
	}
}
