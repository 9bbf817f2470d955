/*
 * Reads the resource URL and login page from app.properties once at class load, using login.action
 * when no login page is configured.
 */
package net.peltaza.common.handle;

import net.peltaza.common.SSResource;

public class ResourceHandle {
	public static String resURL = null;
	public static String loginURL = null;
	
	static{
		resURL = SSResource.getEnvConfig("app.properties", "app.resURL");
		loginURL = SSResource.getEnvConfig("app.properties", "app.loginpage");
		if(loginURL == null || "".equals(loginURL))
			loginURL = "login.action";
	}
}
