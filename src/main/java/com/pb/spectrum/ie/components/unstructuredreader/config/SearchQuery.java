package com.pb.spectrum.ie.components.unstructuredreader.config;

/**
 * SearchQuery is used to define the searching text for user selected Extraction type of SELECTIVE.
 * 
 */
public class SearchQuery
{

    /**
     * Null until set, so callers must handle a missing search text.
     */
    private String searchText = null;
    /**
     * The bean property is spelled conatinsText by its accessors. Correcting the spelling would
     * break any binding that uses that name.
     */
    private boolean isConatinsText = false;
    /**
     * The default of -1 lies outside any non-negative count, so an unset value can be told apart
     * from zero.
     */
    private int noOfParagraph = -1;
    private boolean excludeEndText = false;
    private boolean excludeStartText = false;

    /**
     * @return the searchText
     */
    public String getSearchText()
    {
        return searchText;
    }

    /**
     * @param searchText
     *            the searchText to set
     */
    public void setSearchText(String searchText)
    {
        this.searchText = searchText;
    }

    /**
     * @return the isConatinsText
     */
    public boolean isConatinsText()
    {
        return isConatinsText;
    }

    /**
     * @param isConatinsText
     *            the isConatinsText to set
     */
    public void setConatinsText(boolean isConatinsText)
    {
        this.isConatinsText = isConatinsText;
    }

    /**
     * @return the noOfParagraph
     */
    public int getNoOfParagraph()
    {
        return noOfParagraph;
    }

    /**
     * @param noOfParagraph
     *            the noOfParagraph to set
     */
    public void setNoOfParagraph(int noOfParagraph)
    {
        this.noOfParagraph = noOfParagraph;
    }

    public boolean isExcludeEndText()
    {
        return excludeEndText;
    }

    public void setExcludeEndText(boolean excludeEndText)
    {
        this.excludeEndText = excludeEndText;
    }

    public boolean isExcludeStartText()
    {
        return excludeStartText;
    }

    public void setExcludeStartText(boolean excludeStartText)
    {
        this.excludeStartText = excludeStartText;
    }

}
