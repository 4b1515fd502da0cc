/*
 * Offers three ways to find a new contact from one screen: a phone-number search, a QR scan and
 * the device address book, each started from onClick. Scan output comes back through
 * onActivityResult. A string containing the add-friend path is looked up through RetrofitFactory,
 * and the returned user opens a detail screen. Any other string is only shown in a dialog. When a
 * detail screen opened here finishes with RESULT_OK, this screen hands that result and its data to
 * its own caller and closes, so the screens unwind together.
 */
package com.prinonor.bpm.contact.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.prinonor.bpm.BaseActivity;
import com.prinonor.bpm.R;
import com.prinonor.bpm.common.dataModels.JZActivityRequestCode;
import com.prinonor.bpm.common.net.RetrofitFactory;
import com.prinonor.bpm.contact.model.ContactInfoModel;
import com.prinonor.bpm.utils.JZCommonUtil;
import com.prinonor.bpm.utils.JZLogUtils;
import com.prinonor.bpm.utils.JZScanUtil;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AddNewFriendActivity extends BaseActivity implements View.OnClickListener{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_new_friend);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        TextView titleTv= (TextView) findViewById(R.id.titleTv);
        titleTv.setText(R.string.add_new_friend);

        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_black_16dp);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // All three clickable views route to the single onClick below, which switches on the view
        // id.
        findViewById(R.id.phoneNumberTv).setOnClickListener(this);
        findViewById(R.id.scanLayout).setOnClickListener(this);
        findViewById(R.id.contactLayout).setOnClickListener(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            // The toolbar's up arrow only closes this screen; every other menu item falls through
            // to the base class.
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view) {
        Intent intent=null;
        switch (view.getId()){
            case R.id.phoneNumberTv:
                intent=new Intent(this, NewFriendSearchActivity.class);
                // Opens the search screen with a scene-transition bundle built from this activity
                // instead of a plain startActivity.
                ActivityCompat.startActivity(this,intent, ActivityOptionsCompat.makeSceneTransitionAnimation(this).toBundle());
                break;
            case R.id.scanLayout:
                // Scanning starts only after JZScanUtil reports that its permission setup
                // succeeded. On failure the user sees a short toast saying permission
                // initialization failed, and no scan starts.
                JZScanUtil.initPermission(this, new JZScanUtil.OnInitPermissionListener() {
                    @Override
                    public void onSuccess() {
                        JZScanUtil.startScan(AddNewFriendActivity.this);
                    }

                    @Override
                    public void onError() {
                        Toast.makeText(AddNewFriendActivity.this,"初始化权限失败!",Toast.LENGTH_SHORT).show();
                    }
                });

                break;
            case R.id.contactLayout:
                intent=new Intent(this, ContactInPhoneActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onActivityResult( int requestCode,  int resultCode,  Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results under request code 0x85 are read as scanner output. Nothing happens unless
        // extras exist and result_type is 1, and then result_string decides the branch.
        if (requestCode == 0x85) {
            if (data != null && data.getExtras() != null) {
                Bundle bundle = data.getExtras();
                if (bundle.getInt("result_type") == 1) {
                    String resultString = bundle.getString("result_string");
                    // Only strings containing the add-friend path go to the server. For example,
                    // text ending in "im/users/addFriend?code=X" takes this branch, while any
                    // other text falls to the dialog below.
                    if (resultString.contains("im/users/addFriend?code=")) {
                        // The lookup runs on the IO scheduler, and its callbacks run on the main
                        // thread because onNext starts an activity. Failures are only logged under
                        // this class's simple name.
                        RetrofitFactory.getInstance()
                                .getUserInfoByQrCode(resultString)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Subscriber<ContactInfoModel>() {
                                    @Override
                                    public void onCompleted() {

                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        JZLogUtils.e(getSimpleName(),e);
                                    }

                                    @Override
                                    public void onNext(ContactInfoModel contactInfoModel) {
                                        // A response without a user object is dropped silently,
                                        // and the user stays on this screen.
                                        if(contactInfoModel==null || contactInfoModel.getUser()==null){
                                            return;
                                        }
                                        String userId=contactInfoModel.getUser().getId();
                                        Intent intent=null;
                                        // Users that JZCommonUtil flags as internal open the
                                        // internal detail screen, and all others open the
                                        // new-friend detail screen. Both get the userId extra and
                                        // are started for REQUEST_OPEN_CONTACT_DETAILS, so their
                                        // result returns to the last branch of this method.
                                        if(JZCommonUtil.isInternalContact(userId)){
                                            intent=new Intent(AddNewFriendActivity.this,InternalContactDetailActivity.class);
                                        }else{
                                            intent=new Intent(AddNewFriendActivity.this,NewFriendDetailActivity.class);
                                        }
                                        intent.putExtra("userId",userId);
                                        startActivityForResult(intent,JZActivityRequestCode.REQUEST_OPEN_CONTACT_DETAILS);
                                    }
                                });
                    } else {
                        // Other scan text is shown verbatim in a dialog whose OK handler is empty,
                        // so pressing OK only dismisses it.
                        AlertDialog.Builder builder = new AlertDialog.Builder(AddNewFriendActivity.this, R.style.DialogStyle);
                        builder.setTitle(getString(R.string.alertResultOfScan));
                        builder.setMessage(resultString);
                        builder.setPositiveButton(getString(R.string.sure), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {

                            }
                        });
                        builder.show();
                    }
                }
            }
        } else if(requestCode == JZActivityRequestCode.REQUEST_OPEN_CONTACT_DETAILS) {
            // Passes the detail screen's own result Intent on unchanged. A non-OK result leaves
            // this screen open.
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK, data);
                finish();
            }
        }
    }
}
