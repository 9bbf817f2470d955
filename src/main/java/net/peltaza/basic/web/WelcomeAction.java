/*
 * Sends the logged-in user to their own welcome page after a short message, through the refresh
 * result.
 */
package net.peltaza.basic.web;

import net.peltaza.common.app.BaseAction;
import net.peltaza.common.app.UserHandle;

import org.apache.struts2.convention.annotation.Action;
import org.apache.struts2.convention.annotation.Namespace;
import org.apache.struts2.convention.annotation.ParentPackage;

@ParentPackage("basic")
@Namespace("/")
@Action(value = "/welcome")
public class WelcomeAction extends BaseAction  {

	@Override
	public String execute(){
		//跳转到WELCOME页面
		
		String url = UserHandle.getUser().getWelcome();
		// Users with no welcome URL of their own go to the project list.
		if(url == null)
			url = "project/showProjects.action";
		
		setResult(new StringBuffer("正在跳转"));
		setNextURl(url);
		return refresh;
	}
}
