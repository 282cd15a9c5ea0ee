/*
 * Robolectric tests of the launcher. One test starts MainActivity and checks that the adapter
 * holds twenty rows titled Chapter 1 to 20. It then taps the seventh row and checks that
 * PdfActivity was asked for with "c7.pdf". The other test binds a row from an adapter given a null
 * listener and checks that a tap starts nothing. PdfActivityTest also uses the row helper to tap a
 * chapter.
 */
package evlaren.weare.com.neetchemistrystudymaterial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Binds the row at that position as the list does when it scrolls there. */
    static ChapterAdapter.ChapterViewHolder row(RecyclerView list, ChapterAdapter adapter, int position) {
        // createViewHolder and bindViewHolder are the adapter's public entry points that run
        // onCreateViewHolder and onBindViewHolder, so a row can be read without the list having
        // laid it out.
        ChapterAdapter.ChapterViewHolder holder = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(holder, position);
        return holder;
    }

    @Test
    public void listsTheChaptersAndATapOpensOne() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        ChapterAdapter adapter = (ChapterAdapter) list.getAdapter();

        assertEquals(20, adapter.getItemCount());
        for (int position = 0; position < 20; position++) {
            assertEquals("Chapter " + (position + 1), row(list, adapter, position).titleView.getText().toString());
        }
        // Position 6 is the seventh row, hence the "c7.pdf" extra checked below.
        row(list, adapter, 6).itemView.performClick();

        // The shadow hands back the intent passed to startActivity, or null if none was started,
        // which the second test relies on.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PdfActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("c7.pdf", started.getStringExtra("message"));
    }

    @Test
    public void aTapWithoutListenerIsIgnored() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        ArrayList<ChapterItem> items = new ArrayList<>();
        items.add(new ChapterItem("Chapter 1", R.drawable.chapter, "#E3F2FD", "c1.pdf"));

        row(list, new ChapterAdapter(activity, items, null), 0).itemView.performClick();

        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
