/*
 * Singleton that chooses the IUIPlanManage used to find the current UI plan. Every findUIPlan call
 * re-reads the class name from uiplan.properties and creates an instance by reflection. If the
 * name is blank, loading fails or the class does not implement IUIPlanManage, the manager set
 * earlier is kept, or a UIPlanManage is created when there is none.
 */
package net.peltaza.uiPlan;

import net.peltaza.common.SSResource;
import net.peltaza.defaultUIPlan.DefaultUIPlan;

/**
 * 界面方案处理器
 *
 */
public class UIPlanHandle {
	
	public static UIPlanHandle getInstance(){
		return instance;
	}
	
	
	private static UIPlanHandle instance = new UIPlanHandle();
	private IUIPlanManage uiPlanManage;
	
	private UIPlanHandle(){
	}
	
	private void fill(){
		String manageClassName = SSResource.getEnvConfig("uiplan.properties", "app.uiPlanManage");
		if(manageClassName!=null&&!"".equals(manageClassName)){
			try{
				Class uiPlanManageClass = Class.forName(manageClassName);
				Object manageObject = uiPlanManageClass.newInstance();
				// A loaded object of the wrong type is dropped without any message. Exceptions
				// only print their stack trace.
				if(manageObject!=null&&manageObject instanceof IUIPlanManage){
					uiPlanManage = (IUIPlanManage) manageObject;
				}
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		
		if(uiPlanManage == null){
			uiPlanManage = new UIPlanManage();
		}
	}
	
	public IUIPlan findUIPlan(){
		fill();
		if(uiPlanManage!=null){
			return uiPlanManage.findUIPlan();
		}else{
			return new DefaultUIPlan();
		}
	}

}
