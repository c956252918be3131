package com.pb.spectrum.ie.components.unstructuredreader.contentextraction.utils;

/**
 * A range of pages, from the start page to the end page, both included.
 */
public class PageRange {

	/**
	 * Both pages stay as text, unparsed; this class checks neither value nor order.
	 */
	private String startPage;
	private String endPage;

	public String getStartPage() {
		return startPage;
	}

	public void setStartPage(String startPage) {
		this.startPage = startPage;
	}

	public String getEndPage() {
		return endPage;
	}

	public void setEndPage(String endPage) {
		this.endPage = endPage;
	}
}
