/*
 * Opens the document at the configured URL as a TikaInputStream, parses it with the parser held by
 * the caller's wrapper, and writes the text into the record. The extraction type picks the result
 * shape: SELECTIVE hands the text to UnstructuredReaderUtil.selectiveExtraction, DOCUMENT stores
 * the whole text as a String, and PAGE stores a list holding a single page map. getContent owns
 * the stream, closes it in finally, and wraps parse and I/O errors with the file name. Any other
 * extraction type leaves the record untouched.
 */
package com.pb.spectrum.ie.components.unstructuredreader.contentextraction.generic;

import static com.pb.spectrum.ie.components.unstructuredreader.config.UnstructuredReaderConstants.CONTENTS;
import static com.pb.spectrum.ie.components.unstructuredreader.config.UnstructuredReaderConstants.DEFAULT_COUNT;
import static com.pb.spectrum.ie.components.unstructuredreader.config.UnstructuredReaderConstants.DOCUMENT_TYPE_OUTLOOK_MSG;
import static com.pb.spectrum.ie.components.unstructuredreader.config.UnstructuredReaderConstants.DOCUMENT_TYPE_TEXT;
import static com.pb.spectrum.ie.components.unstructuredreader.config.UnstructuredReaderConstants.PAGE_CONTENTS;
import static com.pb.spectrum.ie.components.unstructuredreader.config.UnstructuredReaderConstants.PAGE_NO;
import static com.pb.spectrum.ie.components.unstructuredreader.config.UnstructuredReaderConstants.outlookHeaderRegex;

import com.pb.spectrum.ie.components.unstructuredreader.RecordMap;
import com.pb.spectrum.ie.components.unstructuredreader.UnstructuredContentExtractionException;
import com.pb.spectrum.ie.components.unstructuredreader.config.DocumentType;
import com.pb.spectrum.ie.components.unstructuredreader.config.ExtractionType;
import com.pb.spectrum.ie.components.unstructuredreader.config.UnstructuredReaderConfig;
import com.pb.spectrum.ie.components.unstructuredreader.contentextraction.ContentExtractor;
import com.pb.spectrum.ie.components.unstructuredreader.contentextraction.utils.TikaInstanceWrapper;
import com.pb.spectrum.ie.components.unstructuredreader.contentextraction.utils.UnstructuredReaderUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.tika.exception.TikaException;
import org.apache.tika.io.TikaInputStream;
import org.apache.tika.metadata.Metadata;
import org.apache.tika.parser.ParseContext;
import org.apache.tika.parser.Parser;
import org.apache.tika.parser.html.BoilerpipeContentHandler;
import org.apache.tika.sax.WriteOutContentHandler;
import org.xml.sax.SAXException;

public class ContentExtractorImpl implements ContentExtractor {

	public ContentExtractorImpl() throws UnstructuredContentExtractionException{
	}	
	
	@Override
	public void getContent(UnstructuredReaderConfig urConfig, Map record,RecordMap recordMap, String mimeType,TikaInstanceWrapper tikaInstanceWrapper) throws UnstructuredContentExtractionException{

		// A fresh Metadata is used for each call. TikaInputStream.get may record details of the
		// URL in it, and the parser then adds more.
		Metadata metadata = new Metadata();
		InputStream tikaInput = null;
		try {
			tikaInput = TikaInputStream.get(urConfig.getUrl(), metadata);
			processContents(tikaInput, metadata, urConfig, mimeType, record,recordMap,tikaInstanceWrapper);
		} catch (SAXException | IOException | TikaException e) {
			// The file name, not the full URL, goes into the error message.
			String fileName=UnstructuredReaderUtil.getFileName(urConfig.getUrl());
			throw new UnstructuredContentExtractionException("Unable to process file :"+fileName, e);
		} finally {
			// tikaInput stays null if TikaInputStream.get itself throws, so it is only closed when
			// it was opened.
			if (tikaInput != null) {
				try {
					// A failure to close is swallowed so it cannot replace the extraction result
					// or the exception already being thrown.
					tikaInput.close();
				} catch (IOException e) {
					// ignore
				}
			}
		}
	}

