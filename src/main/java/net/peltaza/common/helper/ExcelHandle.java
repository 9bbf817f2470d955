package net.peltaza.common.helper;

import java.io.FileInputStream;
import java.util.Date;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

public class ExcelHandle {
	
	public static void main(String[] args) throws Exception
	{
		java.util.Date d = new Date(0);
		System.err.println(d);
		HSSFWorkbook workbook = new HSSFWorkbook(new FileInputStream("e:/舆情报告.xlsx"));
		HSSFSheet sheet = workbook.getSheetAt(1);
		int lastRowNum = sheet.getLastRowNum();
		for(int i=0; i<=lastRowNum; i++)
		{
			HSSFRow row = sheet.getRow(i);
			int colNum = row.getLastCellNum();
			for(int j=0; j<colNum; j++)
			{
				HSSFCell cell = row.getCell(j);
				System.err.println(new StringBuilder("=").append(cell));
			}
		}
		
	}
}
