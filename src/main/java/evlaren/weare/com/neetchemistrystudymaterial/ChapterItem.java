package evlaren.weare.com.neetchemistrystudymaterial;

/**
 * One row of the chapter list: what ChapterAdapter shows, and the PDF asset a tap opens.
 */
public class ChapterItem {

    String title;
    int imageResource;
    // A "#RRGGBB" string, parsed by ChapterAdapter.
    String color;
    String fileName;

    /**
     * fileName is an asset name such as "c7.pdf", which MainActivity passes to PdfActivity under
     * the "message" extra.
     */
    public ChapterItem(String title, int imageResource, String color, String fileName) {
        this.title = title;
        this.imageResource = imageResource;
        this.color = color;
        this.fileName = fileName;
    }
}
