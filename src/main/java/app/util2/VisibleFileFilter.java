/*
 * Accepts only files whose names do not begin with a dot.
 */
package app.util2;

import java.io.File;
import java.io.FileFilter;

public class VisibleFileFilter implements FileFilter {
	@Override
	public boolean accept(File pathname) {
		return !pathname.getName().startsWith(".");
	}
}
