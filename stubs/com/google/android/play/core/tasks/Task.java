// Stand-in for Play Core's Task: an app-store service, not rebuilt. The stand-in's tasks always
// succeed.
package com.google.android.play.core.tasks;

import java.util.ArrayList;
import java.util.List;

public class Task<ResultT> {
    public boolean complete;
    public ResultT result;
    public List<OnSuccessListener<? super ResultT>> successListeners = new ArrayList<>();

    /**
     * Called at completion, or at once when the task has already completed.
     */
    public Task<ResultT> addOnSuccessListener(OnSuccessListener<? super ResultT> listener) {
        if (complete) {
            listener.onSuccess(result);
        } else {
            successListeners.add(listener);
        }
        return this;
    }

    /**
     * Never called: these tasks do not fail.
     */
    public Task<ResultT> addOnFailureListener(OnFailureListener listener) {
        return this;
    }

    public void setResult(ResultT result) {
        this.result = result;
        complete = true;
        for (OnSuccessListener<? super ResultT> listener : successListeners) {
            listener.onSuccess(result);
        }
    }
}
