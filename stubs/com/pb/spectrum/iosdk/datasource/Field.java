// Stand-in for the Spectrum IO SDK's Field, which no registry serves: only the members this project calls.
package com.pb.spectrum.iosdk.datasource;

/**
 * A named output field of a data source.
 */
public class Field
{
    private String name;

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }
}
