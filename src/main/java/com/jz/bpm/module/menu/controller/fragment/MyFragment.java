/*
 * Runs the "my" profile screen: the user's name, position and avatar, plus entries that open
 * position change, code scanning, consultants, sign-in and settings. onCreateView wires the
 * entries to onClick and loads the avatar, and update, run on each resume, copies name and
 * position from UserManager. Changing the avatar is a chain: picking an image, a square crop into
 * the cache directory, then renaming the output and handing it to the upload model. Scan results
 * come back through callback and open either a web page or a toast, while sign-in events toggle
 * the sign-in entry.
 */
package com.jz.bpm.module.menu.controller.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.tallalix.zxing.ZXingManager;
import com.jz.bpm.R;
import com.jz.bpm.common.base.fragment.JZBaseToolbarFragment;
import com.jz.bpm.common.config.GlobalVariable;
import com.jz.bpm.common.entity.order.EventOrder;
import com.jz.bpm.component.callback.JZValueCallbackListener;
import com.jz.bpm.component.controller.UserManager;
import com.jz.bpm.component.controller.activity.JZWebActivity;
import com.jz.bpm.component.model.UploadUserHeadImageModel;
import com.jz.bpm.component.model.UserHeadImageModel;
import com.jz.bpm.module.menu.controller.activity.ChangPositionActivity;
import com.jz.bpm.module.menu.controller.activity.SettingActivity;
import com.jz.bpm.module.other.my_consultants.ui.activities.MyConsultantsPresenterActivity;
import com.jz.bpm.module.sign_in.SignInBusiness;
import com.jz.bpm.module.sign_in.ui.activities.SignInActivity;
import com.jz.bpm.util.LoggerUtil;
import com.jz.bpm.util.MathUtil;
import com.jz.bpm.util.StringUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.soundcloud.android.crop.Crop;

import external.de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.UUID;

/**
 * 我的
 */
