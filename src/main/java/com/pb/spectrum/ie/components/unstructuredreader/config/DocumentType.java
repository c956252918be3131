/*
 * Document kinds a configuration can select through docType, including ALL.
 */
package com.pb.spectrum.ie.components.unstructuredreader.config;

public enum DocumentType
{
    TEXT,
    PDF,
    OUTLOOK_MAIL,
    MS_WORD,
    HTML,
    ALL;

}
