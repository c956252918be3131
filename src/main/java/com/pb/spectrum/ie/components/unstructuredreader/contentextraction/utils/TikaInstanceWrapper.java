package com.pb.spectrum.ie.components.unstructuredreader.contentextraction.utils;

import org.apache.tika.detect.Detector;
import org.apache.tika.parser.AutoDetectParser;
import org.apache.tika.parser.ParseContext;
import org.apache.tika.parser.Parser;

/**
 * Holds the Tika parser, its parse context and its type detector shared by the extractors.
 */
public class TikaInstanceWrapper {

	private final AutoDetectParser parser = new AutoDetectParser();
	private final ParseContext context = new ParseContext();

	public Parser getParser() {
		return parser;
	}

	public ParseContext getContext() {
		return context;
	}

	/**
	 * Hands out the parser's own detector, so type detection and parsing go by the same detectors.
	 */
	public Detector getDetector() {
		return parser.getDetector();
	}
}
