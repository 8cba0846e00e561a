// Stand-in for Google Play services' Task: holds a result already known, or the exception that
// stopped it.
package com.google.android.gms.tasks;

public class Task<TResult> {
    public TResult result;
    public Exception exception;

    public boolean isSuccessful() {
        return exception == null;
    }

    public TResult getResult() {
        if (exception != null) {
            throw new RuntimeException(exception);
        }
        return result;
    }

    /**
     * Throws the failure itself when it is an X.
     */
    public <X extends Throwable> TResult getResult(Class<X> exceptionType) throws X {
        if (exceptionType.isInstance(exception)) {
            throw exceptionType.cast(exception);
        }
        return getResult();
    }
}
