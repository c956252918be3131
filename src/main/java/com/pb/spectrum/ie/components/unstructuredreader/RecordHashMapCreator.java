/*
 * Supplies each record as a new LinkedHashMap, so its fields iterate in insertion order.
 */
package com.pb.spectrum.ie.components.unstructuredreader;

import java.util.LinkedHashMap;
import java.util.Map;

public class RecordHashMapCreator implements RecordMap
{

    @Override
    public Map CreateRecord()
    {
        return new LinkedHashMap();
    }

}
