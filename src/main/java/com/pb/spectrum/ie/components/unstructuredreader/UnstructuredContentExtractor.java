/*
 * Declares extraction operations that all take the reader configuration and a TikaInstanceWrapper
 * of the kind createTikaInstanceWrapper returns. getContent also takes an output-field map, a
 * RecordMap for creating record maps and a source string, while getMetaData takes a metadata map.
 * getDocType returns a type string that supportedFileTypeMatch can test against a selected
 * DocumentType.
 */
package com.pb.spectrum.ie.components.unstructuredreader;

import com.pb.spectrum.ie.components.unstructuredreader.config.DocumentType;
import com.pb.spectrum.ie.components.unstructuredreader.config.UnstructuredReaderConfig;
import com.pb.spectrum.ie.components.unstructuredreader.contentextraction.utils.TikaInstanceWrapper;

import java.util.Map;

public interface UnstructuredContentExtractor 
{
    public void getContent(UnstructuredReaderConfig config, Map outputFieldTable, RecordMap recordMap, String source, TikaInstanceWrapper tikaInstanceWrapper) throws UnstructuredContentExtractionException;

    public void getMetaData(UnstructuredReaderConfig config, Map metaData, TikaInstanceWrapper tikaInstanceWrapper) throws UnstructuredContentExtractionException;

    public String getDocType(UnstructuredReaderConfig config, TikaInstanceWrapper tikaInstanceWrapper) throws UnstructuredContentExtractionException;

    public boolean supportedFileTypeMatch(DocumentType selectedDocType, String parsedDocType) throws UnstructuredContentExtractionException;

    public TikaInstanceWrapper createTikaInstanceWrapper();
}
