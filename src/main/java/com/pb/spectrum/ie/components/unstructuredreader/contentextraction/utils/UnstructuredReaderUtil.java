package com.pb.spectrum.ie.components.unstructuredreader.contentextraction.utils;

import static com.pb.spectrum.ie.components.unstructuredreader.config.UnstructuredReaderConstants.CONTENTS;
import static com.pb.spectrum.ie.components.unstructuredreader.config.UnstructuredReaderConstants.DOCUMENT_TYPE_TEXT;
import static com.pb.spectrum.ie.components.unstructuredreader.config.UnstructuredReaderConstants.SECTION_CONTENTS;
import static com.pb.spectrum.ie.components.unstructuredreader.config.UnstructuredReaderConstants.SECTION_NO;

import com.pb.spectrum.ie.components.unstructuredreader.RecordMap;
import com.pb.spectrum.ie.components.unstructuredreader.UnstructuredContentExtractionException;
import com.pb.spectrum.ie.components.unstructuredreader.config.OutputContentField;
import com.pb.spectrum.ie.components.unstructuredreader.config.OutputMetadataField;
import com.pb.spectrum.ie.components.unstructuredreader.config.QueryCriteria;
import com.pb.spectrum.ie.components.unstructuredreader.config.SearchQuery;
import com.pb.spectrum.ie.components.unstructuredreader.config.StageContentField;
import com.pb.spectrum.ie.components.unstructuredreader.config.UnstructuredReaderConfig;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The Class UnstructuredReaderUtil.
 */
public class UnstructuredReaderUtil {
	
	/** The word delimiters. */
	private static final Character[] wordDelimiters = new Character[] { '\t',
			'\n', '\r', ' ', '!', '"', '\'', '(', ')', ',', '-', '.', '/', ':',
			';', '<', '>', '?', '@', '[', '\\', ']', '{', '}' };

	/** The ignore list. */
	private static final List<Character> ignoreList = Arrays.asList(wordDelimiters);

	/**
	 * Gets the page.
	 *
	 * @param unstructuredReaderConfig the unstructured reader config
	 * @return the page
	 */
	public static List<PageRange> getPage(UnstructuredReaderConfig unstructuredReaderConfig) {
		// Accepts "n", "a-b" or a comma list of those, e.g. "2-4, 7" gives 2..4 and 7..7. A comma
		// or dash only counts when it is not the first character.
		String pageNoOrpageRange = unstructuredReaderConfig.getPageNoOrpageRange();
		List<PageRange> listofPages = new ArrayList<PageRange>();
		if (pageNoOrpageRange != null && pageNoOrpageRange.length() > 0) {
			if (pageNoOrpageRange.indexOf(",") > 0) {
				String[] pageRanges = pageNoOrpageRange.split(",");
				if (pageRanges.length > 0) {
					for (String range : pageRanges) {
						if (range.indexOf("-") > 0) {
							String[] pages = range.split("-");
							// In the comma form an entry with more than one dash, such as "1-2-3",
							// is dropped.
							if (pages.length > 0 && pages.length <= 2) {
								PageRange pageRange = new PageRange();
								pageRange.setStartPage(pages[0].trim());
								pageRange.setEndPage(pages[1].trim());
								listofPages.add(pageRange);
							}
						} else {
							// single page
							PageRange pageRange = new PageRange();
							// List entries are trimmed; the single-value form below is stored
							// unchanged.
							pageRange.setStartPage(range.trim());
							pageRange.setEndPage(range.trim());
							listofPages.add(pageRange);
						}
					}
				}
			} else {
				if (pageNoOrpageRange.indexOf("-") > 0) {
					String[] pages = pageNoOrpageRange.split("-");
					if (pages.length > 0) {
						PageRange pageRange = new PageRange();
						pageRange.setStartPage(pages[0].trim());
						pageRange.setEndPage(pages[1].trim());
						listofPages.add(pageRange);
					}
				} else {
					PageRange pageRange = new PageRange();
					pageRange.setStartPage(pageNoOrpageRange);
					pageRange.setEndPage(pageNoOrpageRange);
					listofPages.add(pageRange);
				}
			}

		}

		return listofPages;

	}

