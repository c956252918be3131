/*
 * Holds a PDFBox and a Tika ContentExtractor, each injected through its setter, and hands one back
 * by instance type. Only an exact match with INSTANCE_TYPE_PDFBOX returns the PDFBox extractor;
 * any other string returns the Tika one.
 */
package com.pb.spectrum.ie.components.unstructuredreader;

import static com.pb.spectrum.ie.components.unstructuredreader.config.UnstructuredReaderConstants.INSTANCE_TYPE_PDFBOX;

import com.pb.spectrum.ie.components.unstructuredreader.contentextraction.ContentExtractor;

/**
 * ContentExtractionFactory holds the content extractors and returns the instance for the requested type.
 *
 */
public class ContentExtractionFactory
{
    private ContentExtractor contentExtractorPDFBox;
    private ContentExtractor contentExtractorTika;
    
    public void setContentExtractorPDFBox(ContentExtractor contentExtractor)
    {
        this.contentExtractorPDFBox = contentExtractor;
    }

    public void setContentExtractorTika(ContentExtractor contentExtractor)
    {
        this.contentExtractorTika = contentExtractor;
    }

    public ContentExtractor getContentExtractorInstance(String instanceType)
    {
        ContentExtractor contentExtractor;
        
        // The comparison is case-sensitive and calls equals on the argument, so "pdfbox" gets the
        // Tika extractor and a null instanceType throws NullPointerException; if the chosen setter
        // never ran, null is returned.
        if (instanceType.equals(INSTANCE_TYPE_PDFBOX))
        {
            contentExtractor = this.contentExtractorPDFBox;
        }
        else
        {
            contentExtractor = this.contentExtractorTika;
        }

        return contentExtractor;
    }
}
