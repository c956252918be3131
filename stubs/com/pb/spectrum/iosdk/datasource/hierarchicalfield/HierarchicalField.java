// Stand-in for the Spectrum IO SDK's HierarchicalField, which no registry serves: only the members this project calls.
package com.pb.spectrum.iosdk.datasource.hierarchicalfield;

import com.pb.spectrum.iosdk.datasource.Field;

/**
 * An output field whose value may hold nested records.
 */
public class HierarchicalField extends Field
{
}
