package com.fennonia.sugarlibrary.base.presenter;

import com.fennonia.sugarlibrary.base.BaseIView;
import com.fennonia.sugarlibrary.rx.RxEventBus;
import com.fennonia.sugarlibrary.rx.SugarHandleSubscriber;

import io.reactivex.disposables.CompositeDisposable;

/**
 * A screen's presenter: the base screen attaches the view, then initRepository sets the model.
 * detachView drops the view (it is null afterwards) and ends the event subscriptions.
 */
public abstract class BasePresenter<V extends BaseIView, M> {

    protected V mView;

    protected M mModel;

    private final CompositeDisposable mEventDisposables = new CompositeDisposable();

    public void attachView(V view) {
        mView = view;
    }

    public abstract void initRepository();

    public void detachView() {
        mEventDisposables.clear();
        mView = null;
    }

    /**
     * Receives every event of the given class posted on RxEventBus until detachView.
     */
    public <T> void subscribeEvent(Class<T> type, SugarHandleSubscriber<T> subscriber) {
        mEventDisposables.add(RxEventBus.getInstance().toObservable(type).subscribeWith(subscriber));
    }
}
