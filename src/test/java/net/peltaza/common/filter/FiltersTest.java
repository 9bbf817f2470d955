/*
 * Drives two servlet filters with Spring mocks. ResourceFilter must write the classpath file named
 * by the servlet path as text/css without calling the chain. PeltazaCacheFilter is fed a chain
 * that writes a numbered page, so a number repeating across responses shows that the chain was
 * skipped and the page came from the cache.
 */
package net.peltaza.common.filter;

import java.io.IOException;
import java.io.InputStream;

import javax.servlet.FilterChain;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

import net.peltaza.common.app.UserHandle;

import org.apache.commons.io.IOUtils;
import org.junit.Test;
import org.springframework.mock.web.MockFilterChain;
import org.springframework.mock.web.MockFilterConfig;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;

import static org.junit.Assert.*;

public class FiltersTest {

	@Test
	public void testResourceFilterServesTheStylesheetAsCss() throws Exception {
		MockHttpServletRequest req = new MockHttpServletRequest("GET", "/resource/css/basic.css");
		req.setServletPath("/resource/css/basic.css");
		MockHttpServletResponse res = new MockHttpServletResponse();
		MockFilterChain chain = new MockFilterChain();
		new ResourceFilter().doFilter(req, res, chain);
		InputStream css = getClass().getResourceAsStream("/resource/css/basic.css");
		assertArrayEquals(IOUtils.toByteArray(css), res.getContentAsByteArray());
		assertEquals("text/css", res.getContentType());
		// MockFilterChain keeps the request only when doFilter reaches it, so null proves the
		// filter answered without passing the request on.
		assertNull(chain.getRequest());
	}

	/**
	 * Counts chain invocations; JUnit makes a new instance per test method, so it starts at zero
	 * in each test.
	 */
	private int calls;

	private String get(PeltazaCacheFilter filter, MockHttpSession session, String uri) throws Exception {
		MockHttpServletRequest req = new MockHttpServletRequest("GET", uri);
		req.setSession(session);
		MockHttpServletResponse res = new MockHttpServletResponse();
		filter.doFilter(req, res, new FilterChain() {
			public void doFilter(ServletRequest rq, ServletResponse rs) throws IOException {
				rs.getWriter().write("page " + (++calls));
			}
		});
		return res.getContentAsString();
	}

	@Test
	public void testCacheFilterCachesListedPagesForALoggedInSessionOnly() throws Exception {
		MockFilterConfig config = new MockFilterConfig("cache");
		config.addInitParameter("scope", "session");
		config.addInitParameter("caches", "showRightTree.action; other.action");
		PeltazaCacheFilter filter = new PeltazaCacheFilter();
		filter.init(config);
		MockHttpSession guest = new MockHttpSession();
		assertEquals("page 1", get(filter, guest, "/role/showRightTree.action"));
		// The guest session has no UserHandle, so the listed action runs the chain again.
		assertEquals("page 2", get(filter, guest, "/role/showRightTree.action"));

		MockHttpSession user = new MockHttpSession();
		user.setAttribute(UserHandle.USERSESSION, new UserHandle());
		assertEquals("page 3", get(filter, user, "/role/showRightTree.action"));
		// The logged-in session gets page 3 again, so the listed action came from the cache.
		assertEquals("page 3", get(filter, user, "/role/showRightTree.action"));
		assertEquals("page 4", get(filter, user, "/org/showOrgs.action"));
		// showOrgs.action is not in the caches list, so each request reaches the chain.
		assertEquals("page 5", get(filter, user, "/org/showOrgs.action"));
	}
}
