/*
 * Forwards GET and POST requests to the JSP /m/c.jsp built from the m and c parameters, once
 * isForwardable accepts the path.
 */
package net.peltaza.servlet;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 系统中所有的跳转都交给该Servlet
 *
 */
public class GoServlet extends HttpServlet {

	@Override
	public void doPost(HttpServletRequest request,
			HttpServletResponse response) throws ServletException, IOException {
		String m=request.getParameter("m");
		String c=request.getParameter("c");
		if(m!=null && c!=null){
			String jspFile=new StringBuilder("/")
				.append(m).append("/").append(c).append(".jsp").toString();
			// A missing parameter or a rejected path returns without writing anything.
			if(!isForwardable(jspFile)){
				return;
			}
			
			request.getRequestDispatcher(jspFile).forward(request, response);
		}
	}

	private static boolean isForwardable(String path){
		if(path.indexOf('\\')>=0 || path.indexOf('%')>=0 || path.indexOf(';')>=0 || path.indexOf('\0')>=0){
			return false;
		}
		String first=null;
		// Empty and . segments are skipped, so /./WEB-INF/x.jsp and //WEB-INF/x.jsp are judged by
		// WEB-INF and refused; any .. segment, as from m=a/../WEB-INF, refuses the whole path.
		for(String seg:path.split("/")){
			if(seg.length()==0 || ".".equals(seg)){
				continue;
			}
			if("..".equals(seg)){
				return false;
			}
			if(first==null){
				first=seg;
			}
		}
		return first!=null && !"WEB-INF".equalsIgnoreCase(first) && !"META-INF".equalsIgnoreCase(first);
	}

	@Override
	public void doGet(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {
		this.doPost(request, response);
	}
}
