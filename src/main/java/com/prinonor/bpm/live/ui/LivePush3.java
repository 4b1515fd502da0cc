/*
 * Activity that only inflates the activity_live_push3 layout in onCreate, with no further setup.
 */
package com.prinonor.bpm.live.ui;

import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;

import com.prinonor.bpm.R;

public class LivePush3 extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_push3);
    }
}
