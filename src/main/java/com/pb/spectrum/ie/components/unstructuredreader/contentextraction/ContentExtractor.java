/*
 * Contract for pulling a document's text into a record. It takes the document's detected type and
 * a Tika wrapper, and any extraction failure is reported as
 * UnstructuredContentExtractionException.
 */
package com.pb.spectrum.ie.components.unstructuredreader.contentextraction;

import com.pb.spectrum.ie.components.unstructuredreader.RecordMap;
import com.pb.spectrum.ie.components.unstructuredreader.UnstructuredContentExtractionException;
import com.pb.spectrum.ie.components.unstructuredreader.config.UnstructuredReaderConfig;
import com.pb.spectrum.ie.components.unstructuredreader.contentextraction.utils.TikaInstanceWrapper;

import java.util.Map;

public interface ContentExtractor {
	
	public void getContent(UnstructuredReaderConfig urConfig, Map record,RecordMap recordMap,String docType, TikaInstanceWrapper tikaInstanceWrapper) throws UnstructuredContentExtractionException;
}
