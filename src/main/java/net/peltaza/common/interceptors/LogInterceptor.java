/*
 * Runs the action first and, once it returns normally, stores a log row through the base DAO with
 * the text from the action's log commit and the current user's ID.
 */
package net.peltaza.common.interceptors;

import com.opensymphony.xwork2.ActionInvocation;
import com.opensymphony.xwork2.interceptor.Interceptor;

import java.util.Date;

import net.peltaza.basic.model.TBB_Log;
import net.peltaza.common.app.AppContext;
import net.peltaza.common.app.BaseAction;
import net.peltaza.common.app.ILogCommit;
import net.peltaza.common.app.UserHandle;
import net.peltaza.common.db.IBaseDAO;
import net.peltaza.common.helper.IDHelper;

/**
 * 操作记录拦截器
 * */
public class LogInterceptor implements Interceptor{

	public void destroy() {
	}

	public void init() {
	}

	public String intercept(ActionInvocation actionInvocation) throws Exception {
		String result = null;
		try {
			// An exception from the action is printed and rethrown, so no log row is written for a
			// failed call.
			result = actionInvocation.invoke();
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
		/** 获取action */
		Object object = actionInvocation.getAction();
		BaseAction baseAction = null;
		if(object instanceof BaseAction){
			baseAction = (BaseAction)object;
		}
		if(baseAction!=null){
			ILogCommit commit = baseAction.getLogCommit();
			// Actions that return no commit are not logged.
			if(commit!=null){
				/** 获取基础DAO */
				IBaseDAO dao = AppContext.getService("baseDAO", IBaseDAO.class);
				/** 写入日志 */
				TBB_Log log = new TBB_Log();
				// Log IDs are the generated ID with an L prefix.
				log.setLogID("L"+IDHelper.getInstance().generateID());
				log.setSetDate(new Date());
				log.setContent(commit.showContent());
				log.setUserID(UserHandle.getUser().getUserID());
				dao.insertObject(log);
			}
		}
		return result;
	}
}
