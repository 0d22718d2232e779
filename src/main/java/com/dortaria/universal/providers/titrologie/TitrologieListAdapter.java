/*
 * Feeds a RecyclerView from a list of image URL strings. Each row inflates
 * fragment_titrologie_list_row, and Picasso loads the URL at that position into the row's image
 * view, showing a placeholder until it arrives. Tapping the image opens MediaActivity in image
 * mode with the same URL. The list is held by reference, not copied.
 */
package com.dortaria.universal.providers.titrologie;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dortaria.universal.R;
import com.dortaria.universal.util.MediaActivity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class TitrologieListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<String> galleryList;
    private Context context;

    /**
     * The context is used only for Picasso; the click handler takes its context from the image
     * view instead.
     */
    public TitrologieListAdapter(Context context, ArrayList<String> galleryList) {
        this.galleryList = galleryList;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.fragment_titrologie_list_row, viewGroup, false);
        return new ImageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        // onCreateViewHolder only ever makes ImageViewHolder, so this check always passes for
        // holders from this adapter.
        if (holder instanceof ImageViewHolder) {
            Picasso.with(context).
                    load(galleryList.get(position))
                    .placeholder(R.drawable.placeholder)
                    .into(((ImageViewHolder) holder).image);
            ((ImageViewHolder) holder).image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent mediaIntent = new Intent(((ImageViewHolder) holder).image.getContext(), MediaActivity.class);
                    mediaIntent.putExtra(MediaActivity.TYPE, MediaActivity.TYPE_IMG);
                    // Uses the position captured when this row was bound, so the URL sent is the
                    // one loaded into this view at that bind.
                    mediaIntent.putExtra(MediaActivity.URL, galleryList.get(position));
                    ((ImageViewHolder) holder).image.getContext().startActivity(mediaIntent);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // One row per URL; an empty list shows no rows.
        return galleryList.size();
    }

    //The class definition for the ImageViewHolder object, which holds our view for each image.
    private class ImageViewHolder extends RecyclerView.ViewHolder{
        public View itemView;
        public ImageView image;

        public ImageViewHolder(View itemView){
            super(itemView);
            this.itemView = itemView;
            // Looks up the image view once per holder, so binding does not search the row layout
            // again.
            this.image = itemView.findViewById(R.id.image);
        }
    }
}
