// Part of the PDF viewer stand-in (UI library): the page scroll handle a PDFView may show (none is used here).
package com.github.barteksc.pdfviewer.scroll;

public interface ScrollHandle {
}
