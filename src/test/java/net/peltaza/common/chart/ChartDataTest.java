/*
 * Checks the text that the chart classes embed in pages: quoted category names and IDs,
 * comma-joined values and series objects. A category missing from the value map is written as 0.0.
 * It also checks ChartHelper's XML output and its list of days between two times.
 */
package net.peltaza.common.chart;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.peltaza.common.helper.ChartHelper;

import org.junit.Test;

public class ChartDataTest {

	@Test
	public void chartsEmbedCategoriesAndValuesWithZeroForMissing() {
		List<String> days = Arrays.asList("一月", "二月");
		Map<String, Double> sales = new LinkedHashMap<String, Double>();
		sales.put("一月", 5d);
		ColumnChart column = new ColumnChart(days, Arrays.asList("m1", "m2"), sales);
		assertEquals("'一月','二月'", column.getCategorys());
		assertEquals("'m1','m2'", column.getCategoryIDs());
		// Only 一月 has a value, so 二月 comes out as 0.0, giving "5.0,0.0".
		assertEquals("5.0,0.0", column.getSeries());
		assertEquals("{name:' ',data:[5.0,0.0]},", new SingleLineChart(days, sales).getSeries());
		// The pie chart lists only the map's own entries, so the missing month is absent rather
		// than shown as zero.
		assertEquals("['一月',5.0]", new PieChart(sales).getData());
		Map<String, Map<String, Double>> lines = new LinkedHashMap<String, Map<String, Double>>();
		lines.put("甲", sales);
		lines.put("乙", new LinkedHashMap<String, Double>());
		// 乙 has an empty map, so both of its points are 0.0.
		String series = "{name:'甲',data:[5.0,0.0]},{name:'乙',data:[0.0,0.0]}";
		assertEquals(series, new LineChart(days, lines).getSeries());
		assertEquals(series, new MLineChart(days, lines).getSeries());
	}

	@Test
	public void chartHelperWritesXmlAndListsDays() throws Exception {
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		map.put("a", 3);
		// a takes 3 from the map and b, which is absent, is written as 0; the showName and
		// showValue flags are 0 for the first category and 1 for the second.
		assertEquals("<chart caption=\"c\" numVdivlines=\"5\" rotateNames=\"5\"><categories>"
				+ "<category showName=\"0\" label=\"a\" />\t<category showName=\"1\" label=\"b\" />\t</categories>"
				+ "<dataset><set showValue=\"0\" value=\"3\" /><set showValue=\"1\" value=\"0\" /></dataset></chart>",
				ChartHelper.generateXML(map, "c", new String[] { "a", "b" }, 2).toString());
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		// Even though the start is late in the day and the end early, every calendar day from
		// start to end is listed inclusively, including the leap day.
		assertArrayEquals(new String[] { "2024-02-28", "2024-02-29", "2024-03-01" },
				ChartHelper.getDates(f.parse("2024-02-28 23:00"), f.parse("2024-03-01 01:00")));
	}
}
