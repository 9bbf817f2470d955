/*
 * Lets a zip copier substitute an entry's content by name; null keeps the original.
 */
package net.peltaza.zip;

import java.io.InputStream;

public interface IZipEntryReplace {
			public InputStream replace(String entryName);
	}
