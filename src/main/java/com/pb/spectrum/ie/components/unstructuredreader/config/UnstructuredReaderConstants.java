/*
 * Constants shared by the reader: extraction-type names, status field names, command-line option
 * strings for Tika and PDFBox, and output and metadata key names. It also holds per-format
 * metadata field enums, MIME strings grouped under DocumentType-like prefixes, and the instance
 * names ContentExtractionFactory uses. Several constants share one value, so string comparisons
 * cannot tell such pairs apart.
 */
package com.pb.spectrum.ie.components.unstructuredreader.config;

/**
 * Constants contains the constants used by the Unstructured Reader.
 * 
 */
public class UnstructuredReaderConstants
{    
    /**
     * Holds the same string as EXTRACTION_TYPE_PER_PARAGRAPH. These lowercase strings differ from
     * ExtractionType names: ExtractionType.PAGE.name() is "PAGE", not "page".
     */
    public static final String DEFAULT_EXTRACTION_TYPE = "paragraph";
    public static final String EXTRACTION_TYPE_PER_DOCUMENT = "document";
    public static final String EXTRACTION_TYPE_PER_PAGE = "page";
    public static final String EXTRACTION_TYPE_PER_PARAGRAPH = "paragraph";
    public static final String DEFAULT_FIELD_TYPE = "string";
    public static final String FILE_SEPERATOR = "/";
    /**
     * STATUS_CODE and STATUS_DESCRIPTION are STATUS followed by a dot and a child name.
     */
    public static final String STATUS = "Status";
    public static final String STATUS_CODE = "Status.Code";
    public static final String STATUS_DESCRIPTION = "Status.Description";
    public static final String FAILED = "F";

    /**
     * Tika options come in short and long pairs. The long forms that end in '=' take their value
     * appended directly, so TIKA_OPTION_encoding + "UTF-8" gives "--encoding=UTF-8".
     */
    public static final String TIKA_OPTION_e = "-e";
    public static final String TIKA_OPTION_encoding = "--encoding=";

    public static final String TIKA_OPTION_f = "-f";
    public static final String TIKA_OPTION_fork = "--fork";
    public static final String TIKA_OPTION_p = "-p";
    public static final String TIKA_OPTION_password = "--password=";

    public static final String TIKA_OPTION_x = "-x";
    public static final String TIKA_OPTION_xml = "--xml";
    public static final String TIKA_OPTION_m = "-m";
    public static final String TIKA_OPTION_metadata = "--metadata";
    public static final String TIKA_OPTION_t = "-t";
    public static final String TIKA_OPTION_text = "--text";
    public static final String TIKA_OPTION_T = "-T";
    public static final String TIKA_OPTION_text_main = "--text-main";
    public static final String TIKA_OPTION_extract_dir = "--extract-dir=";
    public static final String TIKA_OPTION_extract = "--extract";
    public static final String TIKA_OPTION_z = "-z";
    public static final String TIKA_OPTION_r = "-r";

    public static final String TIKA_OPTION_l = "-l";
    public static final String TIKA_OPTION_language = "--language";

    public static final String TIKA_OPTION_d = "-d";
    public static final String TIKA_OPTION_detect = "--detect";

    public static final String TIKA_OPTION_extract_pretty_print = "--pretty-print";

    public static final String PDFBOX_OPTION_PASSWORD = "-password";
    public static final String PDFBOX_OPTION_ENCODING = "-encoding";
    public static final String PDFBOX_OPTION_START_PAGE = "-startPage";
    public static final String PDFBOX_OPTION_END_PAGE = "-endPage";
    public static final String PDFBOX_OPTION_TEXT = "-text";
    public static final String PDFBOX_OPTION_FORCE = "-force";
    public static final String PDFBOX_OPTION_NONSEQ = "-nonSeq";
    /**
     * BOOKMARK_NO holds "PageNo", the same value as PAGE_NO, so both name one key in a record map.
     */
    public static final String PAGE_NO = "PageNo";
    public static final String PAGE_CONTENTS = "PageContents";
    public static final String PARAGRAPH_NO = "ParagraphNo";
    public static final String PARAGRAPH_CONTENTS = "ParagraphContents";
    public static final String SECTION_CONTENTS = "SectionContents";
    public static final String SECTION_NO = "SectionNo";
    public static final String BOOKMARK_CONTENTS = "Bookmark";
    public static final String BOOKMARK_NO = "PageNo";
    public static final String BOOKMARK_PATH = "Parent";

    public static final int DOCUMENT_PREVIEW_SIZE = 2048;

    /**
     * Returned by UnstructuredReaderConfig.getSchemaType for every configuration.
     */
    public static final String SCHEMA_TYPE = "UnstructuredReader";
    public static final String DEFAULT_COUNT = "1";

    /**
     * Equal to StageContentField.Contents.name(), so valueOf on this string yields that constant.
     */
    public static final String CONTENTS = "Contents";

