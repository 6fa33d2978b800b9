/*
 * Shows a mixed list of moods, genres and featured entries in one RecyclerView and republishes
 * each row tap as a Category on a shared subject. getItemViewType picks a view type from the
 * runtime class of each element, onCreateViewHolder builds the matching holder, and
 * onBindViewHolder casts the element according to the holder's class, so list contents and holder
 * types must stay in step. Data arrives all at once through addContents, which replaces the list
 * and redraws every row.
 */
package com.miretro.streammagic.library.tidal.browsing;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.miretro.streammagic.R;
import com.miretro.streammagic.library.tidal.TidalUtils;
import com.miretro.streammagic.tidal.model.Category;
import com.miretro.streammagic.tidal.model.CategoryItemType;
import com.miretro.streammagic.tidal.model.Featured;
import com.miretro.streammagic.tidal.model.Genre;
import com.miretro.streammagic.tidal.model.GenreImageURL;
import com.miretro.streammagic.tidal.model.Mood;
import com.miretro.streammagic.tidal.model.MoodImageURL;
import com.jakewharton.rxbinding3.view.RxView;
import com.squareup.picasso.Picasso;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import java.util.List;

public class TidalCategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference rather than copied, and null until addContents is first called;
     * getItemCount treats null as zero rows.
     */
    private List<Object> list;

    /**
     * One subject shared by all holders. Since onNext accepts a Mood, a Genre and a Featured, each
     * of them is a Category.
     */
    private PublishSubject<Category> categoryPublishSubject = PublishSubject.create();

    public TidalCategoryAdapter() {}

    /**
     * Replaces the whole list and redraws every row; passing null shows no rows.
     */
    public void addContents(List<Object> results) {
        this.list = results;
        notifyDataSetChanged();
    }

    /**
     * Typed as Observable so callers get only the subscribing side of the subject.
     */
    public Observable<Category> itemClickedObservable() {
        return categoryPublishSubject;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // The holder class was chosen in onCreateViewHolder from getItemViewType for this same
        // position, so the cast of the element matches the holder.
        if (holder instanceof MoodViewHolder) {
            ((MoodViewHolder) holder).bind((Mood) list.get(position));
        } else if (holder instanceof GenreViewHolder) {
            ((GenreViewHolder) holder).bind((Genre) list.get(position));
        } else if (holder instanceof FeaturedViewHolder) {
            ((FeaturedViewHolder) holder).bind((Featured) list.get(position));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder;
        // Every case inflates the same folder layout; only the holder class differs, and that
        // decides how the thumbnail is filled.
        switch (viewType) {
            case CategoryItemType.MOOD:
                View moodView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tidal_folder, parent, false);
                holder = new MoodViewHolder(moodView);
                break;
            case CategoryItemType.GENRE:
                View folderView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tidal_folder, parent, false);
                holder = new GenreViewHolder(folderView);
                break;
            case CategoryItemType.FEATURED:
                View featuredView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tidal_folder, parent, false);
                holder = new FeaturedViewHolder(featuredView);
                break;
            // Any other view type, including the -1 that getItemViewType returns, gets a genre
            // holder.
            default:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tidal_folder, parent, false);
                holder = new GenreViewHolder(view);
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // Checks Genre first, then Featured, then Mood. For example, a Mood element yields
        // CategoryItemType.MOOD, and an element of any other class yields -1.
        Object model = list.get(position);
        if (model instanceof Genre)
            return CategoryItemType.GENRE;
        else if (model instanceof Featured)
            return CategoryItemType.FEATURED;
        else
            return model instanceof Mood ? CategoryItemType.MOOD : -1;
    }

    @Override
    public int getItemCount() {
        // Needed because the list stays null until addContents runs.
        return list == null ? 0 : list.size();
    }

    /**
     * Featured rows show a local drawable picked from the category path instead of a downloaded
     * image.
     */
    class FeaturedViewHolder extends RecyclerView.ViewHolder {

        private final TextView titleTextView;
        private final ImageView thumbnailImageView;

        FeaturedViewHolder(View itemView) {
            super(itemView);
            titleTextView = itemView.findViewById(R.id.title_textView);
            thumbnailImageView = itemView.findViewById(R.id.thumbnail_imageView);

        }

        void bind(Featured featured) {

            titleTextView.setText(featured.getName());
            thumbnailImageView.setImageResource(TidalUtils.categoryPathToIconResId(featured.getPath()));
            // The tap emits the Featured entry captured when the row was bound.
            RxView.clicks(itemView).subscribe(item -> categoryPublishSubject.onNext(featured));
        }
    }

    class GenreViewHolder extends RecyclerView.ViewHolder {

        private final TextView titleTextView;
        private final ImageView thumbnailImageView;

        GenreViewHolder(View itemView) {
            super(itemView);
            titleTextView = itemView.findViewById(R.id.title_textView);
            thumbnailImageView = itemView.findViewById(R.id.thumbnail_imageView);
        }

        void bind(Genre genre) {

            titleTextView.setText(genre.getName());
            // Picasso loads the URL that GenreImageURL builds from the genre's image value, scales
            // it to fit inside the view, and shows the folder icon until the image arrives.
            Picasso.get()
                    .load(GenreImageURL.get(genre.getImage()))
                    .fit().centerInside()
                    .placeholder(R.drawable.ic_music_folder_icon)
                    .into(thumbnailImageView);
            // The tap emits the Genre captured when the row was bound.
            RxView.clicks(itemView).subscribe(item -> categoryPublishSubject.onNext(genre));
        }
    }

    class MoodViewHolder extends RecyclerView.ViewHolder {

        private final TextView titleTextView;
        private final ImageView thumbnailImageView;

        MoodViewHolder(View itemView) {
            super(itemView);
            titleTextView = itemView.findViewById(R.id.title_textView);
            thumbnailImageView = itemView.findViewById(R.id.thumbnail_imageView);
        }

        void bind(Mood mood) {

            titleTextView.setText(mood.getName());
            // Loaded the same way as genre images, but with the URL built by MoodImageURL.
            Picasso.get()
                    .load(MoodImageURL.get(mood.getImage()))
                    .fit().centerInside()
                    .placeholder(R.drawable.ic_music_folder_icon)
                    .into(thumbnailImageView);
            // The tap emits the Mood captured when the row was bound.
            RxView.clicks(itemView).subscribe(item -> categoryPublishSubject.onNext(mood));
        }

    }


}
