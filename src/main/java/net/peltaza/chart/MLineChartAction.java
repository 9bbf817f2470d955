/*
 * Holds an MLineChart together with its target, axis titles, y minimum, x step and axis label
 * flags. It is a BaseAction subclass whose getters and setters only store and return values.
 * MLINECHART is a public, non-final static string shared by all instances.
 */
package net.peltaza.chart;

import net.peltaza.common.app.BaseAction;
import net.peltaza.common.app.HLPropertity;
import net.peltaza.common.chart.MLineChart;

public class MLineChartAction extends BaseAction {
	
	public static String MLINECHART = "mLineChart";
	@HLPropertity(comment="单折线图")
	private MLineChart lineChart;
	@HLPropertity(comment="单折线图")
	private String targetTO;

	public MLineChart getLineChart() {
		return lineChart;
	}

	public void setLineChart(MLineChart lineChart) {
		this.lineChart = lineChart;
	}

	public String getTargetTO() {
		return targetTO;
	}

	public void setTargetTO(String targetTO) {
		this.targetTO = targetTO;
	}

	private String xTitle;
	private String yTitle;
	private String yMin;
	private boolean showXLabels = false;
	private boolean showYLabels = false;
	/**
	 * A primitive int, so it is 0 until set; no range check is made, and zero or negative steps
	 * are stored as given.
	 */
	private int xStep;

	public String getXTitle() {
		return xTitle;
	}

	/**
	 * The property name derived from getXTitle/setXTitle is XTitle, not xTitle.
	 */
	public void setXTitle(String title) {
		xTitle = title;
	}

	public String getYTitle() {
		return yTitle;
	}

	public void setYTitle(String title) {
		yTitle = title;
	}

	public boolean isShowXLabels() {
		return showXLabels;
	}

	public void setShowXLabels(boolean showXLabels) {
		this.showXLabels = showXLabels;
	}

	public boolean isShowYLabels() {
		return showYLabels;
	}

	public void setShowYLabels(boolean showYLabels) {
		this.showYLabels = showYLabels;
	}

	public int getXStep() {
		return xStep;
	}

	public void setXStep(int step) {
		xStep = step;
	}

	public String getYMin() {
		return yMin;
	}

	public void setYMin(String min) {
		yMin = min;
	}
}
