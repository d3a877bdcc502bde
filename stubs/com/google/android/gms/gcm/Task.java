package com.google.android.gms.gcm;

/**
 * Stands in for the Task of Google Play services' job scheduling (com.google.android.gms.gcm):
 * the parameters of a job, made by a Builder.
 */
public abstract class Task {

    public abstract static class Builder {
        public abstract Task build();
    }
}
