/*
 * Two values, AND and OR, for joining search criteria.
 */
package com.pb.spectrum.ie.components.unstructuredreader.config;

public enum SearchJoinCriteria
{
    AND,
    OR;
}
