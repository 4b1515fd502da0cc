package com.prinonor.bpm.live.ui;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Has no logic of its own. onBind always throws UnsupportedOperationException, so binding to it
 * fails.
 */
public class LivePlayService extends Service {
    public LivePlayService() {

    }

    @Override
    public IBinder onBind(Intent intent) {
        // TODO: Return the communication channel to the service.
        throw new UnsupportedOperationException("Not yet implemented");
    }


}
