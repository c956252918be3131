// Stand-in for the Spectrum IO SDK's StreamDataSourceReaderConfiguration, which no registry serves: only the members this project calls.
package com.pb.spectrum.iosdk.datasource.stream;

import java.net.URL;

/**
 * Configuration of a reader stage that reads one stream, named by a URL.
 */
public abstract class StreamDataSourceReaderConfiguration
{
    private URL url;

    public URL getUrl()
    {
        return url;
    }

    public void setUrl(URL url)
    {
        this.url = url;
    }

    public abstract String getSchemaType();
}
