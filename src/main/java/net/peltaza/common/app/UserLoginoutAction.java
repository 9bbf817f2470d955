/*
 * Logs the user out by clearing the user cache and sends them to login.action unless a next URL is
 * already set; check and saveUser do nothing.
 */
package net.peltaza.common.app;

/**
 * 功能：用户退出Action类
 */
@SuppressWarnings("serial")
public class UserLoginoutAction extends BaseAction implements ILoginAction {

	@Override
	public String execute() {
		//清空用户缓存
		UserHandle.clear();
		if(this.getNextURl() == null){
			this.setNextURl("login.action");
		}
		return success;
	}

	@Override
	public boolean check() {
		return false;
	}

	@Override
	public void saveUser(UserHandle handle) {
	}
}
