package com.fennonia.sugarlibrary.http;

import com.fennonia.sugarlibrary.base.BaseIView;
import com.fennonia.sugarlibrary.base.config.AppConfig;
import com.fennonia.sugarlibrary.rx.errorhandler.RxErrorHandler;

/**
 * A presenter's data source: it keeps the screen it serves and the app's error handler.
 */
public class SugarRepository {

    protected BaseIView mIView;

    protected RxErrorHandler rxErrorHandler;

    public SugarRepository(BaseIView iview) {
        this.mIView = iview;
        this.rxErrorHandler = AppConfig.INSTANCE.getRxErrorHandler();
    }
}
