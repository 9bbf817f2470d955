/*
 * Wraps the OSCache CacheFilter so that caching applies only to requests from a session that holds
 * a UserHandle and whose URL contains one of the entries in the semicolon-separated "caches" init
 * parameter. Every other request goes straight down the chain. init fills the list of substrings
 * that doFilter matches against.
 */
package net.peltaza.common.filter;

import com.opensymphony.oscache.web.filter.CacheFilter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;

import net.peltaza.common.app.UserHandle;

public class PeltazaCacheFilter extends CacheFilter{

	private List<String> filters = new ArrayList<String>();
	
	@Override
	public void init( FilterConfig filterConfig ){
		super.init( filterConfig );
		String caches = filterConfig.getInitParameter( "caches" );
		if ( caches != null ){
			String cacheList[] = caches.split( ";" );
			for ( String cache : cacheList ){
				if ( cache != null && !"".equals( cache.trim() ) )
					filters.add( cache.trim() );
			}
		}
	}
	
	public void doFilter(ServletRequest request, ServletResponse response,
	            FilterChain chain) throws ServletException, IOException{
		boolean needCache = false;
		HttpServletRequest httpRequest = ( HttpServletRequest )request;
		// The match runs against the request URL plus "/" plus the query string. When there is no
		// query string, getQueryString returns null and the text "null" is appended.
		String url = httpRequest.getRequestURL().toString()+"/"+httpRequest.getQueryString();
		for ( String filter : filters ){
			if ( url.indexOf( filter )!=-1 ){
				needCache = true;
			}
		}
		if ( needCache == false ){
			chain.doFilter( request, response );
		}else{
			// getSession() creates a session if the request has none.
			Object obj = httpRequest.getSession().getAttribute( UserHandle.USERSESSION );
			if ( obj == null || !( obj instanceof UserHandle ) ){
				chain.doFilter( request, response );
			}else{
				super.doFilter( request, response, chain );
			}
		}
	}
}
