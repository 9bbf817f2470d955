/*
 * Registers every IModule bean when Spring hands over its application context. It first starts a
 * MemClearThread, then for each module bean records its bean name, display name and version
 * through moduleUCC, installing the module first when it asks for auto-install. Finally it passes
 * the set of all module bean names to clearModules.
 */
package net.peltaza.module;

import java.util.Iterator;
import java.util.Map;

import net.peltaza.basic.MemClearThread;
import net.peltaza.basic.model.TBB_Module;
import net.peltaza.basic.ucc.IModuleUCC;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.context.ApplicationContextException;
import org.springframework.context.ApplicationEvent;
import org.springframework.context.ApplicationListener;

public class ModuleContext implements ApplicationContextAware,ApplicationListener  {

	public void onApplicationEvent(ApplicationEvent event) {
	}

	public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
		//启动内存清理线程
		new Thread(new MemClearThread()).start();

		try {
			//模块的必要功能
			IModuleUCC moduleUCC = (IModuleUCC)applicationContext.getBean("moduleUCC");
			Map moduleBeans=applicationContext.getBeansOfType(IModule.class);
			if(moduleBeans!=null){
				Object keyObj=null;
				Iterator iter=moduleBeans.keySet().iterator();
				while(iter.hasNext()){
					keyObj=iter.next();
					IModule moduleBean=(IModule)moduleBeans.get(keyObj); 
					
					TBB_Module module=new TBB_Module();
					// The Spring bean name, not showModuleID, becomes the stored module id.
					module.setModuleid(keyObj.toString());
					module.setModulename(moduleBean.showModuleName());
					module.setVersion(moduleBean.showVersion());
					
					if(moduleBean.isAutoInstall()){
						//如果设置自动安装,则启动该模块
						moduleBean.install();
					}
					moduleUCC.saveModule(keyObj.toString(), module);
				}			
				
				moduleUCC.clearModules(moduleBeans.keySet());
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Rethrowing stops this bean's creation, so context startup fails; modules installed
			// before the error stay installed.
			throw new ApplicationContextException("模块安装失败", e);
		}

	}

}
