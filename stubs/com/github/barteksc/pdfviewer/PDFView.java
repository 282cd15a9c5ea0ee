/*
 * Stand-in for the PDF renderer, whose native core can't load here: only the members that
 * PdfActivity calls. It draws nothing; loading opens the asset, reads its page count and outline
 * with Apache PDFBox, then calls the registered listeners as the viewer does.
 */
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.shockwave.pdfium.PdfDocument;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDDocumentInformation;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDOutlineItem;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDOutlineNode;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;

public class PDFView extends View {

    private PDDocumentInformation meta;
    private List<PdfDocument.Bookmark> tableOfContents = new ArrayList<>();

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Starts configuring the load of the asset of that name. */
    public Configurator fromAsset(String assetName) {
        return new Configurator(assetName);
    }

    public PDDocumentInformation getDocumentMeta() {
        return meta;
    }

    public List<PdfDocument.Bookmark> getTableOfContents() {
        return tableOfContents;
    }

    private static List<PdfDocument.Bookmark> bookmarks(PDOutlineNode node) {
        List<PdfDocument.Bookmark> list = new ArrayList<>();
        if (node != null) {
            for (PDOutlineItem item : node.children()) {
                // Each bookmark keeps only its nesting here; the library's bookmarks also carry a
                // title and a page index.
                list.add(new PdfDocument.Bookmark(bookmarks(item)));
            }
        }
        return list;
    }

    public class Configurator {

        private final String assetName;
        private int defaultPage;
        private String password;
        private OnPageChangeListener onPageChangeListener;
        private OnLoadCompleteListener onLoadCompleteListener;

        Configurator(String assetName) {
            this.assetName = assetName;
        }

        /** The page shown first, zero-based. */
        public Configurator defaultPage(int defaultPage) {
            this.defaultPage = defaultPage;
            return this;
        }

        public Configurator password(String password) {
            this.password = password;
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener onPageChangeListener) {
            this.onPageChangeListener = onPageChangeListener;
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener onLoadCompleteListener) {
            this.onLoadCompleteListener = onLoadCompleteListener;
            return this;
        }

        /**
         * The handle is ignored here, while the library attaches it to the view as a scroll thumb.
         */
        public Configurator scrollHandle(DefaultScrollHandle scrollHandle) {
            return this;
        }

        // Display options; nothing is drawn here, so they are not kept.
        public Configurator enableAnnotationRendering(boolean annotationRendering) {
            return this;
        }

        public Configurator enableAntialiasing(boolean antialiasing) {
            return this;
        }

        public Configurator enableDoubletap(boolean enableDoubletap) {
            return this;
        }

        public Configurator enableSwipe(boolean enableSwipe) {
            return this;
        }

        public Configurator swipeHorizontal(boolean swipeHorizontal) {
            return this;
        }

        /** Loads the document, then reports it to the listeners. */
        public void load() {
            int pageCount;
            // The load runs synchronously, and a bad asset or password throws, so both listeners
            // run before load() returns; the library decodes in the background and reports load
            // failures through its error callback instead of throwing.
            try (InputStream in = getContext().getAssets().open(assetName);
                 PDDocument document = Loader.loadPDF(in.readAllBytes(), password)) {
                pageCount = document.getNumberOfPages();
                meta = document.getDocumentInformation();
                tableOfContents = bookmarks(document.getDocumentCatalog().getDocumentOutline());
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            if (onLoadCompleteListener != null) {
                onLoadCompleteListener.loadComplete(pageCount);
            }
            if (onPageChangeListener != null) {
                onPageChangeListener.onPageChanged(defaultPage, pageCount);
            }
        }
    }
}
