/* Stand-in for the PDF renderer's listener (see PDFView): called once a document has loaded. */
package com.github.barteksc.pdfviewer.listener;

public interface OnLoadCompleteListener {

    void loadComplete(int nbPages);
}
