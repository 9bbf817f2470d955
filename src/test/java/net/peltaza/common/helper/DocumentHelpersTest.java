/*
 * Checks the Excel and Word helpers by reading their output back: the workbook through POI, and
 * the Word file through DocumentsTest's text helper, which marshals the main document XML so
 * markup characters show up escaped.
 */
package net.peltaza.common.helper;

import java.io.ByteArrayInputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.peltaza.basic.model.TBB_Org;
import net.peltaza.zip.DocumentsTest;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.Test;

import static org.junit.Assert.*;

public class DocumentHelpersTest {

	/**
	 * Joins the first two cells of a row with "|" so a whole row compares as one string.
	 */
	private static String row(HSSFSheet sheet, int index) {
		return sheet.getRow(index).getCell(0).getStringCellValue() + "|" + sheet.getRow(index).getCell(1).getStringCellValue();
	}

	@Test
	public void testExcelHasTheExportFieldsOfEachRowUnderTheirComments() throws Exception {
		List<Object> orgs = new ArrayList<Object>();
		for (String code : new String[] { "A01", "A02" }) {
			TBB_Org org = new TBB_Org();
			org.setOrgCode(code);
			org.setOrgName("处" + code);
			org.setOrgID("not exported");
			orgs.add(org);
		}
		HSSFSheet sheet = new HSSFWorkbook(ExcelHelper.genereteExcel(orgs, new SimpleDateFormat("yyyy-MM-dd"))).getSheetAt(0);
		assertEquals("分支机构代码|处室", row(sheet, 0));
		assertEquals("A01|处A01", row(sheet, 1));
		assertEquals("A02|处A02", row(sheet, 2));
		// POI's getLastCellNum is one past the last index, so 2 means exactly the two exported
		// columns and the org ID set above is left out; getLastRowNum of 2 means the header plus
		// two data rows.
		assertEquals(2, sheet.getRow(0).getLastCellNum());
		assertEquals(2, sheet.getLastRowNum());
	}

	@Test
	public void testWordReplacesTheKeysInTheDocument() throws Exception {
		byte[] docx = new WordHandle(new ByteArrayInputStream(DocumentsTest.docx("Hello NAME", 0)),
				Collections.<String, Object> singletonMap("NAME", "王五")).generateWord();
		String text = DocumentsTest.text(new ByteArrayInputStream(docx));
		assertTrue(text, text.contains("Hello 王五") && !text.contains("NAME"));
		// A value with "$" and a backslash must come through literally; these are the special
		// characters of regex replacement strings.
		docx = new WordHandle(new ByteArrayInputStream(DocumentsTest.docx("Price NAME", 0)),
				Collections.<String, Object> singletonMap("NAME", "$5 & C:\\")).generateWord();
		text = DocumentsTest.text(new ByteArrayInputStream(docx));
		assertTrue(text, text.contains("Price $5 &amp; C:\\"));
	}
}
