/*
 * Checks how bean lists become XML through XMLHelper, JavaScript object text through XmlUtil, and
 * tree JSON through JsonHandle. Element names come from the bean's class name, with the root
 * adding an "s", and the tests pin escaping, null handling, date formatting under two threads, and
 * nesting by parent ID.
 */
package net.peltaza.common.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import net.peltaza.basic.model.TBB_Data;
import net.peltaza.common.app.ITreeNode;
import net.peltaza.common.json.JsonHandle;
import net.peltaza.common.util.XmlUtil;

import org.junit.Test;

public class XmlJsonTest {

	@Test
	public void listsBecomeXmlAndJsText() throws Exception {
		TBB_Data a = new TBB_Data();
		a.setCode("a");
		a.setValue("<b>'");
		TBB_Data b = new TBB_Data();
		b.setCode("b");
		List<TBB_Data> datas = Arrays.asList(a, b);
		String xml = XMLHelper.generateXML(datas).toString();
		assertTrue(xml, xml.startsWith("<TBB_Datas><TBB_Data>") && xml.endsWith("</TBB_Data></TBB_Datas>"));
		// In the XML, "<" and ">" are escaped but the apostrophe is not, and b's unset fields
		// leave no element, only its code.
		assertTrue(xml, xml.contains("<value>&lt;b&gt;'</value>") && xml.contains("<TBB_Data><code>b</code></TBB_Data>"));
		String js = XmlUtil.ListToXML(datas);
		assertTrue(js, js.startsWith("{results:[{") && js.endsWith("}]}") && js.contains("},{"));
		// The JS text single-quotes values, so the apostrophe gets a backslash, the angle brackets
		// become unicode escapes, and b's null value prints as empty quotes.
		assertTrue(js, js.contains("value:'\\u003cb\\u003e\\''") && js.contains("code:'b'") && js.contains("value:''"));
	}

	@Test
	public void ampersandsAreEscaped() {
		TBB_Data a = new TBB_Data();
		a.setCode("A&B");
		assertTrue(XMLHelper.generateXML(Arrays.asList(a)).toString().contains("<code>A&amp;B</code>"));
	}

	public static class Stamp {
		private Date when;
		public Date getWhen() { return when; }
		public void setWhen(Date when) { this.when = when; }
	}

	@Test
	public void datesComeOutRightFromTwoThreads() throws Exception {
		final List<Stamp> stamps = new ArrayList<Stamp>();
		final StringBuilder expected = new StringBuilder("<XmlJsonTest$Stamps>");
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		for (int i = 0; i < 500; i++) {
			Stamp s = new Stamp();
			// Steps of 40,000,000,000 ms, about 463 days, so the 500 dates run across centuries
			// and vary the year, month, day and time.
			s.setWhen(new Date(i * 40000000000L));
			stamps.add(s);
			expected.append("<XmlJsonTest$Stamp><when>" + f.format(s.getWhen()) + "</when></XmlJsonTest$Stamp>");
		}
		expected.append("</XmlJsonTest$Stamps>");
		final String[] out = new String[2];
		Thread other = new Thread() {
			public void run() { out[1] = XMLHelper.generateXML(stamps).toString(); }
		};
		other.start();
		// Both threads format the same list at once; each output must match the single-threaded
		// expectation, which fails if date formatting state leaks between the calls.
		out[0] = XMLHelper.generateXML(stamps).toString();
		other.join();
		assertTrue(expected.toString().equals(out[0]) && expected.toString().equals(out[1]));
	}

	@Test
	public void jsonNestsChildrenUnderTheirParent() {
		List<ITreeNode> nodes = Arrays.asList(node("m", "00", "系统"), node("f", "m", "用户\""), node("x", "y", "孤"));
		assertEquals("[{\"id\":\"m\",\"text\":\"系统\",\"iconCls\":\"m\",\"children\":[{\"id\":\"f\",\"text\":\"用户\\\"\",\"iconCls\":\"f\"}]}]",
				JsonHandle.generateJson("00", nodes).toString());
		// The node with parent "y" has no path from the root and is left out; a root with no
		// children gives an empty array.
		assertEquals("[]", JsonHandle.generateJson("z", nodes).toString());
	}

	private static ITreeNode node(final String id, final String parent, final String name) {
		return new ITreeNode() {
			public String showParentID() { return parent; }
			public String showID() { return id; }
			public String showName() { return name; }
			public String showUrl() { return null; }
			public boolean showClosed() { return true; }
			public Map<String, String> showOthers() { return Collections.singletonMap(ICONCLS, id); }
		};
	}
}
