package com.welrozo.web.app.billing;

/**
 * Holds the header and footer settings that entityDef also names. Fields start at Java defaults
 * (false, 0, null), whereas entityDef defaults pageWithoutHeader to -1 and its strings to empty.
 */
public class pdfConfig {
	private boolean isHeader;
	private int headerHeight;
	private int pageWithoutHeader;
	private boolean isMultiHeader;
	private String headerleft;
	private String headerright;
	private boolean isfooter;
	private int footerHeight;
	private String footertext;
	private boolean imageInFooter;
	/**
	 * Named footerImages, while the matching entityDef element is footerImage.
	 */
	private String footerImages;
	/**
	 * @return the isHeader
	 */
	public boolean getIsHeader() {
		return isHeader;
	}
	/**
	 * @param isHeader the isHeader to set
	 */
	public void setIsHeader(boolean isHeader) {
		this.isHeader = isHeader;
	}
	/**
	 * @return the headerHeight
	 */
	public int getHeaderHeight() {
		return headerHeight;
	}
	/**
	 * @param headerHeight the headerHeight to set
	 */
	public void setHeaderHeight(int headerHeight) {
		this.headerHeight = headerHeight;
	}
	/**
	 * @return the pageWithoutHeader
	 */
	public int getPageWithoutHeader() {
		return pageWithoutHeader;
	}
	/**
	 * @param pageWithoutHeader the pageWithoutHeader to set
	 */
	public void setPageWithoutHeader(int pageWithoutHeader) {
		this.pageWithoutHeader = pageWithoutHeader;
	}
	/**
	 * @return the isMultiHeader
	 */
	public boolean getIsMultiHeader() {
		// Follows the same naming as getIsHeader, so the bean property is isMultiHeader.
		return isMultiHeader;
	}
	/**
	 * @param isMultiHeader the isMultiHeader to set
	 */
	public void setIsMultiHeader(boolean isMultiHeader) {
		this.isMultiHeader = isMultiHeader;
	}
	/**
	 * @return the headerleft
	 */
	public String getHeaderleft() {
		return headerleft;
	}
	/**
	 * @param headerleft the headerleft to set
	 */
	public void setHeaderleft(String headerleft) {
		this.headerleft = headerleft;
	}
	/**
	 * @return the headerright
	 */
	public String getHeaderright() {
		return headerright;
	}
	/**
	 * @param headerright the headerright to set
	 */
	public void setHeaderright(String headerright) {
		this.headerright = headerright;
	}
	/**
	 * @return the isfooter
	 */
	public boolean getIsfooter() {
		// The property name here is isfooter, all lower case after "is", as in setIsfooter.
		return isfooter;
	}
	/**
	 * @param isfooter the isfooter to set
	 */
	public void setIsfooter(boolean isfooter) {
		this.isfooter = isfooter;
	}
	/**
	 * @return the footerHeight
	 */
	public int getFooterHeight() {
		return footerHeight;
	}
	/**
	 * @param footerHeight the footerHeight to set
	 */
	public void setFooterHeight(int footerHeight) {
		this.footerHeight = footerHeight;
	}
	/**
	 * @return the footertext
	 */
	public String getFootertext() {
		return footertext;
	}
	/**
	 * @param footertext the footertext to set
	 */
	public void setFootertext(String footertext) {
		this.footertext = footertext;
	}
	/**
	 * @return the imageInFooter
	 */
	public boolean getImageInFooter() {
		return imageInFooter;
	}
	/**
	 * @param imageInFooter the imageInFooter to set
	 */
	public void setImageInFooter(boolean imageInFooter) {
		this.imageInFooter = imageInFooter;
	}
	/**
	 * @return the footerImages
	 */
	public String getFooterImages() {
		return footerImages;
	}
	/**
	 * @param footerImages the footerImages to set
	 */
	public void setFooterImages(String footerImages) {
		this.footerImages = footerImages;
	}
	
}