	/**
	 * Page no exist.
	 *
	 * @param noOfPages the no of pages
	 * @param startPage the start page
	 * @param endPage the end page
	 * @return true, if successful
	 */
	public static boolean pageNoExist(int noOfPages, int startPage, int endPage) {
		boolean pageNoExist = false;
		// Both ends must lie in 1..noOfPages; start <= end is not checked, so with 10 pages (8, 2)
		// is true and (3, 12) is false. Zero pages is always false.
		if (noOfPages > 0 && startPage > 0 && endPage > 0 && (startPage <= noOfPages) && (endPage <= noOfPages)) {
			pageNoExist = true;
		}
		return pageNoExist;
	}

	/**
	 * Gets the content keys.
	 *
	 * @param unstructuredReaderConfig the unstructured reader config
	 * @return the content keys
	 */
	public static String getContentKeys(UnstructuredReaderConfig unstructuredReaderConfig) {
		// First output field mapped to the Contents stage field wins; null when none maps, and
		// callers then fall back to CONTENTS.
		String contentFieldName = null;
		List<OutputContentField> outputContentFields = unstructuredReaderConfig.getOutputContentFields();
		for (OutputContentField outputContentField : outputContentFields) {
			if (outputContentField.getStageContentField().equals(StageContentField.Contents)) {
				contentFieldName = outputContentField.getName();
				break;
			}
		}

		return contentFieldName;
	}

	/**
	 * Removes the content prefix key.
	 *
	 * @param prefixKey the prefix key
	 * @param recordMap the record map
	 * @return the map
	 */
	public static Map<String, String> removeContentPrefixKey(String prefixKey, Map<String, String> recordMap) {

		// Null prefix or map leaves the map as given, so a null map is returned as null.
		if (prefixKey != null && recordMap != null) {

			if (recordMap.containsKey(prefixKey)) {
				recordMap.remove(prefixKey);
			}
		}
		return recordMap;

	}

	/**
	 * Retrieves the per-page paragraph counts.
	 *
	 * @param docmap the docmap
	 * @return the map
	 */
	public static Map<Integer, Integer> retrivePageMap(Map<Integer, Integer> docmap) {

		// docmap keys must run 1..size with no gaps, or unboxing a missing value fails. Example:
		// {1:5, 2:12} gives page 1 = 5-2 = 3 and page 2 = (12-4)-3 = 5.
		int paraCount = 0;
		int prevPageCount = 0;
		Map<Integer, Integer> pageMap = new HashMap<Integer, Integer>();

		if (docmap != null) {
			int pageCount = 1;
			while (pageCount <= docmap.size()) {

				paraCount = (docmap.get(pageCount)).intValue();
				paraCount = paraCount - (pageCount * 2);

				// For page 1 the previous adjusted count stays 0.
				if (pageCount > 1) {
					prevPageCount = (docmap.get(pageCount - 1)).intValue();
					prevPageCount = prevPageCount - ((pageCount - 1) * 2);
				}
				int actParaCont = paraCount - prevPageCount;

				pageMap.put(pageCount, actParaCont);
				pageCount++;
			}

		}

		return pageMap;

	}

	/**
	 * Gets the file name. 
	 * Strips off the portion after "?"
	 *
	 * @param url the url
	 * @return the file name
	 */
	public static String getFileName(URL url){

		// getFile includes the query, so "/docs/a.pdf?x=1" becomes "/docs/a.pdf"; a "?" at
		// position 0 is kept.
		String fileName = url.getFile();
		int index = fileName.indexOf("?");
		if (index > 0) {
			fileName = fileName.substring(0, index);
		}

		return fileName;

	}

