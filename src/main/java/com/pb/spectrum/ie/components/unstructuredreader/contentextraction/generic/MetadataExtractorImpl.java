/*
 * Parses the document so Tika fills a Metadata object, then walks the configured output fields.
 * For each one, it maps the stage field name to a Tika key through a table built once in the
 * constructor and copies the value, or an empty string, into metadataMap under the output field's
 * name. It also detects the language from the full extracted text, and a non-null result replaces
 * the Language field's value. Stream opening, closing and error wrapping follow the same pattern
 * as the content extractor.
 */
package com.pb.spectrum.ie.components.unstructuredreader.contentextraction.generic;

import static com.pb.spectrum.ie.components.unstructuredreader.config.UnstructuredReaderConstants.*;

import com.pb.spectrum.ie.components.unstructuredreader.UnstructuredContentExtractionException;
import com.pb.spectrum.ie.components.unstructuredreader.config.OutputMetadataField;
import com.pb.spectrum.ie.components.unstructuredreader.config.StageMetadataField;
import com.pb.spectrum.ie.components.unstructuredreader.config.UnstructuredReaderConfig;
import com.pb.spectrum.ie.components.unstructuredreader.contentextraction.MetadataExtractor;
import com.pb.spectrum.ie.components.unstructuredreader.contentextraction.utils.TikaInstanceWrapper;
import com.pb.spectrum.ie.components.unstructuredreader.contentextraction.utils.UnstructuredReaderUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.tika.exception.TikaException;
import org.apache.tika.io.TikaInputStream;
import org.apache.tika.language.LanguageIdentifier;
import org.apache.tika.metadata.Metadata;
import org.apache.tika.parser.ParseContext;
import org.apache.tika.parser.Parser;
import org.apache.tika.sax.WriteOutContentHandler;
import org.xml.sax.SAXException;

public class MetadataExtractorImpl implements MetadataExtractor {
	
	/**
	 * Keys are StageMetadataField enum names and values are Tika metadata keys. The constructor
	 * fills it and it is only read after that.
	 */
	private Map<String, String> metaDatafieldNames =new HashMap<String, String>();
	
	public MetadataExtractorImpl() throws UnstructuredContentExtractionException {
		loadMetadataFieldNames(metaDatafieldNames);
	}
	
	
	@Override
	public void getMetaData(UnstructuredReaderConfig urConfig,Map metadataMap,
			TikaInstanceWrapper tikaInstanceWrapper) throws UnstructuredContentExtractionException{

		// Each call starts with empty metadata, so values from a previous document cannot leak
		// into this one.
		Metadata metadata = new Metadata();
		InputStream tikaInput = null;
		try {
			tikaInput = TikaInputStream.get(urConfig.getUrl(), metadata);
			processMetadata(tikaInput, metadata,metadataMap, urConfig,tikaInstanceWrapper);
		} catch (SAXException | TikaException | IOException e) {
			String fileName=UnstructuredReaderUtil.getFileName(urConfig.getUrl());
			throw new UnstructuredContentExtractionException("Unable to process file :"+fileName, e);
		} finally {
			if (tikaInput != null) {
				try {
					tikaInput.close();
				} catch (IOException e) {
					// ignore
				}
			}
		}
	}
	
	
	private void processMetadata(InputStream input, Metadata metadata,Map metadataMap,
			UnstructuredReaderConfig urConfig,TikaInstanceWrapper tikaInstanceWrapper) throws IOException, SAXException, TikaException, UnstructuredContentExtractionException{
		ParseContext context = tikaInstanceWrapper.getContext();
		Parser parser = tikaInstanceWrapper.getParser();
		StringWriter writer = new StringWriter();
		// The parse has to run before any metadata.get, because it is the parse that fills in most
		// metadata keys. The writer collects the text used for language detection.
		parser.parse(input, new WriteOutContentHandler(writer), metadata, context);
		String content=writer.toString();
		// Language is guessed from the full untrimmed text, not taken from the document's own
		// metadata.
		LanguageIdentifier identifier = new LanguageIdentifier(content);
		String docLang=identifier.getLanguage();
		List<OutputMetadataField> outputMetadataFields=urConfig.getOutputMetadataFields();
		// Output fields are written in configuration order. If two share a name, the later one
		// overwrites the earlier in metadataMap.
		for (OutputMetadataField outputMetadataField : outputMetadataFields) {
			
			String fieldName=outputMetadataField.getStageField().name();
			// The stage enum name is turned into a Tika key through the table, and that key is
			// used to read the parsed metadata.
			String value=metadata.get(metaDatafieldNames.get(fieldName)); 
			// A missing value becomes an empty string, so every configured output field appears in
			// the map.
			value=(value==null)?"":value;
			metadataMap.put(outputMetadataField.getName(),value);
			if(docLang!=null){
				// For the Language field, the detected language replaces whatever Tika reported.
				// When detection gives null, the Tika value, or an empty string, stays.
				if(fieldName.equals(StageMetadataField.Language.name())){
					metadataMap.put(outputMetadataField.getName(), docLang);
				}
			}
		}
	}
	
	/**
	 * Maps stage metadata field names to Tika metadata keys.
	 */
	private void loadMetadataFieldNames(Map<String, String> metaDatafieldNames) {
		
		// Keys use enum name() so they match the lookup in processMetadata exactly.
		metaDatafieldNames.put(StageMetadataField.Author.name(), METADATA_AUTHOR);
		metaDatafieldNames.put(StageMetadataField.ResourceName.name(), METADATA_RESOURCE_NAME);
		metaDatafieldNames.put(StageMetadataField.Subject.name(), METADATA_SUBJECT);
		metaDatafieldNames.put(StageMetadataField.Title.name(), METADATA_TITLE);
		metaDatafieldNames.put(StageMetadataField.ContentLength.name(), METADATA_Content_Length);
		metaDatafieldNames.put(StageMetadataField.ContentType.name(), METADATA_Content_Type);
		metaDatafieldNames.put(StageMetadataField.NPages.name(), METADATA_NO_OF_PAGES);
		metaDatafieldNames.put(StageMetadataField.Date.name(), METADATA_DATE);
		metaDatafieldNames.put(StageMetadataField.Creator.name(), METADATA_CREATOR);
		metaDatafieldNames.put(StageMetadataField.Keywords.name(), METADATA_KEYWORDS);
		metaDatafieldNames.put(StageMetadataField.Language.name(), METADATA_LANGUAGE);
		metaDatafieldNames.put(StageMetadataField.To.name(), METADATA_TO);
		metaDatafieldNames.put(StageMetadataField.From.name(), METADATA_FROM);
		metaDatafieldNames.put(StageMetadataField.CC.name(), METADATA_CC);
		
	}
}
