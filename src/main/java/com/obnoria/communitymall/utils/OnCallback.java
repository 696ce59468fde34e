/*
 * Generic one-method callback that hands a single result value to the caller.
 */
package com.obnoria.communitymall.utils;

public interface OnCallback<T> {
    void callback(T t);
}
