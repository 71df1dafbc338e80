/*
 * Three-step request callback: onStart first, then either onComplete or onError.
 */
package com.valrovan.sdk.common;

import com.valrovan.sdk.exception.FusionException;

public interface ResultCallback<T> {
    void onStart();

    void onComplete(T result);

    void onError(FusionException e);
}
