/*
 * Serves as the OGNL root object: bare names are looked up through get in the vars map, and calls
 * such as ABS(-2) or LEN$(s) run the public methods of this class. Writes through put, putAll or
 * remove leave vars unchanged, so setVars is the only way to change it. The functions cover
 * arithmetic, string slicing, list aggregation and Calendar-based dates.
 */
package net.peltaza.express;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class OgnlRoot implements Map<String,Object>{

	/**
	 * Replaced, not merged, by setVars; a null map makes get return null for every name.
	 */
	public Map<String,Object> vars=new HashMap<String,Object>();
	
	public void setVars(Map<String,Object> vars){
		this.vars=vars;
	}
	
	public void clear() {
		
	}
	public boolean containsKey(Object key) {
		return false;
	}
	public boolean containsValue(Object value) {
		return false;
	}
	public Set<java.util.Map.Entry<String, Object>> entrySet() {
		return null;
	}
	public Object get(Object key) {
		if(vars!=null){
			return vars.get(key);
		}
		return null;
	}
	public boolean isEmpty() {
		return false;
	}
	public Set<String> keySet() {
		return null;
	}
	public Object put(String key, Object value) {
		return null;
	}
	public void putAll(Map<? extends String, ? extends Object> m) {
		
	}
	public Object remove(Object key) {
		return null;
	}
	public int size() {
		return 0;
	}
	public Collection<Object> values() {
		return null;
	}
	
	
	private SimpleDateFormat dateFormat=new SimpleDateFormat("yyyy-MM-dd");
	public static String DICTHANDLE="dictHandle";
	public static String TIMEOFFHANDEL="timeOffHandle";
	/**
	 * 求绝对值
	 * @param value
	 * @return
	 */
	public double ABS(double value){
		return Math.abs(value);
	}
	
	/**
	 * 近似值
	 * @param value
	 * @return
	 */
	public int INT(double value){
		// Floors rather than truncates: INT(-2.5) is -3, INT(2.5) is 2.
		return (int)Math.floor(value);
	}
	
	public double ROUND(double value){
		// Math.round gives a long with halves rounding up: ROUND(2.5) is 3.0 and ROUND(-2.5) is
		// -2.0.
		return Math.round(value);
	}
	
	public int MOD(double dividend,double divisor){
		// Java remainder keeps the dividend's sign and the cast drops fractions: MOD(7.5, 2) is 1,
		// MOD(-7, 2) is -1.
		return (int)(dividend%divisor);
	}
	
	public String percent(double dividend,double divisor){
		if(divisor==0){
			return null;
		}
		else{
			NumberFormat numberFormat=NumberFormat.getInstance();
			// Formatting follows the default locale with at most two decimals, so percent(1, 3)
			// gives 33.33% under an English locale; a zero divisor returns null.
			numberFormat.setMaximumFractionDigits(2);
			return numberFormat.format(dividend/divisor*100)+"%";
		}
	}
	
	public String division(double dividend,double divisor){
		if(divisor==0){
			return null;
		}else{
			// Plain double text, so division(1, 4) is 0.25 and division(1, 3) carries every digit.
			return dividend/divisor+"";
		}
	}
	
	public double POWER(double base,double exponent){
		return Math.pow(base, exponent);
	}
	
	public double TAN(double value){
		return Math.tan(value);
	}
	
	public double ATAN(double value){
		return Math.atan(value);
	}
	
	public double LOG(double param){
		return Math.log(param);
	}
	/**
	 * 以10为底的对数
	 * @param param
	 * @return
	 */
	public double LOG10(double param){
		return Math.log10(param);
	}
	//-----------------------------------------------------
	public int LEN(String param){
		if(param!=null){
			return param.length();
		}
		return 0;
	}
	
	public int LEN$(String param){
		if(param!=null){
			return param.length();
		}
		return 0;
	}
	
	//左边截取
	public String L$(String param,int num){
		// A num past the length returns null, so L$("abc", 5) is null and L$("abcdef", 2) is ab; a
		// negative num throws.
		if(param==null||param.length()<num){
			return null;
		}
		return param.substring(0, num);
	}
	//右边节取
	public String R$(String param,int len){
		if(param==null||param.length()<len){
			return null;
		}
		else{
			// Takes the last len characters: R$("abcdef", 2) is ef.
			return param.substring(param.length()-len, param.length());
		}
	}
	//字符串中间的某个数的字符串
	public String M$(String param ,int x,int y){
		// x is the start and y the exclusive end, so M$("abcdef", 1, 3) is bc; a y below x or a
		// negative index throws.
		if(param==null||param.length()<=x||param.length()<y){
			return null;
		}else{
			return param.substring(x, y);
		}
	}
	
	
	/**
	 * 求和数组
	 * @param array
	 * @return
	 */
	public Double SUM(List<Object> array){
		if(array==null || array.size()==0){
			return null;
		}
		else{
			double sum=0;
			Iterator<Object> iter=array.iterator();
			while(iter.hasNext()){
				
				Object obj=iter.next();
				// Each element is parsed from its text, so numbers and numeric strings mix: [1,
				// "2.5"] sums to 3.5, while a null or non-numeric element throws
				// NumberFormatException.
				sum+=Double.parseDouble(String.valueOf(obj));
			}
			return sum;
		}
	}
	
	/**
	 * 获取数组中的最大值
	 * @param array
	 * @return
	 */
	public double MAX(List<Object> array){
		Double max=null;
		if(array!=null ){
			Iterator<Object> iter=array.iterator();
			while(iter.hasNext()){
				double value=Double.parseDouble(String.valueOf(iter.next()));
				if(max==null || value>max){
					max=value;
				}
			}
		}
		// A null or empty list gives 0 rather than an error, which looks the same as a real
		// maximum of 0.
		return max==null?0:max;
	}
	/**
	 * 获取数组中的最小值
	 * @param array
	 * @return
	 */
	public double MIN(List<Object> array){
		Double min=null;
		if(array!=null ){
			Iterator<Object> iter=array.iterator();
			while(iter.hasNext()){
				double value=Double.parseDouble(String.valueOf(iter.next()));
				if(min==null || value<min){
					min=value;
				}
			}
		}
		// Same parsing and empty-list rule as MAX.
		return min==null?0:min;
	}
	/**
	 * 求数组元素的个数
	 * @param array
	 * @return
	 */
	public int COUNT(List array){
		if(array==null || array.size()==0){
			return 0;
		}
		else{
			return array.size();
		}
	}
	/**
	 * 类型转换将其他类型转换为字符串
	 * @param obj
	 * @return
	 */
	public String STR(Object obj){
		if(obj==null){
			return "";
		}
		else{
		return obj.toString();
		}
	}
	/**
	 * 此字符串中是否存在子串
	 */
	public boolean C$(String src,String sub){
		if(src==null || sub==null ){
			return false;
		}
		else{
			// An empty sub is found in any non-null src, so C$("x", "") is true.
			return src.indexOf(sub)!=-1;
		}
	}
	
	/**
	 * 判断对象是否为空
	 */
	public boolean ISNULL(Object param){
		return param==null;
	}
	
	/**
	 * 获取今天
	 */
	public String TODAY(){
		// Returns yyyy-MM-dd text, not a Date, so it cannot be passed straight to YEAR.
		return dateFormat.format(new Date());
	}
	/**
	 * 设置日期
	 * @param year
	 * @param month
	 * @param day
	 * @return
	 */
	public  Date DATE(int year,int month,int day){
		Calendar calendar=Calendar.getInstance();
		calendar.set(Calendar.YEAR, year);
		// Calendar months start at 0, so DATE(y, 0, 15) is the 15th of January; hour, minute and
		// second keep the current time of day.
		calendar.set(Calendar.MONTH, month);
		calendar.set(Calendar.DAY_OF_MONTH, day);
		return calendar.getTime();
	}
	/**
	 * 获取年份
	 * @param date
	 * @return
	 */
	public int YEAR(Date date){
		Calendar calendar=Calendar.getInstance();
		calendar.setTime(date);
		// A null date throws from setTime.
		return calendar.get(Calendar.YEAR);
	}
	/**
	 * 获取月份
	 * @param date
	 * @return
	 */
	public int MONTH(Date date){
		Calendar calendar=Calendar.getInstance();
		calendar.setTime(date);
		// Zero-based like DATE's month argument, so January gives 0.
		return calendar.get(Calendar.MONTH);
	}
	/**
	 * 获取一天是几号，比如1月1号，就是1号
	 * @param date
	 * @return
	 */
	public int DAY(Date date){
		Calendar calendar=Calendar.getInstance();
		calendar.setTime(date);
		return calendar.get(Calendar.DAY_OF_MONTH);
	}
	


	/************************************************
	 * 多维分析中使用到的函数
	 * 形如ANAXXX的函数，如ANASUM,ANAAVG
	 ************************************************/
	
	public  double ANASUM(String zbName,String calibreName) {
		return 0;
	}

	public  double ANACOUNT(String zbName,String calibreName) {
		return 0;
	}
	
	public  double ANAAVG(String zbName,String calibreName) {
		return 0;
	}

	public  double ANAMAX(String zbName,String calibreName) {
		return 0;
	}
	public  double ANAMIN(String zbName,String calibreName) {
		return 0;
	}
	public  Object ANAFIRST(String zbName,String calibreName) {
		return null;
	}
	public  Object ANALAST(String zbName,String calibreName) {
		return null;
	}

	/**
	 * 维度排序
	 * @param zbName
	 * @param sortType
	 */
	public void ANASORT(String zbName,String sortType) {
	}
	
	public static void main(String args[]){
		
		
	}
}
