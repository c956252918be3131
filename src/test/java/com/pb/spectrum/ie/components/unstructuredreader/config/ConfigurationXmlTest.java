/*
 * Round-trips two configuration objects through JAXB, marshalling each to an XML string and
 * unmarshalling it back, then checks that every set value survives. The first is the reader
 * config: URL, document type, extraction type, page selection and one metadata and one content
 * output field. The second is a SearchConfig with a join criterion and one start and one end
 * criterion. No file is read, so the URL need not name an existing document.
 */
package com.pb.spectrum.ie.components.unstructuredreader.config;

import static org.junit.Assert.assertEquals;

import com.pb.spectrum.ie.components.unstructuredreader.config.type.SearchConfig;
import com.pb.spectrum.ie.components.unstructuredreader.config.type.SearchEndCriteria;
import com.pb.spectrum.ie.components.unstructuredreader.config.type.SearchStartCriteria;

import java.io.StringReader;
import java.io.StringWriter;
import java.net.URL;

import javax.xml.bind.JAXBContext;

import org.junit.Test;

public class ConfigurationXmlTest
{
    @Test
    public void writesAndReadsTheConfigurationAsXml() throws Exception
    {
        UnstructuredReaderConfig config = new UnstructuredReaderConfig();
        // Compared afterwards as its string form, so the URL text itself must come back unchanged.
        config.setUrl(new URL("file:/data/report.pdf"));
        config.setDocType(DocumentType.PDF);
        config.setExtractionType(ExtractionType.PAGE);
        config.setPageNoOrpageRange("1,3");
        OutputMetadataField metadataField = new OutputMetadataField();
        metadataField.setName("Writer");
        metadataField.setStageField(StageMetadataField.Author);
        config.getOutputMetadataFields().add(metadataField);
        OutputContentField contentField = new OutputContentField();
        contentField.setName("Text");
        contentField.setStageContentField(StageContentField.Contents);
        config.getOutputContentFields().add(contentField);

        UnstructuredReaderConfig read = roundTrip(config);
        assertEquals("file:/data/report.pdf", read.getUrl().toString());
        assertEquals(DocumentType.PDF, read.getDocType());
        assertEquals(ExtractionType.PAGE, read.getExtractionType());
        assertEquals("1,3", read.getPageNoOrpageRange());
        assertEquals("Writer", read.getOutputMetadataFields().get(0).getName());
        assertEquals(StageMetadataField.Author, read.getOutputMetadataFields().get(0).getStageField());
        assertEquals("Text", read.getOutputContentFields().get(0).getName());
        assertEquals(StageContentField.Contents, read.getOutputContentFields().get(0).getStageContentField());

        // The start criterion sets the contains flag and the end criterion a paragraph count, so
        // both a boolean and an int field are checked after the round trip.
        SearchConfig searchConfig = new SearchConfig();
        searchConfig.setSearchStartJoinCriteria(SearchJoinCriteria.OR);
        SearchStartCriteria start = new SearchStartCriteria();
        start.setSearchText("Chapter");
        start.setContainsCriteria(true);
        searchConfig.getSearchStartCriterias().add(start);
        SearchEndCriteria end = new SearchEndCriteria();
        end.setSearchText("End");
        end.setNoOfParagraphsRetrival(4);
        searchConfig.getSearchEndCriterias().add(end);

        SearchConfig readSearch = roundTrip(searchConfig);
        assertEquals(SearchJoinCriteria.OR, readSearch.getSearchStartJoinCriteria());
        assertEquals("Chapter", readSearch.getSearchStartCriterias().get(0).getSearchText());
        assertEquals(true, readSearch.getSearchStartCriterias().get(0).isContainsCriteria());
        assertEquals("End", readSearch.getSearchEndCriterias().get(0).getSearchText());
        assertEquals(4, readSearch.getSearchEndCriterias().get(0).getNoOfParagraphsRetrival());
    }

    /**
     * The cast targets the class the context was built from; if unmarshal returned anything else,
     * the assignment at the call site would throw ClassCastException.
     */
    @SuppressWarnings("unchecked")
    private static <T> T roundTrip(T value) throws Exception
    {
        // A fresh context for each call keeps the two round trips independent of each other.
        JAXBContext context = JAXBContext.newInstance(value.getClass());
        StringWriter xml = new StringWriter();
        context.createMarshaller().marshal(value, xml);
        return (T) context.createUnmarshaller().unmarshal(new StringReader(xml.toString()));
    }
}
