/*
 * Builds nested PDF tables: addTable turns a key/value map into an inner table of label and value
 * cells and adds it as one cell of the outer table given to the constructor, while
 * setTableHeadlines writes a heading row straight to the document. Column count, border, alignment
 * and font are read on each call, so changing them through the setters affects only later calls.
 */
package com.welrozo.web.app.billing;

import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Phrase;
import com.lowagie.text.pdf.PdfPTable;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map.Entry;

public class modelTables {
	private int _tableSize; private int _tableAlignment;
	private int _tableBorder;
	private List<entityColumns> _modelData;
	private Font _font;	private int columnSize;
	
	private PdfPTable _modelTable;
	
	/**
	 * size is the column count of each inner table, border and agligamnet apply to default cells,
	 * and modelTable is the outer table that addTable fills.
	 */
	public modelTables(int size,int border,int agligamnet,Font font,PdfPTable modelTable){
		this._tableSize=size;this._tableBorder=border;
		this._tableAlignment=agligamnet;this._font=font;
		this._modelTable=modelTable;
	}
	public void addTable(LinkedHashMap<String, Object> data){
		PdfPTable table=new PdfPTable(this._tableSize);
		table.getDefaultCell().setBorder(_tableBorder);
		Iterator<Entry<String, Object>> iterSet = data.entrySet().iterator();
		 while (iterSet.hasNext()) {
			 Entry<String, Object> entry = iterSet.next();
			 // The default cell is re-aligned per entry because addCell copies its current
			 // settings: keys go left, values use the configured alignment. A null value throws
			 // NullPointerException at toString.
			 table.getDefaultCell().setHorizontalAlignment(Element.ALIGN_LEFT);
			 table.addCell(new Phrase(entry.getKey(),this._font));
			 table.getDefaultCell().setHorizontalAlignment(this._tableAlignment);
			 table.addCell(new Phrase(entry.getValue().toString(),this._font));
		 }
		 // Pads the last row with blank cells, since a PdfPTable does not draw an unfinished row.
		 // For four columns and three entries, 6 % 4 = 2, so i runs 2 and 3, adding two blanks for
		 // eight cells; when the count divides evenly the remainder is 0 and nothing is added.
		 // _tableSize must be nonzero as the modulus.
		 for (int i = (2 * data.size()) % this._tableSize; i > 0 && i < this._tableSize; i++) {
			 table.addCell("");
		 }
		// Each call adds exactly one cell, the whole inner table, to _modelTable.
		this._modelTable.addCell(table);
	} 
	public billingActionInfo setTableHeadlines(Document document,List<String> columnHeadings) throws DocumentException{
		billingActionInfo returnValue=new billingActionInfo();
		PdfPTable table=new PdfPTable(this._tableSize);
		 table.getDefaultCell().setBorder(_tableBorder);
		 // The width is fixed at the page width less 10 points, and locking it makes that absolute
		 // width apply instead of the percentage.
		 table.setTotalWidth(document.getPageSize().getWidth() - 10);
		 table.setWidthPercentage(100);
		 table.setLockedWidth(true);
		 for (int i=0; i<columnHeadings.size(); i++){ 
			 table.getDefaultCell().setHorizontalAlignment(this._tableAlignment);
			 table.addCell(new Phrase(columnHeadings.get(i),this._font));
        }
		 // Unlike addTable, the heading table goes directly into the document and is not padded,
		 // so a final row short of _tableSize headings stays incomplete.
		 document.add(table);
		 returnValue.setStatus(0);
		return returnValue;
	}
	
	/**
	 * Appends the heading of each entityColumns entry to the caller's table, centered (1 is
	 * Element.ALIGN_CENTER), and reports status 0; no padding or document write happens here.
	 */
	public billingActionInfo modelColumnList(Document document,PdfPTable table,List<entityColumns> columns) throws DocumentException{
		 billingActionInfo returnValue=new billingActionInfo();
		 for (int i=0; i<columns.size(); i++){ 
			 table.getDefaultCell().setHorizontalAlignment(1);
			 table.addCell(new Phrase(columns.get(i).getColumnHeading(),this._font));
        }
		 returnValue.setStatus(0);
		return returnValue;
	}

	/**
	 * @return the _tableSize
	 */
	public int get_tableSize() {
		return _tableSize;
	}

	/**
	 * @param _tableSize the _tableSize to set
	 */
	public void set_tableSize(int _tableSize) {
		this._tableSize = _tableSize;
	}

	/**
	 * @return the _tableAlignment
	 */
	public int get_tableAlignment() {
		return _tableAlignment;
	}

	/**
	 * @param _tableAlignment the _tableAlignment to set
	 */
	public void set_tableAlignment(int _tableAlignment) {
		this._tableAlignment = _tableAlignment;
	}

	/**
	 * @return the _tableBorder
	 */
	public int get_tableBorder() {
		return _tableBorder;
	}

	/**
	 * @param _tableBorder the _tableBorder to set
	 */
	public void set_tableBorder(int _tableBorder) {
		this._tableBorder = _tableBorder;
	}

	/**
	 * @return the _modelData
	 */
	public List<entityColumns> get_modelData() {
		return _modelData;
	}

	/**
	 * @param _modelData the _modelData to set
	 */
	public void set_modelData(List<entityColumns> _modelData) {
		this._modelData = _modelData;
	}

	/**
	 * @return the _font
	 */
	public Font get_font() {
		return _font;
	}

	/**
	 * @param _font the _font to set
	 */
	public void set_font(Font _font) {
		this._font = _font;
	}

	/**
	 * @return the columnSize
	 */
	public int getColumnSize() {
		return columnSize;
	}

	/**
	 * @param columnSize the columnSize to set
	 */
	public void setColumnSize(int columnSize) {
		this.columnSize = columnSize;
	}

	/**
	 * @return the _modelTable
	 */
	public PdfPTable get_modelTable() {
		return _modelTable;
	}

	/**
	 * @param _modelTable the _modelTable to set
	 */
	public void set_modelTable(PdfPTable _modelTable) {
		this._modelTable = _modelTable;
	}

	
	
}
