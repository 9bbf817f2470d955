/*
 * Serves classpath resources for servlet paths under /resource/ by copying their bytes straight to
 * the response. Requests outside that prefix, or with no matching resource, return with an empty
 * response and are never passed down the chain.
 */
package net.peltaza.common.filter;

import java.io.IOException;
import java.io.InputStream;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;

public class ResourceFilter implements Filter{
 
	 public  void  destroy(){
	
	}
	
    public void  doFilter(ServletRequest req, ServletResponse res, FilterChain chain) throws IOException, ServletException{
    	HttpServletRequest httpReq=(HttpServletRequest)req;
    	String  reqUrl = httpReq.getServletPath();
    	if (!reqUrl.startsWith("/resource/")) {
    		return;
		} 	 
    	// The path starts with "/", so the lookup runs from the classpath root rather than
    	// relative to this class's package.
    	InputStream is = this.getClass().getResourceAsStream(reqUrl);
    	if (is == null) return;
    	 if(reqUrl.endsWith(".css"))
    	 {
    		 // Only .css files get an explicit content type; every other type is left unset.
    		 res.setContentType("text/css");
    	 } 
    	 ServletOutputStream out = res.getOutputStream();
    	 byte[] bytes = new  byte [1024];
         for(int  length ; (length = is.read(bytes)) !=   - 1 ; out.write(bytes,  0 ,  length));
         is.close();
         out.flush();
         out.close();
    }
    
    public void  init(FilterConfig filterConfig) throws ServletException{
    
	}
 }
