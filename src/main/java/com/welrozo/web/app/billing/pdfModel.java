/*
 * Draws a header table and a footer table onto every page of a PDF as each page is finished,
 * acting as an OpenPDF page-event listener. The caller sets heights, image paths, the tag line and
 * flags through the setters before registering the object with a PdfWriter. onOpenDocument creates
 * a small template wrapped in an image when the document opens. onEndPage then runs addHeader
 * before addFooter, and each one builds a PdfPTable and writes it at fixed coordinates on the
 * page's direct content. An error while loading an image or building a table is printed, and the
 * page is finished without the rest of that page's decoration.
 */
package com.welrozo.web.app.billing;

import java.awt.Color;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.ExceptionConverter;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfName;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

import java.io.IOException;
import java.net.MalformedURLException;

public class pdfModel extends PdfPageEventHelper {

	private PdfTemplate template;
	private Image image;

	private String headerPath;
	private String optionalHeaderPath;
	private boolean isMultiHeader;

	private String tagLine;

	/**
	 * Page number, counted from 1, on which the logo cell is left out. The default of 0 matches no
	 * page, so every page gets the logo.
	 */
	private int pageWithoutHeader;

	private String footerImagPath;
	private boolean isFooterImage;

	/**
	 * Both heights are in points. They fix the default cell height of their tables, and the
	 * writer's caller also uses them to size the page margins.
	 */
	private int headerHeight;
	private int footerHeight;

	public void setFooterHeight(int footerHeight) {
		this.footerHeight = footerHeight;
	}

	/**
	 * Wraps a 30x16 template as an image.
	 * ExceptionConverter rethrows the checked DocumentException because this override cannot
	 * declare it.
	 */
	public void onOpenDocument(final PdfWriter writer, final Document document) {
		// A 30x16 point canvas, which could be filled once the page count is known, since
		// onOpenDocument runs only once, at document.open().
		template = writer.getDirectContent().createTemplate(30, 16);
		try {
			image = Image.getInstance(template);
		} catch (DocumentException de) {
			throw new ExceptionConverter(de);
		}
	}

