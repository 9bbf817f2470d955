/*
 * Builds, once when the class is loaded, a static index from HLFunction type to a map of action
 * class name to title. Each ActionConfig returned by UserLoginAction.findActions is resolved to
 * its class. The annotation is read from that class, or, if the class lacks it, from the method
 * named by the config. Configs with no annotation or an empty type are skipped, and a reflection
 * error is printed and leaves that config unannotated, so it is skipped too.
 */
package net.peltaza.common.handle;

import com.opensymphony.xwork2.config.entities.ActionConfig;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.peltaza.common.app.HLFunction;
import net.peltaza.common.app.UserLoginAction;

public class FunctionHandle {
	/**
	 * Outer key is the HLFunction type; the inner map goes from action class name to title, so a
	 * later config with the same type and class overwrites the earlier title.
	 */
	public static Map<String,Map<String,String>> functions = new HashMap<String,Map<String,String>>();
	
	static{
		Map<String,List<ActionConfig>> actionConfigs = UserLoginAction.findActions();
		for(String key : actionConfigs.keySet()){
			List<ActionConfig> actionConfigList = actionConfigs.get(key);
			for(ActionConfig actionConfig : actionConfigList){
				HLFunction hlFunction = null;
				Class functionCls = null;
				String methodName = null;
				try {
					functionCls = Class.forName(actionConfig.getClassName());
					if (functionCls.isAnnotationPresent(HLFunction.class)) {
						hlFunction = (HLFunction) functionCls.getAnnotation(HLFunction.class);
					} else {
						methodName = actionConfig.getMethodName();
						if (methodName != null){
							// getDeclaredMethod with no parameter types only finds a no-argument
							// method declared on this class itself, not an inherited one;
							// otherwise it throws and the catch below leaves hlFunction null.
							Method method = functionCls.getDeclaredMethod(methodName);
							if (method.isAnnotationPresent(HLFunction.class)){
								hlFunction = method.getAnnotation(HLFunction.class);
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				if(hlFunction == null)
					continue;
				String type = hlFunction.type();
				if(type == null || "".equals(type))
					continue;
				String title = hlFunction.title();
				// The first class seen for a type creates its inner map; later classes of that
				// type are added to it.
				if(functions.get(type) == null){
					Map<String,String> map = new HashMap<String,String>();
					map.put(actionConfig.getClassName(), title);
					functions.put(type, map);
				}else{
					Map<String,String> map = functions.get(type);
					map.put(actionConfig.getClassName(), title);
				}
			}
		}
	}
}
