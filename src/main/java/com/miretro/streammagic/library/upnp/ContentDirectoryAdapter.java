/*
 * Displays a UPnP content-directory listing in a RecyclerView, with its containers placed first
 * and its items after them, and supports text filtering over that listing. Listings arrive through
 * two subjects: contentPublishSubject replaces the listing and moreContentPublishSubject appends
 * to it, and both are delivered on the main thread only between register and unregister. A
 * non-null filteredContents takes precedence over contents for the item count, the view type and
 * binding. The view holders turn taps into events on the subjects: a container tap goes to
 * clickSubject, queue requests go out as UPNPContainer or UPNPTrack, and an item tap goes out as
 * the raw Item.
 */
package com.miretro.streammagic.library.upnp;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.miretro.streammagic.R;
import com.miretro.streammagic.library.LibraryUtils;
import com.miretro.streammagic.library.upnp.model.UPNPContainer;
import com.miretro.streammagic.library.upnp.model.UPNPTrack;
import com.miretro.streammagic.utils.Utils;
import com.jakewharton.rxbinding3.view.RxView;
import com.squareup.picasso.Picasso;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.PublishSubject;

import java.net.URI;

import org.fourthline.cling.support.model.DIDLContent;
import org.fourthline.cling.support.model.DIDLObject;
import org.fourthline.cling.support.model.PersonWithRole;
import org.fourthline.cling.support.model.container.Container;
import org.fourthline.cling.support.model.container.MusicAlbum;
import org.fourthline.cling.support.model.container.MusicArtist;
import org.fourthline.cling.support.model.container.MusicGenre;
import org.fourthline.cling.support.model.container.PlaylistContainer;
import org.fourthline.cling.support.model.item.AudioItem;
import org.fourthline.cling.support.model.item.Item;
import org.fourthline.cling.support.model.item.MusicTrack;
import org.fourthline.cling.support.model.item.PlaylistItem;

class ContentDirectoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {

	/**
	 * getItemViewType picks one of these view types, and onCreateViewHolder uses it to choose the
	 * layout; EMPTY matches no case there and falls through to the empty layout.
	 */
	private static final int CONTAINER = 0;
	private static final int CONTAINER_ALBUM = 1;
	private static final int ITEM = 2;
	private static final int ITEM_TRACK = 3;
	private static final int EMPTY = -1;

	/**
	 * Each value is replaced wholesale through setContents; moreContentPublishSubject below
	 * appends through addContents instead.
	 */
	private PublishSubject<DIDLContent> contentPublishSubject = PublishSubject.create();
	private PublishSubject<DIDLContent> moreContentPublishSubject = PublishSubject.create();
	/**
	 * Receives UPNPContainer values built from a container on a long press or an action-button
	 * tap; it is exposed read-only through getQueueContainerPublishSubject.
	 */
	private PublishSubject<UPNPContainer> containerPublishSubject = PublishSubject.create();
	private PublishSubject<UPNPTrack> itemPublishSubject = PublishSubject.create();
	/**
	 * Receives the tapped Container unchanged, from ContainerViewHolder.bind.
	 */
	private PublishSubject<Container> clickSubject = PublishSubject.create();
	private PublishSubject<Item> trackPublishSubject = PublishSubject.create();

	/**
	 * contents is the full listing; filteredContents, when non-null, is what gets shown, and it
	 * may be the very same object as contents.
	 */
	private DIDLContent contents;
	private DIDLContent filteredContents;

	private CompositeDisposable compositeDisposable = new CompositeDisposable();

