package net.peltaza.common.util;

public class NumberHelper {

	/**
	 * 这里处理一个数字。
	 * 让他每3个数字有一个","号
	 * */
	public static String getNum(int num){
		// Numbers of up to three digits are returned unchanged; the sign is put back in front.
		String sign = num<0?"-":"";
		String string = (num+"").substring(sign.length());
		if(string.length()>3){
			/** 获取长度 */
			StringBuffer buffer = new StringBuffer();
			// t is the group count and dis the first group's length, e.g. 1234567 gives t=3, dis=1
			// and "1,234,567".
			int t = string.length()/3;
			if(string.length()%3!=0){
				t++;
			}
			int dis = string.length()%3;
			/** 长度正好是3的倍数时，第一组取满3位 */
			if(dis==0){
				dis = 3;
			}
			for(int i=0;i<t;i++){
				if(i==0){
					buffer.append(string.substring(0,dis)+",");
				}else if(i==t-1){
					buffer.append(string.subSequence(dis+(i-1)*3, dis+i*3));
				}else{
					buffer.append(string.subSequence(dis+(i-1)*3, dis+i*3)+",");
				}
			}
			return sign+buffer.toString();
		}
		return num+"";
	}
}
