/*
 * Reads a PDF from the configured URL with PDFBox and stores its text in the caller's record map,
 * in a shape chosen by the configured extraction type. getContent sends bookmark extraction to
 * extractBookmarks and everything else to extractContents, wrapping their IOExceptions with the
 * file name. extractContents stores the whole document as one string for DOCUMENT, or one record
 * per page for PAGE; for any other type it puts nothing into recordMap. extractBookmarks loads the
 * document into the bookmarkDocument field, and extractPDFBookmarks reads that field while it
 * walks the outline recursively, so the walk only works between that load and the close that
 * follows it.
 */
package com.pb.spectrum.ie.components.unstructuredreader.contentextraction.pdfbox;

import static com.pb.spectrum.ie.components.unstructuredreader.config.UnstructuredReaderConstants.BOOKMARK_CONTENTS;
import static com.pb.spectrum.ie.components.unstructuredreader.config.UnstructuredReaderConstants.BOOKMARK_NO;
import static com.pb.spectrum.ie.components.unstructuredreader.config.UnstructuredReaderConstants.BOOKMARK_PATH;
import static com.pb.spectrum.ie.components.unstructuredreader.config.UnstructuredReaderConstants.CONTENTS;
import static com.pb.spectrum.ie.components.unstructuredreader.config.UnstructuredReaderConstants.PAGE_CONTENTS;
import static com.pb.spectrum.ie.components.unstructuredreader.config.UnstructuredReaderConstants.PAGE_NO;
import static com.pb.spectrum.ie.components.unstructuredreader.config.UnstructuredReaderConstants.PDFBOX_OPTION_TEXT;

import com.pb.spectrum.ie.components.unstructuredreader.RecordMap;
import com.pb.spectrum.ie.components.unstructuredreader.UnstructuredContentExtractionException;
import com.pb.spectrum.ie.components.unstructuredreader.config.ExtractionType;
import com.pb.spectrum.ie.components.unstructuredreader.config.UnstructuredReaderConfig;
import com.pb.spectrum.ie.components.unstructuredreader.contentextraction.ContentExtractor;
import com.pb.spectrum.ie.components.unstructuredreader.contentextraction.utils.PageRange;
import com.pb.spectrum.ie.components.unstructuredreader.contentextraction.utils.TikaInstanceWrapper;
import com.pb.spectrum.ie.components.unstructuredreader.contentextraction.utils.UnstructuredReaderUtil;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageTree;
import org.apache.pdfbox.pdmodel.encryption.AccessPermission;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDDocumentOutline;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDOutlineItem;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDOutlineNode;
import org.apache.pdfbox.text.PDFTextStripper;
import org.apache.pdfbox.tools.PDFText2HTML;

/**
 * The Class ContentExtractorPDFImpl
 */
public class ContentExtractorPDFImpl implements ContentExtractor {

	/**
	 * Joins bookmark titles into paths; top-level bookmarks get this separator alone as their
	 * path.
	 */
	private static final String BOOKMARK_PATH_SEPARATOR = "/";
	
	/** The pDDocument */
	private  PDDocument bookmarkDocument = null;
	/**
	 * Fetch PDF content, metadata.
	 *
	 * @param unstructuredReaderConfig the unstructured reader config
	 * @param recordMap the input Map instance, containing the metadata.
	 * @param docType the document type
	 * @param tikaInstanceWrapper the tika instance wrapper
	 * @throws UnstructuredContentExtractionException the unstructured content extraction exception
	 */
	public void getContent(
			final UnstructuredReaderConfig unstructuredReaderConfig,
			final Map recordMap, RecordMap recordDataMap,
			final String docType,
			final TikaInstanceWrapper tikaInstanceWrapper)
			throws UnstructuredContentExtractionException {
		// getFileName drops any query string; the name is used only in messages and as an
		// argument, since content is always read from the URL itself.
		String fileName = UnstructuredReaderUtil.getFileName(unstructuredReaderConfig.getUrl());

		try {
			// Mimics a command-line argument list: the text option selects StringWriter output in
			// extractContents, and the file name only makes pdfFile non-null so that extraction
			// runs.
			String[] args = new String[] { PDFBOX_OPTION_TEXT ,fileName};
			if (unstructuredReaderConfig.extractionType.equals(ExtractionType.BOOKMARK)) {
				extractBookmarks(args, fileName, recordMap, recordDataMap, unstructuredReaderConfig);
			} else {
				extractContents(args, fileName, recordMap, recordDataMap, unstructuredReaderConfig);
			}
		} catch (final IOException e) {
			// Only IOExceptions are wrapped here, with the file name in the message;
			// extractBookmarks already turns its own failures into
			// UnstructuredContentExtractionException.
			throw new UnstructuredContentExtractionException("Unable to process file :" + fileName, e);
		}
	}



