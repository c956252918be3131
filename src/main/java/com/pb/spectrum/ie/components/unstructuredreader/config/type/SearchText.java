package com.pb.spectrum.ie.components.unstructuredreader.config.type;

/**
 * The text searched for by a search criteria.
 */
public class SearchText {

	/**
	 * Null until set; nothing in this class checks or trims the text.
	 */
	private String searchText;

	public String getSearchText() {
		return searchText;
	}

	public void setSearchText(String searchText) {
		this.searchText = searchText;
	}
}
