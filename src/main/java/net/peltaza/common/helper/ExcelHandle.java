/*
 * A standalone main that opens an .xlsx workbook from a fixed local path and prints each cell of
 * its second sheet to standard error, one line per cell prefixed with '='. It first prints the
 * Date for epoch millisecond 0.
 */
package net.peltaza.common.helper;

import java.io.FileInputStream;
import java.util.Date;

import org.apache.poi.xssf.usermodel.XSSFCell;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

public class ExcelHandle {
	
	public static void main(String[] args) throws Exception
	{
		java.util.Date d = new Date(0);
		System.err.println(d);
		XSSFWorkbook workbook = new XSSFWorkbook(new FileInputStream("e:/舆情报告.xlsx"));
		XSSFSheet sheet = workbook.getSheetAt(1);
		int lastRowNum = sheet.getLastRowNum();
		// getLastRowNum is a zero-based inclusive index, hence <=, while getLastCellNum is one
		// past the last cell, hence <.
		for(int i=0; i<=lastRowNum; i++)
		{
			XSSFRow row = sheet.getRow(i);
			int colNum = row.getLastCellNum();
			for(int j=0; j<colNum; j++)
			{
				XSSFCell cell = row.getCell(j);
				System.err.println(new StringBuilder("=").append(cell));
			}
		}
		
	}
}
