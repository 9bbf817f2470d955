/*
 * Builds, once at class load, a static index from action class name to the fields that class
 * declares with HLFunctionParam. Only classes annotated with HLFunction at class level are
 * scanned, so method-level annotations play no part here. For each annotated field, a
 * FunctionParam records the annotation's name, the field name and the simple type name, in the
 * order getDeclaredFields returns them.
 */
package net.peltaza.common.handle;

import com.opensymphony.xwork2.config.entities.ActionConfig;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.peltaza.common.app.HLFunction;
import net.peltaza.common.app.HLFunctionParam;
import net.peltaza.common.app.UserLoginAction;

public class FunctionParamHandle {
	public static Map<String,List<FunctionParam>> params = new HashMap<String,List<FunctionParam>>();
	
	static{
		Map<String,List<ActionConfig>> actionConfigs = UserLoginAction.findActions();
		for(String key : actionConfigs.keySet()){
			List<ActionConfig> actionConfigList = actionConfigs.get(key);
			for(ActionConfig actionConfig : actionConfigList){
				String cName = actionConfig.getClassName();
				try {
					Class cls = Class.forName(cName);
					if(cls.isAnnotationPresent(HLFunction.class)){
						HLFunction f = (HLFunction)cls.getAnnotation(HLFunction.class);
						Field[] fields = cls.getDeclaredFields();
						for(Field field : fields){
							HLFunctionParam fp = field.getAnnotation(HLFunctionParam.class);
							if(fp == null)
								continue;
							// The first annotated field of a class creates its list, and later
							// ones append to it; a class with no annotated fields gets no entry,
							// so a lookup for it returns null.
							if(params.get(cName) == null){
								List<FunctionParam> functionParams = new ArrayList<FunctionParam>();
								FunctionParam fparam = new FunctionParam();
								fparam.setName(fp.name());
								fparam.setParamName(field.getName());
								// getSimpleName drops the package, e.g. java.lang.String gives
								// String and an int array gives int[].
								fparam.setParamType(field.getType().getSimpleName());
								functionParams.add(fparam);
								params.put(cName, functionParams);
							}else{
								FunctionParam fparam = new FunctionParam();
								fparam.setName(fp.name());
								fparam.setParamName(field.getName());
								fparam.setParamType(field.getType().getSimpleName());
								List<FunctionParam> functionParams = params.get(cName);
								functionParams.add(fparam);
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			}
		}
	}
}
