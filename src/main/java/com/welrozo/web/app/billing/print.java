/*
 * Produces a billing report PDF on landscape A4, either streamed to the HTTP response as a
 * download or written to a file. Each path sizes the margins from the pdfConfig heights and
 * registers a pdfModel page event through addHeaderFooterUtil. That registration must happen
 * before document.open(), because the header and footer are drawn only by page events. Both paths
 * then hand page content to baseModels.getReport and close the document. The response must be set
 * with setResponse before generatePdfContent is called.
 */
package com.welrozo.web.app.billing;

import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.PageSize;
import com.lowagie.text.pdf.PdfWriter;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.text.ParseException;
import java.util.HashMap;
import java.util.List;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.codehaus.jackson.JsonNode;

public class print {

	private HttpSession httpSession;
	private HttpServletResponse response;

	public billingActionInfo generatePdfContent(pdfConfig documentModel,
			JsonNode formData, List<rowBillingReport> _objrowBillingReport,
			HashMap<String, String> _reportParams)
			throws MalformedURLException, IOException, ParseException,
			DocumentException {

		// A new, empty result object, which nothing in this method fills in.
		billingActionInfo returnValue = new billingActionInfo();

		String report = _reportParams.get("reporttitle");

		ServletOutputStream fos = response.getOutputStream();
		// The download filename comes from the reporttitle parameter. A missing title gives the
		// name null.pdf.
		response.setHeader("Content-disposition", "attachment; filename="
				+ report + ".pdf");

		Document document = new Document(PageSize.A4.rotate());
		// The top margin clears the header by 50 points and the bottom margin clears the footer by
		// 15. For example, headerHeight 60 and footerHeight 30 give margins of 110 and 45.
		document.setMargins(5, 5, documentModel.getHeaderHeight() + 50,
				documentModel.getFooterHeight() + 15);

		PdfWriter writer = PdfWriter.getInstance(document, fos);

		// Must come before document.open(), so that pdfModel.onOpenDocument fires and every page,
		// including the first, gets the header and footer.
		this.addHeaderFooterUtil(documentModel, document, writer);

		document.open();
		baseModels pdfModels = new baseModels();
		pdfModels.setHttpSession(httpSession);

		pdfModels.getReport(document, writer, report, null, formData,
				_objrowBillingReport, _reportParams);

		document.close();

		return returnValue;
	}

	public billingActionInfo generatePdfContentschedule(
			pdfConfig documentModel, JsonNode formData,
			List<rowBillingReport> _objrowBillingReport,
			HashMap<String, String> _reportParams)
			throws MalformedURLException, IOException, ParseException,
			DocumentException {

		billingActionInfo returnValue = new billingActionInfo();

		String report = _reportParams.get("reporttitle");

		Document document = new Document(PageSize.A4.rotate());
		document.setMargins(5, 5, documentModel.getHeaderHeight() + 50,
				documentModel.getFooterHeight() + 15);

		// The output file path is taken from the pdffilename parameter.
		OutputStream fos = new FileOutputStream(
				_reportParams.get("pdffilename"));
		PdfWriter writer = PdfWriter.getInstance(document, fos);

		this.addHeaderFooterUtil(documentModel, document, writer);

		document.open();
		baseModels pdfModels = new baseModels();
		pdfModels.getReport(document, writer, report, null, formData,
				_objrowBillingReport, _reportParams);

		document.close();

		return returnValue;
	}

	/**
	 * Copies pdfConfig settings into a new pdfModel and attaches it to the writer. Header paths
	 * are set only when multi-header is configured; otherwise headerPath stays null and pdfModel
	 * uses its default logo.
	 */
	public void addHeaderFooterUtil(pdfConfig documentModel, Document document,
			PdfWriter writer) throws MalformedURLException, DocumentException,
			IOException {

		pdfModel model = new pdfModel();
		model.setHeaderHeight(documentModel.getHeaderHeight());
		model.setFooterHeight(documentModel.getFooterHeight());
		model.setPageWithoutHeader(documentModel.getPageWithoutHeader());

		if (documentModel.getIsMultiHeader()) {

			// With the header flag on, the left image becomes the logo and the right image fills
			// the second cell. Otherwise the right image becomes the logo and the second cell
			// stays blank.
			if (documentModel.getIsHeader()) {
				model.setHeaderPath(documentModel.getHeaderleft());
				model.setOptionalHeaderPath(documentModel.getHeaderright());
				model.setMultiHeader(true);
			} else {
				model.setMultiHeader(false);
				model.setHeaderPath(documentModel.getHeaderright());
			}
		}

		// Without the footer flag, the footer uses no image and a null tag line.
		if (documentModel.getIsfooter()) {

			if (documentModel.getImageInFooter()) {
				model.setFooterImage(true);
				model.setFooterImagPath(documentModel.getFooterImages());
			} else {
				model.setFooterImage(false);
				model.setTagLine(documentModel.getFootertext());

			}

		}

		writer.setPageEvent(model);
	}

	/**
	 * Always returns the empty string.
	 */
	protected String generateString() {
		String returnVal = "";

		returnVal = "";
		return returnVal;
	}

	public HttpSession getHttpSession() {
		return httpSession;
	}

	public void setHttpSession(HttpSession httpSession) {
		this.httpSession = httpSession;
	}

	public HttpServletResponse getResponse() {
		return response;
	}

	public void setResponse(HttpServletResponse response) {
		this.response = response;
	}

}
