package com.pb.spectrum.ie.components.unstructuredreader.config.type;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Start marker for a search. Both flags keep their false defaults when the XML leaves them out.
 */
@XmlRootElement
@XmlType(name = "SearchStartCriteria")
public class SearchStartCriteria extends SearchText {

	private boolean isContainsCriteria = false;
	private boolean excludeStartText = false;

	/**
	 * @return the isContainsCriteria
	 */
	public boolean isContainsCriteria() {
		return isContainsCriteria;
	}

	/**
	 * @param isContainsCriteria
	 *            the isContainsCriteria to set
	 */
	public void setContainsCriteria(boolean isContainsCriteria) {
		this.isContainsCriteria = isContainsCriteria;
	}

	/**
	 * @return the excludeStartText
	 */
	public boolean isExcludeStartText() {
		return excludeStartText;
	}

	/**
	 * @param excludeStartText
	 *            the excludeStartText to set
	 */
	public void setExcludeStartText(boolean excludeStartText) {
		this.excludeStartText = excludeStartText;
	}
}