	/**
	 * Gets the output metadata field name.
	 *
	 * @param unstructuredReaderConfig the unstructured reader config
	 * @param outputStageMetadataField the output stage metadata field
	 * @return the output metadata field name
	 * @throws UnstructuredContentExtractionException the unstructured content extraction exception
	 */
	public static String getOutputMetadataFieldName(
			UnstructuredReaderConfig unstructuredReaderConfig,
			String outputStageMetadataField)
					throws UnstructuredContentExtractionException {
		// Matches on the stage field's enum name; the first match wins and null means no mapping.
		String metadataFieldName = null;
		List<OutputMetadataField> outputMetadataFields = unstructuredReaderConfig.getOutputMetadataFields();
		for (OutputMetadataField outputMetadataField : outputMetadataFields) {
			if (outputMetadataField.getStageField().name()
					.equals(outputStageMetadataField)) {
				metadataFieldName = outputMetadataField.getName();
				break;
			}
		}
		return metadataFieldName;
	}

	/**
	 * Selective extraction.
	 *
	 * @param content the content
	 * @param unstructuredReaderConfig the unstructured reader config
	 * @param recordMap the record map
	 * @param recordDataMap the record data map
	 * @param resourceType the resource type
	 * @throws UnstructuredContentExtractionException the unstructured content extraction exception
	 * @throws IOException Signals that an I/O exception has occurred.
	 */
	public static void selectiveExtraction(String content,final UnstructuredReaderConfig unstructuredReaderConfig,
			Map<Object, Object> recordMap,RecordMap recordDataMap, String resourceType) throws UnstructuredContentExtractionException, IOException {

		List<String> lines = new ArrayList<String>();
		// BufferedReader splits on \n, \r or \r\n. The text type splits only on \n or \r\n and
		// drops trailing empty lines: "a\n\nb\n\n" gives ["a", "", "b"].
		if(!(resourceType.equalsIgnoreCase(DOCUMENT_TYPE_TEXT))) {
			try (BufferedReader rdr = new BufferedReader(
					new StringReader(content))) {
				for (String line = rdr.readLine(); line != null; line = rdr.readLine()) {
					lines.add(line);
				}
			}
		} else {
			String result[] = content.split("\\r?\\n");
			lines = Arrays.asList(result);
		}
		String contentKey = UnstructuredReaderUtil.getContentKeys(unstructuredReaderConfig);
		List<Map> selectiveRecords = selectiveTextConfigurationExtraction(lines, unstructuredReaderConfig.getQueryCriteria(), recordDataMap);
		contentKey = (contentKey != null && !contentKey.isEmpty()) ? contentKey : CONTENTS;
		recordMap.put(contentKey, selectiveRecords);
		
	}

