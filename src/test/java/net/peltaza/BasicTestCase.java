package net.peltaza;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.ServletException;

import com.opensymphony.xwork2.ActionContext;

import net.peltaza.common.app.AppContext;
import net.peltaza.common.app.UserHandle;
import net.peltaza.common.db.IBaseDAO;

import org.apache.struts2.StrutsSpringTestCase;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;

/**
 * Runs actions through Struts with the real struts.xml, whitepoplar_spring.xml and database.
 */
public abstract class BasicTestCase extends StrutsSpringTestCase {

	@Override
	protected String[] getContextLocations() {
		return new String[] { "classpath:whitepoplar_spring.xml" };
	}

	protected IBaseDAO dao() {
		return AppContext.getService("baseDAO", IBaseDAO.class);
	}

	/** Logs in the given user with the given roles, the first being the current one. */
	protected UserHandle loginAs(String userID, String... roles) {
		UserHandle user = new UserHandle();
		user.setUserID(userID);
		user.setUserName(userID);
		List<String> list = new ArrayList<String>();
		for (String role : roles) {
			list.add(role);
		}
		user.setRoles(list);
		if (roles.length > 0) {
			user.setCurrentRoleID(roles[0]);
		}
		user.setLanguage("cn");
		user.setUserTheme("default");
		request.getSession().setAttribute(UserHandle.USERSESSION, user);
		return user;
	}

	/** Executes uri with the given name/value pairs in a fresh request of the same session. */
	protected String run(String uri, String... params) throws Exception {
		MockHttpSession session = (MockHttpSession) request.getSession();
		request = new MockHttpServletRequest();
		request.setSession(session);
		response = new MockHttpServletResponse();
		// as in a real request, no earlier action stays on the value stack (the chain interceptor would copy it)
		ActionContext.setContext(null);
		for (int i = 0; i + 1 < params.length; i += 2) {
			request.addParameter(params[i], params[i + 1]);
		}
		try {
			return executeAction(uri);
		} catch (ServletException e) {
			if (response.getRedirectedUrl() != null) {
				return "";
			}
			throw e;
		}
	}
}
