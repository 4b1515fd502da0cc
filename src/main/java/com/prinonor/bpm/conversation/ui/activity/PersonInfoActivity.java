/*
 * Screen hosting one MyInfoFragment in R.id.fm_fragment, configured by the "mode" and "id" intent
 * extras. The two static helpers build that intent and start the screen. onCreate adds a new
 * fragment on first launch, and on recreation gives the restored fragment its mode and id again
 * from the intent.
 */
package com.prinonor.bpm.conversation.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentTransaction;

import com.prinonor.bpm.BaseActivity;
import com.prinonor.bpm.R;
import com.prinonor.bpm.conversation.ui.fragment.MyInfoFragment;

public class PersonInfoActivity extends BaseActivity {

    public static void toActivity(Context context,int mode,String id){
        Intent intent = new Intent();
        intent.setClass(context,PersonInfoActivity.class);
        intent.putExtra("mode",mode);
        intent.putExtra("id",id);
        context.startActivity(intent);
    }

    /**
     * Builds the same intent as toActivity, with the id under the same "id" key, so the screen
     * handles both calls alike.
     */
    public static void toActivityWithRongId(Context context,int mode,String id){
        Intent intent = new Intent();
        intent.setClass(context,PersonInfoActivity.class);
        intent.putExtra("mode",mode);
        intent.putExtra("id",id);
        context.startActivity(intent);
    }

    public void toFragment(int mode,String user_id){
        MyInfoFragment fragment = MyInfoFragment.newInstance();
        // Mode and id are set before the transaction, so the fragment has them when it is
        // attached.
        fragment.setMode(mode);
        fragment.setUser_id(user_id);
        FragmentTransaction fg = getSupportFragmentManager()
                .beginTransaction();
        if (!fragment.isAdded()){
            fg.add(R.id.fm_fragment,fragment);
            // commitAllowingStateLoss does not throw if the state has already been saved, but the
            // add can then be lost when the activity is restored.
            fg.commitAllowingStateLoss();
        }else{
            if (fragment.isHidden()){
                fg.show(fragment).commit();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        // On first launch the fragment is created from the extras, using mode 0 and a null id if
        // they are missing. On recreation the FragmentManager restores the fragment itself, so it
        // is not added again.
        if (savedInstanceState == null) {
            toFragment(getIntent().getIntExtra("mode",0),getIntent().getStringExtra("id"));
        } else if (getSupportFragmentManager().findFragmentById(R.id.fm_fragment) instanceof MyInfoFragment) {
            // The restored fragment keeps no mode or id of its own, so they are set on it again.
            MyInfoFragment fragment = (MyInfoFragment) getSupportFragmentManager().findFragmentById(R.id.fm_fragment);
            fragment.setMode(getIntent().getIntExtra("mode",0));
            fragment.setUser_id(getIntent().getStringExtra("id"));
        }
    }
}
