/* Stand-in for the PDF renderer's document types (see PDFView): an outline entry and its children. */
package com.shockwave.pdfium;

import java.util.List;

public class PdfDocument {

    public static class Bookmark {

        private final List<Bookmark> children;

        public Bookmark(List<Bookmark> children) {
            this.children = children;
        }

        /** The nested entries. */
        public List<Bookmark> getChildren() {
            return children;
        }

        /** Whether it has nested entries. */
        public boolean hasChildren() {
            return !children.isEmpty();
        }
    }
}
