/*
 * Builds chart XML as StringBuffers from maps of category name to value: a category/dataset chart,
 * a pie chart, a column graph and a multi-series line graph. Each wraps its generated set elements
 * in a chart or graph root carrying the caption. When a category array is given, it fixes the
 * order and missing values become 0; otherwise the map's iteration order is used. Two date helpers
 * list each day from one date to another as yyyy-MM-dd strings.
 */
package net.peltaza.common.helper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ChartHelper {
	
	/**
	 * @param map
	 * @param caption
	 * @param categorys
	 * @param nForCategory  每多少个数据显示一个分类名称
	 * @return
	 */
	public static StringBuffer generateXML(Map map, String caption,String[] categorys,int nForCategory){
		// An nForCategory of 0 is treated as 1, so every label shows. n counts entries, and each
		// nForCategory-th entry gets showName and showValue 1 before n resets. E.g. with 3 and
		// five categories only the third is labelled. A negative value never equals n, so no label
		// shows.
		if(nForCategory == 0)nForCategory =1;
		    StringBuffer categoryXML = new StringBuffer();
		    StringBuffer dataset = new StringBuffer();
		    String name;
		    Object val;
		    int n = 0;
		    
		    if(categorys !=null && categorys.length>0){
		    	for (String category : categorys){
		    		name = category;
		    		n++;
		    		val = null;
		    		// map may be null here; every category then gets the value 0.
		    		if(map!=null)val = map.get(name);
				    if(val==null)val = "0";
				    if(n==nForCategory){
				    	categoryXML.append("<category showName=\"1\" label=\"").append(name).append("\" />\t");
				    	dataset.append("<set showValue=\"1\" ").append("value=\"").append(val).append("\" />");
				    	n =0;
				    }else{
				    	categoryXML.append("<category showName=\"0\" label=\"").append(name).append("\" />\t");
				    	dataset.append("<set showValue=\"0\" ").append("value=\"").append(val).append("\" />");
				    }
		    	}
		    }
		    else if(map !=null){
			    for(Iterator itr=map.keySet().iterator();itr.hasNext();){
			    	name = itr.next().toString();
				    val = map.get(name);
				    n++;
				    if(n==nForCategory){
				    	categoryXML.append("<category showName=\"1\" label=\"").append(name).append("\" />\t");
				    	dataset.append("<set showValue=\"1\" ").append("value=\"").append(val).append("\" />");
				    	n =0;
				    }else{
				    	categoryXML.append("<category showName=\"0\" label=\"").append(name).append("\" />\t");
				    	dataset.append("<set showValue=\"0\" ").append("value=\"").append(val).append("\" />");
				    }
			    }
		    }
		    
		    StringBuffer returnVal = new StringBuffer();
		    returnVal.append("<chart caption=\"").append(caption).append("\" ").append("numVdivlines=\"5\" rotateNames=\"5\">");
		    returnVal.append("<categories>").append(categoryXML).append("</categories>");
		    returnVal.append("<dataset>").append(dataset).append("</dataset>");
		    returnVal.append("</chart>");
		    return returnVal;
		    
	 }
	
	/**
	 * 生成图形报表的XML数据
	 * @param map
	 * @param caption
	 * @param categorys
	 * @return
	 */
	public static StringBuffer generatePieXML(Map map, String caption,String[] categorys){
	    StringBuffer dataset = new StringBuffer();
	    String name;
	    Object val;
	    
	    // Unlike generateXML, map must be non-null, since both branches read from it.
	    if(categorys !=null && categorys.length>0){
	    	for (String category : categorys){
	    		name = category;
			    val = map.get(name);
			    if(val==null)val = "0";
			    dataset.append("<set name=\"").append(name).append("\" value=\"").append(val).append("\" />");
	    	}
	    }else{
		    for(Iterator itr=map.keySet().iterator();itr.hasNext();){
			    Object key = itr.next();
			    val = map.get(key);
			    dataset.append("<set name=\"").append(key).append("\" value=\"").append(val).append("\" />");
		    }
	    }
	    StringBuffer returnVal = new StringBuffer();
	    returnVal.append("<chart caption=\"").append(caption).append("\" ").append("numVdivlines=\"5\" rotateNames=\"5\">");
	    returnVal.append(dataset);
	    returnVal.append("</chart>");
	    return returnVal;
	    
	 }
	
	/**
	 * A null map gives a graph with no set elements.
	 */
	public static StringBuffer generateColumnXML(Map map,String caption)
	{
		StringBuffer dataset = new StringBuffer();
	    if(map !=null){
		    for(Iterator itr=map.keySet().iterator();itr.hasNext();){
			    Object name = itr.next();
			    Object val = map.get(name);
			    dataset.append("<set name=\"").append(name).append("\" value=\"").append(val).append("\" />");
		    }
	    }
	    StringBuffer returnVal = new StringBuffer();
	    returnVal.append("<graph caption=\"").append(caption).append("\" >");
	    returnVal.append(dataset);
	    returnVal.append("</graph>");
	    return returnVal;
	}
	
	/**
	 * Each series in getYNames takes the color at the same index in getColors, so that list must
	 * be at least as long. Values are looked up by xName + "-" + series name, e.g. x "Jan" and
	 * series "Sales" read "Jan-Sales", and a missing key is drawn as 0.0.
	 */
	public static StringBuffer generateMLineCharts(MLLineData data)
	{
		StringBuffer re = new StringBuffer();
		re.append("<graph");
		if(data.getCaption() != null)
			re.append(" caption='").append(data.getCaption()).append("'");
		if(data.getXTitle() != null)
			re.append(" xAxisName='").append(data.getXTitle()).append("'");
		if(data.getYTitle() != null)
			re.append(" yAxisName='").append(data.getYTitle()).append("'");
		re.append("><categories>");
		for(String xName : data.getXNames()) 
			re.append("<category name='").append(xName).append("'/>");
		re.append("</categories>");
		for(int index=0; index<data.getYNames().size(); index++) {
			String name = data.getYNames().get(index);
			re.append("<dataset seriesname='").append(name)
			  .append("' color='").append(data.getColors().get(index))
			  .append("' >");
			for(String xName : data.getXNames()) {
				String key = xName + "-" + name;
				Double value = data.getDatas().get(key);
				if(value == null) value = 0.0;
				re.append("<set value='").append(value).append("' />");
			}
			re.append("</dataset>");
		}
		re.append("</graph>");
		return re;
	}
	
	/**
	 * Drops the time of from by formatting and reparsing it, then advances one day at a time until
	 * the formatted day equals that of to, including both ends. E.g. from at 15:00 on day D and to
	 * two days later give D, D+1 and D+2. to must not fall on an earlier day than from, or the
	 * target is never met.
	 */
	public static String[] getDates(Date from, Date to){
		List<String> result = new ArrayList<String>();
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
		Date d = null;
		try {
			d = f.parse(f.format(from));
		} catch (ParseException e1) {
			e1.printStackTrace();
		}
		String targetDate = f.format(to);
		String datePart = null;
		for (;;) {
			datePart = f.format(d);
			if (targetDate.equals(datePart)) {
				result.add(datePart);
				break;
			}
			result.add(datePart);
			// Date.setDate rolls over month and year, so adding 1 to a month's last day gives the
			// next month's first day.
			d.setDate(d.getDate() + 1);
		}
		String[] re = new String[result.size()];
		result.toArray(re);
		return re;
	}
	
	/**
	 * Same day-by-day walk as getDates, returning the list instead of an array.
	 */
	public static List<String> generateDates(Date from, Date to){
        List<String> result=new ArrayList<String>();
        SimpleDateFormat f= new SimpleDateFormat("yyyy-MM-dd");
        Date d = null;
		try {
			d = f.parse(f.format(from));
		} catch (ParseException e1) {
			e1.printStackTrace();
		}
        String targetDate = f.format(to);
        for(;;){
            String datePart=f.format(d);
            if(targetDate.equals(datePart)){
                result.add(datePart);
                break;
            }
            result.add(datePart);
            d.setDate(d.getDate() + 1);
        }
        return result;
    }
	
}