public class MyFragment extends JZBaseToolbarFragment implements View.OnClickListener
        , JZValueCallbackListener {

    public static final String TAG = MyFragment.class.getSimpleName();

    //region ---变量---
    View signInView;
    //endregion

    UserHeadImageModel mImageModel;
    /**
     * Sends a newly cropped avatar file; like mImageModel it is created in newData and released in
     * onDestroy.
     */
    UploadUserHeadImageModel mUploadModel;

    //region ---FindViewById---
    TextView name;
    TextView post;
    CircleImageView imageView;
    //endregion


    public static MyFragment newInstance() {
        MyFragment fragment = new MyFragment();
        return fragment;
    }

    /**
     * Models are released and view references dropped before super, so later events or updates
     * find nulls and skip their work.
     */
    @Override
    public void onDestroy() {
        if (mImageModel != null) {
            mImageModel.onDestroy();
        }
        mImageModel = null;
        if (mUploadModel != null) {
            mUploadModel.onDestroy();
        }
        mUploadModel = null;
        name = null;
        post = null;
        signInView = null;
        imageView = null;
        super.onDestroy();
    }

    @Override
    public void defaultCallback(String key, EventOrder event) {

    }

    @Override
    public String getTAG() {
        return null;
    }

    /**
     * Only the order "UDATA_SIGN_IN_VIEW" from SignInBusiness has an effect; every other sender or
     * order is ignored.
     */
    @Override
    public void onEventMainThread(EventOrder event) {
        if (event.getSender().equals(SignInBusiness.class.getSimpleName())) {
            if (event.getOrder().equals("UDATA_SIGN_IN_VIEW")) {
                updataSignInView();
            }
        }

    }


    @Override
    public void newData() {
        mImageModel = new UserHeadImageModel(getActivity());
        mUploadModel = new UploadUserHeadImageModel(getActivity());
    }

    /**
     * The null check lets update run before the views exist; a missing user or position bean
     * throws inside the try and is only logged.
     */
    @Override
    protected void update() {
        super.update();
        try {
            if (name != null && post != null) {
                name.setText(UserManager.getDefault(getActivity()).userBean
                        .getName());
                post.setText(UserManager.getDefault(getActivity()).positionInfoBean
                        .getPositionName());
            }
        } catch (Exception e) {
            LoggerUtil.e(e.toString());
        }
    }

    @Override
    public String getTitleName() {
        return null;
    }

    @Override
    protected void changeUIMode(int tpye) {

    }

    @Override
    protected void changeNightMode(boolean type) {

    }

    @Override
    protected void setLocation() {

    }

    @Override
    public ArrayList<String> setBarMenuList() {
        return null;
    }

    /**
     * Six entries share this fragment's onClick; the sign-in entry is also kept in a field so
     * later sign-in events can show or hide it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_my, container, false);
        mView.findViewById(R.id.post_bg).setOnClickListener(this);
        mView.findViewById(R.id.scan_bg).setOnClickListener(this);
        mView.findViewById(R.id.draft_bg).setOnClickListener(this);
        mView.findViewById(R.id.set_bg).setOnClickListener(this);
        mView.findViewById(R.id.editText).setOnClickListener(this);
        mView.findViewById(R.id.consultant_bg).setOnClickListener(this);

        signInView = mView.findViewById(R.id.sign_in_bg);
        signInView.setOnClickListener(this);
        updataSignInView();

        name = (TextView) mView.findViewById(R.id.name);
        post = (TextView) mView.findViewById(R.id.text_post);

        imageView = (CircleImageView) mView.findViewById(R.id.image);

        updataImage();

        return mView;
    }

    /**
     * GONE removes the entry from the layout entirely when sign-in is not enabled; the null check
     * covers calls before the view exists or after onDestroy.
     */
    private void updataSignInView() {
        if (signInView != null) {
            signInView.setVisibility(UserManager.getSignInBusiness(getActivity()).isUseEnable() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Uses a URL cached in UserManager.imageUrlHashMap under the user id when one exists;
     * otherwise mImageModel fetches the image for imageView, and any exception, such as a null
     * model, is logged.
     */
    private void updataImage() {
        try {

            if (UserManager.imageUrlHashMap.containsKey(UserManager.getDefault(getActivity()).userBean.getId())) {
                updataImage(UserManager.imageUrlHashMap.get(UserManager.getDefault(getActivity()).userBean.getId()));
            } else {
                mImageModel.getData(UserManager.getDefault(getActivity()).userBean.getId(), imageView);
            }
        } catch (Exception e) {
            LoggerUtil.e(e);
        }
    }

    /**
     * Refreshing on every resume makes name and position reflect changes made while another screen
     * was on top.
     */
    @Override
    public void onResume() {
        super.onResume();
        update();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.editText:
                // The fragment is passed so the pick result reaches this fragment's
                // onActivityResult.
                Crop.pickImage(getActivity(), this);
                break;

            case R.id.post_bg:
                intent = new Intent(
                        getActivity(),
                        ChangPositionActivity.class);
                startActivity(intent);
                break;

            case R.id.consultant_bg:
                MyConsultantsPresenterActivity.toMyConsultantsPresenterActivity(getActivity());
                break;

            case R.id.sign_in_bg:
                SignInActivity.toSignInActivity(getActivity());
                break;

            case R.id.scan_bg:
                // This fragment is passed as the JZValueCallbackListener, so a result arrives in
                // callback under the key "scan_finish".
                ZXingManager.toScanPage(getActivity(), this);
                break;

            case R.id.set_bg:
                intent = new Intent(getActivity(), SettingActivity.class);
                startActivity(intent);

                break;
            default:
                break;
        }

    }

    /**
     * A successful pick starts the crop, and a cancelled pick does nothing; a crop result goes to
     * handleCrop whatever its code, so cancels and errors are handled there.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);

        if (requestCode == Crop.REQUEST_PICK && resultCode == Activity.RESULT_OK) {
            beginCrop(result.getData());
        } else if (requestCode == Crop.REQUEST_CROP) {
            handleCrop(resultCode, result);
        }
    }

    /**
     * Displays a known URL with the shared list icon options.
     */
    private void updataImage(String url) {
        ImageLoader.getInstance().displayImage(url, imageView,
                GlobalVariable.listIconOptions);
    }


    /**
     * Keys other than "scan_finish" are ignored.
     */
    @Override
    public void callback(String key, String value) {
        if (key.equals("scan_finish")) {
            runScan(value);
        }
    }

    /**
     * A value that MathUtil.isDomain accepts opens in the in-app web page; anything else is shown
     * as raw text in a toast.
     */
    private void runScan(String value) {
        if (MathUtil.isDomain(value)) {
            JZWebActivity.toWebActivity(getActivity(), value, null);
        } else {
            StringUtil.showToast(getActivity(), value);
        }
    }


    // 图片选择裁剪功能
    private void beginCrop(Uri source) {
        // The crop output always goes to the same cache file, "cropped", so each crop overwrites
        // the previous one.
        Uri destination = Uri.fromFile(new File(getActivity().getCacheDir(),
                "cropped"));
        // asSquare fixes a 1:1 aspect ratio, and the result returns to this fragment under
        // Crop.REQUEST_CROP.
        Crop.of(source, destination).asSquare().start(getActivity(), this);
    }

    private void handleCrop(int resultCode, Intent result) {
        if (resultCode == Activity.RESULT_OK) {
            Uri uri = Crop.getOutput(result);
            // Renaming to a random name such as a UUID followed by ".png" gives each upload its
            // own file and frees "cropped" for the next crop; if the file is missing or the rename
            // fails, nothing is uploaded and nothing is shown.
            File old = new File(uri.getPath());
            File file = new File(getActivity().getCacheDir(), UUID.randomUUID()
                    .toString() + ".png");
            if (old.exists() && old.renameTo(file)) {
                mUploadModel.getData(file, imageView);

            }
        } else if (resultCode == Crop.RESULT_ERROR) {
            // Crop errors show their message; any other result code, such as a cancel, is ignored.
            Toast.makeText(getActivity(), Crop.getError(result).getMessage(),
                    Toast.LENGTH_SHORT).show();
        }
    }

}
