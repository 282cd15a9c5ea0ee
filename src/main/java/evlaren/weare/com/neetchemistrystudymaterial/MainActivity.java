/*
 * Builds twenty chapter rows, each pointing at the asset c<i>.pdf, and hands them to a
 * RecyclerView through ChapterAdapter with this activity as the tap listener; a tap then starts
 * PdfActivity with the row's file name as the "message" extra.
 */
package evlaren.weare.com.neetchemistrystudymaterial;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;

/**
 * The launcher: lists the chapters c1 … c20 and opens the tapped one in PdfActivity.
 */
public class MainActivity extends AppCompatActivity implements ChapterAdapter.ItemClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        ArrayList<ChapterItem> items = new ArrayList<>();
        for (int i = 1; i <= 20; i++) {
            // Rows alternate between two background colours by parity, e.g. i = 7 gives "#E3F2FD"
            // and i = 8 gives "#FFF3E0".
            String color = i % 2 == 0 ? "#FFF3E0" : "#E3F2FD";
            // Titles and file names are one-based, so list position 6 is "Chapter 7" with
            // "c7.pdf".
            items.add(new ChapterItem("Chapter " + i, R.drawable.chapter, color, "c" + i + ".pdf"));
        }
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new ChapterAdapter(this, items, this));
    }

    @Override
    public void onItemClick(ChapterItem item) {
        Intent intent = new Intent(this, PdfActivity.class);
        intent.putExtra("message", item.fileName);
        startActivity(intent);
    }
}
