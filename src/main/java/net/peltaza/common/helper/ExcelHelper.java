/*
 * Exports a list of beans to an in-memory .xls workbook and returns it as an InputStream. The
 * first element's declared fields marked with HLExportField choose the columns; their comment
 * gives the header text and their order the column order. Each element becomes one row whose cells
 * are read by property name through PropertyUtilsBean. Each cell, header or data, gets the same
 * thin-bordered 11-point style and is written as a string.
 */
package net.peltaza.common.helper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.peltaza.common.app.HLExportField;

import org.apache.commons.beanutils.PropertyUtilsBean;
import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.CellStyle;

public class ExcelHelper {
	
	public static InputStream genereteExcel(List<Object> datas, SimpleDateFormat dateFormat)
	{
		// A null or empty list gives null rather than an empty workbook, as does a write failure
		// at the end.
		if(datas == null || datas.size() == 0)
			return null;
		HSSFWorkbook workBook =  new HSSFWorkbook();
		HSSFSheet sheet = workBook.createSheet();
		// The header loop later sets every column to 5000, so this 10000 stays only when there is
		// a single exported column.
		sheet.setColumnWidth(1, 10000);
		HSSFFont fontStyle = workBook.createFont();
		fontStyle.setFontName("宋体");
		fontStyle.setFontHeightInPoints((short) 11);
		fontStyle.setBoldweight(HSSFFont.BOLDWEIGHT_NORMAL);
		HSSFCellStyle cellStyle = workBook.createCellStyle();
		cellStyle.setFont(fontStyle);
		cellStyle.setBorderTop(CellStyle.BORDER_THIN);
		cellStyle.setBorderLeft(CellStyle.BORDER_THIN);
		cellStyle.setBorderRight(CellStyle.BORDER_THIN);
		cellStyle.setBorderBottom(CellStyle.BORDER_THIN);
		Object object = datas.get(0);
		// Only the first element's class and its own declared fields are inspected, not inherited
		// ones. Later elements are read by the same names; where one lacks the property,
		// getProperty throws, the error is printed and the cell is left empty.
		Field[] fields = object.getClass().getDeclaredFields();
		List<String> fieldNames = new ArrayList<String>();
		Map<String,String> fieldComments = new HashMap<String,String>();
		Map<String,Integer> fieldOrders = new HashMap<String,Integer>();
		for(Field field : fields)
		{
			if(!field.isAnnotationPresent(HLExportField.class))
				continue;
			HLExportField hlField = field.getAnnotation(HLExportField.class);
			fieldNames.add(field.getName());
			fieldComments.put(field.getName(), hlField.comment());
			fieldOrders.put(field.getName(), hlField.order());
		}
		
		//排序
		List<Map.Entry<String, Integer>> list = 
			    new ArrayList<Map.Entry<String, Integer>>(fieldOrders.entrySet());
		// Compares order values ascending, e.g. orders 3, 1 and 2 give the columns ordered 1, 2,
		// 3.
		Collections.sort(list,new Comparator<Map.Entry<String, Integer>>() {
			public int compare(Map.Entry<String, Integer> o1, Map.Entry<String, Integer> o2) {
				return o1.getValue()-o2.getValue() > 0 ? 1:-1;
			}
		});
		
		// fieldNames is rebuilt from the sorted entries, replacing the declaration order collected
		// above.
		fieldNames = new ArrayList<String>();
		for (Map.Entry<String, Integer> mapping:list){
			fieldNames.add(mapping.getKey());
        } 
		//设置Excel表头
		HSSFRow row = sheet.createRow(0);
		// Row height is in twentieths of a point, so 350 is 17.5 points.
		row.setHeight((short)350);
		for(int index=0; index<fieldNames.size(); index++)
		{
			HSSFCell cell = row.createCell(index);
			cell.setCellValue(fieldComments.get(fieldNames.get(index)));
			cell.setCellStyle(cellStyle);
			// Column width is in 1/256 of a character width, so 5000 is about 19.5 characters.
			sheet.setColumnWidth(index, 5000);
		}
		//设置Excel数据
		int rowIndex = 1;
		PropertyUtilsBean pub = new PropertyUtilsBean();
		for(Object data : datas)
		{
			row = sheet.createRow(rowIndex++);
			row.setHeight((short)350);
			for(int index=0; index<fieldNames.size(); index++)
			{
				String fieldName = fieldNames.get(index);
				HSSFCell cell = row.createCell(index);
				cell.setCellStyle(cellStyle);
				Object obj = null;
				try
				{
					// getProperty reads through the bean's getter for the field name, so a field
					// without a matching public getter cannot be read.
					obj = pub.getProperty(data, fieldName);
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
				// Null becomes an empty cell, a Date is formatted with the caller's dateFormat,
				// which must then be non-null, and anything else is written via toString.
				if(obj == null)
					obj = "";
				else if(obj instanceof java.util.Date)
				{
					obj = dateFormat.format(obj);
				}
				cell.setCellValue(obj.toString());
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try
		{
			// The whole workbook is buffered in memory and copied into a ByteArrayInputStream, so
			// no file is left for the caller to clean up.
			workBook.write(out);
			out.flush();
			return new ByteArrayInputStream(out.toByteArray());
		}
		catch(IOException e)
		{
			e.printStackTrace();
		}
		return null;
	}
	
	public static void main(String[] args) throws Exception
	{}
}
