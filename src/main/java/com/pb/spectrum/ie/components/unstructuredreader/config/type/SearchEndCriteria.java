/*
 * An end-of-search criterion that adds two settings to SearchText: how many paragraphs to retrieve
 * and whether to leave out the end text itself. They default to 0 and false.
 */
package com.pb.spectrum.ie.components.unstructuredreader.config.type;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement 
@XmlType(name = "SearchEndCriteria")
public class SearchEndCriteria extends SearchText {
	
	private int noOfParagraphsRetrival = 0;
	private boolean excludeEndText = false;
	
	/**
	 * @return the excludeEndText
	 */
	public boolean isExcludeEndText() {
		return excludeEndText;
	}
	/**
	 * @param excludeEndText the excludeEndText to set
	 */
	public void setExcludeEndText(boolean excludeEndText) {
		this.excludeEndText = excludeEndText;
	}
	public int getNoOfParagraphsRetrival() {
		return noOfParagraphsRetrival;
	}
	public void setNoOfParagraphsRetrival(int noOfParagraphsRetrival) {
		this.noOfParagraphsRetrival = noOfParagraphsRetrival;
	}
	/* (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		// Combines the superclass hash with both fields using the usual prime-31 scheme. 1231 and
		// 1237 are the values Boolean.hashCode gives for true and false.
		final int prime = 31;
		int result = super.hashCode();
		result = prime * result + (excludeEndText ? 1231 : 1237);
		result = prime * result + noOfParagraphsRetrival;
		return result;
	}	
}
