/*
 * Holds the search settings that JAXB binds to and from XML: three join-criteria values for the
 * start, contains and end searches, plus two wrapped lists of start and end criteria. Because
 * access is by field, JAXB reads and writes the private fields directly and does not go through
 * the getters and setters. Both lists start empty, so their getters return a non-null list unless
 * a setter has stored null.
 */
package com.pb.spectrum.ie.components.unstructuredreader.config.type;

import com.pb.spectrum.ie.components.unstructuredreader.config.SearchJoinCriteria;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlElementRefs;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement 
@XmlType(name = "SearchConfig")
@XmlAccessorType(XmlAccessType.FIELD)
public class SearchConfig {
	
	private SearchJoinCriteria searchStartJoinCriteria;
	private SearchJoinCriteria searchContainsJoinCriteria;
	private SearchJoinCriteria searchEndJoinCriteria;

	/**
	 * The wrapper puts the whole list inside one element named after the field. Each item is
	 * written under the root element name of SearchStartCriteria.
	 */
	@XmlElementWrapper
    @XmlElementRefs({ @XmlElementRef(type=SearchStartCriteria.class)})
    private List<SearchStartCriteria> searchStartCriterias = new ArrayList<>();
    
	/**
	 * Works like the start list, but each item is bound through the root element of
	 * SearchEndCriteria.
	 */
	@XmlElementWrapper
    @XmlElementRefs({ @XmlElementRef(type=SearchEndCriteria.class)})
    private List<SearchEndCriteria> searchEndCriterias = new ArrayList<>();
	
	public SearchJoinCriteria getSearchStartJoinCriteria() {
		return searchStartJoinCriteria;
	}

	public void setSearchStartJoinCriteria(
			SearchJoinCriteria searchStartJoinCriteria) {
		this.searchStartJoinCriteria = searchStartJoinCriteria;
	}

	public SearchJoinCriteria getSearchContainsJoinCriteria() {
		return searchContainsJoinCriteria;
	}

	public void setSearchContainsJoinCriteria(
			SearchJoinCriteria searchContainsJoinCriteria) {
		this.searchContainsJoinCriteria = searchContainsJoinCriteria;
	}

	public SearchJoinCriteria getSearchEndJoinCriteria() {
		return searchEndJoinCriteria;
	}

	public void setSearchEndJoinCriteria(SearchJoinCriteria searchEndJoinCriteria) {
		this.searchEndJoinCriteria = searchEndJoinCriteria;
	}

	public List<SearchEndCriteria> getSearchEndCriterias() {
		return searchEndCriterias;
	}

	/**
	 * Stores the given list by reference in place of the default empty list, so later changes to
	 * the caller's list show up here.
	 */
	public void setSearchEndCriterias(List<SearchEndCriteria> searchEndCriterias) {
		this.searchEndCriterias = searchEndCriterias;
	}

	public List<SearchStartCriteria> getSearchStartCriterias() {
		return searchStartCriterias;
	}

	public void setSearchStartCriterias(
			List<SearchStartCriteria> searchStartCriterias) {
		this.searchStartCriterias = searchStartCriterias;
	}
}
