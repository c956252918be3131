package com.pb.spectrum.ie.components.unstructuredreader.config;

/**
 * QueryCriteria class contains the search query for user selected extraction type of SELECTIVE
 * 
 */
public class QueryCriteria
{
    /**
     * Both queries start null and nothing here supplies a default, so callers must check each
     * before use.
     */
    private SearchQuery startQuery;
    private SearchQuery endQuery;
    /**
     * @return the startQuery
     */
    public SearchQuery getStartQuery()
    {
        return startQuery;
    }
    
    /**
     * @param startQuery the startQuery to set
     */
    public void setStartQuery(SearchQuery startQuery)
    {
        this.startQuery = startQuery;
    }
    
    /**
     * @return the endQuery
     */
    public SearchQuery getEndQuery()
    {
        return endQuery;
    }
    
    /**
     * @param endQuery the endQuery to set
     */
    public void setEndQuery(SearchQuery endQuery)
    {
        this.endQuery = endQuery;
    }
 
}
