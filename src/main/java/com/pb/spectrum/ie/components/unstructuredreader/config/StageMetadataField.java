package com.pb.spectrum.ie.components.unstructuredreader.config;

/**
 * StageMetadataFields contains the enums for all stage Metadata Fields
 * 
 */
public enum StageMetadataField 
{
	
	Author,
	ResourceName,
	Subject,
	Title,
	ContentLength,
	ContentType,
	NPages,
	Date,
	Creator,
	Keywords,
	Language,
	
	/**
	 * To, From and CC appear only in OutlookMetadataFields among the per-type enums.
	 */
	To,
	From,
	CC;

}
