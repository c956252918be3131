/*
 * Values of the configuration's extractionType field, from DOCUMENT to BOOKMARK.
 */
package com.pb.spectrum.ie.components.unstructuredreader.config;

public enum ExtractionType
{
    DOCUMENT,
    PAGE,
    SELECTIVE,
    BOOKMARK;
}
