/*
 * Supplies WordHandle with generated table rows and paragraph placeholder replacements.
 */
package net.peltaza.zip;

import java.util.List;
import java.util.Map;

public interface IWordEntry {
	public List<String> replaceTable(int index,String template);
	public Map<String, String> showValues();
}
