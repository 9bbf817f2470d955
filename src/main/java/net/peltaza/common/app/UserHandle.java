/*
 * Holds the logged-in user's identity, organization, roles, theme, language and rights, and reads,
 * stores and removes that object in the HTTP session of the current Struts request. getUser looks
 * the user up without creating a session, saveUser writes through a session that it may create,
 * and clear removes the attribute only if a session exists.
 */
package net.peltaza.common.app;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.struts2.ServletActionContext;

/**
 * The logged-in user, kept as the object itself in the session attribute USERSESSION.
 */
public class UserHandle implements Serializable {
	private static final long serialVersionUID = 1L;

	public static String USERSESSION = "USERSESSION";

	private String userID;
	private String orgID;
	private String orgName;
	private String post;
	private String userName;
	private String currentRoleID;
	private String userTheme;
	private String language;
	private String welcome;
	private List<String> roles;
	/**
	 * Starts empty and is returned by reference, with no setter, so callers fill and read rights
	 * through the getter.
	 */
	private Map<String, String> userRights = new HashMap<String, String>();
	private Map<String, Object> properties = new HashMap<String, Object>();

	/**
	 * Any runtime exception from the Struts lookup is turned into null, which the callers below
	 * treat as no request.
	 */
	private static HttpServletRequest currentRequest() {
		try {
			return ServletActionContext.getRequest();
		} catch (RuntimeException e) {
			return null;
		}
	}

	/** The user of the current request, or null when there is no request, session or user. */
	public static UserHandle getUser() {
		return getUser(currentRequest());
	}

	public static UserHandle getUser(HttpServletRequest request) {
		if (request == null) {
			return null;
		}
		// getSession(false) means a plain read never creates a session for an anonymous request.
		HttpSession session = request.getSession(false);
		if (session == null) {
			return null;
		}
		Object user = session.getAttribute(USERSESSION);
		// A missing attribute and an attribute of another type both give null rather than a
		// ClassCastException.
		return user instanceof UserHandle ? (UserHandle) user : null;
	}

	public static void saveUser(UserHandle user) {
		// getSession() creates the session if none exists yet, so a login can store the user on
		// its first request.
		currentRequest().getSession().setAttribute(USERSESSION, user);
	}

	public static void clear() {
		HttpServletRequest request = currentRequest();
		// Uses the same no-create lookup, so clearing with no request or no session does nothing.
		HttpSession session = request == null ? null : request.getSession(false);
		if (session != null) {
			session.removeAttribute(USERSESSION);
		}
	}

	public String getUserID() {
		return userID;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}

	public String getOrgID() {
		return orgID;
	}

	public void setOrgID(String orgID) {
		this.orgID = orgID;
	}

	public String getOrgName() {
		return orgName;
	}

	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}

	public String getPost() {
		return post;
	}

	public void setPost(String post) {
		this.post = post;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getCurrentRoleID() {
		return currentRoleID;
	}

	public void setCurrentRoleID(String currentRoleID) {
		this.currentRoleID = currentRoleID;
	}

	public String getUserTheme() {
		return userTheme;
	}

	public void setUserTheme(String userTheme) {
		this.userTheme = userTheme;
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public String getWelcome() {
		return welcome;
	}

	public void setWelcome(String welcome) {
		this.welcome = welcome;
	}

	public List<String> getRoles() {
		return roles;
	}

	public void setRoles(List<String> roles) {
		this.roles = roles;
	}

	public Map<String, String> getUserRights() {
		return userRights;
	}

	public Map<String, Object> getProperties() {
		return properties;
	}
}
