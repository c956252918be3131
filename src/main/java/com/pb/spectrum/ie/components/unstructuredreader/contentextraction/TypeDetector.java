/*
 * Contract for finding the type of the document the configuration points to, using the parser
 * components held by the Tika wrapper.
 */
package com.pb.spectrum.ie.components.unstructuredreader.contentextraction;

import com.pb.spectrum.ie.components.unstructuredreader.UnstructuredContentExtractionException;
import com.pb.spectrum.ie.components.unstructuredreader.config.UnstructuredReaderConfig;
import com.pb.spectrum.ie.components.unstructuredreader.contentextraction.utils.TikaInstanceWrapper;

public interface TypeDetector {
	
	public String getDocType(UnstructuredReaderConfig urConfig,TikaInstanceWrapper tikaInstanceWrapper) throws UnstructuredContentExtractionException;

}
