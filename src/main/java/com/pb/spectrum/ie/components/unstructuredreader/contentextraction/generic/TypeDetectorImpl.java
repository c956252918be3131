/*
 * Finds the MIME type of the document at the configured URL by running the wrapper's Detector over
 * a TikaInputStream. It returns only the base type, with parameters removed. getDocType owns and
 * closes the stream and wraps I/O errors with the file name.
 */
package com.pb.spectrum.ie.components.unstructuredreader.contentextraction.generic;

import com.pb.spectrum.ie.components.unstructuredreader.UnstructuredContentExtractionException;
import com.pb.spectrum.ie.components.unstructuredreader.config.UnstructuredReaderConfig;
import com.pb.spectrum.ie.components.unstructuredreader.contentextraction.TypeDetector;
import com.pb.spectrum.ie.components.unstructuredreader.contentextraction.utils.TikaInstanceWrapper;
import com.pb.spectrum.ie.components.unstructuredreader.contentextraction.utils.UnstructuredReaderUtil;

import java.io.IOException;
import java.io.InputStream;

import org.apache.tika.detect.Detector;
import org.apache.tika.io.TikaInputStream;
import org.apache.tika.metadata.Metadata;

public class TypeDetectorImpl implements TypeDetector {

	public TypeDetectorImpl() throws UnstructuredContentExtractionException{	
	}

	@Override
	public String getDocType(UnstructuredReaderConfig urConfig, TikaInstanceWrapper tikaInstanceWrapper) throws UnstructuredContentExtractionException {

		String docType = null;
		Metadata metadata = new Metadata();
		InputStream tikaInput = null;
		try {
			tikaInput = TikaInputStream.get(urConfig.getUrl(), metadata);
			docType = getDocumentType(tikaInput, metadata, tikaInstanceWrapper);
		} catch (IOException e) {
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

		return docType;
	}

	/**
	 * Works on a stream the caller already has open and does not close it, so the caller keeps
	 * ownership.
	 */
	public String getDocumentType(InputStream stream, Metadata metadata, TikaInstanceWrapper tikaInstanceWrapper) throws IOException {

		Detector detector = tikaInstanceWrapper.getDetector();
		// Per the Detector contract, detect reads only a leading part of the stream and resets it
		// afterwards.
		String docType =  detector.detect(stream, metadata).toString();
		// strip media type parameters such as charset
		if(docType.indexOf(";") > 0)
		{
			// For example, "text/plain; charset=UTF-8" becomes "text/plain". The check uses > 0,
			// so a type string that begins with ";" is returned unchanged.
			docType = docType.substring(0,docType.indexOf(";"));
		}
		return docType;
	}	
}
