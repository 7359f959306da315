/*
 * Callbacks for showing and hiding a loading state and for showing an error text.
 */
package com.quabenix.yitan.net;

public interface LoadingListener {
    void showLoading();

    void hideLoading();

    void showError(String info);
}