	/**
	 * Matching ignores case and looks for a substring, so "beat" matches "The Beatles".
	 */
	private Filter filter = new Filter() {
		@Override
		protected FilterResults performFiltering(CharSequence constraint) {
			FilterResults filterResults = new FilterResults();
			DIDLContent source = contents;

			// A null or empty constraint, or no listing at all, skips matching and returns the
			// source as it is.
			if (constraint != null && constraint.length() >= 1 && source != null) {
				DIDLContent searchContents = new DIDLContent();
				// Filtering reads the live contents list under its lock, because addContents can
				// grow it on the main thread while this runs on the filter's worker thread.
				synchronized (source) {
				for (Container container : source.getContainers()) {
					// A container is kept if its title matches; a MusicAlbum can also match on its
					// creator, and failing that on its first artist's name.
					if (container.getTitle() != null && contains(container.getTitle(), (String) constraint)) {
						searchContents.addContainer(container);
					} else if (container instanceof MusicAlbum) {
						if (container.getCreator() != null && contains(container.getCreator(), (String) constraint)) {
							searchContents.addContainer(container);
						} else if (((MusicAlbum) container).getFirstArtist() != null && ((MusicAlbum) container).getFirstArtist().getName() != null && contains(((MusicAlbum) container).getFirstArtist().getName(), (String) constraint)) {
							searchContents.addContainer(container);
						}
					}
				}

				for (Item item : source.getItems()) {
					if (item.getTitle() != null && contains(item.getTitle(), (String) constraint)) {
						searchContents.addItem(item);
					} else if (item instanceof MusicTrack) {
						if (item.getCreator() != null && contains(item.getCreator(), (String) constraint)) {
							searchContents.addItem(item);
						} else if (((MusicTrack) item).getFirstArtist() != null && ((MusicTrack) item).getFirstArtist().getName() != null && contains(((MusicTrack) item).getFirstArtist().getName(), (String) constraint)) {
							searchContents.addItem(item);
						}
					}
				}
				}

				filterResults.values = searchContents;
				// getCount covers containers plus items, so 2 matching albums and 3 matching
				// tracks give a count of 5.
				filterResults.count = (int) searchContents.getCount();
			} else {
				// The unfiltered result is the contents object itself, so later appends through
				// addContents stay visible without filtering again.
				filterResults.values = source;
				filterResults.count = source != null ? (int) source.getCount() : 0;
			}

			return filterResults;
		}

		private boolean contains(String item, String search) {
			return item.toLowerCase().contains(search.toLowerCase());
		}

		@Override
		protected void publishResults(CharSequence constraint, FilterResults results) {
			// Runs on the main thread, so notifying the RecyclerView here is allowed.
			filteredContents = (DIDLContent) results.values;
			notifyDataSetChanged();
		}
	};

	PublishSubject<DIDLContent> getContentPublishSubject() {
		return contentPublishSubject;
	}

	PublishSubject<DIDLContent> getMoreContentPublishSubject() {
		return moreContentPublishSubject;
	}

	PublishSubject<Container> getClickSubject() {
		return clickSubject;
	}

	/**
	 * filteredContents is not touched, so an earlier filter result stays on screen until the
	 * filter runs again or clearContents is called.
	 */
	private void setContents(DIDLContent contents) {
		this.contents = contents;
		notifyDataSetChanged();
	}

	/**
	 * The first batch becomes the listing itself; later batches are merged into it under the same
	 * lock that performFiltering holds, so a filter pass never iterates a list while it grows.
	 */
	private void addContents(DIDLContent contents) {
		if (this.contents == null) {
			this.contents = contents;
			notifyDataSetChanged();
		} else {
			synchronized (this.contents) {
				this.contents.getItems().addAll(contents.getItems());
				this.contents.getContainers().addAll(contents.getContainers());
			}
			notifyDataSetChanged();
		}
	}

	/**
	 * Both references are cleared so that getItemCount drops to zero and no stale filter result is
	 * shown.
	 */
	public void clearContents() {
		contents = null;
		filteredContents = null;
		notifyDataSetChanged();
	}

	/**
	 * Delivery is moved to the main thread because the adapter's lists and its notify calls must
	 * only change there.
	 */
	public void register() {
		compositeDisposable.add(contentPublishSubject.observeOn(AndroidSchedulers.mainThread())
				.subscribe(contents -> setContents(contents))
		);

		compositeDisposable.add(moreContentPublishSubject.observeOn(AndroidSchedulers.mainThread())
				.subscribe(contents -> addContents(contents))
		);
	}

	/**
	 * clear disposes the subscriptions but keeps the CompositeDisposable usable, so register can
	 * be called again later.
	 */
	public void unregister() {
		compositeDisposable.clear();
	}

	@Override
	public
	RecyclerView.ViewHolder onCreateViewHolder (ViewGroup viewGroup, int viewType) {
		LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());

		switch(viewType) {
			case CONTAINER:
				return new ContainerViewHolder(layoutInflater.inflate(R.layout.item_upnp_container, viewGroup, false));
			case CONTAINER_ALBUM:
				return new ContainerViewHolder(layoutInflater.inflate(R.layout.item_upnp_container_album, viewGroup, false));
			case ITEM:
				return new ItemViewHolder(layoutInflater.inflate(R.layout.item_upnp_item, viewGroup, false));
			case ITEM_TRACK:
				return new ItemViewHolder(layoutInflater.inflate(R.layout.item_upnp_item_track, viewGroup, false));
			default:
				break;
		}

