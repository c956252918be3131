package com.pb.spectrum.ie.components.unstructuredreader.config;

/**
 * StageContentFields contains the enums for all stage Content Fields
 * 
 */
public enum StageContentField 
{
	
	/**
	 * Contents is the only constant, and its name equals UnstructuredReaderConstants.CONTENTS.
	 */
	Contents;

}
