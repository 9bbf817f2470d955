/*
 * Turns a bean list into JavaScript object-literal text, {results:[{name:'value',...},...]}, with
 * unquoted keys and single-quoted values; property names come from the first item and are reused
 * for every item, and every value is escaped for a JS string.
 */
package net.peltaza.common.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.beanutils.PropertyUtilsBean;

/** 这个类用来将集合转换成JSON格式的字符串 */
public class XmlUtil {

	/** 此类是用来调用Bean获取其属性集合的 */
	static PropertyUtilsBean pub = new PropertyUtilsBean();

	/** 用来转换时间的格式 */
	static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

	/**
	 * 这个方法用来将list集合转换成{results:[...]}形式的字符串
	 * */
	public static String ListToXML(List data) throws Exception
	{
        // Null or empty input returns null.
        if(data==null||data.size()<1)return null;
		StringBuffer buffer = new StringBuffer();
		Map info=null;
		try{
			info = pub.describe(data.get(0));
			info.remove("class");  //删除不用的项目，也就是class
		}catch(Exception e){
		}
		String fieldName =null;
		Object fieldValue =null;
		String fieldType = null;
		Iterator kit = null;

		buffer.append("{");

		buffer.append("results:[");

		for(int i=0;i<data.size();i++){
			Object object = data.get(i);
			kit = info.keySet().iterator();
			buffer.append("{");
			while (kit.hasNext()) {
				fieldName = kit.next().toString();
				fieldValue = pub.getProperty(object, fieldName);
				fieldType = pub.getPropertyType(object, fieldName).getName();
				// Null values become empty strings, so every property appears in every object.
				if(fieldValue==null){
					fieldValue = "";
				}else if ("java.util.Date".equals(fieldType)){
					fieldValue=dateFormat.format((Date)fieldValue);
				}

				// Each pair ends with a comma and the last is cut after the loop; objects are
				// comma-joined except after the last item.
				buffer.append(fieldName+":'"+escapeJs(fieldValue)+"',");


			}
			//删除最后一个","
			buffer.deleteCharAt(buffer.length() - 1);
			if(i==data.size()-1)
				buffer.append("}");						//处理数据最后一行
			else
				buffer.append("},");
		}

		buffer.append("]");

		buffer.append("}");

		return buffer.toString();
	}

	/** 转换JS字符串中的特殊字符 */
	private static String escapeJs(Object value){
		String s = String.valueOf(value);
		StringBuilder sb = new StringBuilder(s.length());
		for(int i=0;i<s.length();i++){
			char c = s.charAt(i);
			if(c=='\'' || c=='"' || c=='\\'){
				sb.append('\\').append(c);
			}else if(c<0x20 || c=='<' || c=='>' || c=='&' || c=='\u2028' || c=='\u2029'){
				sb.append(String.format("\\u%04x", (int)c));
			}else{
				sb.append(c);
			}
		}
		return sb.toString();
	}


}