	/**
	 * Extract contents.
	 *
	 * @param args the arguments
	 * @param fileName the file name
	 * @param recordMap the record map
	 * @throws IOException Signals that an I/O exception has occurred.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes", "static-access","unused" })
	private void extractContents(String[] args, String fileName,
			final Map recordMap, RecordMap recordDataMap, UnstructuredReaderConfig unstructuredReaderConfig) throws IOException {

		// With these fixed values, only the plain PDFTextStripper path is taken, unsorted and
		// bead-separated, loading without a password.
		boolean toHTML = false;
		boolean toText = false;
		boolean sort = false;
		boolean separateBeads = true;
		boolean useNonSeqParser = false;
		String password = "";
		String encoding = null;

		String pdfFile = null;
		String outputFile = null;
		int startPage = 1;
		int endPage = Integer.MAX_VALUE;
		Writer output = null;
		Map dataMap=null;
		List<Map> pageList = new ArrayList();

		// With the args from getContent, i=0 sets toText and i=1 sets pdfFile; a third argument
		// would become outputFile.
		for (int i = 0; i < args.length; i++) {
			if (args[i].equals(PDFBOX_OPTION_TEXT)) {
				toText = true;
			} else if (pdfFile == null) {
				pdfFile = args[i];
			} else {
				outputFile = args[i];
			}
		}

		if (pdfFile != null) {
			PDDocument document = null;
			InputStream input = null;
			try {
				input = unstructuredReaderConfig.getUrl().openConnection().getInputStream();
				if (useNonSeqParser) {
					document = PDDocument.load(input,password);
				} else {
					document = PDDocument.load(input);

					// Encrypted files are opened and marked to have their security removed;
					// content permission is still checked below, and a refusal surfaces as an
					// IOException.
					if (document.isEncrypted()) {
						document.setAllSecurityToBeRemoved(true);
					}
				}

				AccessPermission ap = document.getCurrentAccessPermission();
				if (!ap.canExtractContent()) {
					throw new IOException(
							"You do not have permission to extract text");
				}

				if (encoding == null && toHTML) {
					encoding = "UTF-8"; // use good defaults for Writer
				}

				// toText is true for the args built by getContent, so the StringWriter branch is
				// taken and outputFile is never opened.
				if (toText) {
					output = new StringWriter();
				} else if (encoding != null) {
					output = new OutputStreamWriter(new FileOutputStream(
							outputFile), encoding);
				} else if (!toText) {
					output = new OutputStreamWriter(
							new FileOutputStream(outputFile));
				}

				PDFTextStripper stripper = null;
				if (toHTML) {
					stripper = new PDFText2HTML();
				} else {
					stripper = new PDFTextStripper();
				}

				// Sorting off keeps content-stream order; bead separation splits text along
				// article threads.
				stripper.setSortByPosition(sort);
				stripper.setShouldSeparateByBeads(separateBeads);
				int noOfPages = document.getNumberOfPages();
				String extractionType = unstructuredReaderConfig.getExtractionType().name();	
				// DOCUMENT mode puts pages 1 to noOfPages into one string with carriage returns
				// removed, so CRLF line ends become LF.
				if (extractionType.equalsIgnoreCase(ExtractionType.DOCUMENT.name())) {
					startPage=1;
					endPage=noOfPages;
					stripper.setStartPage(startPage);
					stripper.setEndPage(endPage);
					output = new StringWriter();
					stripper.writeText(document, output);				
					String contentKey = UnstructuredReaderUtil.getContentKeys(unstructuredReaderConfig);
					// Falls back to CONTENTS when no output field maps to the Contents stage, or
					// when that field's name is empty.
					contentKey = (contentKey != null && !contentKey.isEmpty()) ? contentKey : CONTENTS;
					recordMap.put(contentKey , output.toString().replace("\r", ""));
				}

				if (extractionType.equalsIgnoreCase(ExtractionType.PAGE.name())) {
					String pageNoOrpageRange = unstructuredReaderConfig.getPageNoOrpageRange();
					// A null, empty or single-space range means every page; anything else is
					// parsed by getPage into start/end pairs.
					if(pageNoOrpageRange!= null && !(pageNoOrpageRange.equalsIgnoreCase(""))&&!(pageNoOrpageRange.equalsIgnoreCase(" "))){
						if (pageNoOrpageRange != null && pageNoOrpageRange.length() > 0) {
							List<PageRange> pageRanges=UnstructuredReaderUtil.getPage(unstructuredReaderConfig); 
							if(pageRanges != null && pageRanges.size() > 0){
								for(PageRange pageRange : pageRanges){
									// Bounds arrive as strings from getPage; a non-numeric one
									// throws NumberFormatException, which is not an IOException
									// and so leaves getContent unwrapped.
									int startPageFromConfig=Integer.parseInt(pageRange.getStartPage());
									int endPageFromConfig=Integer.parseInt(pageRange.getEndPage());
									int j=0;
									// A range with a bound below 1 or above noOfPages is skipped
									// whole, with no record and no error.
									boolean pageExist=UnstructuredReaderUtil.pageNoExist(noOfPages,startPageFromConfig,endPageFromConfig);
									if(pageExist){
										// Example: range 3-5 gives j=2, so pages 3, 4 and 5 each
										// become a record; a reversed range such as 5-3 gives j=-2
										// and produces none.
										j=endPageFromConfig-startPageFromConfig;
										int count=startPageFromConfig;
										for(int pagecount=0;pagecount<=j;pagecount++){
											// Each page gets its own record and its own
											// StringWriter, and start and end pages are set to the
											// same value, so the stripper writes exactly that one
											// page.
											dataMap = recordDataMap.CreateRecord();
											output = new StringWriter();
											startPage=count;
											endPage=count;
											stripper.setStartPage(startPage);
											stripper.setEndPage(endPage);
											stripper.writeText(document, output);	
											String content=output.toString().replace("\r", "");
											// count++ stores the current page number, then
											// advances to the next page in the range.
											dataMap.put(PAGE_NO, String.valueOf(count++));
											dataMap.put(PAGE_CONTENTS, content);
											pageList.add(dataMap);
										}

									}
								}}}
					}else{
						for(int pagecount=1;pagecount<=noOfPages;pagecount++){
							dataMap = recordDataMap.CreateRecord();
							output = new StringWriter();
							startPage=pagecount;
							endPage=pagecount;
							stripper.setStartPage(startPage);
							stripper.setEndPage(endPage);
							stripper.writeText(document, output);	
							String content=output.toString().replace("\r", "");
							dataMap.put(PAGE_NO, String.valueOf(pagecount));
							dataMap.put(PAGE_CONTENTS, content);
							pageList.add(dataMap);	
						}
					}
					
					String contentKey = UnstructuredReaderUtil.getContentKeys(unstructuredReaderConfig);
					contentKey = (contentKey != null && !contentKey.isEmpty()) ? contentKey : CONTENTS;

					// Overlapping ranges such as 1-2,2-3 add page 2 twice; the list keeps every
					// record in the order produced.
					recordMap.put(contentKey, pageList);
				}

			} 
			finally {
				// Each resource is closed only if it was created, so a failure part-way through,
				// such as the permission check, still closes whatever had been opened.
				if (output != null) {
					output.close();
				}
				if (document != null) {
					document.close();
				}
				if (input != null) {
					input.close();
				}
			}
		}
	}

	/**
	 * Extract bookmarks.
	 *
	 * @param args the args
	 * @param fileName the file name
	 * @param recordMap the record map
	 * @throws IOException Signals that an I/O exception has occurred.
	 * @throws UnstructuredContentExtractionException the unstructured content extraction exception
	 */
	@SuppressWarnings({ "rawtypes", "unused" })
	private void extractBookmarks(String[] args, String fileName,
			Map recordMap, RecordMap recordDataMap, UnstructuredReaderConfig unstructuredReaderConfig) throws IOException,
			UnstructuredContentExtractionException {

		InputStream input = null;
		try {

			input = unstructuredReaderConfig.getUrl().openConnection().getInputStream();
			// Kept in a field rather than a local because extractPDFBookmarks resolves each
			// bookmark's page against this document.
			bookmarkDocument = PDDocument.load(input);

			PDDocumentOutline outline = bookmarkDocument.getDocumentCatalog()
					.getDocumentOutline();
			// A PDF without an outline is treated as an error rather than as an empty bookmark
			// list.
			if (outline == null) {
				throw new UnstructuredContentExtractionException(
						"This document does not contain any bookmarks");
			}
			String contentKey = UnstructuredReaderUtil.getContentKeys(unstructuredReaderConfig);

			List<Map> listOfDatamap = new ArrayList<Map>();
			// The walk starts at the outline root with an empty path, so top-level items get the
			// path "/".
			extractPDFBookmarks(outline, recordDataMap, listOfDatamap, "");
			contentKey = (contentKey != null && !contentKey.isEmpty()) ? contentKey : CONTENTS;

			recordMap.put(contentKey, listOfDatamap);

		} catch (Exception e) {
			// Every failure, including the missing-outline case, is rethrown as a new exception
			// that carries only the original message.
			throw new UnstructuredContentExtractionException(e.getMessage());
		} finally {
			// extractPDFBookmarks depends on the document loaded above, so it can only be called
			// between that load and this close.
			if (bookmarkDocument != null) {
				bookmarkDocument.close();
			}
			if (input != null) {
				input.close();
			}
		}
	}

