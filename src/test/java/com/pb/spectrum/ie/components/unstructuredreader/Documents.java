/*
 * Writes small PDF, Word, Outlook message and plain-text files into a given folder for the
 * extractor tests; each method returns the File it wrote. All text comes from the caller except in
 * the PDF, whose three pages hold the PAGES strings so that tests can compare the extracted text
 * against them. A file of the same name is overwritten.
 */
package com.pb.spectrum.ie.components.unstructuredreader;

import static java.nio.charset.StandardCharsets.UTF_16LE;
import static java.nio.charset.StandardCharsets.UTF_8;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDDocumentOutline;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDOutlineItem;
import org.apache.poi.poifs.filesystem.DirectoryEntry;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;
import org.apache.poi.xwpf.usermodel.XWPFDocument;

/**
 * Writes the documents the tests read into a folder.
 */
class Documents
{
    /**
     * Tests compare the page, document and bookmark output against these lines, so editing one
     * changes what those tests expect.
     */
    static final String[] PAGES = {
        "The first page tells how the weather was warm and the sea was calm all summer.",
        "The second page tells how the wind came from the north and the boats stayed in the harbour.",
        "The third page tells how the storm passed and the people went back to their work." };

    private final File folder;

    Documents(File folder)
    {
        this.folder = folder;
    }

    /** A three-page PDF with Author and Title; with an outline, Chapter 1, Chapter 2 and Section 2.1 under it. */
    File pdf(String name, boolean outline) throws IOException
    {
        File file = new File(folder, name);
        try (PDDocument document = new PDDocument())
        {
            PDDocumentOutline documentOutline = new PDDocumentOutline();
            PDOutlineItem chapter = null;
            // The outline items are built even when outline is false; they are simply not
            // attached. The first two become top-level chapters and the third is nested under the
            // second, which gives the parent path the bookmark test expects.
            for (int i = 0; i < PAGES.length; i++)
            {
                PDPage page = new PDPage();
                document.addPage(page);
                try (PDPageContentStream stream = new PDPageContentStream(document, page))
                {
                    stream.beginText();
                    stream.setFont(PDType1Font.HELVETICA, 10);
                    // Each page holds one line of text that starts 40 points in from the left and
                    // 700 points up from the bottom of the page.
                    stream.newLineAtOffset(40, 700);
                    stream.showText(PAGES[i]);
                    stream.endText();
                }
                PDOutlineItem item = new PDOutlineItem();
                item.setDestination(page);
                item.setTitle(i < 2 ? "Chapter " + (i + 1) : "Section 2.1");
                if (i < 2)
                {
                    documentOutline.addLast(item);
                    chapter = item;
                }
                else
                {
                    // On the third pass chapter already holds the Chapter 2 item set on the pass
                    // before, so Section 2.1 lands under it.
                    chapter.addLast(item);
                }
            }
            if (outline)
            {
                document.getDocumentCatalog().setDocumentOutline(documentOutline);
            }
            // Author and Title go into the document information dictionary, which the metadata
            // test reads back.
            document.getDocumentInformation().setAuthor("Jane Doe");
            document.getDocumentInformation().setTitle("Weather Report");
            document.save(file);
        }
        return file;
    }

    File docx(String name, String text) throws IOException
    {
        File file = new File(folder, name);
        // The docx holds one paragraph with one run, so the text extracted from it is exactly the
        // given string.
        try (XWPFDocument document = new XWPFDocument(); OutputStream out = new FileOutputStream(file))
        {
            document.createParagraph().createRun().setText(text);
            document.write(out);
        }
        return file;
    }

    /** A minimal Outlook message: subject, body, sender, display To and one recipient's address. */
    File msg(String name, String body) throws IOException
    {
        File file = new File(folder, name);
        try (POIFSFileSystem fs = new POIFSFileSystem(); OutputStream out = new FileOutputStream(file))
        {
            // Each named stream holds one UTF-16LE string. The recipient's address goes into its
            // own sub-storage rather than into the root.
            DirectoryEntry root = fs.getRoot();
            root.createDocument("__substg1.0_0037001F", utf16("Harbour news"));
            root.createDocument("__substg1.0_1000001F", utf16(body));
            root.createDocument("__substg1.0_0C1A001F", utf16("Jane Doe"));
            root.createDocument("__substg1.0_0E04001F", utf16("John Smith"));
            root.createDirectory("__recip_version1.0_#00000000")
                .createDocument("__substg1.0_3003001F", utf16("john@example.com"));
            // The filesystem is written while the output stream is still open, before
            // try-with-resources closes both.
            fs.writeFilesystem(out);
        }
        return file;
    }

    File text(String name, String content) throws IOException
    {
        File file = new File(folder, name);
        // Writes UTF-8 with no byte-order mark; the .eml and .html inputs also go through this
        // method, since both are plain text.
        Files.write(file.toPath(), content.getBytes(UTF_8));
        return file;
    }

    private static ByteArrayInputStream utf16(String value)
    {
        // Java's UTF-16LE encoder writes no byte-order mark, so the stream holds only the
        // characters.
        return new ByteArrayInputStream(value.getBytes(UTF_16LE));
    }
}
