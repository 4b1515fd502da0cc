/*
 * Debug screen with three buttons that subscribes itself to events through EventBusUtil between
 * onCreate and onDestroy. A click on add_btn logs the current time through SystemUtil.out, and a
 * click on inquire_btn starts recording through the MediaRecordFunc singleton. The event,
 * item-click and download callbacks it implements have empty bodies.
 */
package com.jz.bpm.util.Debug.activity;

import android.database.Cursor;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.jz.bpm.R;
import com.jz.bpm.common.base.JZInterface.JZOnItemClickListener;
import com.jz.bpm.common.entity.order.EventOrder;
import com.jz.bpm.component.callback.JZNetRequestListener;
import com.jz.bpm.component.other.record.MediaRecordFunc;
import com.jz.bpm.util.EventBusUtil;
import com.jz.bpm.util.SystemUtil;

import org.joda.time.DateTime;

public class TestActivity extends FragmentActivity implements View.OnClickListener, JZOnItemClickListener, JZNetRequestListener {
    /**
     * Database name
     */
    public static final String DB_NAME = "note";
    private Cursor cursor;
    DateTime dateTime;
    EditText editText;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        // Paired with EventBusUtil.unregister in onDestroy; the two calls bound the period in
        // which this activity is subscribed.
        EventBusUtil.register(null,this,null);
        editText= (EditText) findViewById(R.id.editText);
        editText.setText("audio.amr");

        Button button =(Button)findViewById(R.id.add_btn);
        Button button2=(Button)findViewById(R.id.remove_btn);
        Button button3=(Button)findViewById(R.id.inquire_btn);
        button.setOnClickListener(this);
        button2.setOnClickListener(this);
        button3.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        EventBusUtil.unregister(this);
        super.onDestroy();
    }

    public void onEventMainThread(EventOrder message){
    }

    @Override
    public void onClick(View v) {
        // remove_btn is also routed here but has no case, so its clicks change nothing.
        switch (v.getId()){
            case R.id.add_btn:
                // Joda-Time's no-argument DateTime holds the current instant in the default time
                // zone, and its toString gives ISO 8601 text.
                dateTime = new DateTime();
                SystemUtil.out(dateTime.toString());
                break;
            case R.id.inquire_btn:
                MediaRecordFunc.getInstance().startMediaAndFile();
                break;
        }
    }


    @Override
    public void onItemClick(View view, int position) {
    }



    @Override
    public void onDownLoadComplete(String reqsName, EventOrder eventOrder) {

    }


}