		return new ItemViewHolder(layoutInflater.inflate(R.layout.item_upnp_empty, viewGroup, false));
	}

	@Override
	public
	void onBindViewHolder (RecyclerView.ViewHolder viewHolder, int position) {
		// Must use the same source as getItemCount and getItemViewType, or the positions would not
		// line up.
		DIDLContent content = filteredContents != null ? filteredContents : contents;

		switch(viewHolder.getItemViewType()) {
			case CONTAINER:
			case CONTAINER_ALBUM:
				ContainerViewHolder holder = (ContainerViewHolder) viewHolder;
				holder.bind(content.getContainers().get(position));
				break;
			case ITEM:
			case ITEM_TRACK:
				// Items are placed after the containers, so with 3 containers, position 4 maps to
				// item index 1.
				int itemPosition = position - content.getContainers().size();
				ItemViewHolder itemHolder = (ItemViewHolder) viewHolder;
				itemHolder.bind(content.getItems().get(itemPosition));
				break;
			default:
				break;
		}
	}

	@Override
	public
	int getItemCount () {
		// A filtered listing, even an empty one, takes precedence over the full contents.
		if (filteredContents != null) {
			return (int)filteredContents.getCount();
		} else if (contents != null) {
			return (int)contents.getCount();
		} else {
			return 0;
		}
	}

	@Override
	public int getItemViewType (int position) {
		DIDLContent content = contents;
		if (filteredContents != null) {
			content = filteredContents;
		}

		// An empty listing has a count of zero, so getItemCount returns 0 and this branch is
		// reached only if the RecyclerView asks about a position anyway.
		if (content.getCount() == 0) {
			return EMPTY;
		}

		// MusicAlbum and PlaylistContainer get the album layout; any other container gets the
		// plain one.
		if (!content.getContainers().isEmpty() && position < content.getContainers().size()) {
			DIDLObject object = getItem(position);
			if (object instanceof MusicAlbum || object instanceof PlaylistContainer)
				return CONTAINER_ALBUM;
			else
				return CONTAINER;
		}

		// Past the containers, MusicTrack items get the track layout and every other item gets the
		// generic layout.
		if (getItem(position) instanceof MusicTrack) {
			return ITEM_TRACK;
		}

		return ITEM;
	}

	/**
	 * Maps an adapter position onto the container list first and the item list after it, reading
	 * from the same source that getItemViewType uses.
	 */
	DIDLObject getItem(int position) {
		DIDLContent content = contents;
		if (filteredContents != null) {
			content = filteredContents;
		}

		if (content.getContainers().size() > position) {
			return content.getContainers().get(position);
		} else {
			int itemPosition = position - content.getContainers().size();
			return content.getItems().get(itemPosition);
		}
	}

	@Override
	public Filter getFilter() {
		return filter;
	}

	public Observable<UPNPContainer> getQueueContainerPublishSubject() {
		return containerPublishSubject;
	}

	public Observable<UPNPTrack> getQueueItemPublishSubject() {
		return itemPublishSubject;
	}

	public PublishSubject<Item> getTrackPublishSubject() { return trackPublishSubject; }


	/**
	 * Binds any Container, choosing its text, artwork and action-button behaviour from the
	 * container's concrete type.
	 */
	class ContainerViewHolder extends RecyclerView.ViewHolder {
		private final TextView titleTextView;
		private final TextView artistTextView;
		private final ImageButton button;
		private final ImageView thumbnail;

		ContainerViewHolder(View itemView) {
			super(itemView);

			titleTextView = itemView.findViewById(R.id.textView);
			artistTextView = itemView.findViewById(R.id.textView2);
			button = itemView.findViewById(R.id.imageButton);
			thumbnail = itemView.findViewById(R.id.imageView);
		}

		public void bind(Container item) {
			// A tap emits the raw container, and a long press emits it converted by
			// LibraryUtils.getUPNPContainer.
			RxView.clicks(itemView).map(i -> item).subscribe(clickSubject);
			RxView.longClicks(itemView).map(i -> item).subscribe(i -> containerPublishSubject.onNext(LibraryUtils.getUPNPContainer(i)));

			// For artists and genres, the upnp icon is tried first, then the album art URI, then a
			// fixed folder icon; a null or blank URI counts as absent.
			if (item instanceof MusicArtist || item instanceof MusicGenre) {
				titleTextView.setText(item.getTitle());

				URI artwork = item.getFirstPropertyValue(DIDLObject.Property.UPNP.ICON.class);
				if (artwork != null && !artwork.toString().isEmpty()) {
					Picasso.get().load(artwork.toString())
							.fit()
							.centerInside()
							.placeholder(R.drawable.ic_music_folder_icon)
							.into(thumbnail);
				} else {
					artwork = item.getFirstPropertyValue(DIDLObject.Property.UPNP.ALBUM_ART_URI.class);
					if (artwork != null && !artwork.toString().isEmpty()) {
						Picasso.get().load(artwork.toString())
								.fit()
								.centerInside()
								.placeholder(R.drawable.ic_music_folder_icon)
								.into(thumbnail);
					} else {
						thumbnail.setImageResource(R.drawable.ic_music_folder_icon);
					}
				}

				button.setVisibility(View.VISIBLE);
				RxView.clicks(button).map(i -> item).subscribe(i -> containerPublishSubject.onNext(LibraryUtils.getUPNPContainer(i)));
			} else if (item instanceof MusicAlbum || item instanceof PlaylistContainer) {
				titleTextView.setText(item.getTitle());

				// The upnp artist property is preferred, and the creator is the fallback.
				if (Utils.notNull(item.getFirstPropertyValue(DIDLObject.Property.UPNP.ARTIST.class))) {
					artistTextView.setText(item.getFirstPropertyValue(DIDLObject.Property.UPNP.ARTIST.class).toString());
				} else {
					artistTextView.setText(item.getCreator());
				}

				URI artwork = item.getFirstPropertyValue(DIDLObject.Property.UPNP.ALBUM_ART_URI.class);
				if (artwork != null && !artwork.toString().isEmpty()) {
					Picasso.get().load(artwork.toString())
							.fit()
							.centerInside()
							.placeholder(R.drawable.ic_music_folder_icon)
							.into(thumbnail);
				} else {
					thumbnail.setImageResource(R.drawable.ic_music_folder_icon);
				}

				button.setVisibility(View.VISIBLE);
				RxView.clicks(button).map(i -> item).subscribe(i -> containerPublishSubject.onNext(LibraryUtils.getUPNPContainer(i)));

				// The artist line is hidden when it is empty, so that an album without artist text
				// shows only its title.
				if (artistTextView.getText().length() == 0) {
					artistTextView.setVisibility(View.GONE);
				} else {
					artistTextView.setVisibility(View.VISIBLE);
				}
			} else if (item != null) {
				button.setVisibility(View.INVISIBLE);
				titleTextView.setText(item.getTitle());

				URI artwork = item.getFirstPropertyValue(DIDLObject.Property.UPNP.ALBUM_ART_URI.class);
				if (artwork != null && !artwork.toString().isEmpty()) {
					Picasso.get().load(artwork.toString())
							.fit()
							.centerInside()
							.placeholder(R.drawable.ic_unknown_folder)
							.error(R.drawable.ic_unknown_folder)
							.into(thumbnail);
				} else {
					thumbnail.setImageResource(R.drawable.ic_unknown_folder);
				}
			}
		}
	}

	/**
	 * Binds any Item; only MusicTrack items get an artist and a duration, and only AudioItem and
	 * PlaylistItem items get tap actions.
	 */
	class ItemViewHolder extends RecyclerView.ViewHolder {
		private final TextView titleTextView;
		private final TextView artistTextView;
		private final TextView durationTextView;
		private final ImageButton button;
		private final ImageView thumbnail;

		ItemViewHolder(View itemView) {
			super(itemView);

			titleTextView = itemView.findViewById(R.id.textView);
			artistTextView = itemView.findViewById(R.id.textView2);
			durationTextView = itemView.findViewById(R.id.textView3);
			button = itemView.findViewById(R.id.imageButton);
			thumbnail = itemView.findViewById(R.id.imageView);
		}

		public void bind(Item item) {
			if (item instanceof MusicTrack) {
				titleTextView.setText(item.getTitle());

				PersonWithRole artiste = item.getFirstPropertyValue(DIDLObject.Property.UPNP.ARTIST.class);
				artistTextView.setText(artiste != null ? artiste.toString() : item.getCreator());

				// The duration comes from the first resource, and null is passed on to
				// Utils.trimZeros when there is no resource.
				durationTextView.setText(Utils.trimZeros( item.getFirstResource() != null ? item.getFirstResource().getDuration() : null ));
			} else {
				titleTextView.setText(item.getTitle());
			}

			URI artwork = item.getFirstPropertyValue(DIDLObject.Property.UPNP.ALBUM_ART_URI.class);
			if (artwork != null && !artwork.toString().isEmpty()) {
				Picasso.get().load(artwork.toString()).fit().centerInside().placeholder(R.drawable.ic_music_folder_icon).into(thumbnail);
			}  else {
				thumbnail.setImageResource(R.drawable.ic_music_folder_icon);
			}

			// For playable items, tapping the row emits the raw Item, while the button emits it
			// converted by LibraryUtils.getUPNPTrack.
			if (item instanceof AudioItem || item instanceof PlaylistItem) {
				button.setVisibility(View.VISIBLE);
				RxView.clicks(itemView).subscribe(i -> trackPublishSubject.onNext(item));
				RxView.clicks(button).subscribe(i -> itemPublishSubject.onNext(LibraryUtils.getUPNPTrack(item)));
			} else {
				button.setVisibility(View.GONE);
			}

                // Some item layouts may have no textView2, in which case findViewById returned
                // null.
                if (artistTextView != null) {
                    if (artistTextView.getText().length() == 0) {
						artistTextView.setVisibility(View.GONE);
                    } else {
						artistTextView.setVisibility(View.VISIBLE);
                    }
				}
		}
	}
}
