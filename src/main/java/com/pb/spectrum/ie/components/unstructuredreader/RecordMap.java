package com.pb.spectrum.ie.components.unstructuredreader;

import java.util.Map;

/**
 * RecordMap is common interface for creating the record of type Map, Map<String, Object>, HashMap<String, Object>,
 * LinkedHashMap<String, Object>, etc. based on the client requirements
 * 
 */
public interface RecordMap
{
    /**
     * CreateRecord is responsible for creating a container to hold the output fields as record.
     * 
     * @return an instance of record/container to hold the output fields.
     */
    public Map CreateRecord();
}
