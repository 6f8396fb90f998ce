package com.sdk.common.interfaces;

/**
 * Stand-in for the maker's common library (not served): a count-down's ticks and its end.
 */
public interface ICountDownListener {

    void onTick(long millisUntilFinished);

    void onFinish();
}
