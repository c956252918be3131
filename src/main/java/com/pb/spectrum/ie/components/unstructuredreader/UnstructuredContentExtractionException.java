/*
 * Checked exception for content extraction failures. Its four constructors hand no argument, a
 * message, a cause, or both straight to Exception.
 */
package com.pb.spectrum.ie.components.unstructuredreader;

public class UnstructuredContentExtractionException extends Exception
{
    private static final long serialVersionUID = 1L;

    public UnstructuredContentExtractionException()
    {
        super();
    }

    public UnstructuredContentExtractionException(String exception)
    {
        super(exception);
    }

    public UnstructuredContentExtractionException(Throwable throwable)
    {
        super(throwable);
    }

    public UnstructuredContentExtractionException(String exception, Throwable throwable)
    {
        super(exception, throwable);
    }
}
