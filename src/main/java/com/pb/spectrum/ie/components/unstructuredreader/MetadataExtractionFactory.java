/*
 * Stores one MetadataExtractor and one TypeDetector set through setters, and each getter returns
 * that same stored instance on every call. A getter returns null until its setter has run.
 */
package com.pb.spectrum.ie.components.unstructuredreader;

import com.pb.spectrum.ie.components.unstructuredreader.contentextraction.MetadataExtractor;
import com.pb.spectrum.ie.components.unstructuredreader.contentextraction.TypeDetector;

/**
 * MetadataExtractionFactory class holds the Metadata extractor and the type detector and returns their instances.
 * 
 */
public class MetadataExtractionFactory 
{
    private MetadataExtractor metadataExtractor;
    private TypeDetector typeDetector;
    
    public void setMetadataExtractor(MetadataExtractor metadataExtractor)
    {
        this.metadataExtractor = metadataExtractor;
    }

    public void setTypeDetector(TypeDetector typeDetector)
    {
        this.typeDetector = typeDetector;
    }
    
    public TypeDetector getTypeDetectorInstance()
    {
        return this.typeDetector;
    }

    public MetadataExtractor getMetadataExtractorInstance()
    {
        return this.metadataExtractor;
    }

}
