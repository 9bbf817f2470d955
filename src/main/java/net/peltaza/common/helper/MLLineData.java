/*
 * Carries the settings for a multi-line chart: axis labels, one series name per line in yNames,
 * data points keyed by string, titles and per-line colors that fall back to a repeating default
 * palette.
 */
package net.peltaza.common.helper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MLLineData {
	/**
	 * Default palette; getColors cycles through it by line index.
	 */
	private static String[] defaultColors  = {"0099FF","FF8000","000000"}; 

	/**
	 * X轴的值
	 */
	private List<String> xNames;

	private List<String> yNames;

	/**
	 * 每条线的颜色
	 */
	private List<String> colors;

	/**
	 * 数据点数据
	 */
	private Map<String, Double> datas;

	/**
	 * 图的标题
	 */
	private String caption;

	/**
	 * 横轴的标题
	 */
	private String xTitle;

	/**
	 * 纵轴的标题
	 */
	private String yTitle;
	
	

	public List<String> getXNames() {
		return xNames;
	}

	public void setXNames(List<String> names) {
		xNames = names;
	}

	public List<String> getYNames() {
		return yNames;
	}

	public void setYNames(List<String> names) {
		yNames = names;
	}

	public Map<String, Double> getDatas() {
		return datas;
	}

	public void setDatas(Map<String, Double> datas) {
		this.datas = datas;
	}

	public String getCaption() {
		return caption;
	}

	public void setCaption(String caption) {
		this.caption = caption;
	}

	public String getXTitle() {
		return xTitle;
	}

	public void setXTitle(String title) {
		xTitle = title;
	}

	public String getYTitle() {
		return yTitle;
	}

	public void setYTitle(String title) {
		yTitle = title;
	}

	public List<String> getColors() {
		if(colors != null)
			return colors;
	
		colors = new  ArrayList<String> (); 
		// Builds and caches one color per y name, taking palette entry i mod 3, so a fourth line
		// reuses the first color; yNames must be set when no colors were given.
		for (int i = 0; i < yNames.size(); i++) {
			 int d = i % defaultColors.length;
			 colors.add(defaultColors[d]);
		}
		System.err.println(colors + " ==============colors");
		return colors;
	}

	public void setColors(List<String> colors) {
		this.colors = colors;
	}
}
