/*
 * A HierarchicalField, bound to XML as OutputContentField, that is also paired with one
 * StageContentField value. UnstructuredReaderConfig keeps a list of these as outputContentFields.
 */
package com.pb.spectrum.ie.components.unstructuredreader.config;

import com.pb.spectrum.iosdk.datasource.hierarchicalfield.HierarchicalField;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement()
@XmlType(name = "OutputContentField")
public class OutputContentField extends HierarchicalField
{
    private StageContentField stageContentField;

    public StageContentField getStageContentField()
    {
        return stageContentField;
    }

    public void setStageContentField(StageContentField stageContentField)
    {
        this.stageContentField = stageContentField;
    }
}
