/*
 * Runs GoServlet and GotoServlet against mock requests, using BasicTestCase for the servlet
 * context and login. GoServlet must map module m and page c to a JSP path, and GotoServlet must
 * render the template named by the path parameter with the request parameters and the logged-in
 * user.
 */
package net.peltaza.servlet;

import net.peltaza.BasicTestCase;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockServletConfig;

public class ServletsTest extends BasicTestCase {

	private String forwardedBy(String m, String c) throws Exception {
		MockHttpServletRequest req = new MockHttpServletRequest("GET", "/go");
		req.addParameter("m", m);
		req.addParameter("c", c);
		MockHttpServletResponse res = new MockHttpServletResponse();
		new GoServlet().doGet(req, res);
		// Null when the servlet forwarded nowhere, which is how the refused paths show up.
		return res.getForwardedUrl();
	}

	@Test
	public void testGoForwardsToTheJspAndRefusesPathsOutOfTheWebapp() throws Exception {
		assertEquals("/report/list.jsp", forwardedBy("report", "list"));
		assertNull(forwardedBy("..", "secret"));
		assertNull(forwardedBy("WEB-INF", "web"));
		assertNull(forwardedBy("./web-inf", "web"));
		// Covers parent-directory steps, WEB-INF in any case, and dots given percent-encoded.
		assertNull(forwardedBy("report", "a%2e%2e"));
	}

	@Test
	public void testGotoRendersTheTemplateWithRequestParamsAndUser() throws Exception {
		GotoServlet servlet = new GotoServlet();
		servlet.init(new MockServletConfig(servletContext));
		loginAs("t14_user", "admin");
		MockHttpServletRequest req = new MockHttpServletRequest("GET", "/goto");
		req.setSession(request.getSession());
		req.addParameter("path", "net/peltaza/servlet/goto.html");
		req.addParameter("name", "张三");
		MockHttpServletResponse res = new MockHttpServletResponse();
		servlet.doGet(req, res);
		assertEquals("name=张三 user=t14_user", res.getContentAsString().trim());

		// setParameter replaces path while keeping name and the session; this template path must
		// give 404.
		req.setParameter("path", "default/global/success.html");
		res = new MockHttpServletResponse();
		servlet.doGet(req, res);
		assertEquals(404, res.getStatus());
	}
}
