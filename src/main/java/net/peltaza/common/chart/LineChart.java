/*
 * Builds a quoted category list and a series string for a line chart. Each key of data becomes one
 * object, {name:'key',data:[...]}, with values in category order and 0.0 where a category is
 * missing. The series follow the iteration order of data's keySet.
 */
package net.peltaza.common.chart;

import java.util.List;
import java.util.Map;

public class LineChart {

	private String categorys;
	private String series;
	
	public LineChart(List<String> categorys, Map<String,Map<String, Double>> data){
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
		for(String title : data.keySet()){
			sb.append("{");
			sb.append("name:'"+title+"',");
			sb.append("data:[");
			for(String category : categorys){
				Double d = data.get(title).get(category);
				if(d==null){
					d = 0d;
				}
				sb.append(d +",");
			}
			// Removes the comma after the last value. For data {S1: {A: 1.0}} and categorys [A,
			// B], this gives {name:'S1',data:[1.0,0.0]}.
			sb.delete(sb.length()-1, sb.length());
			sb.append("]},");
		}
		
		// Removes the comma after the last series object; an empty data map leaves series empty.
		if(sb.length()>0){
			sb.delete(sb.length()-1, sb.length());
		}
		
		series = sb.toString();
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
	
}
