package com.selnelor.iparty.widget;

/**
 * Callback that receives an item position together with a value.
 */
public interface ValueCallback<T> {
    void accept(int position, T t);
}
