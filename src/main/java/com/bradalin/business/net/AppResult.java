package com.bradalin.business.net;

import com.bradalin.business.config.IResponseBean;

/**
 * The server's reply envelope: code (200 = success) and msg; each result class adds its payload
 * fields next to them and builds its data from them.
 */
public abstract class AppResult<T> implements IResponseBean<T> {

    private int code;

    private String msg;

    @Override
    public boolean success() {
        return code == 200;
    }

    @Override
    public abstract T data();

    @Override
    public String getMsg() {
        return msg;
    }

    @Override
    public int getCode() {
        return code;
    }
}
