/*
 * Generates PDF report content on top of reportUtil. getReport forwards to the inherited
 * createReport, and the two footer methods draw text taken from a footerModel JSON node, one after
 * the table and one at a fixed page position. It also returns a fixed value for the shortcode
 * field and holds an HttpSession that is set from outside.
 */
package com.welrozo.web.app.billing;

import com.lowagie.text.Chunk;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;

import java.io.IOException;
import java.text.ParseException;
import java.util.HashMap;
import java.util.List;

import javax.servlet.http.HttpSession;
import javax.sql.DataSource;

import org.apache.log4j.Logger;
import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.JsonProcessingException;

public class baseModels extends reportUtil {

	private HttpSession httpSession;

	private static final Logger logger = Logger.getLogger(baseModels.class);

	public billingActionInfo getReport(Document document, PdfWriter writer, String report, DataSource appDataSource,
			JsonNode formData, List<rowBillingReport> _objrowBillingReport, HashMap<String, String> _reportParams)
			throws DocumentException, JsonProcessingException, IOException, ParseException {

		logger.info("calling iModel");

		// The positions between the document and the row list are filled with null, true, 0 and
		// true.
		return super.createReport(appDataSource, report, formData, document, null, true, 0, true, _objrowBillingReport,
				_reportParams);
	}

	

	public void addTableFooter(Document document, JsonNode footer) {
		// Table footer custom text
		Chunk newLine = new Chunk(Chunk.NEWLINE);
		// The footer JSON needs a footerModel object with withTable and addAccount; a missing node
		// makes get return null and the next call throw.
		Paragraph para = new Paragraph(footer.get("footerModel").get("withTable").asText(), iFonts.fontNormal);
		para.add(newLine);
		// When addAccount is true, fixed text in alternating bold and normal fonts follows the
		// custom line.
		if (footer.get("footerModel").get("addAccount").asBoolean()) {
			Chunk chunk = new Chunk("1234", iFonts.fontBOLD);
			para.add(chunk);
			chunk = new Chunk(" in ", iFonts.fontNormal);
			para.add(chunk);
			chunk = new Chunk("state", iFonts.fontBOLD);
			para.add(chunk);
		}
		para.setIndentationLeft(60);
		para.setSpacingBefore(10);

		try {
			document.add(para);
		} catch (DocumentException e) {
			e.printStackTrace();
		}
	}

	public void addFooterText(PdfWriter writer, Document document, JsonNode footer) {

		// A one-column table with locked width is needed because writeSelectedRows places rows at
		// absolute coordinates outside the normal flow.
		PdfPTable footerTable = new PdfPTable(1);

		footerTable.setTotalWidth(527);
		footerTable.setLockedWidth(true);
		footerTable.getDefaultCell().setFixedHeight(50);
		footerTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
		Paragraph footerText = new Paragraph(footer.get("footerModel").get("footerText").asText(), iFonts.fontNormal);
		// The email is appended in bold only when it is non-empty; footerText2 follows in the
		// normal font.
		if (!footer.get("footerModel").get("footerEmail").asText().isEmpty()) {

			Chunk chunk = new Chunk(footer.get("footerModel").get("footerEmail").asText(), iFonts.fontBOLD);
			footerText.add(chunk);
		}
		if (!footer.get("footerModel").get("footerText2").asText().isEmpty()) {

			Chunk chunk = new Chunk(footer.get("footerModel").get("footerText2").asText(), iFonts.fontNormal);
			footerText.add(chunk);
		}
	
		footerTable.addCell(new Phrase(footerText));
		PdfContentByte canvas = writer.getDirectContent();
		// Rows 0 to -1 means all rows, drawn with the top-left corner at x 34, y 75 on the direct
		// content.
		footerTable.writeSelectedRows(0, -1, 34, 75, canvas);
		canvas.endMarkedContentSequence();
	}
	
	// Returns a fixed value for known field names, empty otherwise
	public String getSessionFieldValue(String fieldName) {
		String returnValue = "";
		// A null fieldName throws NullPointerException from the string switch.
		switch (fieldName) {
		case "shortcode":
			returnValue = "G1002";
			break;

		default:
			break;
		}
		return returnValue;
	}

	public HttpSession getHttpSession() {
		return httpSession;
	}

	public void setHttpSession(HttpSession httpSession) {
		this.httpSession = httpSession;
	}

}
