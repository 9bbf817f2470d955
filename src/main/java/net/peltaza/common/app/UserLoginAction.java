/*
 * Handles user login. execute only shows the input view, and doExecute does the real work.
 * doExecute verifies the credentials through the userUCC service unless needCheck is false. It
 * then fills a UserHandle with the user's organisation, post and name, role IDs, theme, language
 * and welcome text, stores it with UserHandle.saveUser and picks the next URL. The static
 * findActions helper reads the Struts runtime action configs and groups them by their map key.
 */
package net.peltaza.common.app;

import com.opensymphony.xwork2.config.Configuration;
import com.opensymphony.xwork2.config.ConfigurationManager;
import com.opensymphony.xwork2.config.RuntimeConfiguration;
import com.opensymphony.xwork2.config.entities.ActionConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.peltaza.basic.model.TBB_Role;
import net.peltaza.basic.model.TBB_User;
import net.peltaza.basic.model.TBB_UserTheme;
import net.peltaza.basic.ucc.IUserUCC;

import org.apache.struts2.dispatcher.Dispatcher;

/**
 * 功能：用户登录用户验证Action类
 **/
@SuppressWarnings("serial")
public class UserLoginAction extends BaseAction implements ILoginAction {

	/**
	 * 用户编号，来自Input，[必填]
	 */
	private String userID;
	/**
	 * 用户密码，来自Input，[非必填]
	 */
	private String password;
	/**
	 * 是否需要密码检查
	 */
	private boolean needCheck = true;
	
	public String execute() {
		return input;
	}
	/**
	 * On a failed check it sets an error message and a redirect to login.action, then returns
	 * refresh without building or saving any handle.
	 */
	public String doExecute(){
		IUserUCC uc = AppContext.getService("userUCC", IUserUCC.class);
		//用户信息检查
		if(needCheck && this.check() == false) {
			this.setResult(new StringBuffer("用户不存在或密码错误"));
			this.setNextURl("login.action");
			return refresh;
		}
		//用户基本信息写入用户缓存中
		TBB_User user = uc.findUser(userID);
		UserHandle handle = new UserHandle();
		handle.setUserID(userID);
		handle.setOrgID(user.getOrgID());
		handle.setOrgName(user.getOrgName());
		handle.setPost(user.getPost());
		handle.setUserName(user.getUserName());
		
		//用户角色写入用户缓存辉总
		List<TBB_Role> list = uc.findRolesWithUserID(userID);
		// A null role list leaves the roles unset. Otherwise the first role becomes the current
		// role, so roles [R01, R02] give current role R01.
		if(list != null) {
			List<String> roleIDs = new ArrayList<String>();
			for(TBB_Role role : list){
				roleIDs.add(role.getRoleID());
			}
			handle.setRoles(roleIDs);
			//设置用户当前默认角色
			if(roleIDs.size() > 0){
				handle.setCurrentRoleID(roleIDs.get(0));
			}
		}
		//用户界面样式和语言查询
		TBB_UserTheme theme = uc.findUserThemeWithUserID(userID);
		String userTheme = null;
		String language = null;
		if(theme != null) {
			userTheme = theme.getThemeName();
			language = theme.getLanguage();
		} else {
			// If the user has no theme record, it falls back to the record looked up with the ID
			// "00".
			theme = uc.findUserThemeWithUserID("00");
			if(theme !=null) {
				userTheme = theme.getThemeName();
				language = theme.getLanguage();
			}
		}
		//默认样式和语言设置
		if(userTheme == null) {
			userTheme = "default";
		}
		if(language == null) {
			language = "cn";
		}
		//用户欢迎部分
		String welcome = uc.findWelcome(userID);
		
		//保存相关信息到用户缓存
		handle.setUserTheme(userTheme);
		handle.setLanguage(language);
		handle.setWelcome(welcome);
		
		this.saveUser(handle);
		// A next URL that is already set is kept; only when it is null does the user go to the
		// welcome page.
		if(this.getNextURl() == null) {
			this.setNextURl("nav.action?next=welcome.html");
		}
		
		return success;
	}
	
	@Override
	public boolean check() {
		IUserUCC uc = AppContext.getService("userUCC", IUserUCC.class);
		return uc.check(userID, password);
	}

	@Override
	public void saveUser(UserHandle handle) {
		// A null handle is ignored, so nothing is written to the user cache.
		if(handle != null){
			UserHandle.saveUser(handle);
		}
	}
	
	/**
	 * Only map values that are LinkedHashMaps are scanned, and only their ActionConfig values are
	 * kept. Keys with no configs are left out, and the HashMap result does not keep the key order.
	 */
	public static Map<String, List<ActionConfig>> findActions() {
		Map<String, List<ActionConfig>> actions = new HashMap<>();
		Dispatcher dispatcher = Dispatcher.getInstance();
		ConfigurationManager configurationManager = dispatcher.getConfigurationManager();
		Configuration config = configurationManager.getConfiguration();
		RuntimeConfiguration runConfig = config.getRuntimeConfiguration();
		Map map = runConfig.getActionConfigs();
		List<Map.Entry> list = new ArrayList(map.entrySet());
		for(Map.Entry entry : list) {
			String packageDescription = entry.getKey().toString();
			List<ActionConfig> configs = new ArrayList<ActionConfig>();
			if(entry.getValue() instanceof LinkedHashMap) {
				LinkedHashMap actionsMap = (LinkedHashMap)entry.getValue();
				for(Iterator iterator = actionsMap.keySet().iterator(); iterator.hasNext();) {
					Object key = iterator.next();
					Object value = actionsMap.get(key);
					if(value instanceof ActionConfig) {
						configs.add((ActionConfig)value);
					}
				}
			}
			if(configs.size()>0){
				actions.put(packageDescription, configs);
			}
		}
		return actions;
	}
	
	public String getUserID() {
		return userID;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	/**
	 * Lets a subclass turn off the credential check, so doExecute goes straight to loading the
	 * user.
	 */
	protected void setNeedCheck(boolean needCheck) {
		this.needCheck = needCheck;
	}
}
