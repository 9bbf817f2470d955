/*
 * Holds a PieChart, its target and a label flag in a BaseAction subclass. The getters and setters
 * only store and return values, and showLabels stays false until set. PIECHART is a public,
 * non-final static string.
 */
package net.peltaza.chart;

import net.peltaza.common.app.BaseAction;
import net.peltaza.common.app.HLPropertity;
import net.peltaza.common.chart.PieChart;

public class PieChartAction extends BaseAction {
	public static String PIECHART = "pieChart";
	@HLPropertity(comment="单折线图")
	private PieChart pieChart;
	@HLPropertity(comment="单折线图")
	private String targetTO;
	private boolean showLabels;
	
	
	public PieChart getPieChart() {
		return pieChart;
	}
	public void setPieChart(PieChart pieChart) {
		this.pieChart = pieChart;
	}
	public String getTargetTO() {
		return targetTO;
	}
	public void setTargetTO(String targetTO) {
		this.targetTO = targetTO;
	}
	public boolean isShowLabels() {
		return showLabels;
	}
	public void setShowLabels(boolean showLabels) {
		this.showLabels = showLabels;
	}
	
	
}
