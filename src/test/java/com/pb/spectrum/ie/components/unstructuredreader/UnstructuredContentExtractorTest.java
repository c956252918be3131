/*
 * Exercises the extractor end to end on files that Documents writes into a temporary folder. It
 * covers type detection, metadata fields, whole-document, per-page, selective-section and bookmark
 * extraction, and the error messages for a missing document type or file. setUp wires a fresh
 * extractor through UnstructuredReaderExample.createExtractor and one Tika wrapper for each test.
 * The private helpers build a config, run getContent or getMetaData into a new record and pull out
 * the result. Most expectations compare whole toString forms, so they depend on the record map's
 * iteration order and on exact whitespace.
 */
package com.pb.spectrum.ie.components.unstructuredreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.pb.spectrum.ie.components.unstructuredreader.config.DocumentType;
import com.pb.spectrum.ie.components.unstructuredreader.config.ExtractionType;
import com.pb.spectrum.ie.components.unstructuredreader.config.OutputContentField;
import com.pb.spectrum.ie.components.unstructuredreader.config.OutputMetadataField;
import com.pb.spectrum.ie.components.unstructuredreader.config.QueryCriteria;
import com.pb.spectrum.ie.components.unstructuredreader.config.SearchQuery;
import com.pb.spectrum.ie.components.unstructuredreader.config.StageContentField;
import com.pb.spectrum.ie.components.unstructuredreader.config.StageMetadataField;
import com.pb.spectrum.ie.components.unstructuredreader.config.UnstructuredReaderConfig;
import com.pb.spectrum.ie.components.unstructuredreader.contentextraction.utils.TikaInstanceWrapper;
import com.pb.spectrum.ie.components.unstructuredreader.example.UnstructuredReaderExample;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class UnstructuredContentExtractorTest
{
    /**
     * Eight lines: two runs of start text, body and end text, with Preface and Notes outside them.
     * The section tests search this text for "Chapter", "End", "rains" and "Notes".
     */
    private static final String NOTES = "Preface\nChapter One begins here\nIt rains a lot\nEnd of chapter one\n"
        + "Notes\nChapter Two starts\nSun\nEnd\n";

    /**
     * TemporaryFolder creates a fresh folder before each test and deletes it afterwards, so file
     * names such as a.pdf can repeat across tests.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Documents documents;
    private UnstructuredContentExtractor extractor;
    private TikaInstanceWrapper tika;

    @Before
    public void setUp() throws Exception
    {
        documents = new Documents(folder.getRoot());
        extractor = UnstructuredReaderExample.createExtractor();
        tika = extractor.createTikaInstanceWrapper();
    }

    @Test
    public void detectsTheTypeAndMatchesItToTheChosenDocumentType() throws Exception
    {
        String pdfType = extractor.getDocType(config(documents.pdf("a.pdf", true), DocumentType.PDF, null), tika);
        assertEquals("application/pdf", pdfType);
        assertEquals("text/plain", extractor.getDocType(config(documents.text("a.txt", NOTES), DocumentType.TEXT, null), tika));
        assertEquals("application/vnd.openxmlformats-officedocument.wordprocessingml.document",
            extractor.getDocType(config(documents.docx("a.docx", "Hello"), DocumentType.MS_WORD, null), tika));
        // ALL accepts the detected PDF type, while HTML rejects it.
        assertTrue(extractor.supportedFileTypeMatch(DocumentType.PDF, pdfType));
        assertTrue(extractor.supportedFileTypeMatch(DocumentType.ALL, pdfType));
        assertFalse(extractor.supportedFileTypeMatch(DocumentType.HTML, pdfType));
    }

    @Test
    public void fillsEachOutputFieldFromItsStageField() throws Exception
    {
        UnstructuredReaderConfig pdf = config(documents.pdf("a.pdf", true), DocumentType.PDF, null);
        Map metadata = metadata(pdf, StageMetadataField.Author, StageMetadataField.Title, StageMetadataField.NPages,
            StageMetadataField.ContentType, StageMetadataField.Language, StageMetadataField.Subject);
        // NPages is 3 because Documents writes three pages. Subject was never set in the PDF, and
        // the record is expected to hold an empty string for it rather than leave the key out.
        assertEquals("{out.Author=Jane Doe, out.Title=Weather Report, out.NPages=3, out.ContentType=application/pdf, "
            + "out.Language=en, out.Subject=}", metadata.toString());

        // The .eml input is plain header-and-body text but is read with the OUTLOOK_MAIL type. The
        // expected From value keeps the display name and the angle brackets as written.
        File eml = documents.text("a.eml", "From: Jane Doe <jane@example.com>\nTo: john@example.com\n"
            + "Cc: ann@example.com\nSubject: Harbour\n\nThe boats stayed in the harbour.\n");
        metadata = metadata(config(eml, DocumentType.OUTLOOK_MAIL, null), StageMetadataField.To,
            StageMetadataField.From, StageMetadataField.CC);
        assertEquals("{out.To=john@example.com, out.From=Jane Doe <jane@example.com>, out.CC=ann@example.com}",
            metadata.toString());
    }

    @Test
    public void extractsTheWholeDocument() throws Exception
    {
        UnstructuredReaderConfig pdf = config(documents.pdf("a.pdf", true), DocumentType.PDF, ExtractionType.DOCUMENT);
        // The helpers below add no content field and still find the result under Contents; here
        // the field renames the key to Text.
        OutputContentField field = new OutputContentField();
        field.setName("Text");
        field.setStageContentField(StageContentField.Contents);
        pdf.getOutputContentFields().add(field);
        // The PDF text comes back as the pages joined by newlines plus a trailing newline, while
        // the text file is expected with its leading and trailing whitespace trimmed.
        assertEquals(String.join("\n", Documents.PAGES) + "\n", content(pdf).get("Text"));

        assertEquals(NOTES.trim(), contents(documents.text("a.txt", NOTES), DocumentType.TEXT, ExtractionType.DOCUMENT));
        assertEquals("The sea was calm.", contents(documents.docx("a.docx", "The sea was calm."), DocumentType.MS_WORD,
            ExtractionType.DOCUMENT));
        File html = documents.text("a.html", "<html><body><p>The wind came from the north.</p></body></html>");
        assertEquals("The wind came from the north.", contents(html, DocumentType.HTML, ExtractionType.DOCUMENT));
        File msg = documents.msg("a.msg", "The storm has passed.\nAll boats are back.");
        assertEquals("The storm has passed.\nAll boats are back.", contents(msg, DocumentType.OUTLOOK_MAIL,
            ExtractionType.DOCUMENT));
    }

    @Test
    public void extractsOneRecordPerPage() throws Exception
    {
        File pdf = documents.pdf("a.pdf", true);
        List<Map> pages = (List<Map>) contents(pdf, DocumentType.PDF, ExtractionType.PAGE);
        assertEquals(3, pages.size());
        // Each page record holds its page number, counted from 1, and that page's text with a
        // trailing newline.
        assertEquals("{PageNo=2, PageContents=" + Documents.PAGES[1] + "\n}", pages.get(1).toString());
        assertEquals("[1, 3]", pageNumbers(pdf, "1,3"));
        assertEquals("[2, 3]", pageNumbers(pdf, "2-3"));
        // Page 4 does not exist in the three-page PDF; it is expected to be dropped rather than
        // make the call fail.
        assertEquals("[2]", pageNumbers(pdf, "2,4"));
        // Checks that the PAGE path opens the PDF through the configured URL and closes every
        // stream it opened.
        assertTrue(closesItsStreams(pdf, ExtractionType.PAGE));

        // A text file under PAGE comes back as a single page numbered 1, holding the trimmed text.
        pages = (List<Map>) contents(documents.text("a.txt", NOTES), DocumentType.ALL, ExtractionType.PAGE);
        assertEquals("[{PageNo=1, PageContents=" + NOTES.trim() + "}]", pages.toString());
    }

    @Test
    public void extractsTheSectionsBetweenStartAndEndText() throws Exception
    {
        File notes = documents.text("a.txt", NOTES);
        // A section starts at a paragraph that begins with the start text and runs through the
        // next paragraph that begins with the end text. Preface and Notes lie outside both
        // sections and are left out. SectionNo counts from 1.
        assertEquals("[{SectionNo=1, SectionContents=Chapter One begins here\nIt rains a lot\nEnd of chapter one}, "
            + "{SectionNo=2, SectionContents=Chapter Two starts\nSun\nEnd}]",
            sections(notes, query("Chapter"), query("End")));

        // An end query with no text but a paragraph count ends each section after that many
        // paragraphs, counting the start paragraph.
        SearchQuery twoParagraphs = new SearchQuery();
        twoParagraphs.setNoOfParagraph(2);
        assertEquals("[{SectionNo=1, SectionContents=Chapter One begins here\nIt rains a lot}, "
            + "{SectionNo=2, SectionContents=Chapter Two starts\nSun}]",
            sections(notes, query("Chapter"), twoParagraphs));

        SearchQuery start = query("Chapter");
        start.setExcludeStartText(true);
        SearchQuery end = query("End");
        end.setExcludeEndText(true);
        // Excluding the start text removes only the matched word and keeps the space after it.
        // Excluding the end text drops the whole end paragraph but keeps the newline before it.
        assertEquals("[{SectionNo=1, SectionContents= One begins here\nIt rains a lot\n}, "
            + "{SectionNo=2, SectionContents= Two starts\nSun\n}]", sections(notes, start, end));

        // Without the contains flag, "rains" in the middle of a paragraph does not start a
        // section; after setConatinsText(true) it does.
        assertEquals("[]", sections(notes, query("rains"), query("End")));
        SearchQuery contains = query("rains");
        contains.setConatinsText(true);
        assertEquals("[{SectionNo=1, SectionContents=It rains a lot\nEnd of chapter one}]",
            sections(notes, contains, query("End")));

        // With "Notes" as the end text, the first section runs through the Notes paragraph. The
        // second finds no later Notes and runs to the last paragraph of the file.
        assertEquals("[{SectionNo=1, SectionContents=Chapter One begins here\nIt rains a lot\nEnd of chapter one\nNotes}, "
            + "{SectionNo=2, SectionContents=Chapter Two starts\nSun\nEnd}]", sections(notes, query("Chapter"), query("Notes")));
    }

    @Test
    public void extractsTheBookmarksWithTheirParents() throws Exception
    {
        File pdf = documents.pdf("a.pdf", true);
        // Parent is the slash-separated path of the titles above each bookmark, and just "/" for a
        // top-level one.
        assertEquals("[{PageNo=1, Bookmark=Chapter 1, Parent=/}, {PageNo=2, Bookmark=Chapter 2, Parent=/}, "
            + "{PageNo=3, Bookmark=Section 2.1, Parent=/Chapter 2}]",
            contents(pdf, DocumentType.PDF, ExtractionType.BOOKMARK).toString());
        assertTrue(closesItsStreams(pdf, ExtractionType.BOOKMARK));
        // The same PDF without an attached outline must fail with this message rather than return
        // an empty list.
        File plain = documents.pdf("b.pdf", false);
        assertFails("This document does not contain any bookmarks",
            () -> contents(plain, DocumentType.PDF, ExtractionType.BOOKMARK));
    }

    @Test
    public void failsWithoutADocumentTypeOrAFile() throws Exception
    {
        assertFails("unstructuredReaderConfig.getDocType() is Null",
            () -> content(config(documents.text("a.txt", NOTES), null, ExtractionType.DOCUMENT)));

        File missing = new File(folder.getRoot(), "missing.pdf");
        // The message joins the prefix and the path with no space after the colon. Each of the
        // four calls below, including the PDF page path, must fail with exactly this text.
        String message = "Unable to process file :" + missing.getPath();
        UnstructuredReaderConfig text = config(missing, DocumentType.TEXT, ExtractionType.DOCUMENT);
        UnstructuredReaderConfig pdf = config(missing, DocumentType.PDF, ExtractionType.PAGE);
        RecordMap recordMap = new RecordHashMapCreator();
        assertFails(message, () -> extractor.getDocType(text, tika));
        assertFails(message, () -> extractor.getMetaData(text, recordMap.CreateRecord(), tika));
        assertFails(message, () -> extractor.getContent(text, recordMap.CreateRecord(), recordMap, "text/plain", tika));
        assertFails(message, () -> extractor.getContent(pdf, recordMap.CreateRecord(), recordMap, "application/pdf", tika));
    }

    /**
     * Lets a lambda that throws checked exceptions be passed to assertFails as the code under
     * test.
     */
    private interface Call
    {
        void run() throws Exception;
    }

    /**
     * Passes only if call throws UnstructuredContentExtractionException with exactly this message.
     * A normal return fails the test, and any other exception propagates out of it.
     */
    private static void assertFails(String message, Call call) throws Exception
    {
        try
        {
            call.run();
            fail();
        }
        catch (UnstructuredContentExtractionException e)
        {
            assertEquals(message, e.getMessage());
        }
    }

    /**
     * Builds a config with no output fields. Either type may be null, as the failure test needs
     * for the document type; the file is only turned into a URL and need not exist.
     */
    static UnstructuredReaderConfig config(File file, DocumentType docType, ExtractionType extractionType)
        throws IOException
    {
        UnstructuredReaderConfig config = new UnstructuredReaderConfig();
        config.setUrl(file.toURI().toURL());
        config.setDocType(docType);
        config.setExtractionType(extractionType);
        return config;
    }

    /**
     * Adds one output field per stage field to the given config, named with an out. prefix so the
     * assertions can tell output names from stage names. It then fills a fresh record.
     */
    private Map metadata(UnstructuredReaderConfig config, StageMetadataField... stageFields) throws Exception
    {
        for (StageMetadataField stageField : stageFields)
        {
            OutputMetadataField field = new OutputMetadataField();
            field.setName("out." + stageField.name());
            field.setStageField(stageField);
            config.getOutputMetadataFields().add(field);
        }
        Map record = new RecordHashMapCreator().CreateRecord();
        extractor.getMetaData(config, record, tika);
        return record;
    }

    private Map content(UnstructuredReaderConfig config) throws Exception
    {
        RecordMap recordMap = new RecordHashMapCreator();
        Map record = recordMap.CreateRecord();
        // The getDocType argument is evaluated before getContent runs, so a failing detection
        // surfaces first, just as in the example's main.
        extractor.getContent(config, record, recordMap, extractor.getDocType(config, tika), tika);
        return record;
    }

    /**
     * Returns Object because Contents is a string for DOCUMENT and a list of records for PAGE,
     * SELECTIVE and BOOKMARK.
     */
    private Object contents(File file, DocumentType docType, ExtractionType extractionType) throws Exception
    {
        return content(config(file, docType, extractionType)).get("Contents");
    }

    /**
     * Collects only the PageNo values, so the selection "2,4" on three pages reads as "[2]".
     */
    private String pageNumbers(File pdf, String pages) throws Exception
    {
        UnstructuredReaderConfig config = config(pdf, DocumentType.PDF, ExtractionType.PAGE);
        config.setPageNoOrpageRange(pages);
        StringBuilder numbers = new StringBuilder();
        for (Map page : (List<Map>) content(config).get("Contents"))
        {
            numbers.append(numbers.length() == 0 ? "" : ", ").append(page.get("PageNo"));
        }
        return "[" + numbers + "]";
    }

    /** Extracts through a URL that keeps the channel of each stream opened on the PDF, then tells whether all are closed. */
    private boolean closesItsStreams(File pdf, ExtractionType extractionType) throws Exception
    {
        // Filled by each getInputStream call below, one channel per stream the extractor opens.
        List<FileChannel> channels = new ArrayList<>();
        UnstructuredReaderConfig config = config(pdf, DocumentType.PDF, extractionType);
        // A URL built with this handler sends every stream opened on it through the anonymous
        // connection, while its text stays the original file: URL.
        config.setUrl(new URL(null, config.getUrl().toString(), new URLStreamHandler()
        {
            @Override
            protected URLConnection openConnection(URL url)
            {
                return new URLConnection(url)
                {
                    @Override
                    public void connect()
                    {
                    }

                    @Override
                    public InputStream getInputStream() throws IOException
                    {
                        FileInputStream stream = new FileInputStream(pdf);
                        channels.add(stream.getChannel());
                        return stream;
                    }
                };
            }
        }));
        content(config);
        // An empty list gives false, so the check also fails if the extractor never opened the
        // URL; otherwise every recorded channel must be closed.
        return !channels.isEmpty() && channels.stream().noneMatch(FileChannel::isOpen);
    }

    private String sections(File file, SearchQuery start, SearchQuery end) throws Exception
    {
        // Section extraction here always uses the TEXT type, whatever the file's extension.
        UnstructuredReaderConfig config = config(file, DocumentType.TEXT, ExtractionType.SELECTIVE);
        QueryCriteria queryCriteria = new QueryCriteria();
        queryCriteria.setStartQuery(start);
        queryCriteria.setEndQuery(end);
        config.setQueryCriteria(queryCriteria);
        return content(config).get("Contents").toString();
    }

    private static SearchQuery query(String searchText)
    {
        SearchQuery query = new SearchQuery();
        query.setSearchText(searchText);
        return query;
    }
}
