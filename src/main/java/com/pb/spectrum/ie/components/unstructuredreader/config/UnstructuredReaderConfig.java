package com.pb.spectrum.ie.components.unstructuredreader.config;

import static com.pb.spectrum.ie.components.unstructuredreader.config.UnstructuredReaderConstants.SCHEMA_TYPE;

import com.pb.spectrum.iosdk.datasource.stream.StreamDataSourceReaderConfiguration;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlElementRefs;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * FIELD access makes JAXB bind every non-static field directly, private ones included, and ignore
 * the accessors. Renaming a field therefore renames its XML element.
 */
@XmlRootElement()
@XmlType(name = "UnstructuredReaderConfig")
@XmlAccessorType(XmlAccessType.FIELD)
public class UnstructuredReaderConfig extends StreamDataSourceReaderConfiguration
{
    // Doc Source configuration
    // -----------------------------------------------------------------------------------
    
    /**
     * Source Directory for reading the unstructured content.
     */
    private String docsSourceDirectory;
    /**
     * File name pattern for filtering the file to parse based on user criteria.
     */
    private String fileNamePattern;
    /**
     * Sub Directory contents parsing ON or OFF.
     */
    private boolean includeSubDirectory;
    /**
     * Input document type selected by the user for parsing the document contents.
     */
    private DocumentType docType;
 
    /**
     * Public, but still bound only once under FIELD access. Code can also assign it directly,
     * bypassing the setter.
     */
    public ExtractionType extractionType;
    private String pageNoOrpageRange;
    private String hostname;
    private String protocol;
    /**
     * An int, so it reads 0 when never configured; hostname, protocol, docType and
     * pageNoOrpageRange read null instead.
     */
    private int port ;

    /**
     * Null until set. Per QueryCriteria's own comment, it is only for the SELECTIVE extraction
     * type.
     */
    private QueryCriteria queryCriteria;
    /**
     * Metadata fields from file as output fields.
     */
    @XmlElementWrapper()
    @XmlElementRefs(value =
    { @XmlElementRef(type = OutputMetadataField.class) })
    private List<OutputMetadataField> outputMetadataFields = new ArrayList<OutputMetadataField>();

    /**
     * Content Fields extracted from file as output fields.
     */
    @XmlElementWrapper()
    @XmlElementRefs(value =
    { @XmlElementRef(type = OutputContentField.class) })
    private List<OutputContentField> outputContentFields = new ArrayList<OutputContentField>();

    /**
     * @return the docsSourceDirectory
     */
    public String getDocsSourceDirectory()
    {
        return docsSourceDirectory;
    }

    /**
     * @param docsSourceDirectory the docsSourceDirectory to set
     */
    public void setDocsSourceDirectory(String docsSourceDirectory)
    {
        this.docsSourceDirectory = docsSourceDirectory;
    }

    /**
     * @return the fileNamePattern
     */
    public String getFileNamePattern()
    {
        return fileNamePattern;
    }

    /**
     * @param fileNamePattern the fileNamePattern to set
     */
    public void setFileNamePattern(String fileNamePattern)
    {
        this.fileNamePattern = fileNamePattern;
    }

    /**
     * @return the includeSubDirectory
     */
    public boolean isIncludeSubDirectory()
    {
        return includeSubDirectory;
    }

    /**
     * @param includeSubDirectory the includeSubDirectory to set
     */
    public void setIncludeSubDirectory(boolean includeSubDirectory)
    {
        this.includeSubDirectory = includeSubDirectory;
    }

    /**
     * @return the extractionType
     */
    public ExtractionType getExtractionType()
    {
        return extractionType;
    }

    /**
     * @param extractionType the extractionType to set
     */
    public void setExtractionType(ExtractionType extractionType)
    {
        this.extractionType = extractionType;
    }

    /**
     * @return the pageNoOrpageRange
     */
    public String getPageNoOrpageRange()
    {
        return pageNoOrpageRange;
    }

    /**
     * @param pageNoOrpageRange the pageNoOrpageRange to set
     */
    public void setPageNoOrpageRange(String pageNoOrpageRange)
    {
        this.pageNoOrpageRange = pageNoOrpageRange;
    }

    /**
     * @return the hostname
     */
    public String getHostname()
    {
        return hostname;
    }

    /**
     * @param hostname the hostname to set
     */
    public void setHostname(String hostname)
    {
        this.hostname = hostname;
    }

    /**
     * @return the protocol
     */
    public String getProtocol()
    {
        return protocol;
    }

    /**
     * @param protocol the protocol to set
     */
    public void setProtocol(String protocol)
    {
        this.protocol = protocol;
    }

    /**
     * Starts as an empty list, so this is non-null unless the setter was given null. It returns
     * the live list, so changes made by the caller alter this config.
     */
    public List<OutputMetadataField> getOutputMetadataFields()
    {
        return outputMetadataFields;
    }

    /**
     * Stores the given list reference itself, so later changes to that list show up here.
     */
    public void setOutputMetadataFields(List<OutputMetadataField> outputMetadataFields)
    {
        this.outputMetadataFields = outputMetadataFields;
    }

    public List<OutputContentField> getOutputContentFields()
    {
        return outputContentFields;
    }

    public void setOutputContentFields(List<OutputContentField> outputContentFields)
    {
        this.outputContentFields = outputContentFields;
    }

    @Override
    public String getSchemaType()
    {
        // Always the SCHEMA_TYPE constant, whatever this instance holds.
        return SCHEMA_TYPE;
    }

    public DocumentType getDocType()
    {
        return docType;
    }

    public void setDocType(DocumentType docType)
    {
        this.docType = docType;
    }

    /**
     * @return the port
     */
    public int getPort()
    {
        return port;
    }

    /**
     * @param port the port to set
     */
    public void setPort(int port)
    {
        this.port = port;
    }

    public QueryCriteria getQueryCriteria()
    {
        return queryCriteria;
    }

    public void setQueryCriteria(QueryCriteria queryCriteria)
    {
        this.queryCriteria = queryCriteria;
    }

}
