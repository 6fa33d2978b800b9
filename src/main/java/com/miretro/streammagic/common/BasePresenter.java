package com.miretro.streammagic.common;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Base of every presenter. A view is registered while it is in front (register from onResume,
 * unregister from onPause); the subscriptions handed to addToUnsubscribe while registered are
 * disposed on unregister, and getView() gives null until the next register.
 */
public abstract class BasePresenter<V extends BasePresenterView> {

    /**
     * One container serves the presenter's whole life; unregister empties it and later registers
     * fill it again.
     */
    private final CompositeDisposable unsubscribe = new CompositeDisposable();

    private V view;

    /**
     * A second register without unregister keeps the earlier subscriptions running next to the new
     * ones.
     */
    public void register(V view) {
        this.view = view;
    }

    public void unregister() {
        // clear() rather than dispose(), so the same presenter can be registered again.
        unsubscribe.clear();
        view = null;
    }

    /**
     * This is null outside register and unregister, so work that finishes late must check it.
     */
    public V getView() {
        return view;
    }

    /**
     * Null is accepted and ignored, for callers that subscribe through a nullable stream.
     */
    protected void addToUnsubscribe(Disposable disposable) {
        if (disposable != null) {
            unsubscribe.add(disposable);
        }
    }
}