	public void processContents(InputStream input, Metadata metadata,
			UnstructuredReaderConfig urConfig, String mimetype, Map record,RecordMap recordMap,
			TikaInstanceWrapper tikaInstanceWrapper) throws IOException,
			SAXException, TikaException,UnstructuredContentExtractionException {
		
		// Branches compare enum names as strings, so each branch matches exactly one
		// ExtractionType constant.
		String extractionType=urConfig.getExtractionType().name();
		StringWriter writer = new StringWriter();
		ParseContext context = tikaInstanceWrapper.getContext();
		Parser parser = tikaInstanceWrapper.getParser();
		
		if(extractionType.equals(ExtractionType.SELECTIVE.name())){
			String content="";
			// Plain-text documents are written out whole and trimmed. Every other type goes
			// through BoilerpipeContentHandler, which keeps the main body text and drops
			// boilerplate.
			if (mimetype.equalsIgnoreCase(DOCUMENT_TYPE_TEXT)){
				parser.parse(input, new WriteOutContentHandler(writer), metadata, context);
				content=writer.toString().trim();
			}else{
				BoilerpipeContentHandler bpHandler = new BoilerpipeContentHandler(writer);
				// This parse gets a new, empty ParseContext, so nothing set on the wrapper's
				// shared context applies to non-text selective extraction.
				parser.parse(input, bpHandler, metadata, new ParseContext());
				// The text comes from the Boilerpipe document and not from the writer.
				content= bpHandler.toTextDocument().getContent();
			}
			UnstructuredReaderUtil.selectiveExtraction(content, urConfig, record, recordMap, mimetype);
		}else if(extractionType.equals(ExtractionType.DOCUMENT.name())){
			// The configured key may be null or empty; in that case it falls back to CONTENTS two
			// steps later.
			String contentKey=UnstructuredReaderUtil.getContentKeys(urConfig);
			parser.parse(input, new WriteOutContentHandler(writer), metadata, context);
			String content=writer.toString().trim();
			// Outlook header lines are removed before storing. For any other type the text is
			// unchanged.
			content=removeOutlookHeaders(content, mimetype);
			contentKey=(contentKey!=null && !contentKey.isEmpty())?contentKey:CONTENTS;
			// In DOCUMENT mode the record value is a String, unlike PAGE mode, where it is a list.
			record.put(contentKey, content);

		}else if(extractionType.equals(ExtractionType.PAGE.name())){
			String contentKey=UnstructuredReaderUtil.getContentKeys(urConfig);
			// Only DocumentType.ALL is handled. For any other document type, the PAGE branch puts
			// nothing into the record.
			String documentType=urConfig.getDocType().name();
			if(documentType != null && (documentType.length() > 0) && documentType.equalsIgnoreCase(DocumentType.ALL.name())){
				// The whole document becomes a single page. For example, a ten-page file gives a
				// list with one map, whose page number is DEFAULT_COUNT and whose contents hold
				// all the text.
				Map dataMap=recordMap.CreateRecord();
				parser.parse(input, new WriteOutContentHandler(writer), metadata, context);
				String content=writer.toString().trim();
				content=removeOutlookHeaders(content, mimetype);
				dataMap.put(PAGE_NO,DEFAULT_COUNT);
				dataMap.put(PAGE_CONTENTS,content);
				List<Map> pageList=new ArrayList<Map>();
				pageList.add(dataMap);
				contentKey=(contentKey!=null && !contentKey.isEmpty())?contentKey:CONTENTS;
				// Callers reading PAGE output must expect a List of Maps under this key.
				record.put(contentKey, pageList);
			}
		}
	}
	
	// For Outlook messages, keeps only the text after the recipients header block
	private String removeOutlookHeaders(String content,String mimetype){
		if(mimetype.equalsIgnoreCase(DOCUMENT_TYPE_OUTLOOK_MSG)){
			// split cuts at every match of outlookHeaderRegex, and element 1 is the text between
			// the first and second match. For example, "headers MATCH body" gives "body". If
			// nothing matches, or the text after the match is empty, the array has one element and
			// the content is kept whole.
			String[] result=content.split(outlookHeaderRegex);
			if(result.length>1){
				content=result[1].trim();
			}
		}
		return content;
	}	
}
