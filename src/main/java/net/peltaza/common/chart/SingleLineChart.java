/*
 * Builds a quoted category list and one series object named with a single space. Its values follow
 * category order, and a missing value becomes 0.0.
 */
package net.peltaza.common.chart;

import java.util.List;
import java.util.Map;

public class SingleLineChart {

	private String categorys;
	private String series;
	
	public SingleLineChart(List<String> categorys, Map<String, Double> data){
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
		sb.append("{");
		sb.append("name:' ',");
		sb.append("data:[");
		for(String category : categorys){
			Double d = data.get(category);
			if(d==null){
				d = 0d;
			}
			sb.append(d+",");
		}
		sb.delete(sb.length()-1, sb.length());
		// The result keeps a comma after the closing brace, so categorys [A, B] with data {A: 2.0}
		// give "{name:' ',data:[2.0,0.0]},".
		sb.append("]},");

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
	
}
