/*
 * Builds comma-separated, single-quoted strings for a column chart: category names, optional
 * category IDs, and a series of values in category order. A category with no value in data gets
 * 0.0.
 */
package net.peltaza.common.chart;

import java.util.List;
import java.util.Map;

public class ColumnChart {

	private String categorys;
	private String categoryIDs;
	private String series;
	
	/**
	 * categoryIDs must have at least as many entries as categorys. For categorys [A, B] and data
	 * {A: 3.0}, the results are categorys "'A','B'" and series "3.0,0.0".
	 */
	public ColumnChart(List<String> categorys, List<String> categoryIDs, Map<String, Double> data){
		StringBuffer sb = new StringBuffer();
		StringBuffer sb2 = new StringBuffer();
		for(int i = 0; i < categorys.size(); i ++){
			if(i==0){
				sb.append("'"+categorys.get(i)+"'");
				sb2.append("'"+categoryIDs.get(i)+"'");
			}else{
				sb.append(",'"+categorys.get(i)+"'");
				sb2.append(",'"+categoryIDs.get(i)+"'");
			}
		}
		this.categorys = sb.toString();
		this.categoryIDs = sb2.toString();
		
		
		sb = new StringBuffer();
		for(String category : categorys){
			Double d = data.get(category);
			if(d==null){
				d = 0d;
			}
			sb.append(d+",");
		}
		// Drops the trailing comma. An empty category list leaves series as an empty string.
		if(sb.length()>0){
			sb.delete(sb.length()-1, sb.length());
		}
		this.series = sb.toString();
	}
	
	/**
	 * This constructor leaves categoryIDs null.
	 */
	public ColumnChart(List<String> categorys, Map<String, Double> data){
		StringBuffer sb = new StringBuffer();
		for(int i = 0; i < categorys.size(); i ++){
			if(i==0){
				sb.append("'"+categorys.get(i)+"'");				
			}else{
				sb.append(",'"+categorys.get(i)+"'");				
			}
		}
		this.categorys = sb.toString();
		
		
		sb = new StringBuffer();
		for(String category : categorys){
			Double d = data.get(category);
			if(d==null){
				d = 0d;
			}
			sb.append(d+",");
		}
		if(sb.length()>0){
			sb.delete(sb.length()-1, sb.length());
		}
		this.series = sb.toString();
	}

	public String getCategorys() {
		return categorys;
	}

	public void setCategorys(String categorys) {
		this.categorys = categorys;
	}

	public String getSeries() {
		return series;
	}

	public void setSeries(String series) {
		this.series = series;
	}

	public String getCategoryIDs() {
		return categoryIDs;
	}

	public void setCategoryIDs(String categoryIDs) {
		this.categoryIDs = categoryIDs;
	}
	
}
