// Stand-in for Play Core's OnSuccessListener: an app-store service, not rebuilt.
package com.google.android.play.core.tasks;

public interface OnSuccessListener<ResultT> {
    void onSuccess(ResultT result);
}
