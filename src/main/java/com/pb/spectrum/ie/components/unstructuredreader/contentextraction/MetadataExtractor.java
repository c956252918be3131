/*
 * Contract for copying a configured document's metadata into the caller's metadataMap, reporting
 * failures as UnstructuredContentExtractionException.
 */
package com.pb.spectrum.ie.components.unstructuredreader.contentextraction;

import com.pb.spectrum.ie.components.unstructuredreader.UnstructuredContentExtractionException;
import com.pb.spectrum.ie.components.unstructuredreader.config.UnstructuredReaderConfig;
import com.pb.spectrum.ie.components.unstructuredreader.contentextraction.utils.TikaInstanceWrapper;

import java.util.Map;

public interface MetadataExtractor {
	
	public void getMetaData(UnstructuredReaderConfig urConfig, Map metadataMap, TikaInstanceWrapper tikaInstanceWrapper) throws UnstructuredContentExtractionException;

}
