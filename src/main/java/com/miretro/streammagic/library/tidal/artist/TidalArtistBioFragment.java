/*
 * Shows one artist's picture and biography. The presenter builds the text piece by piece through
 * appendText, appendArtistLink and appendAlbumLink. A tap on an embedded link publishes the linked
 * id on one of two subjects exposed as observables, and showArtist and showAlbum hand navigation
 * to the parent fragment. The presenter is created once in onCreate, registered in onResume after
 * both text views are cleared, and unregistered in onPause, so the views set up in onCreateView
 * must exist before the first resume.
 */
package com.miretro.streammagic.library.tidal.artist;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import com.miretro.streammagic.R;
import com.miretro.streammagic.library.tidal.browsing.ITidalMenuBrowseListener;
import com.miretro.streammagic.library.tidal.common.TidalBaseFragment;
import com.miretro.streammagic.tidal.TidalClientControlPoint;
import com.miretro.streammagic.tidal.model.Album;
import com.miretro.streammagic.tidal.model.Artist;
import com.miretro.streammagic.tidal.model.ArtistImageSize;
import com.miretro.streammagic.tidal.model.ArtistImageURL;
import com.klinker.android.link_builder.Link;
import com.klinker.android.link_builder.LinkBuilder;
import com.klinker.android.link_builder.TouchableMovementMethod;
import com.squareup.picasso.Picasso;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class TidalArtistBioFragment extends TidalBaseFragment implements TidalArtistBioPresenter.View {
    private static final String ARTIST = "tidal_artist";
    private static final String TAG = "TABF";

    private ImageView artistImageView;
    private TextView mainTextView;
    private TextView sourceTextView;

    private ITidalMenuBrowseListener tidalBrowseListener;

    /**
     * Live for the fragment's whole lifetime; each emits the id of a clicked link, never its text.
     */
    private PublishSubject<Integer> artistClickedPublishSubject = PublishSubject.create();
    private PublishSubject<Integer> albumClickedPublishSubject = PublishSubject.create();

    private Artist artist;
    private TidalArtistBioPresenter presenter;

    private NestedScrollView nestedScrollView;

    public TidalArtistBioFragment() {
    }

    public static Fragment newInstance(Artist artist) {
        Bundle args = new Bundle();
        args.putSerializable(ARTIST, artist);
        Fragment fragment = new TidalArtistBioFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            artist = (Artist) getArguments().getSerializable(ARTIST);
        }

        // Relies on arguments from newInstance: without them the artist stays null and this line
        // throws.
        presenter = new TidalArtistBioPresenter(TidalClientControlPoint.getInstance(), artist.getId());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tidal_artist_bio, container, false);

        loadingProgressBar = view.findViewById(R.id.tidal_artist_bio_progressbar);
        emptyView = view.findViewById(R.id.tidal_artist_bio_no_content_textview);
        sourceTextView = view.findViewById(R.id.tidal_artist_bio_source_textview);
        artistImageView = view.findViewById(R.id.tidal_artist_bio_imageview);

        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

        ArtistImageSize artistImageSize;

        // Strict comparisons pick the largest image size the screen height exceeds: 1920 pixels
        // gets 1080x720, 1280 gets 750x500, 1080 gets 640x428, and 1070 or less falls to 320x214.
        if (metrics.heightPixels > 1800) {
            artistImageSize = ArtistImageSize.RECT_1080x720;

        }
        else if (metrics.heightPixels > 1250) {
            artistImageSize = ArtistImageSize.RECT_750x500;
        }
        else if (metrics.heightPixels > 1070) {
            artistImageSize = ArtistImageSize.RECT_640x428;
        }
        else {
            artistImageSize = ArtistImageSize.RECT_320x214;
        }

        Log.d(TAG, "screenSizePixels=" + metrics.heightPixels + "," + metrics.widthPixels + " artistImageSize=" + artistImageSize);

        // fit() scales the image to the view's measured size, and a failed load shows the bundled
        // artist placeholder.
        Picasso.get()
                .load(ArtistImageURL.get(artist.getPicture(), artistImageSize))
                .fit()
                .error(R.drawable.er_tidal_artist_bio)
                .into(artistImageView);

        mainTextView = view.findViewById(R.id.tidal_artist_bio_main_textview);
        // Without this movement method the clickable spans appended later would not react to taps.
        mainTextView.setMovementMethod(TouchableMovementMethod.getInstance());

        nestedScrollView = view.findViewById(R.id.tidal_artist_bio_nestedscrollview);
        // Forwards each touch to the inherited fragment touch listener, then returns false so the
        // scroll view still handles the event and scrolls.
        nestedScrollView.setOnTouchListener((_v, _event) -> {
            fragmentTouchListener.onFragmentTouch(_event);
            return false;
        });

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The fragment must sit inside a parent fragment that implements ITidalMenuBrowseListener;
        // otherwise attaching throws.
        if (getParentFragment() instanceof ITidalMenuBrowseListener) {
            tidalBrowseListener = (ITidalMenuBrowseListener) getParentFragment();
        }
        else {
            throw new ClassCastException(getParentFragment().toString() + " must implement ITidalMenuBrowseListener");
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Cleared before registering because this view only ever appends; otherwise text delivered
        // again after a pause and resume would follow the old copy.
        mainTextView.setText("");
        sourceTextView.setText("");
        presenter.register(this);
    }

    @Override
    public void onPause() {
        super.onPause();

        presenter.unregister();
    }

    /**
     * The link pattern is the very text it is applied to, so the whole appended string becomes one
     * tap target that publishes the artist id.
     */
    private Link createArtistLink(int id, String text) {
        Link artistLink = new Link(text);
        artistLink.setUnderlined(false);
        artistLink.setOnClickListener(_view -> artistClickedPublishSubject.onNext(id));

        return artistLink;
    }

    private Link createAlbumLink(int id, String text) {
        Link albumLink = new Link(text);
        albumLink.setUnderlined(false);
        albumLink.setOnClickListener(_view -> albumClickedPublishSubject.onNext(id));

        return albumLink;
    }

    @Override
    public Observable<Integer> artistClickedObservable() {
        return artistClickedPublishSubject;
    }

    @Override
    public Observable<Integer> albumClickedObservable() {
        return albumClickedPublishSubject;
    }

    @Override
    public void appendText(CharSequence text) {
        mainTextView.append(text);
    }

    @Override
    public void appendArtistLink(int id, String text) {
        // The link span is built around this text alone before appending, so earlier text and
        // links stay as they were.
        mainTextView.append(LinkBuilder.from(getContext(), text)
                .addLink(createArtistLink(id, text))
                .build());
    }

    @Override
    public void appendAlbumLink(int id, String text) {
        mainTextView.append(LinkBuilder.from(getContext(), text)
                .addLink(createAlbumLink(id, text))
                .build());
    }

    @Override
    public void setSourceText(String text) {
        // Replaces rather than appends, formatting the source name into the localized review-from
        // string.
        sourceTextView.setText(getString(R.string.tidal_artist_review_from, text));
    }

    @Override
    public void showArtist(Artist artist) {
        // Navigation goes to the parent found in onAttach; this fragment does not switch screens
        // itself.
        tidalBrowseListener.browseTidalArtist(artist);
    }

    @Override
    public void showAlbum(Album album) {
        tidalBrowseListener.browseTidalAlbum(album);
    }
}