    // /Metadata Elements
    public static final String METADATA_AUTHOR = "Author";
    /**
     * No single case rule turns StageMetadataField names into these keys: METADATA_AUTHOR is
     * "Author", but ResourceName pairs with "resourceName" and ContentLength with
     * "Content-Length".
     */
    public static final String METADATA_RESOURCE_NAME = "resourceName";
    public static final String METADATA_SUBJECT = "subject";
    public static final String METADATA_TITLE = "title";
    public static final String METADATA_DATE = "date";
    public static final String METADATA_CREATOR = "creator";
    public static final String METADATA_KEYWORDS = "keywords";
    /**
     * The XMP paged-text property for the page count.
     */
    public static final String METADATA_NO_OF_PAGES = "xmpTPg:NPages";
    public static final String METADATA_Content_Length = "Content-Length";
    public static final String METADATA_Content_Type = "Content-Type";
    public static final String METADATA_LANGUAGE = "Language";
    /**
     * Among the enums here, To, From and CC appear only in StageMetadataField and
     * OutlookMetadataFields.
     */
    public static final String METADATA_FROM = "Message-From";
    public static final String METADATA_TO = "Message-To";
    public static final String METADATA_CC = "Message-Cc";

    /**
     * Every constant in these per-format enums is also a StageMetadataField name, so
     * StageMetadataField.valueOf(x.name()) succeeds for each one. PDF and Word hold the first
     * eleven StageMetadataField names in the same order.
     */
    public enum PDFMetadataFields
    {Author,
        ResourceName,
        Subject,
        Title,
        ContentLength,
        ContentType,
        NPages,
        Date,
        Creator,
        Keywords,
        Language;
    }

    public enum WordMetadataFields
    {
        Author,
        ResourceName,
        Subject,
        Title,
        ContentLength,
        ContentType,
        NPages,
        Date,
        Creator,
        Keywords,
        Language;
    }
    
    /**
     * HTML leaves out Author, Subject, NPages and Creator and keeps seven names.
     */
    public enum HTMLMetadataFields
    {
        ResourceName,
        Title,
        ContentLength,
        ContentType,
        Date,
        Keywords,
        Language;
    }
    
    /**
     * Text keeps only four names.
     */
    public enum TextMetadataFields{
        
        ResourceName,
        ContentLength,
        ContentType,
        Language;
    }
    
    /**
     * Six shared names plus To, From and CC make nine; there is no Author, Title, NPages, Creator
     * or Keywords.
     */
    public enum OutlookMetadataFields{
        
        ResourceName,
        Subject,
        ContentLength,
        ContentType,
        Date,
        Language,
        To,
        From,
        CC;
    }

    // /Outlook metadata
    
    public static final String outlookHeaderRegex = "\\n\\tRecipients\\n\\t(?<Recipients>.+)\\n(.*)";
    
    //Supported Document Types 
    public static final String DOCUMENT_TYPE_TEXT  = "text/plain";
    /**
     * OUTLOOK_MSG and OUTLOOK_OFT are both "application/vnd.ms-outlook", so a detected type string
     * cannot tell them apart.
     */
    public static final String DOCUMENT_TYPE_PDF  = "application/pdf";
    public static final String DOCUMENT_TYPE_OUTLOOK_MSG  = "application/vnd.ms-outlook";
    public static final String DOCUMENT_TYPE_OUTLOOK_OFT  = "application/vnd.ms-outlook";
    public static final String DOCUMENT_TYPE_OUTLOOK_TEXT  = "message/rfc822";
    
    /**
     * The eight Word constants carry six distinct values, because DOC and DOT are both
     * "application/msword".
     */
    public static final String DOCUMENT_TYPE_WORD_DOCX = "application/vnd.openxmlformats-officedocument.wordprocessingml.document";
    public static final String DOCUMENT_TYPE_WORD_DOC  = "application/msword";
    public static final String DOCUMENT_TYPE_WORD_DOCM = "application/vnd.ms-word.document.macroenabled.12";
    public static final String DOCUMENT_TYPE_WORD_DOT  = "application/msword";
    public static final String DOCUMENT_TYPE_WORD_DOTM = "application/vnd.ms-word.template.macroenabled.12";
    public static final String DOCUMENT_TYPE_WORD_DOTX = "application/vnd.openxmlformats-officedocument.wordprocessingml.template";
    public static final String DOCUMENT_TYPE_WORD_ODT  = "application/vnd.oasis.opendocument.text";
    public static final String DOCUMENT_TYPE_WORD_RTF  = "application/rtf";
    
    /**
     * Six of the seven HTML constants are "text/html"; only XHTML_XML differs.
     */
    public static final String DOCUMENT_TYPE_HTML_HTML  = "text/html";
    public static final String DOCUMENT_TYPE_HTML_HTM  = "text/html";
    public static final String DOCUMENT_TYPE_HTML_SHTML  = "text/html";
    public static final String DOCUMENT_TYPE_HTML_SHTM  = "text/html";
    public static final String DOCUMENT_TYPE_HTML_XHTML  = "text/html";
    public static final String DOCUMENT_TYPE_HTML_XHTML_XML  = "application/xhtml+xml";
    public static final String DOCUMENT_TYPE_HTML_HTA  = "text/html";
    
    //Instance Types
    public static final String INSTANCE_TYPE_PDFBOX = "PDFBox";
    /**
     * ContentExtractionFactory tests only against INSTANCE_TYPE_PDFBOX, so this value, like any
     * string other than "PDFBox", selects the Tika extractor there.
     */
    public static final String INSTANCE_TYPE_TIKA = "Tika";

}