	public void onEndPage(final PdfWriter writer, final Document document) {

		try {
			addHeader(writer);
			addFooter(writer);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {

			e.printStackTrace();
		} catch (DocumentException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The header is two columns in a 30:24 ratio of 730 points, so the columns are about 405.6 and
	 * 324.4 points wide.
	 */
	private void addHeader(final PdfWriter writer) throws MalformedURLException,
			IOException, DocumentException {

		final PdfPTable header = new PdfPTable(2);
		header.setWidths(new int[] { 30, 24 });
		header.setTotalWidth(730);

		header.setLockedWidth(true);
		// Only cells built from the default cell, such as the logo, get this fixed height and
		// border, while the text cell below sets its own border.
		header.getDefaultCell().setFixedHeight(getHeaderHeight());
		header.getDefaultCell().setBorder(Rectangle.BOTTOM);
		header.getDefaultCell().setBorderColor(Color.LIGHT_GRAY);

		if (writer.getCurrentPageNumber() != getPageWithoutHeader()) {

			// A null header path falls back to a fixed logo file, and each call loads the image
			// from disk again for each page.
			Image logo = Image.getInstance(getHeaderPath() != null ? getHeaderPath()
					: "/etc/coraltelecom/coral.png");
			logo.scaleAbsolute(120, 60);
			header.addCell(logo);
		}

		final PdfPCell text = new PdfPCell();
		text.setPaddingBottom(15);
		text.setPaddingLeft(10);
		text.setBorder(Rectangle.BOTTOM);
		text.setBorderColor(Color.LIGHT_GRAY);
		// With multi-header on, the second cell shows the optional image instead of a blank
		// 8-point phrase.
		if (isMultiHeader()) {
			text.addElement(Image.getInstance(getOptionalHeaderPath()));
		} else {
			text.addElement(new Phrase(" ", new Font(Font.HELVETICA, 8)));
		}

		header.addCell(text);
		// Rows 0 to -1 means all rows. The table's top-left corner goes at x=40, y=580, near the
		// top edge of a landscape A4 page that is 595 points high.
		header.writeSelectedRows(0, -1, 40, 580, writer.getDirectContent());
	}

	private void addFooter(final PdfWriter writer) throws DocumentException,
			MalformedURLException, IOException {

		final PdfPTable footer = new PdfPTable(3);
		// Widths 24:40:1 over 742 points give about 274, 456.6 and 11.4 points.
		footer.setWidths(new int[] { 24, 40, 1 });
		footer.setTotalWidth(742);
		footer.setLockedWidth(true);
		footer.getDefaultCell().setFixedHeight(getFooterHeight());
		footer.getDefaultCell().setBorder(Rectangle.TOP);
		footer.getDefaultCell().setBorderColor(Color.LIGHT_GRAY);

		if (isFooterImage) {
			footer.addCell(Image.getInstance(getFooterImagPath()));
		} else {
			// If tagLine was never set, concatenation renders it as the text null.
			footer.addCell(new Phrase("© " + tagLine + "", new Font(
					Font.HELVETICA, 8, Font.NORMAL)));
		}

		// Alignment is changed after the first cell is added, so only the page-number cell and the
		// ones after it are right-aligned.
		footer.getDefaultCell().setHorizontalAlignment(Element.ALIGN_RIGHT);
		footer.addCell(new Phrase(String.format("Page %d",
				writer.getCurrentPageNumber()), new Font(Font.HELVETICA,
				8)));

		final PdfPCell totalPageCount = new PdfPCell(image);
		totalPageCount.setBorder(Rectangle.TOP);
		totalPageCount.setBorderColor(Color.LIGHT_GRAY);
		footer.addCell("");

		final PdfContentByte canvas = writer.getDirectContent();
		// Marking the footer as an Artifact tells PDF readers it is page decoration, not document
		// content.
		canvas.beginMarkedContentSequence(new PdfName("Artifact"));
		// The table's top edge sits at y=footerHeight, so with fixed-height rows the footer fills
		// the band from footerHeight down toward the bottom edge.
		footer.writeSelectedRows(0, -1, 34, getFooterHeight(), canvas);
		canvas.endMarkedContentSequence();

	}

	public PdfTemplate getTemplate() {
		return template;
	}

	public void setTemplate(PdfTemplate template) {
		this.template = template;
	}

	public Image getImage() {
		return image;
	}

	public void setImage(Image image) {
		this.image = image;
	}

	public String getHeaderPath() {
		return headerPath;
	}

	public void setHeaderPath(String headerPath) {
		this.headerPath = headerPath;
	}

	public String getOptionalHeaderPath() {
		return optionalHeaderPath;
	}

	public void setOptionalHeaderPath(String optionalHeaderPath) {
		this.optionalHeaderPath = optionalHeaderPath;
	}

	public boolean isMultiHeader() {
		return isMultiHeader;
	}

	public void setMultiHeader(boolean isMultiHeader) {
		this.isMultiHeader = isMultiHeader;
	}

	public int getPageWithoutHeader() {
		return pageWithoutHeader;
	}

	public void setPageWithoutHeader(int pageWithoutHeader) {
		this.pageWithoutHeader = pageWithoutHeader;
	}

	public String getFooterImagPath() {
		return footerImagPath;
	}

	public void setFooterImagPath(String footerImagPath) {
		this.footerImagPath = footerImagPath;
	}

	public boolean isFooterImage() {
		return isFooterImage;
	}

	public void setFooterImage(boolean isFooterImage) {
		this.isFooterImage = isFooterImage;
	}

	public String getTagLine() {
		return tagLine;
	}

	public void setTagLine(String tagLine) {
		this.tagLine = tagLine;
	}

	public int getHeaderHeight() {
		return headerHeight;
	}

	public void setHeaderHeight(int headerHeight) {
		this.headerHeight = headerHeight;
	}

	public int getFooterHeight() {
		return footerHeight;
	}

}
