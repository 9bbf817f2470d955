/*
 * Tests the Word and zip helpers against documents built in memory with docx4j. docx builds a
 * minimal document, text reads back its main part as XML, and generate wraps WordHandle.generate,
 * copying its output into memory and removing the numbered .docx it writes to the working
 * directory. The tests cover placeholder filling, table row expansion through IWordEntry, entry
 * replacement in WordZipHandle, chart XML from IWordLineChartEntry, and ZIPHandle's archive and
 * download file names.
 */
package net.peltaza.zip;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipInputStream;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.io.IOUtils;
import org.apache.struts2.StrutsStatics;
import org.docx4j.XmlUtils;
import org.docx4j.dml.chart.CTLineChart;
import org.docx4j.dml.chart.CTPieChart;
import org.docx4j.dml.CTRegularTextRun;
import org.docx4j.openpackaging.packages.WordprocessingMLPackage;
import org.docx4j.openpackaging.parts.DrawingML.Chart;
import org.docx4j.openpackaging.parts.PartName;
import org.docx4j.wml.Tbl;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;

import com.opensymphony.xwork2.ActionContext;

import static org.junit.Assert.*;

public class DocumentsTest {

	/** A docx with one paragraph and the given number of tables: a head row and a template row "CELL". */
	public static byte[] docx(String text, int tables) throws Exception {
		WordprocessingMLPackage pkg = WordprocessingMLPackage.createPackage();
		pkg.getMainDocumentPart().addParagraphOfText(text);
		// A one-cell row with %s for its text; the second row's "CELL" marks the template row that
		// WordHandle expands.
		String row = "<w:tr><w:tc><w:p><w:r><w:t>%s</w:t></w:r></w:p></w:tc></w:tr>";
		for (int i = 0; i < tables; i++) {
			pkg.getMainDocumentPart().addObject(XmlUtils.unmarshalString("<w:tbl xmlns:w=\"http://schemas.openxmlformats.org/wordprocessingml/2006/main\">"
					+ String.format(row, "head") + String.format(row, "CELL") + "</w:tbl>"));
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		pkg.save(out);
		return out.toByteArray();
	}

	public static String text(InputStream docx) throws Exception {
		// Marshalled XML, so text assertions see markup characters escaped, such as &amp; for &.
		return XmlUtils.marshaltoString(WordprocessingMLPackage.load(docx).getMainDocumentPart().getJaxbElement(), true);
	}

	/** Runs WordHandle.generate and deletes the file that it leaves in the working directory. */
	private static InputStream generate(byte[] docx, IWordEntry entry) throws Exception {
		// Files present before the call are kept; only new names of the form digits.docx are
		// deleted afterwards.
		List<String> before = Arrays.asList(new File(".").list());
		InputStream out = new WordHandle(new ByteArrayInputStream(docx), entry).generate();
		// Copied into memory and closed first, so the caller's stream does not depend on any file
		// removed below.
		byte[] bytes = out == null ? null : IOUtils.toByteArray(out);
		if (out != null) {
			out.close();
		}
		for (File f : new File(".").listFiles()) {
			if (f.getName().matches("\\d+\\.docx") && !before.contains(f.getName())) {
				f.delete();
			}
		}
		return bytes == null ? null : new ByteArrayInputStream(bytes);
	}

	@Test
	public void testWordHandleFillsParagraphsAndExpandsEachTableWithItsIndex() throws Exception {
		IWordEntry entry = new IWordEntry() {
			public List<String> replaceTable(int index, String template) {
				// Each call returns two rows for one table, so the template row becomes t<index>a
				// then t<index>b, with index counting tables from 0.
				return Arrays.asList(template.replace("CELL", "t" + index + "a"), template.replace("CELL", "t" + index + "b"));
			}

			public Map<String, String> showValues() {
				return Collections.singletonMap("NAME", "张三");
			}
		};
		WordprocessingMLPackage doc = WordprocessingMLPackage.load(generate(docx("Hello NAME", 2), entry));
		List<String> tables = new ArrayList<String>();
		for (Object o : doc.getMainDocumentPart().getContent()) {
			if (XmlUtils.unwrap(o) instanceof Tbl) {
				tables.add(XmlUtils.marshaltoString(XmlUtils.unwrap(o), true));
			}
		}
		assertEquals(2, tables.size());
		// head must come before both new rows, and no CELL row is left behind.
		assertTrue(tables.get(0), tables.get(0).matches("(?s).*head.*t0a.*t0b.*") && !tables.get(0).contains("CELL"));
		assertTrue(tables.get(1), tables.get(1).matches("(?s).*head.*t1a.*t1b.*"));
		assertTrue(XmlUtils.marshaltoString(doc.getMainDocumentPart().getJaxbElement(), true).contains("Hello 张三"));
	}

	@Test
	public void testWordHandlePutsValuesInAsText() throws Exception {
		IWordEntry entry = new IWordEntry() {
			public List<String> replaceTable(int index, String template) {
				return null;
			}

			public Map<String, String> showValues() {
				return Collections.singletonMap("NAME", "A&B <c>");
			}
		};
		String text = text(generate(docx("Hello NAME", 0), entry));
		// Seen escaped in the marshalled XML, so the value went in as literal text rather than as
		// markup.
		assertTrue(text, text.contains("Hello A&amp;B &lt;c&gt;"));
	}

	@Test
	public void testWordHandleGivesNullWhenATableHasNoTemplateRow() throws Exception {
		WordprocessingMLPackage pkg = WordprocessingMLPackage.createPackage();
		// A single empty row, with no template row to expand, makes generate give null.
		pkg.getMainDocumentPart().addObject(XmlUtils.unmarshalString("<w:tbl xmlns:w=\"http://schemas.openxmlformats.org/wordprocessingml/2006/main\">"
				+ "<w:tr><w:tc><w:p/></w:tc></w:tr></w:tbl>"));
		ByteArrayOutputStream docx = new ByteArrayOutputStream();
		pkg.save(docx);
		assertNull(generate(docx.toByteArray(), null));
	}

	@Test
	public void testZipHandleBackReadGivesTheBytesRead() throws Exception {
		assertEquals("abc", new String(ZipHandle_Back.read(new ByteArrayInputStream("abc".getBytes("UTF-8"))), "UTF-8"));
	}

	@Test
	public void testWordZipHandleCopiesTheZipWithTheReplacedEntries() throws Exception {
		final byte[] filled = docx("Hello 李四", 0);
		IZipEntryReplace replace = new IZipEntryReplace() {
			public InputStream replace(String entryName) {
				// Any other entry returns null, which must leave it as in the source document.
				if (!"word/document.xml".equals(entryName)) {
					return null;
				}
				try {
					ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(filled));
					// Skips entries until the wanted one; the returned stream then reads just that
					// entry's bytes. If the name were absent, getNextEntry would give null and the
					// loop would throw, wrapped below.
					while (!zip.getNextEntry().getName().equals(entryName)) {
					}
					return zip;
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		};
		// The source has a NAME placeholder and a table, but its document.xml is swapped whole for
		// the filled one.
		InputStream out = new WordZipHandle(new ByteArrayInputStream(docx("Hello NAME", 1)), replace).getResult();
		String text = text(out);
		assertTrue(text, text.contains("Hello 李四") && !text.contains("NAME"));
	}

	private static IWordLineChartEntry entry() {
		return new IWordLineChartEntry() {
			public String showTitle() {
				return "销量";
			}

			public String[] showNames() {
				return new String[] { "一月", "二月" };
			}

			// Values are looked up by the names from showNames; their total is 8, which the pie
			// shares below depend on.
			public Map<String, Double> showValues() {
				Map<String, Double> map = new HashMap<String, Double>();
				map.put("一月", 2D);
				map.put("二月", 6D);
				return map;
			}
		};
	}

	private static List<String> points(List<?> pts) throws Exception {
		List<String> list = new ArrayList<String>();
		for (Object pt : pts) {
			// Reads the v property of each point by bean reflection, so category and value points
			// can share this helper.
			list.add(BeanUtils.getProperty(pt, "v"));
		}
		return list;
	}

	@Test
	public void testChartPartsHoldTheNamesAndValues() throws Exception {
		Chart line = new Chart(new PartName("/word/charts/chart1.xml"));
		line.unmarshal(WordZipHelper.generateLineCharXML(entry()));
		CTLineChart lc = (CTLineChart) line.getContents().getChart().getPlotArea().getAreaChartOrArea3DChartOrLineChart().get(0);
		assertEquals(Arrays.asList("一月", "二月"), points(lc.getSer().get(0).getCat().getStrLit().getPt()));
		assertEquals(Arrays.asList("2", "6"), points(lc.getSer().get(0).getVal().getNumLit().getPt()));
		assertEquals("销量", ((CTRegularTextRun) line.getContents().getChart().getTitle().getTx().getRich().getP().get(0).getEGTextRun().get(0)).getT());

		Chart pie = new Chart(new PartName("/word/charts/chart2.xml"));
		pie.unmarshal(WordZipHelper.generatePieCharXML(entry()));
		CTPieChart pc = (CTPieChart) pie.getContents().getChart().getPlotArea().getAreaChartOrArea3DChartOrLineChart().get(0);
		assertEquals(Arrays.asList("一月", "二月"), points(pc.getSer().get(0).getCat().getStrLit().getPt()));
		// Pie values are shares of the total: 2 / 8 = 0.25 and 6 / 8 = 0.75.
		assertEquals(Arrays.asList("0.25", "0.75"), points(pc.getSer().get(0).getVal().getNumLit().getPt()));
	}

	@Test
	public void testZipHandleWritesTheEntriesAndEncodesFileNamesPerBrowser() throws Exception {
		ZIPHandle handle = new ZIPHandle();
		handle.addEntry("甲.txt", new ByteArrayInputStream("one".getBytes("UTF-8")));
		handle.addEntry("b/乙.txt", new ByteArrayInputStream("two".getBytes("UTF-8")));
		ZipInputStream zip = new ZipInputStream(handle.getInputStream());
		// Entries come back in the order added, with non-ASCII names and the b/ folder kept as
		// given.
		assertEquals("甲.txt", zip.getNextEntry().getName());
		assertEquals("one", IOUtils.toString(zip, "UTF-8"));
		assertEquals("b/乙.txt", zip.getNextEntry().getName());
		assertEquals("two", IOUtils.toString(zip, "UTF-8"));
		assertNull(zip.getNextEntry());

		MockHttpServletRequest request = new MockHttpServletRequest();
		// toUtf8String finds the request through the Struts ActionContext, so a fresh context is
		// set with the mock under HTTP_REQUEST.
		ActionContext.setContext(new ActionContext(new HashMap<String, Object>()));
		ActionContext.getContext().put(StrutsStatics.HTTP_REQUEST, request);
		request.addHeader("User-Agent", "Mozilla/5.0 Firefox/100.0");
		// A Firefox agent gets a MIME encoded-word: the UTF-8 bytes in Base64.
		assertEquals("=?UTF-8?B?5oql6KGoLnhscw==?=", ZIPHandle.toUtf8String("报表.xls"));
		request = new MockHttpServletRequest();
		ActionContext.getContext().put(StrutsStatics.HTTP_REQUEST, request);
		request.addHeader("User-Agent", "Mozilla/4.0 (compatible; MSIE 8.0)");
		// An MSIE agent gets the UTF-8 bytes percent-encoded instead.
		assertEquals("%E6%8A%A5%E8%A1%A8.xls", ZIPHandle.toUtf8String("报表.xls"));
		// ActionContext is per thread, so it is cleared to keep this request out of later tests
		// run on the same thread.
		ActionContext.setContext(null);
	}
}
