/* Stand-in for the PDF renderer's scroll handle (see PDFView): nothing is drawn here. */
package com.github.barteksc.pdfviewer.scroll;

import android.content.Context;

public class DefaultScrollHandle {

    public DefaultScrollHandle(Context context) {
    }
}
