/*
 * Supplies a chart title, ordered series names and a value per name.
 */
package net.peltaza.zip;

import java.util.Map;

public interface IWordLineChartEntry {
		public String showTitle();
		public String[] showNames();
		public Map<String,Double> showValues();
}
