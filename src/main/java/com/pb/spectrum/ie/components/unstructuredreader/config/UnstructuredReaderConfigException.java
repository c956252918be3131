/*
 * Checked exception for configuration problems. Like UnstructuredContentExtractionException, it
 * forwards nothing, a message, a cause, or both to Exception.
 */
package com.pb.spectrum.ie.components.unstructuredreader.config;

public class UnstructuredReaderConfigException extends Exception
{
	private static final long serialVersionUID = 1L;

	public UnstructuredReaderConfigException()
	{
		super();
	}

	public UnstructuredReaderConfigException(String exception)
	{
	    super(exception);
	}

	public UnstructuredReaderConfigException(Throwable throwable)
	{
	    super(throwable);
	}

	public UnstructuredReaderConfigException(String exception, Throwable throwable)
	{
		super(exception, throwable);
	}
}
