/*
 * Routes content, metadata and type-detection requests to extractor objects obtained from two
 * injected factories, and checks detected document type strings against fixed sets of supported
 * types for each category. The constructor fills those sets once, and afterwards they are only
 * read. Both setters must run before getContent, getMetaData or getDocType, because those methods
 * dereference the factories. getContent uses the Tika extractor by default and switches to the
 * PDFBox extractor only for PDF input read in certain extraction modes.
 */
package com.pb.spectrum.ie.components.unstructuredreader.impl;

import static com.pb.spectrum.ie.components.unstructuredreader.config.UnstructuredReaderConstants.*;

import com.pb.spectrum.ie.components.unstructuredreader.ContentExtractionFactory;
import com.pb.spectrum.ie.components.unstructuredreader.MetadataExtractionFactory;
import com.pb.spectrum.ie.components.unstructuredreader.RecordMap;
import com.pb.spectrum.ie.components.unstructuredreader.UnstructuredContentExtractionException;
import com.pb.spectrum.ie.components.unstructuredreader.UnstructuredContentExtractor;
import com.pb.spectrum.ie.components.unstructuredreader.config.DocumentType;
import com.pb.spectrum.ie.components.unstructuredreader.config.ExtractionType;
import com.pb.spectrum.ie.components.unstructuredreader.config.UnstructuredReaderConfig;
import com.pb.spectrum.ie.components.unstructuredreader.contentextraction.ContentExtractor;
import com.pb.spectrum.ie.components.unstructuredreader.contentextraction.MetadataExtractor;
import com.pb.spectrum.ie.components.unstructuredreader.contentextraction.TypeDetector;
import com.pb.spectrum.ie.components.unstructuredreader.contentextraction.utils.TikaInstanceWrapper;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class UnstructuredContentExtractorImpl implements
		UnstructuredContentExtractor {

	private ContentExtractionFactory contentExtractionFactory;
	private MetadataExtractionFactory metadataExtractionFactory;
	/**
	 * Sets of document type strings, one per category, filled only by loadFileTypes; allFileTypes
	 * is their union and backs the ALL category.
	 */
	private Set<String> pdfFileTypes = new HashSet<>();
    private Set<String> htmlFileTypes = new HashSet<>();
    private Set<String> outlookMailFileTypes = new HashSet<>();
    private Set<String> msWordFileTypes = new HashSet<>();
    private Set<String> textFileTypes = new HashSet<>();
    private Set<String> allFileTypes = new HashSet<>();
	
	public void setContentExtractionFactory(
			ContentExtractionFactory contentExtractionFactory) {
		this.contentExtractionFactory = contentExtractionFactory;
	}
	
	/**
	 * @param metadataExtractionFactory the metadataExtractionFactory to set
	 */
	public void setMetadataExtractionFactory(
			MetadataExtractionFactory metadataExtractionFactory) {
		this.metadataExtractionFactory = metadataExtractionFactory;
	}

	/**
	 * Loading the type sets here lets supportedFileTypeMatch work before any setter runs, but both
	 * factory fields stay null until injected.
	 */
	public UnstructuredContentExtractorImpl(){
		loadFileTypes();
	}
	
	/* (non-Javadoc)
	 * @see com.pb.spectrum.ie.components.unstructuredreader.UnstructuredContentExtractor#getContent(com.pb.spectrum.ie.components.unstructuredreader.config.UnstructuredReaderConfig, java.util.Map, com.pb.spectrum.ie.components.unstructuredreader.RecordMap, java.lang.String, com.pb.spectrum.ie.components.unstructuredreader.contentextraction.utils.TikaInstanceWrapper)
	 */
	@Override
	public void getContent(UnstructuredReaderConfig unstructuredReaderConfig,
			Map record, RecordMap recordMap, String docType, TikaInstanceWrapper tikaInstanceWrapper)
			throws UnstructuredContentExtractionException {
		// The Tika extractor is fetched up front and serves every case except the two PDFBox
		// branches below; a missing content factory fails here with a NullPointerException.
		ContentExtractor contentExtractor = contentExtractionFactory.getContentExtractorInstance(INSTANCE_TYPE_TIKA);
		// A null configured document type is rejected with an exception before any extraction
		// starts.
		if(unstructuredReaderConfig.getDocType() != null){
			// The detected type is compared with DOCUMENT_TYPE_PDF ignoring case, so docType must
			// be non-null when the configured type is PDF. A configured PDF type with a non-PDF
			// detected type falls through to the final else and uses Tika.
			if(unstructuredReaderConfig.getDocType().equals(DocumentType.PDF) && docType.equalsIgnoreCase(DOCUMENT_TYPE_PDF)){
				// The extraction type must be non-null here. For example, configured PDF with
				// SELECTIVE extraction on a detected PDF goes to Tika, while PAGE extraction on
				// the same input goes to PDFBox.
				if(unstructuredReaderConfig.getExtractionType().equals(ExtractionType.SELECTIVE)){
					contentExtractor.getContent(unstructuredReaderConfig, record, recordMap, docType,tikaInstanceWrapper);
		 		}else{
					contentExtractor = contentExtractionFactory.getContentExtractorInstance(INSTANCE_TYPE_PDFBOX);
					contentExtractor.getContent(unstructuredReaderConfig, record, recordMap, docType,tikaInstanceWrapper);	
		 		}
			}else if(unstructuredReaderConfig.getDocType().equals(DocumentType.ALL) && unstructuredReaderConfig.getExtractionType().equals(ExtractionType.PAGE) && docType.equalsIgnoreCase(DOCUMENT_TYPE_PDF)){
				contentExtractor = contentExtractionFactory.getContentExtractorInstance(INSTANCE_TYPE_PDFBOX);
				contentExtractor.getContent(unstructuredReaderConfig, record, recordMap, docType,tikaInstanceWrapper);
			}else{
				contentExtractor.getContent(unstructuredReaderConfig, record, recordMap, docType,tikaInstanceWrapper);
			}
		}else{
			throw new UnstructuredContentExtractionException("unstructuredReaderConfig.getDocType() is Null");
		}
		
	}

	/* (non-Javadoc)
     * @see com.pb.spectrum.ie.components.unstructuredreader.UnstructuredContentExtractor#getMetaData(com.pb.spectrum.ie.components.unstructuredreader.config.UnstructuredReaderConfig, java.util.Map, com.pb.spectrum.ie.components.unstructuredreader.contentextraction.utils.TikaInstanceWrapper)
     */
	@Override
	public void getMetaData(UnstructuredReaderConfig unstructuredReaderConfig,
			Map record, TikaInstanceWrapper tikaInstanceWrapper)
			throws UnstructuredContentExtractionException {
		// A new metadata extractor is requested from the factory on each call, and the record map
		// is passed on for it to fill.
		MetadataExtractor metadataExtractor = metadataExtractionFactory.getMetadataExtractorInstance();
		metadataExtractor.getMetaData(unstructuredReaderConfig, record, tikaInstanceWrapper);
	}

	/* (non-Javadoc)
     * @see com.pb.spectrum.ie.components.unstructuredreader.UnstructuredContentExtractor#getDocType(com.pb.spectrum.ie.components.unstructuredreader.config.UnstructuredReaderConfig, com.pb.spectrum.ie.components.unstructuredreader.contentextraction.utils.TikaInstanceWrapper)
     */
	@Override
	public String getDocType(UnstructuredReaderConfig unstructuredReaderConfig,
			TikaInstanceWrapper tikaInstanceWrapper)
			throws UnstructuredContentExtractionException {
		// Type detection is delegated to the metadata factory's detector, and the returned string
		// is what supportedFileTypeMatch and getContent expect as docType.
		TypeDetector typeDetector = metadataExtractionFactory.getTypeDetectorInstance();
		return typeDetector.getDocType(unstructuredReaderConfig, tikaInstanceWrapper);
	}
	
	/* (non-Javadoc)
	 * @see com.pb.spectrum.ie.components.unstructuredreader.UnstructuredContentExtractor#supportedFileTypeMatch(com.pb.spectrum.ie.components.unstructuredreader.config.DocumentType, java.lang.String)
	 */
	@Override
	public boolean supportedFileTypeMatch(DocumentType documentType, String docType){
		// Stays false for any enum value without a case. Set lookup is case-sensitive, unlike the
		// PDF check in getContent. A null docType simply fails to match in a HashSet, but a null
		// documentType throws at the switch.
		boolean matched= false;
		switch (documentType) {
		case PDF:
			if(pdfFileTypes.contains(docType)){
				matched = true;
			}
			break;
		case HTML:
			if(htmlFileTypes.contains(docType)){
				matched = true;
			}
			break;
		case OUTLOOK_MAIL:
			if(outlookMailFileTypes.contains(docType)){
				matched = true;
			}
			break;
		case MS_WORD:
			if(msWordFileTypes.contains(docType)){
				matched = true;
			}
			break;
		case TEXT:
			if(textFileTypes.contains(docType)){
				matched = true;
			}
			break;
		case ALL:
			if(allFileTypes.contains(docType)){
				matched = true;
			}
			break;
		default:
		}
		return matched;
	}
    
    /**
     * The category sets must be filled before the union is built, because allFileTypes copies
     * their contents at that moment. DOCUMENT_TYPE_OUTLOOK_TEXT belongs to both the Outlook and
     * text sets, so it matches either category and appears once in the union.
     */
    private void loadFileTypes(){
        pdfFileTypes.add(DOCUMENT_TYPE_PDF);
        htmlFileTypes.add(DOCUMENT_TYPE_HTML_HTML);
        htmlFileTypes.add(DOCUMENT_TYPE_HTML_HTM);
        htmlFileTypes.add(DOCUMENT_TYPE_HTML_SHTML);
        htmlFileTypes.add(DOCUMENT_TYPE_HTML_SHTM);
        htmlFileTypes.add(DOCUMENT_TYPE_HTML_XHTML);
        htmlFileTypes.add(DOCUMENT_TYPE_HTML_XHTML_XML);
        htmlFileTypes.add(DOCUMENT_TYPE_HTML_HTA);
        outlookMailFileTypes.add(DOCUMENT_TYPE_OUTLOOK_MSG);
        outlookMailFileTypes.add(DOCUMENT_TYPE_OUTLOOK_OFT);
        outlookMailFileTypes.add(DOCUMENT_TYPE_OUTLOOK_TEXT);
        msWordFileTypes.add(DOCUMENT_TYPE_WORD_DOC);
        msWordFileTypes.add(DOCUMENT_TYPE_WORD_DOCM);
        msWordFileTypes.add(DOCUMENT_TYPE_WORD_DOCX);
        msWordFileTypes.add(DOCUMENT_TYPE_WORD_DOT);
        msWordFileTypes.add(DOCUMENT_TYPE_WORD_DOTM);
        msWordFileTypes.add(DOCUMENT_TYPE_WORD_DOTX);
        msWordFileTypes.add(DOCUMENT_TYPE_WORD_ODT);
        msWordFileTypes.add(DOCUMENT_TYPE_WORD_RTF);
        textFileTypes.add(DOCUMENT_TYPE_TEXT);
        textFileTypes.add(DOCUMENT_TYPE_OUTLOOK_TEXT);
        allFileTypes.addAll(pdfFileTypes);
        allFileTypes.addAll(htmlFileTypes);
        allFileTypes.addAll(outlookMailFileTypes);
        allFileTypes.addAll(msWordFileTypes);
        allFileTypes.addAll(textFileTypes);
    }
    
    /**
     * Returns a fresh wrapper on each call, so callers share no Tika state through this class.
     */
    @Override
    public TikaInstanceWrapper createTikaInstanceWrapper(){
    	return new TikaInstanceWrapper();
    }

}
