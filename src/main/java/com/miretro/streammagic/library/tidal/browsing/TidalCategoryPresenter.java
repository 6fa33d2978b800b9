/*
 * Loads one kind of category list (moods, genres or featured, chosen by the type given at
 * construction) from the Tidal control point, pushes it to the view, and turns taps on a category
 * into a request to show it. register picks the loader by type. Each loader turns on loading at
 * subscription, then gives the view a fresh list, hides loading and flags an empty result, while
 * errors go to handleException. The tap subscription is added whatever the type.
 */
package com.miretro.streammagic.library.tidal.browsing;

import com.miretro.streammagic.library.tidal.common.TidalBasePresenter;
import com.miretro.streammagic.tidal.TidalClientControlPoint;
import com.miretro.streammagic.tidal.model.Category;
import com.miretro.streammagic.tidal.model.CategoryItemType;
import com.miretro.streammagic.utils.Log;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class TidalCategoryPresenter extends TidalBasePresenter<TidalCategoryPresenter.View> {

    private static final String TAG = "TCP";

    /**
     * Set once in the constructor. A value that matches none of the cases loads nothing but still
     * wires up taps.
     */
    private int type;

    public TidalCategoryPresenter(TidalClientControlPoint tidalClientControlPoint, int type) {
        super(tidalClientControlPoint);
        this.type = type;
    }

    @Override
    public void register(TidalCategoryPresenter.View view) {
        super.register(view);
        // type: 0 = moods, 1 = genres, 2 = featured
        switch (type) {
            case CategoryItemType.MOOD:
                addToUnsubscribe(moodsDisposable());
                break;
            case CategoryItemType.GENRE:
                addToUnsubscribe(genresDisposable());
                break;
            case CategoryItemType.FEATURED:
                addToUnsubscribe(featuredDisposable());
                break;
        }
        addToUnsubscribe(itemClickedDisposable());
    }

    /**
     * Forwards each tapped Category directly to the view.
     */
    Disposable itemClickedDisposable() {
        return getView().itemClickedObservable().subscribe(category -> getView().showCategory(category));
    }

    Disposable featuredDisposable() {
        // showLoading(true) runs when the subscription starts, before any result. On error only
        // handleException runs, so the showLoading(false) call below is skipped.
        return tidalClientControlPoint.getFeatured()
                .doOnSubscribe(disposable -> getView().showLoading(true))
                .subscribe(featuredList -> {
                    Log.d(TAG, "featured:" + featuredList.toString());
                    // Copied into a List<Object> because addContents takes the mixed list that the
                    // adapter expects.
                    List<Object> list = new ArrayList<>();
                    list.addAll(featuredList);
                    getView().addContents(list);
                    getView().showLoading(false);
                    // Decided after the list is handed over; for example, zero featured entries
                    // produce an empty adapter and showEmpty(true).
                    getView().showEmpty(featuredList.size() == 0);
                }, this::handleException);
    }

    Disposable moodsDisposable() {
        // Follows the same sequence as featuredDisposable, using the moods request.
        return tidalClientControlPoint.getMoods()
                .doOnSubscribe(disposable -> getView().showLoading(true))
                .subscribe(moodList -> {
                    Log.d(TAG, "moods:" + moodList.toString());
                    List<Object> list = new ArrayList<>();
                    list.addAll(moodList);
                    getView().addContents(list);
                    getView().showLoading(false);
                    getView().showEmpty(moodList.size() == 0);
                }, this::handleException);
    }

    Disposable genresDisposable() {

        // Follows the same sequence as featuredDisposable, using the genres request.
        return tidalClientControlPoint.getGenres()
                .doOnSubscribe(disposable -> getView().showLoading(true))
                .subscribe(
                genres -> {
                    Log.d(TAG, "genres:" + genres.toString());
                    List<Object> list = new ArrayList<>();
                    list.addAll(genres);
                    getView().addContents(list);
                    getView().showLoading(false);
                    getView().showEmpty(genres.size() == 0);

                }, this::handleException);
    }

    /**
     * showLoading and showEmpty come from the inherited view contract.
     */
    interface View extends TidalBasePresenter.View {

        void addContents(List<Object> list);
        Observable<Category> itemClickedObservable();
        void showCategory(Category category);
    }

}
