/*
 * Evaluates OGNL expressions against an OgnlRoot that holds one variable map. The constructors
 * fill that map from a given user handle, from a caller's map, or from the current user, and
 * setVars later replaces it whole. compute passes the map both as the OGNL context and behind the
 * root's get.
 */
package net.peltaza.express;

import java.util.HashMap;
import java.util.Map;

import net.peltaza.common.app.UserHandle;

import ognl.Ognl;

public class OExpressComputer {

	private OgnlRoot root;
	
	public OExpressComputer(UserHandle userHandle){
		root=new OgnlRoot();
		//将变量加入到root中
		if(userHandle!=null){
			Map<String,Object> vars=new HashMap<String,Object>();
			// User fields go in first, so a property keyed userID, roleID or orgID overwrites
			// them.
			vars.put("userID", userHandle.getUserID());
			vars.put("roleID",userHandle.getCurrentRoleID());
			vars.put("orgID", userHandle.getOrgID());
			vars.putAll(userHandle.getProperties());
			root.setVars(vars);
		}
	}
	
	public OExpressComputer(Map<String,Object> others){
		root=new OgnlRoot();
		//将变量加入到root中
		if(others!=null){
			root.setVars(others);
		}
	}
	
	public OExpressComputer(){
		root=new OgnlRoot();
		//将变量加入到root中
		UserHandle userHandle=UserHandle.getUser();
		if(userHandle!=null){
			Map<String,Object> vars=new HashMap<String,Object>();
			vars.put("userID", userHandle.getUserID());
			vars.put("roleID",userHandle.getCurrentRoleID());
			vars.put("orgID", userHandle.getOrgID());
			vars.putAll(userHandle.getProperties());
			root.setVars(vars);
		}
	}
	
	/**
	 * 将某些对象加入到OGNL的Context中
	 * @param vars
	 */
	public void setVars(Map<String,Object> vars){
		root.setVars(vars);
	}
	
	
	
	
	/**
	 * 计算Ognl表达式
	 */
	public Object compute(String express) throws Exception{
		if(express==null || "".equals(express.trim())){
			return null;
		}
		
		Object value=null;
		try {
			// Blank input returns null above without calling OGNL; an OGNL failure is printed and
			// rethrown with the expression in its message, without the cause.
			value=Ognl.getValue(express, root.vars,root);
		} catch (Exception e) {
			e.printStackTrace();
			throw new ExpressException("表达式计算出错"+express);
		}
		
		return value;
	}
	
	
	public static void main(String [] args) throws Exception{
	}
	
	
}
