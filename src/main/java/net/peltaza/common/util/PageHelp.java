/*
 * Builds HTML page-navigation links as spans, showing the pages within offset of the current page,
 * a previous link when pages before the window are hidden and a next link when pages after it are
 * hidden.
 */
package net.peltaza.common.util;

/**
 * 此类是生成页面辅助工具。
 * */
public class PageHelp {

	/** 页数的偏移 */
	public static int offset = 7;

	/** 生成分页字符串 */
	public static String generateNav(int totalPage,int currentPage){
		int start = 1;
		int end = totalPage;
		/** 设置开始 */
		if(currentPage-offset>0){
			start = currentPage-offset;
		}
		/** 设置尾部 */
		if(currentPage+offset>=totalPage){
			end = totalPage;
		}else{
			end = currentPage+offset;
		}
		/** 传值给jsp ,只需添加currentPage名称就可以了。 */
		StringBuffer buffer = new StringBuffer();
		if(start>1){
			buffer.append("<span><a href='?currentPage="+(currentPage-1)+"'>上一页</a>...</span>");
		}
		for(int i=start;i<=end;i++){
			if(i==currentPage){
				buffer.append("<span class='selected'><strong>"+i+"</strong></span>");
			}else{
				buffer.append("<span><a href='?currentPage="+i+"'>"+i+"</a></span>");
			}
		}
		if(end<totalPage){
			buffer.append("<span>...<a href='?currentPage="+(currentPage+1)+"'>下一页</a></span>");
		}
		return buffer.toString();
	}
	
	/** 生成分页字符串 */
	public static String generateNav(int total,int currentPage,int pageSize,String param){
		// Page count is the ceiling of total over pageSize, e.g. 45 and 10 give 5; a pageSize of
		// zero throws.
		int totalPage = total/pageSize;
		if(total%pageSize!=0){
			totalPage++;
		}
		int start = 1;
		int end = totalPage;
		/** 设置开始 */
		if(currentPage-offset>0){
			start = currentPage-offset;
		}
		/** 设置尾部 */
		if(currentPage+offset>=totalPage){
			end = totalPage;
		}else{
			end = currentPage+offset;
		}
		/** 链接前缀，无参数时只带currentPage */
		String prefix = (param!=null && !"".equals(param)) ? "?"+escapeAttr(param)+"&" : "?";
		/** 传值给jsp ,只需添加currentPage名称就可以了。 */
		StringBuffer buffer = new StringBuffer();
		if(start>1){
			buffer.append("<span><a href='"+prefix+"currentPage="+(currentPage-1)+"'>上一页</a>...</span>");
		}
		for(int i=start;i<=end;i++){
			if(i==currentPage){
				buffer.append("<span class='selected'><strong>"+i+"</strong></span>");
			}else{
				if(param!=null && !"".equals(param)){
					buffer.append("<span><a href='?"+escapeAttr(param)+"&currentPage="+i+"'>"+i+"</a></span>");
				}else{
					buffer.append("<span><a href='?currentPage="+i+"'>"+i+"</a></span>");
				}
			}
		}
		if(end<totalPage){
			buffer.append("<span>...<a href='"+prefix+"currentPage="+(currentPage+1)+"'>下一页</a></span>");
		}
		return buffer.toString();
	}

	/** 转换属性值中的HTML特殊字符 */
	public static String escapeAttr(String s){
		// & is replaced first so the entities added afterwards are not escaped again.
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;").replace("'", "&#39;");
	}
}
