/*
 * Builds a pie chart's data as comma-joined ['title',value] pairs, such as "['A',2.0],['B',3.0]".
 */
package net.peltaza.common.chart;

import java.util.Map;

public class PieChart {

	private String data="";

	public PieChart(Map<String, Double> dataMap){
		// A null or empty map keeps data as the empty string.
		if(dataMap==null||dataMap.size()<=0){
			return;
		}
		
		StringBuffer sb = new StringBuffer();
		
		for(String title : dataMap.keySet()){
			sb.append("['"+title+"',"+dataMap.get(title)+"],");
		}

		sb.delete(sb.length()-1, sb.length());
		this.data = sb.toString();

	}
	
	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}
}
