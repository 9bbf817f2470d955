/*
 * Builds, once when the class is first loaded, the lookup between right names and actions. It
 * walks every action config returned by UserLoginAction.findActions. For each one it reads the
 * HLAction annotation from the action class or, failing that, from the configured method, and
 * records the action under the annotation's name. Both maps are static and filled only in the
 * static block; other classes, such as the rights tree, read them afterwards.
 */
package net.peltaza.basic.web.role;

import com.opensymphony.xwork2.config.entities.ActionConfig;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.peltaza.common.app.HLAction;
import net.peltaza.common.app.UserLoginAction;

/**
 *  权限处理<br/>
 */
public class RightHandle {
    
    /**
     * Right name, a slash-separated path such as 系统管理/角色管理, mapped to its action keys in the form
     * className:methodName.
     */
    public static Map<String,List<String>> rights = new HashMap<String,List<String>>();
    /**
     * Inverse lookup from action key to right name. If the same key were recorded under two names,
     * the later one would win.
     */
    public static Map<String,String> actionRights = new HashMap<String,String>();

    static {

        Map<String,List<ActionConfig>> actionConfigs = UserLoginAction.findActions();
        Iterator<String> iterator = actionConfigs.keySet().iterator();

        while(iterator.hasNext()){
            String key = iterator.next();
            List<ActionConfig> configs = actionConfigs.get(key);
            for(ActionConfig actionConfig:configs){
                HLAction hlAction = null;
                Class<?> actionClass = null;
                String methodName = null;
                try{
                    actionClass = Class.forName(actionConfig.getClassName());
                    // A class-level annotation takes precedence. The method is checked only when
                    // the class has none, and only then is methodName set for the key.
                    if(actionClass.isAnnotationPresent(HLAction.class)){
                        hlAction = actionClass.getAnnotation(HLAction.class);
                    }else{
                        methodName = actionConfig.getMethodName();
                        if(methodName!=null){
                            Method method = actionClass.getDeclaredMethod(methodName);
                            if(method.isAnnotationPresent(HLAction.class)){
                                hlAction = method.getAnnotation(HLAction.class);
                            }
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                if(hlAction==null) continue;

                String name = hlAction.name();
                if(name != null && !"".equals(name)){
                    if(name.indexOf("工作流")!=-1){
                        System.err.println(actionClass+" 00000000000000000000000");
                    }

                    if(rights.get(name)==null){
                        rights.put(name,new ArrayList<String>());
                    }

                    // The method part is empty when the right came from the class. For example,
                    // AddRoleAction yields net.peltaza.basic.web.role.AddRoleAction: with nothing
                    // after the colon.
                    String action = actionClass.getName()+":"+(methodName==null?"":methodName);
                    rights.get(name).add(action);

                    actionRights.put(action,name);
                }
            }
        }
        
        for(String name:rights.keySet()){
            System.err.println(name+" ================");
            System.err.println(rights.get(name));
        }
    }

}
