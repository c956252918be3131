package com.pb.spectrum.ie.components.unstructuredreader.impl;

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

	public UnstructuredContentExtractorImpl(){
		loadFileTypes();
	}
	
	/* (non-Javadoc)
	 * @see com.pb.spectrum.ie.components.unstructuredreader.UnstructuredContentExtractor#getContent(com.pb.spectrum.ie.components.unstructuredreader.config.UnstructuredReaderConfig, java.util.Map, com.pb.spectrum.ie.components.unstructuredreader.RecordMap, java.lang.String, com.pb.spectrum.ie.components.unstructuredreader.contentextraction.utils.TikaInstanceWrapper)
	 */
	@Override
	public void getContent(UnstructuredReaderConfig unstructuredReaderConfig,
			Map record, RecordMap recodMap, String docType, TikaInstanceWrapper tikaInstanceWrapper)
			throws UnstructuredContentExtractionException {
		ContentExtractor contentExtractor = contentExtractionFactory.getContentExtractorInstance("Tika");
		if(unstructuredReaderConfig.getDocType() != null){
			if(unstructuredReaderConfig.getDocType().equals(DocumentType.PDF) && docType.equalsIgnoreCase("application/pdf")){
				if(unstructuredReaderConfig.getExtractionType().equals(ExtractionType.SELECTIVE)){
					contentExtractor.getContent(unstructuredReaderConfig, record, recodMap, docType,tikaInstanceWrapper);
		 		}else{
					contentExtractor = contentExtractionFactory.getContentExtractorInstance("PDFBox");
					contentExtractor.getContent(unstructuredReaderConfig, record, recodMap, docType,tikaInstanceWrapper);	
		 		}
			}else if(unstructuredReaderConfig.getDocType().equals(DocumentType.ALL) && unstructuredReaderConfig.getExtractionType().equals(ExtractionType.PAGE) && docType.equalsIgnoreCase("application/pdf")){
				contentExtractor = contentExtractionFactory.getContentExtractorInstance("PDFBox");
				contentExtractor.getContent(unstructuredReaderConfig, record, recodMap, docType,tikaInstanceWrapper);
			}else{
				contentExtractor.getContent(unstructuredReaderConfig, record, recodMap, docType,tikaInstanceWrapper);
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
		TypeDetector typeDetector = metadataExtractionFactory.getTypeDetectorInstance();
		String docType = typeDetector.getDocType(unstructuredReaderConfig, tikaInstanceWrapper);
		return docType;
	}
	
	/* (non-Javadoc)
	 * @see com.pb.spectrum.ie.components.unstructuredreader.UnstructuredContentExtractor#supportedFileTypeMatch(com.pb.spectrum.ie.components.unstructuredreader.config.DocumentType, java.lang.String)
	 */
	@Override
	public boolean supportedFileTypeMatch(DocumentType documentType, String docType){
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
    
    private void loadFileTypes(){
        pdfFileTypes.add("application/pdf");
        htmlFileTypes.add("text/html");
        htmlFileTypes.add("text/html");
        htmlFileTypes.add("text/html");
        htmlFileTypes.add("text/html");
        htmlFileTypes.add("text/html");
        htmlFileTypes.add("application/xhtml+xml");
        htmlFileTypes.add("text/html");
        outlookMailFileTypes.add("application/vnd.ms-outlook");
        outlookMailFileTypes.add("application/vnd.ms-outlook");
        outlookMailFileTypes.add("message/rfc822");
        msWordFileTypes.add("application/msword");
        msWordFileTypes.add("application/vnd.ms-word.document.macroenabled.12");
        msWordFileTypes.add("application/vnd.openxmlformats-officedocument.wordprocessingml.document");
        msWordFileTypes.add("application/msword");
        msWordFileTypes.add("application/vnd.ms-word.template.macroenabled.12");
        msWordFileTypes.add("application/vnd.openxmlformats-officedocument.wordprocessingml.template");
        msWordFileTypes.add("application/vnd.oasis.opendocument.text");
        msWordFileTypes.add("application/rtf");
        textFileTypes.add("text/plain");
        textFileTypes.add("message/rfc822");
        allFileTypes.addAll(pdfFileTypes);
        allFileTypes.addAll(htmlFileTypes);
        allFileTypes.addAll(outlookMailFileTypes);
        allFileTypes.addAll(msWordFileTypes);
        allFileTypes.addAll(textFileTypes);
    }
    
    @Override
    public TikaInstanceWrapper createTikaInstanceWrapper(){
    	return new TikaInstanceWrapper();
    }

}
