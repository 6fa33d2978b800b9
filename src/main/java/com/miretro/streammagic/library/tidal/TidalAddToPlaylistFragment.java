package com.miretro.streammagic.library.tidal;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.miretro.streammagic.R;
import com.miretro.streammagic.common.VolumeButtonDialogFragment;
import com.miretro.streammagic.tidal.TidalClientControlPoint;
import com.miretro.streammagic.tidal.model.Playlist;
import com.miretro.streammagic.tidal.model.Track;
import com.miretro.streammagic.tidal.model.response.TidalErrorBody;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.util.List;

/**
 * This <code>DialogFragment</code> implements a single choice <code>Playlist</code> chooser.
 * It retrieves all of the <code>Playlist</code> for the user and presents a dialog to allow
 * one of those <code>Playlist</code> to be selected and the <code>Track</code> added to it.
 */
public class TidalAddToPlaylistFragment extends VolumeButtonDialogFragment implements TidalAddToPlaylistPresenter.View {
    /**
     * Bundle key under which newInstance stores the track and onCreate reads it back.
     */
    private static final String TRACK = "track";

    private Track track;
    private ITidalAddToPlaylistListener addToPlaylistListener;
    private ArrayAdapter<Playlist> adapter;
    private Playlist selectedItem;
    private TidalAddToPlaylistPresenter presenter;

    /**
     * Static creation method for the <code>TidalAddToPlaylistFragment</code> class, which accepts
     * a single <code>track</code> for adding to any one of the <code>Playlist</code> which are
     * chosen from.
     *
     * @param track The <code>Track</code> to be added to a chosen <code>Playlist</code>.
     * @return The new <code>DialogFragment</code>.
     */
    static public DialogFragment newInstance(Track track) {
        // The track travels in the arguments Bundle, not a constructor, so it is rebuilt by the
        // framework when the fragment is recreated.
        TidalAddToPlaylistFragment fragment = new TidalAddToPlaylistFragment();
        Bundle args = new Bundle();
        args.putSerializable(TRACK, track);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.MyTheme_DayNight);
        // Without arguments there is no track to add, so the user is told and the dialog is
        // closed.
        if (getArguments() != null) {
            track = (Track) getArguments().getSerializable(TRACK);
        } else {
            Toast.makeText(getContext(),R.string.misc_error,Toast.LENGTH_LONG).show();
            dismiss();
        }
        // The adapter starts empty and is filled by addContents as pages of playlists arrive.
        adapter = new ArrayAdapter<Playlist>(getContext(), R.layout.tidal_add_to_playlist_singlechoice);
        presenter = new TidalAddToPlaylistPresenter(TidalClientControlPoint.getInstance());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The listener must be the parent fragment, not the activity, so this dialog has to be
        // shown from a child fragment manager.
        if (getParentFragment() instanceof ITidalAddToPlaylistListener) {
            addToPlaylistListener = (ITidalAddToPlaylistListener) getParentFragment();
        } else {
            throw new ClassCastException(getParentFragment().toString()
                    + " must implement ITidalAddToPlaylistListener");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new MaterialAlertDialogBuilder(getContext());
        builder.setCancelable(true)
                .setTitle(R.string.tidal_add_to_playlist)
                .setSingleChoiceItems(adapter, -1, (dialog, which) -> {
                    // Note: never reached if the list is empty!
                    selectedItem = adapter.getItem(which);
                    // DEV: now the list has content and an item is selected, we can make the
                    // positive button clickable
                    enablePositiveButton();
                })
            .setPositiveButton(R.string.button_add, (dialog, which) -> {
                // On-click of the positive button, add the selected track to the selected playlist.
                if (selectedItem != null) {
                    // The positive button stays disabled until a row is picked, so this check only
                    // guards against a click with no selection.
                    addToPlaylistListener.addToPlaylist(selectedItem, track);
                }
            })
            .setNegativeButton(R.string.button_cancel, (dialog, which) -> {
                dialog.cancel();
            });
        AlertDialog dialog = builder.create();
        // The dialog is shown here so that getButton returns the positive button; before show it
        // is not yet created.
        dialog.show();
        // DEV: always create AlertDialog so we can access the positive button later and disable it
        // until a list item has been correctly selected.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
        return dialog;
    }

    /**
     * Called on the first selection; getDialog may be null once the dialog is gone, hence the null
     * check.
     */
    private void enablePositiveButton() {
        // Get access to the positive button. Get the AlertDialog to which it belongs.
        AlertDialog alertDialog = (AlertDialog) getDialog();
        if (alertDialog != null) {
            // UI toolkit method to set enabled or not
            alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering starts the playlist request, so it runs on every resume and ends on pause.
        // The request starts from the first page, so earlier contents are cleared first.
        adapter.clear();
        presenter.register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Disposes the playlist request so no result is delivered to a paused fragment.
        presenter.unregister();
    }

    @Override
    public void showLoading(boolean show) {
        // not needed - no progress spinner etc
    }

    @Override
    public void addContents(List<Playlist> items) {
        // May be called once per page, so items from later pages are appended after earlier ones.
        adapter.addAll(items);
    }

    @Override
    public void showEmpty(boolean show) {
        // The show flag is ignored: any call means there are no playlists, so the dialog closes.
        Toast.makeText(getContext(),R.string.tidal_no_playlists,Toast.LENGTH_LONG).show();
        dismiss();
    }

    @Override
    public void showAddedToCollection(String title) {
        // not needed
    }

    @Override
    public void showFailedToAddToMyCollection(String title) {
        // not needed
    }

    @Override
    public void showRemovedFromCollection(String title) {
        // not needed
    }

    @Override
    public void showFailedToRemoveFromMyCollection(String title) {
        // not needed
    }

    @Override
    public void showHttpError(TidalErrorBody error) {
        // The message comes from the error body; after an unreadable body it is the empty
        // placeholder.
        Toast.makeText(getContext(), error.getUserMessage(),Toast.LENGTH_LONG).show();
        dismiss();
    }

    @Override
    public void showNetworkError() {
        Toast.makeText(getContext(), R.string.misc_network_error,Toast.LENGTH_LONG).show();
        dismiss();
    }

    @Override
    public void showMiscError() {
        Toast.makeText(getContext(), R.string.misc_error,Toast.LENGTH_LONG).show();
        dismiss();
    }
}
