/*
 * Shows the phone's address book after asking for the READ_CONTACTS permission at runtime. If
 * permission is granted, a ContactInPhonePresenter is created with this activity as its view and
 * initialized. If it is refused, a reminder dialog says the feature needs contacts permission and
 * closes the screen when confirmed. The loading, message and activity methods are the view
 * callbacks that the presenter works through.
 */
package com.prinonor.bpm.contact.ui.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.os.Bundle;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import com.prinonor.bpm.BaseActivity;
import com.prinonor.bpm.R;
import com.prinonor.bpm.contact.presenter.ContactInPhonePresenter;
import com.prinonor.bpm.contact.ui.view_interface.ContactInPhoneView;
import com.prinonor.bpm.customViews.CustomProgressLayout;
import com.prinonor.bpm.utils.control.ToastControl;
import com.tbruyelle.rxpermissions.RxPermissions;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class ContactInPhoneActivity extends BaseActivity implements ContactInPhoneView{
    private CustomProgressLayout progressLayout;
    private ContactInPhonePresenter presenter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_in_phone);
        Toolbar toolbar= (Toolbar) findViewById(R.id.toolbar);
        TextView titleTv= (TextView) findViewById(R.id.titleTv);
        titleTv.setText(R.string.contact_in_phone);
        progressLayout= (CustomProgressLayout) findViewById(R.id.progressLayout);
        RecyclerView contactListRv= (RecyclerView) findViewById(R.id.contactListRv);
        //toolbar
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_black_16dp);
        getSupportActionBar().setTitle(R.string.contact_in_phone);
        // The permission result is observed on the main thread because both outcomes touch the UI.
        // The error callback is empty, so a failed request shows nothing and loads nothing.
        RxPermissions.getInstance(this)
                .request(Manifest.permission.READ_CONTACTS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if(aBoolean){
                            // The presenter is created only on a grant, so after a refusal or an
                            // error it stays null.
                            presenter=new ContactInPhonePresenter(ContactInPhoneActivity.this);
                            presenter.init();
                        }else{
                            //显示友情提示框
                            AlertDialog.Builder builder = new AlertDialog.Builder(ContactInPhoneActivity.this, R.style.DialogStyle);
                            builder.setTitle(R.string.alertKindnessRemind);
                            builder.setMessage("此功能需要开启读写通讯录权限");
                            builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // Confirming the reminder closes the screen, because the list
                                    // is never loaded without the permission.
                                    finish();
                                }
                            });
                            builder.show();
                        }
                    }
                });
        contactListRv.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showLoading(String msg) {
        // The msg argument is not used; only the progress overlay is shown, and only if the layout
        // supplied one.
        if(progressLayout!=null)
            progressLayout.show();
    }

    @Override
    public void hideLoading() {
        if(progressLayout!=null)
            progressLayout.hide();
    }

    @Override
    public void showMsg(String msg) {
        // Messages from the presenter surface as toasts through ToastControl.
        ToastControl.showToast(this,msg);
    }

    @Override
    public BaseActivity activity() {
        // Hands the presenter this activity as the BaseActivity it works with.
        return this;
    }
}
