/*
 * Carries the settings for one column chart: the ColumnChart data, a target, axis titles, a y
 * minimum, a click handler and label flags. It is a BaseAction subclass whose getters and setters
 * only store and return values, with no checks or conversion. COLUMNCHART is public, static and
 * not final, so any code can reassign it for every instance.
 */
package net.peltaza.chart;

import net.peltaza.common.app.BaseAction;
import net.peltaza.common.app.HLPropertity;
import net.peltaza.common.chart.ColumnChart;

public class ColumnChartAction extends BaseAction {
	
	public static String COLUMNCHART = "columnChart";
	@HLPropertity(comment="单折线图")
	private ColumnChart columnChart;
	@HLPropertity(comment="单折线图")
	private String targetTO;
	/**
	 * A primitive flag, so it reads false until set.
	 */
	private boolean showLabels;
	private String onClick;

	public ColumnChart getColumnChart() {
		return columnChart;
	}
	public void setColumnChart(ColumnChart columnChart) {
		this.columnChart = columnChart;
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
	public String getOnClick() {
		return onClick;
	}
	public void setOnClick(String onClick) {
		this.onClick = onClick;
	}
	private String xTitle;
	private String yTitle;
	/**
	 * Kept as text, not a number; parsing, if any, is left to the code that reads it.
	 */
	private String yMin;

	public String getXTitle() {
		return xTitle;
	}

	/**
	 * Under JavaBeans naming, getXTitle/setXTitle describe a property named XTitle, because a name
	 * whose first two letters are capitals is not decapitalized; binding by the name xTitle would
	 * not match it.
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
	/**
	 * Both axis label flags start false.
	 */
	private boolean showXLabels = false;
	private boolean showYLabels = false;

	public String getYMin() {
		return yMin;
	}

	public void setYMin(String min) {
		yMin = min;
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
}
