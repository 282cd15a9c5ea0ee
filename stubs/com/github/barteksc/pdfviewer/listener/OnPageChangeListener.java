/* Stand-in for the PDF renderer's listener (see PDFView): called with the page shown, zero-based. */
package com.github.barteksc.pdfviewer.listener;

public interface OnPageChangeListener {

    void onPageChanged(int page, int pageCount);
}
