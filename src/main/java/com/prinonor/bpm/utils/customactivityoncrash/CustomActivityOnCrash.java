package com.prinonor.bpm.utils.customactivityoncrash;

/**
 * The app's crash-screen support (layout customactivityoncrash_default_error_activity). The app
 * uses only its listener type, for the events of the error screen.
 */
public final class CustomActivityOnCrash {

    private CustomActivityOnCrash() {
    }

    /**
     * Told when the error screen is shown and when the user restarts or closes the app from it.
     */
    public interface EventListener {
        void onLaunchErrorActivity();

        void onRestartAppFromErrorActivity();

        void onCloseAppFromErrorActivity();
    }
}
