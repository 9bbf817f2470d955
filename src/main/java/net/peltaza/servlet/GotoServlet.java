/*
 * Renders a FreeMarker template chosen by the path request parameter. init builds one shared
 * Configuration holding every IModule's tags as shared variables plus its auto-imports, loading
 * templates from the webapp's templates folder and then the Struts classpath. Each request checks
 * that the template exists under /templates, builds a model of request data and the user handle,
 * and writes the result as UTF-8.
 */
package net.peltaza.servlet;

import freemarker.cache.MultiTemplateLoader;
import freemarker.cache.TemplateLoader;
import freemarker.cache.WebappTemplateLoader;
import freemarker.template.Configuration;
import freemarker.template.Template;
import freemarker.template.TemplateException;
import freemarker.template.TemplateModel;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.peltaza.common.app.AppContext;
import net.peltaza.common.app.UserHandle;
import net.peltaza.module.IModule;

import org.apache.struts2.views.freemarker.StrutsClassTemplateLoader;

/**
 * 按path参数渲染FreeMarker模版的Servlet
 *
 */
public class GotoServlet extends HttpServlet {
	
	public Configuration cfg=null;
	
	public void init() throws ServletException {
		cfg=new Configuration();
		
		// The module set is read only here; later requests reuse this Configuration unchanged.
		List<IModule> iModules=AppContext.findBeans(IModule.class);
		
		if(iModules!=null){
			for(IModule iModule:iModules){
				Map<String,TemplateModel> tags=iModule.showTags();
				if(tags!=null){
					for(String key:tags.keySet()){
						// A later module with the same tag key replaces the earlier one.
						cfg.setSharedVariable(key, tags.get(key));
					}
				}
				
				//设置自动引入的模块
				try{
					Map<String,String> autoImports=iModule.showAutoImports();
					if(autoImports!=null){
						for(String key:autoImports.keySet()){
							cfg.addAutoImport(key, autoImports.get(key));
						}
					}
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		}
		cfg.setTemplateLoader(createTemplateLoader(getServletContext(), null));  
	}
	
    private TemplateLoader createTemplateLoader(final ServletContext servletContext,final String templatePath) {  
        
        // Loaders are tried in order, so a webapp file shadows a classpath template of the same
        // name.
        return new MultiTemplateLoader(new TemplateLoader[]{new WebappTemplateLoader(servletContext, "templates"),new StrutsClassTemplateLoader()});  
    } 
	
    
    public void doPost(HttpServletRequest req, HttpServletResponse res)
    	throws ServletException, IOException {
    	String templatePath=req.getParameter("path");
    	// only templates of the webapp's templates folder are served
    	if(templatePath==null || getServletContext().getResource("/templates/"+templatePath)==null){
    		res.sendError(HttpServletResponse.SC_NOT_FOUND);
    		return;
    	}
    	Map<String,Object> infos=new HashMap<String, Object>();
    	// Templates see the raw parameter map, whose values are String arrays.
    	infos.put("requestParams", req.getParameterMap());
    	infos.put("request", req);
    	infos.put("application", req.getContextPath());
    	infos.put("userID", "admin");
    	infos.put("userHandle", UserHandle.getUser(req));
    	// Must come before getWriter, which fixes the charset; the template itself is also read as
    	// utf-8 below.
    	res .setCharacterEncoding("utf-8");
    	PrintWriter out = res.getWriter();
    	Template t=cfg.getTemplate(templatePath,"utf-8");
    	try {
			t.process(infos, out);
			out.flush(); 
			out.close();
		} catch (TemplateException e) {
			// The error is only printed, so the client gets whatever the template wrote before it.
			e.printStackTrace();
		}
		
		
	}
    public void doGet(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {
    	this.doPost(request, response);
    }
}