	/**
	 * Selective text configuration extraction.
	 *
	 * @param fileLines the file lines
	 * @param queryCriteria the query criteria
	 * @param recordDataMap the record data map
	 * @return the list
	 */
	private static List<Map> selectiveTextConfigurationExtraction(List<String> fileLines,
			QueryCriteria queryCriteria,RecordMap recordDataMap) {

		// Lines are skipped until the start query matches; lines are then collected until the end
		// condition, and each finished section becomes one record. Section numbers start at 1 and
		// keep counting across sections.
		Map dataMap = null;
		List<Map> result = new ArrayList<Map>();
		StringBuilder currentResult = new StringBuilder();
		int paraCount = 0;
		int sectionNumber = 0;
		boolean runStartQuery = true;
		for (String paragraph : fileLines) {

			if (runStartQuery) {
				String startResult = getSelectiveResult(paragraph, queryCriteria.getStartQuery());
				if (startResult != null) {
					paragraph = startResult;
					runStartQuery = false;
					sectionNumber++;
				}
			}
			if (!runStartQuery) {
				// Paragraph-count mode: the start line counts as the first, so with 3 a section
				// holds the start line and the next two.
				if (queryCriteria.getEndQuery().getNoOfParagraph() > 0) {

					paraCount++;
					if (paraCount > queryCriteria.getEndQuery().getNoOfParagraph() - 1) {
						runStartQuery = true;
					}
				}else{
					// The end query is also tried on the start line, so one line can open and
					// close a section.
					String endResult = getSelectiveResult(paragraph, queryCriteria.getEndQuery());
					if (endResult != null) {
						paragraph = endResult;
						runStartQuery = true;
					}
				}

				currentResult.append(paragraph);
				if (runStartQuery) {
					// each completed section becomes a separate record
					dataMap = recordDataMap.CreateRecord();
					dataMap.put(SECTION_NO, String.valueOf(sectionNumber));
					dataMap.put(SECTION_CONTENTS, currentResult.toString());
					result.add(dataMap);
					currentResult.setLength(0);
					paraCount = 0;
				} else {
					currentResult.append("\n");
				}

			}

		}
		// An open section ends with a "\n" after its last line, which this substring drops; at
		// least the start line is always present.
		if (!runStartQuery) {
			// a section whose end is not found runs to the last line
			dataMap = recordDataMap.CreateRecord();
			dataMap.put(SECTION_NO, String.valueOf(sectionNumber));
			dataMap.put(SECTION_CONTENTS, currentResult.substring(0, currentResult.length() - 1));
			result.add(dataMap);
		}

		return result;
	}

	/**
	 * Gets the selective result.
	 *
	 * @param paragraph the paragraph
	 * @param searchQuery the search query
	 * @return the selective result
	 */
	private static String getSelectiveResult(String paragraph, SearchQuery searchQuery) {
		
		// binarySearch below needs ignoreList in ascending order, and sorting here guarantees it.
		Collections.sort(ignoreList);
		
		String matched = null;
		String searchText = searchQuery.getSearchText();
		if (searchText == null) {
			return null;
		}
		int index = 0;

		boolean firstIndexMatched;
		boolean lastIndexMatched;

		while (index >= 0) {

			firstIndexMatched = false;
			lastIndexMatched = false;

			// Case-insensitive search that continues from the last rejected position.
			index = paragraph.toLowerCase().indexOf(searchText.toLowerCase(), index);

			if (index > -1) {
				// checks to see if the first character (starting case of query
				// text)
				// character on the string is a "delimiter character"
				if (index != 0) {
					Character ch = paragraph.charAt(index - 1);
					if (Collections.binarySearch(ignoreList, ch) >= 0) {
						firstIndexMatched = true;
					}
				} else {
					firstIndexMatched = true;
				}

				// checks to see if the last character (ending case of query
				// text)
				// character on the string is a "delimiter character"
				int lastIndex = index + searchText.length();
				// A match only counts as a whole word: the characters before and after must be
				// delimiters or the line's edge. "cat" is rejected in "concat." but accepted in
				// "the cat.".
				if (lastIndex < paragraph.length()) {
					Character ch = paragraph.charAt(lastIndex);
					if (Collections.binarySearch(ignoreList, ch) >= 0) {
						lastIndexMatched = true;
					}
				} else if (lastIndex == paragraph.length()) {
					lastIndexMatched = true;
				}

				if (firstIndexMatched && lastIndexMatched) {
					break;
				} else {
					index++;
				}
			}
		}

		// Without the contains flag, only a match at the start of the line counts.
		if ((searchQuery.isConatinsText() && index > -1) || (index == 0)) {
			if (searchQuery.isExcludeStartText() && (index == 0)) {
				// Only applies to a match at the start of the line: "Total: 5" with search "Total"
				// gives ": 5".
				matched = paragraph.substring(searchText.length(), paragraph.length());
			} else if (searchQuery.isExcludeEndText()) {
				// Keeps the text before the match: "see Total" with search "Total" gives "see ".
				matched = paragraph.substring(0, index);
			} else {
				matched = paragraph;
			}
		}

		return matched;
	}
}