	/**
	 * Extract bookmarks.
	 *
	 * @param bookmark the bookmark
	 * @param recordDataMap the record data map
	 * @param listOfDatamap the list of datamap
	 * @param path the path
	 * @throws IOException Signals that an I/O exception has occurred.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public void extractPDFBookmarks(PDOutlineNode bookmark, RecordMap recordDataMap,
			List<Map> listOfDatamap,String path) throws IOException {
		// Depth-first pre-order walk: each item is recorded before its children, and the next
		// sibling follows only after the whole subtree.
		PDOutlineItem currentItem = bookmark.getFirstChild();
		Map dataMap = null;
		while (currentItem != null) {			
			dataMap = recordDataMap.CreateRecord();
			PDPage page = currentItem.findDestinationPage(bookmarkDocument);
			// The page list is rebuilt for every bookmark so the destination page can be turned
			// into its position in the document.
			List allPages = new ArrayList();
			PDPageTree pdPageTree = bookmarkDocument.getDocumentCatalog().getPages();
			int count = pdPageTree.getCount(); 
			for (int i = 0; i < count; i++) {
			    allPages.add(pdPageTree.get(i));
			}
			// Stored 1-based: a bookmark to the third page gets "3"; a page not found in the list
			// gives indexOf -1 and so "0".
			dataMap.put(BOOKMARK_NO, String.valueOf(allPages.indexOf(page) + 1));
			dataMap.put(BOOKMARK_CONTENTS, currentItem.getTitle());		
			// The path is the parent's: an item "Setup" under top-level "Intro" gets "/Intro", and
			// its own children get "/Intro/Setup".
			dataMap.put(BOOKMARK_PATH, (path.isEmpty())?BOOKMARK_PATH_SEPARATOR:path);
			listOfDatamap.add(dataMap);
			extractPDFBookmarks(currentItem, recordDataMap, listOfDatamap, (path.isEmpty())?BOOKMARK_PATH_SEPARATOR + currentItem.getTitle():path+BOOKMARK_PATH_SEPARATOR+currentItem.getTitle());
			currentItem = currentItem.getNextSibling();
		}	 
	}

}
