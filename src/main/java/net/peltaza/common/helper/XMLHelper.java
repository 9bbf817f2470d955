/*
 * Turns a list of beans into an XML string by reading their properties through Commons BeanUtils:
 * getInfo supplies the property names of the first element, and generateXML writes one element per
 * bean with one child per non-null property, all named after the simple class name. Dates go
 * through a per-thread formatter and strings are entity-escaped; main builds one user and prints
 * the result.
 */
package net.peltaza.common.helper;

import java.lang.reflect.InvocationTargetException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.peltaza.basic.model.TBB_User;

import org.apache.commons.beanutils.PropertyUtilsBean;

/**
 * 此类可以把一个集合转换成XML。被转换的集合的每个对象属性须有get,set方法。
 * 这种方式的转换最好用String,int，Date等基本数据。
 *
 * return StringBuffer
 * */
public class XMLHelper{

	/** 此类是用来调用Bean获取其属性集合的 */
	private final static PropertyUtilsBean pub = new PropertyUtilsBean();

	/** 用来转换时间的格式，每个线程一个（SimpleDateFormat不是线程安全的） */
	private final static ThreadLocal<SimpleDateFormat> format = ThreadLocal.withInitial(() -> new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));

	/**
	 * 这个方法用来获取类的属性。
	 * 输入是一个实体表。
	 * 输出的类型是Map，输出的内容为
	 * 属性：属性值
	 * 通过调用pub类的该方法输出。
	 * */
	private static Map getInfo(Object table){
		Map info = null;
		try {
			// describe maps every readable property to its value, including the getClass entry
			// removed next; generateXML uses only the keys.
			info = pub.describe(table);
		} catch (IllegalAccessException e1) {
			e1.printStackTrace();
		} catch (InvocationTargetException e1) {
			e1.printStackTrace();
		} catch (NoSuchMethodException e1) {
			e1.printStackTrace();
		}
		/** 移除不用的项目 */
		info.remove("class");
		return info;
	}

	/**
	 * 静态方法用来转换集合为XML。
	 * 输入是：数据集
	 * 输出结果为：XML StringBuffer
	 * */
	public static <T> StringBuffer generateXML(List<T> datas){
		// Null or empty input yields null, not an empty root element.
		if(datas==null || datas.size()==0)return null;
		StringBuffer buffer = new StringBuffer();
		Map info=null;
		info = getInfo(datas.get(0));
		info.remove("class");
		String className = datas.get(0).getClass().getName();
		// The simple class name names the elements, e.g. net.peltaza.basic.model.TBB_User gives a
		// TBB_Users root with one TBB_User element per item.
		className = className.substring(className.lastIndexOf(".")+1);
		String fieldName =null;
		String fieldType = null;
		Object fieldValue =null;
		// Property names come from the first item only and are reused for every item; if a later
		// item lacks one, the exception is caught below, its trace printed, and only that property
		// skipped.
		Set<Object> fields = info.keySet();
		buffer.append("<"+className+"s>");
		/** 逐个转换数据 */
		for(int i=0;i<datas.size();i++){
			buffer.append("<"+className+">");
			Object object = datas.get(i);
			for(Object field:fields){
				try {
					fieldName = field.toString();
					fieldValue = pub.getProperty(object, fieldName);
					// Null properties write no element at all, so an item whose values are all
					// null becomes an empty element.
					if(fieldValue==null)continue;
					System.err.println(fieldName+" = "+fieldValue);
					fieldType = pub.getPropertyType(object, fieldName).toString();
					// Only a property declared exactly as java.util.Date is formatted as
					// yyyy-MM-dd HH:mm:ss; other non-String types fall through to toString.
					if("class java.util.Date".equals(fieldType)){
						buffer.append("<"+fieldName+">"+format.get().format((Date)fieldValue)+"</"+fieldName+">");
					}else if("class java.lang.String".equals(fieldType)){
						String str = (String)fieldValue;
						// In strings, every &nbsp; is removed and &, < and > become entities;
						// non-Date, non-String values are written with toString().
						str = str.replace("&nbsp;", "");
						str = str.replace("&", "&amp;");
						str = str.replace("<", "&lt;");
						str = str.replace(">", "&gt;");
						buffer.append("<"+fieldName+">"+str+"</"+fieldName+">");
					}else{
						buffer.append("<"+fieldName+">"+fieldValue+"</"+fieldName+">");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			buffer.append("</"+className+">");
		}
		buffer.append("</"+className+"s>");
		return buffer;
	}


	public static void main(String[] args) {
		List<TBB_User> users = new ArrayList<TBB_User>();
		TBB_User user = new TBB_User();
		user.setUserID("hello");
		users.add(user);
		System.err.println(generateXML(users));
	}

}
