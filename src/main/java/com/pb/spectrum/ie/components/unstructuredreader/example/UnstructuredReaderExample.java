/*
 * Builds an extractor by hand and runs one document through it from the command line, printing the
 * detected type, whether it matches the chosen document type, the metadata record and the content
 * record. createExtractor registers the PDFBox-backed and the generic content extractor on one
 * factory and the metadata extractor and type detector on another, then gives both factories to
 * the extractor; the tests reuse this wiring. main fills an UnstructuredReaderConfig from the
 * arguments and asks for every stage metadata field plus the Contents field. It then creates one
 * Tika wrapper and passes it to the type, metadata and content calls in turn.
 */
package com.pb.spectrum.ie.components.unstructuredreader.example;

import com.pb.spectrum.ie.components.unstructuredreader.ContentExtractionFactory;
import com.pb.spectrum.ie.components.unstructuredreader.MetadataExtractionFactory;
import com.pb.spectrum.ie.components.unstructuredreader.RecordHashMapCreator;
import com.pb.spectrum.ie.components.unstructuredreader.RecordMap;
import com.pb.spectrum.ie.components.unstructuredreader.UnstructuredContentExtractionException;
import com.pb.spectrum.ie.components.unstructuredreader.UnstructuredContentExtractor;
import com.pb.spectrum.ie.components.unstructuredreader.config.DocumentType;
import com.pb.spectrum.ie.components.unstructuredreader.config.ExtractionType;
import com.pb.spectrum.ie.components.unstructuredreader.config.OutputContentField;
import com.pb.spectrum.ie.components.unstructuredreader.config.OutputMetadataField;
import com.pb.spectrum.ie.components.unstructuredreader.config.QueryCriteria;
import com.pb.spectrum.ie.components.unstructuredreader.config.SearchQuery;
import com.pb.spectrum.ie.components.unstructuredreader.config.StageContentField;
import com.pb.spectrum.ie.components.unstructuredreader.config.StageMetadataField;
import com.pb.spectrum.ie.components.unstructuredreader.config.UnstructuredReaderConfig;
import com.pb.spectrum.ie.components.unstructuredreader.contentextraction.generic.ContentExtractorImpl;
import com.pb.spectrum.ie.components.unstructuredreader.contentextraction.generic.MetadataExtractorImpl;
import com.pb.spectrum.ie.components.unstructuredreader.contentextraction.generic.TypeDetectorImpl;
import com.pb.spectrum.ie.components.unstructuredreader.contentextraction.pdfbox.ContentExtractorPDFImpl;
import com.pb.spectrum.ie.components.unstructuredreader.contentextraction.utils.TikaInstanceWrapper;
import com.pb.spectrum.ie.components.unstructuredreader.impl.UnstructuredContentExtractorImpl;

import java.io.File;
import java.net.MalformedURLException;
import java.util.Map;

/**
 * Does the host platform's part for one document: wires the extractor, configures it and prints what it extracts.
 * Arguments: file DocumentType ExtractionType [pages | startText endText]
 */
public class UnstructuredReaderExample
{
    /**
     * Wires the extractor with its content extractors, metadata extractor and type detector, as the host does.
     */
    public static UnstructuredContentExtractor createExtractor() throws UnstructuredContentExtractionException
    {
        ContentExtractionFactory contentExtractionFactory = new ContentExtractionFactory();
        contentExtractionFactory.setContentExtractorPDFBox(new ContentExtractorPDFImpl());
        contentExtractionFactory.setContentExtractorTika(new ContentExtractorImpl());
        MetadataExtractionFactory metadataExtractionFactory = new MetadataExtractionFactory();
        metadataExtractionFactory.setMetadataExtractor(new MetadataExtractorImpl());
        metadataExtractionFactory.setTypeDetector(new TypeDetectorImpl());
        UnstructuredContentExtractorImpl extractor = new UnstructuredContentExtractorImpl();
        extractor.setContentExtractionFactory(contentExtractionFactory);
        extractor.setMetadataExtractionFactory(metadataExtractionFactory);
        return extractor;
    }

    public static void main(String[] args) throws MalformedURLException
    {
        // Fewer than three arguments print the usage and exit with status 2, which keeps a bad
        // command line apart from the status 1 used for extraction failures.
        if (args.length < 3)
        {
            System.err.println("Usage: <file> <DocumentType> <ExtractionType> [<pages> | <startText> <endText>]");
            System.exit(2);
        }
        UnstructuredReaderConfig config = new UnstructuredReaderConfig();
        // File.toURI resolves a relative path against the working directory, so the extractor
        // always gets an absolute file: URL.
        config.setUrl(new File(args[0]).toURI().toURL());
        // valueOf needs the exact constant name, such as PDF or MS_WORD; any other name throws
        // IllegalArgumentException, which main does not catch.
        config.setDocType(DocumentType.valueOf(args[1]));
        config.setExtractionType(ExtractionType.valueOf(args[2]));
        // Exactly four arguments mean a page selection such as "1,3" or "2-3". Five or more mean
        // start and end search text, and any argument past the fifth is ignored. With three,
        // neither is set.
        if (args.length == 4)
        {
            config.setPageNoOrpageRange(args[3]);
        }
        else if (args.length > 4)
        {
            QueryCriteria queryCriteria = new QueryCriteria();
            queryCriteria.setStartQuery(searchQuery(args[3]));
            queryCriteria.setEndQuery(searchQuery(args[4]));
            config.setQueryCriteria(queryCriteria);
        }
        // Every stage metadata field is requested, and each output field is named after its enum
        // constant, so the printed metadata is keyed by those names.
        for (StageMetadataField stageField : StageMetadataField.values())
        {
            OutputMetadataField field = new OutputMetadataField();
            field.setName(stageField.name());
            field.setStageField(stageField);
            config.getOutputMetadataFields().add(field);
        }
        // A single content output field maps the Contents stage field under the same name.
        OutputContentField contentField = new OutputContentField();
        contentField.setName(StageContentField.Contents.name());
        contentField.setStageContentField(StageContentField.Contents);
        config.getOutputContentFields().add(contentField);

        try
        {
            UnstructuredContentExtractor extractor = createExtractor();
            // One Tika wrapper is created here and shared by the three calls below, so its parser
            // and context are set up only once.
            TikaInstanceWrapper tikaInstanceWrapper = extractor.createTikaInstanceWrapper();
            RecordMap recordMap = new RecordHashMapCreator();
            // The type is detected first because getContent takes it as an argument. The match
            // result is only printed and does not stop the extraction.
            String docType = extractor.getDocType(config, tikaInstanceWrapper);
            System.out.println("Type: " + docType);
            System.out.println("Supported: " + extractor.supportedFileTypeMatch(config.getDocType(), docType));
            // The metadata and content calls do not return records; each fills a fresh map that
            // the same RecordMap creates.
            Map metadata = recordMap.CreateRecord();
            extractor.getMetaData(config, metadata, tikaInstanceWrapper);
            System.out.println("Metadata: " + metadata);
            Map content = recordMap.CreateRecord();
            extractor.getContent(config, content, recordMap, docType, tikaInstanceWrapper);
            System.out.println("Content: " + content);
        }
        catch (UnstructuredContentExtractionException e)
        {
            // Any extraction failure prints only the exception message and exits with status 1.
            System.err.println(e.getMessage());
            System.exit(1);
        }
    }

    /**
     * Sets only the search text; every other setting of the query is left unset.
     */
    private static SearchQuery searchQuery(String searchText)
    {
        SearchQuery searchQuery = new SearchQuery();
        searchQuery.setSearchText(searchText);
        return searchQuery;
    }
}
