package com.google.android.gms.gcm;

/**
 * Stands in for the OneoffTask of Google Play services' job scheduling
 * (com.google.android.gms.gcm): a job run once within an execution window, given in seconds.
 * Only the start of the window is read back.
 */
public class OneoffTask extends Task {
    private final long windowStart;

    private OneoffTask(long windowStart) {
        this.windowStart = windowStart;
    }

    public long getWindowStart() {
        return windowStart;
    }

    public static class Builder extends Task.Builder {
        private long windowStart;

        /**
         * windowEnd is ignored here; the Play services builder keeps both ends.
         */
        public Builder setExecutionWindow(long windowStart, long windowEnd) {
            this.windowStart = windowStart;
            return this;
        }

        // a() and b() take flags that nothing here reads.
        public Builder a(boolean flag) {
            return this;
        }

        public Builder b(boolean flag) {
            return this;
        }

        public Builder setRequiredNetwork(int network) {
            return this;
        }

        @Override
        public OneoffTask build() {
            return new OneoffTask(windowStart);
        }
    }
}
