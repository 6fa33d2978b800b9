/*
 * Base presenter for Tidal screens that holds the shared control point and turns request failures
 * into view calls. register keeps a second reference to the view, typed as the Tidal view
 * interface. handleException uses that reference to sort a Throwable into an HTTP error, a network
 * error or anything else, then hides the loading indicator and shows the empty state.
 */
package com.miretro.streammagic.library.tidal.common;

import com.miretro.streammagic.common.BasePresenter;
import com.miretro.streammagic.common.BasePresenterView;
import com.miretro.streammagic.library.tidal.TidalUtils;
import com.miretro.streammagic.tidal.TidalClientControlPoint;
import com.miretro.streammagic.tidal.model.response.TidalErrorBody;

import java.io.IOException;

import retrofit2.HttpException;

public class TidalBasePresenter <V extends BasePresenterView> extends BasePresenter<V> {

    protected TidalClientControlPoint tidalClientControlPoint;

    public interface View extends BasePresenterView {
        void showHttpError(TidalErrorBody errorBody);
        void showNetworkError();
        void showMiscError();
        void showLoading(boolean visible);
        void showEmpty(boolean visible);
        void showAddedToCollection(String title);
        void showRemovedFromCollection(String title);
        void showFailedToAddToMyCollection(String title);
        void showFailedToRemoveFromMyCollection(String title);
    }

    private View tidalBasePresenterView;

    @Override
    public void register(V view) {
        super.register(view);
        // V is bounded only by BasePresenterView, so registering a view that lacks this interface
        // throws ClassCastException here; handleException reads this field, so register must run
        // before any error is handled.
        this.tidalBasePresenterView = (View) view;
    }

    public TidalBasePresenter(TidalClientControlPoint tidalClientControlPoint) {
        this.tidalClientControlPoint = tidalClientControlPoint;
    }

    protected void handleException(Throwable e) {
        if (e instanceof HttpException) {
            // Reads and parses the HTTP error body; if any step of that fails, the view still gets
            // an HTTP error, with a body built from fixed default values.
            try {
                HttpException ex = (HttpException) e;
                TidalErrorBody errorBody = TidalUtils.jsonToErrorBody(ex.response().errorBody().string());
                tidalBasePresenterView.showHttpError(errorBody);
            } catch (Exception e2) {
                tidalBasePresenterView.showHttpError(new TidalErrorBody(0, 0, ""));
            }
        } else if (e instanceof IOException) {
            tidalBasePresenterView.showNetworkError();
        } else {
            tidalBasePresenterView.showMiscError();
        }

        // Runs for every kind of error, so a failed load always ends with the spinner hidden and
        // the empty view shown.
        tidalBasePresenterView.showLoading(false);
        tidalBasePresenterView.showEmpty(true);
    }
}
