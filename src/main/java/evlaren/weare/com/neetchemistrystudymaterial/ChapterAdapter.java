/*
 * Adapts a list of ChapterItem objects to RecyclerView rows and passes taps to a callback.
 * onCreateViewHolder inflates a row, and its holder looks up the title, image and layout views
 * once. onBindViewHolder passes the item at a position to bind, which fills those views and keeps
 * the item. A tap on a row sends the item last bound to that holder to the listener.
 */
package evlaren.weare.com.neetchemistrystudymaterial;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class ChapterAdapter extends RecyclerView.Adapter<ChapterAdapter.ChapterViewHolder> {

    //define callback interface
    public interface ItemClickListener {
        void onItemClick(ChapterItem item);
    }

    //data
    ArrayList<ChapterItem> items;
    Context context;
    protected ItemClickListener listener;

    /**
     * The list is kept by reference, so edits to it appear only after the caller notifies the
     * adapter.
     */
    public ChapterAdapter(Context context, ArrayList<ChapterItem> items, ItemClickListener listener) {
        this.items = items;
        this.context = context;
        this.listener = listener;
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(ChapterViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public ChapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is still
        // passed so the row's layout params resolve.
        View view = LayoutInflater.from(context).inflate(R.layout.recycler_view_item,parent,false);
        return new ChapterViewHolder(view);
    }

    public class ChapterViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        public TextView titleView;
        public ImageView imageView;
        public RelativeLayout rowLayout;
        ChapterItem item;

        public ChapterViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);

            titleView = itemView.findViewById(R.id.textView);
            imageView = itemView.findViewById(R.id.imageView);
            rowLayout = itemView.findViewById(R.id.relativeLayout);
        }

        public void bind(ChapterItem item) {
            this.item = item;
            titleView.setText(item.title);
            imageView.setImageResource(item.imageResource);
            // Color.parseColor throws IllegalArgumentException unless item.color is a colour
            // string it accepts, such as "#FF8800".
            rowLayout.setBackgroundColor(Color.parseColor(item.color));
        }


        @Override
        public void onClick(View v) {
            // With a null listener, taps are ignored.
            if (listener != null) {
                listener.onItemClick(item);
            }
        }


    }
}
