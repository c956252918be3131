/*
 * A Field bound to XML as OutputMetadataField and paired with one StageMetadataField through
 * getStageField and setStageField. The config keeps these in outputMetadataFields.
 */
package com.pb.spectrum.ie.components.unstructuredreader.config;

import com.pb.spectrum.iosdk.datasource.Field;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement()
@XmlType(name = "OutputMetadataField")
public class OutputMetadataField extends Field
{
    private StageMetadataField stageMetadataField;

    public StageMetadataField getStageField()
    {
        return stageMetadataField;
    }

    public void setStageField(StageMetadataField stageField)
    {
        this.stageMetadataField = stageField;
    }
}
