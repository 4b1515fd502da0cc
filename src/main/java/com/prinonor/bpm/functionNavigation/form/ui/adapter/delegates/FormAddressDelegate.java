/*
 * Renders an address field inside a grouped RecyclerView form and handles taps on it.
 * isForViewType picks the cells, onCreateViewHolder inflates field_address, and onBindViewHolder
 * passes the cell model to the holder's setData, which parses the field value into a
 * JZFormAddressDataModel, caches it on the cell and shows the address. Taps go through
 * checkLocPermission, which answers at once if fine location is already granted and otherwise
 * shows an explanation dialog before asking through RxPermissions. After that, the code opens
 * AddressEditActivity for a result or BaiduMapActivity to view the place. The holder keeps the
 * group index and position of the bound cell so the edit intent can carry them.
 */
package com.prinonor.bpm.functionNavigation.form.ui.adapter.delegates;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.prinonor.bpm.R;
import com.prinonor.bpm.common.base.AdapterGroupDelegate;
import com.prinonor.bpm.common.dataModels.JZActivityRequestCode;
import com.prinonor.bpm.customViews.JZIconTextView;
import com.prinonor.bpm.functionNavigation.form.dataModels.AddressData;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZFormAddressDataModel;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZFormData;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZFormFieldCellModel;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZFormGroupData;
import com.prinonor.bpm.functionNavigation.form.ui.activity.AddressEditActivity;
import com.prinonor.bpm.functionNavigation.form.ui.activity.BaiduMapActivity;
import com.prinonor.bpm.functionNavigation.form.ui.adapter.base.BaseFormDelegate;
import com.prinonor.bpm.functionNavigation.form.ui.adapter.base.FormGroupBaseHolder;
import com.prinonor.bpm.functionNavigation.form.ui.listener.OnFormCellClickListener;
import com.prinonor.bpm.map.common.model.LocationBean;
import com.prinonor.bpm.utils.JZCommonUtil;
import com.prinonor.bpm.utils.JZLocalizedString;
import com.prinonor.bpm.utils.JZLogUtils;
import com.prinonor.bpm.utils.control.ToastControl;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class FormAddressDelegate extends BaseFormDelegate implements AdapterGroupDelegate<List<JZFormGroupData>> {
    public FormAddressDelegate(Fragment fragment, FragmentActivity activity, OnFormCellClickListener itemClick) {
        super(fragment, activity, itemClick);
    }

    @Override
    public void destroy() {

    }

    @Override
    public boolean isForViewType(List<JZFormGroupData> pro, int groupIndex, int position) {
        // Returns false when position is past the end of the group's list, but groupIndex itself
        // must already be valid for pro. Only cells with control type 9 and app field label 0
        // match.
        ArrayList<JZFormData> listData = pro.get(groupIndex).getFormDataList();
        int total = listData.size();
        if(total > position){
            JZFormData data = listData.get(position);
            JZFormFieldCellModel model = data.getFormData();
            return model.getControlTypes() == 9 && 0 == model.getAppFieldLabel();
        }
        return false;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.field_address, parent, false);
        return new FormAddressViewHolder(view);
    }

    @Override
    public void onBindViewHolder(List<JZFormGroupData> pro, final int groupIndex, final int position, RecyclerView.ViewHolder holder, List<Object> payloads) {
        // The cast holds because onCreateViewHolder always builds a FormAddressViewHolder. The
        // holder's own data is set before the shared base binding runs.
        FormAddressViewHolder addressHolder = (FormAddressViewHolder) holder;
        JZFormData data = pro.get(groupIndex).getFormDataList().get(position);
        addressHolder.setData(data.getFormData(), groupIndex, position);
        onBindBaseViewHolder(pro, groupIndex, position, holder);
    }


    /**
     * One instance serves both the whole row and the map icon as click target. Its fields are
     * overwritten on every setData, so each click acts on whatever cell was bound last.
     */
    class FormAddressViewHolder extends FormGroupBaseHolder implements View.OnClickListener {
        View mainView;
        TextView tv_address;
        private JZIconTextView itv_map;
        /**
         * Parsed form of the field value. It is reused from the cell's real data source when one
         * is already stored there.
         */
        private JZFormAddressDataModel addressModel;
        private JZFormFieldCellModel formData;
        /**
         * Created anew by initDialog each time the bottom sheet is opened. It stays null if the
         * sheet was never opened, which is why the dismiss calls check it.
         */
        private BottomSheetDialog alertDialog;
        private AlertDialog.Builder builder;
        private int groupIndex;
        private int position;

        public FormAddressViewHolder(View itemView) {
            super(itemView);
            this.mainView = itemView;
            tv_address = itemView.findViewById(R.id.tv_address);
            itv_map = (JZIconTextView) itemView.findViewById(R.id.location_icon);
            mainView.setOnClickListener(this);
            itv_map.setOnClickListener(this);
        }

        @Override
        public void setValueTextColor(int color) {
            tv_address.setTextColor(color);
        }

        @Override
        public void setValueTextBold(boolean isBold){
            tv_address.getPaint().setFakeBoldText(isBold);
        }


        /**
         * Builds the edit/show/cancel bottom sheet, with both captions formatted around the
         * field's international caption. It must run after setData, because it reads formData.
         */
        private void initDialog(){
            View view = layoutInflater.inflate(R.layout.dialog_map, null, false);
            TextView mapEdit = (TextView) view.findViewById(R.id.dialog_map_edit);
            mapEdit.setText(appContext.getString(R.string.edit_address, formData.getInternationalCaption()));
            TextView mapShow = (TextView) view.findViewById(R.id.dialog_map_show);
            mapShow.setText(appContext.getString(R.string.show_address, formData.getInternationalCaption()));
            TextView mapCancel = (TextView) view.findViewById(R.id.dialog_map_cancel);
            alertDialog = new BottomSheetDialog(appContext);
            alertDialog.setContentView(view);

            mapEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkLocPermission(new CheckLocationPermissionCallback() {
                        @Override
                        public void onResult(Boolean result) {
                            // The result is a boxed Boolean, so null is treated the same as a
                            // denial and only true opens the editor.
                            if(result != null && result){
                                editMap();
                            }else {
                                ToastControl.showLongTimeToast(appContext, "请开启定位权限");
                            }
                        }
                    });
                }
            });

            mapShow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkLocPermission(new CheckLocationPermissionCallback() {
                        @Override
                        public void onResult(Boolean result) {
                                showMap();
                        }
                    });
                }
            });

            mapCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (alertDialog != null) {
                        alertDialog.dismiss();
                    }
                }
            });
        }


        /**
         * Stores the indices and model for later clicks, then lets the address model parse the raw
         * field value. The model is written back to the cell only when setUpWithAddressFieldValue
         * returns true.
         */
        public void setData(JZFormFieldCellModel data, int groupIndex, int position){
            this.position = position;
            this.formData = data;
            this.groupIndex = groupIndex;
            addressModel = (JZFormAddressDataModel) data.getRealDataSource();
            if(addressModel == null){
                addressModel = new JZFormAddressDataModel();
            }
            boolean effect = addressModel.setUpWithAddressFieldValue(data.getValue());
            if(effect){
                data.setRealDataSource(addressModel);
            }

            String address = addressModel.getAddress();
            // When a POI name is present it is appended on a new line. For example, address "X"
            // and POI "Y" give "X\n(Y" followed by the localized nearBy text and ")"; otherwise
            // the plain address is shown.
            if (addressModel.getPoiName() != null && addressModel.getPoiName().length() > 0) {
                address = String.format("%s\n(%s%s)", address, addressModel.getPoiName(), JZLocalizedString.getInstanse().localizedString(R.string.nearBy));
            }
            tv_address.setText(address);
        }

        @Override
        public void onClick(View v) {
            // An enabled field with no address goes straight to the editor after the permission
            // check. An enabled field with an address first offers the bottom sheet, and a
            // disabled field only opens the map view.
            if(formData.isEnable()) {
                if (addressModel.getAddress() == null || addressModel.getAddress().isEmpty()) {
                    checkLocPermission(new CheckLocationPermissionCallback() {
                        @Override
                        public void onResult(Boolean result) {
                            if(result != null && result){
                                editMap();
                            }else {
                                ToastControl.showLongTimeToast(appContext, "请开启定位权限");
                            }
                        }
                    });
                } else {
                    initDialog();
                    alertDialog.show();
                }
            }else {
                checkLocPermission(new CheckLocationPermissionCallback() {
                    @Override
                    public void onResult(Boolean result) {
                        showMap();
                    }
                });
            }
        }

        /**
         * Coordinates default to 0 when missing or unparseable. Both values are parsed in one try
         * block and longitude comes first, so a null or bad longitude also leaves latitude at 0.
         */
        private void showMap(){
            LocationBean bean = new LocationBean();
            double latitude = 0;
            double longitude = 0;
            try {
                longitude = Double.parseDouble(addressModel.getLongitude());
                latitude = Double.parseDouble(addressModel.getLatitude());
            }catch (NumberFormatException | NullPointerException e){
                e.printStackTrace();
            }
            bean.setLatitude(latitude);
            bean.setLongitude(longitude);
            bean.setAddress(addressModel.getAddress());
            bean.setName(addressModel.getPoiName());
            Intent intent = BaiduMapActivity.getCallingIntent(appContext, bean, true);
            // The sheet is dismissed after launching the map screen so it is not left open behind
            // it.
            startActivity(intent);
            if(alertDialog != null){
                alertDialog.dismiss();
            }
        }

        /**
         * Copies the address parts into an AddressData for the edit screen. A null or empty
         * coordinate becomes 0.0, while an unparseable one is logged and left unset on the data.
         */
        private void editMap(){
            AddressData data = new AddressData();
            data.setCountry(addressModel.getCountry());
            data.setProvince(addressModel.getProvince());
            data.setCity(addressModel.getCity());
            data.setDistrict(addressModel.getDistrict());
            data.setStreet(addressModel.getStreet());
            data.setAddress(addressModel.getAddress());
            data.setPoiName(addressModel.getPoiName());

            String latitude = addressModel.getLatitude();
            if(latitude != null && !latitude.isEmpty()){
                try {
                    data.setLatitude(Double.valueOf(latitude));
                }catch (NumberFormatException e){
                    e.printStackTrace();
                }
            }else {
                data.setLatitude(0.0d);
            }

            String longitude = addressModel.getLongitude();
            if(longitude != null && !longitude.isEmpty()){
                try {
                    data.setLongitude(Double.valueOf(longitude));
                }catch (NumberFormatException e){
                    e.printStackTrace();
                }
            }else {
                data.setLongitude(0.0d);
            }

            // The intent carries the field caption, the international caption, groupIndex,
            // position and the address data. The activity is started under KEY_MAP_REQUEST_CODE.
            Intent intent = AddressEditActivity.getCallingIntent(appContext, addressModel.getFieldCaption(), formData.getInternationalCaption(), groupIndex, position, data);
            startActivityForResult(intent, JZActivityRequestCode.KEY_MAP_REQUEST_CODE);
            if(alertDialog != null){
                alertDialog.dismiss();
            }
        }
    }

    /**
     * If ACCESS_FINE_LOCATION is already granted, the callback gets true synchronously. Otherwise
     * an explanation dialog is shown first. Its positive button requests the permission, with the
     * answer delivered on the main thread and any error logged and reported as false. Its negative
     * button reports false. A null callback is allowed at every step.
     */
    private void checkLocPermission(CheckLocationPermissionCallback callback){
        if (ContextCompat.checkSelfPermission(appContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            if(callback != null) {
                callback.onResult(true);
            }
        } else {
            JZCommonUtil.showPermissionDescDialog(appContext,
                    "搭搭云将向您获取“位置信息”权限，用于定位功能。",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            new RxPermissions(appContext).request(Manifest.permission.ACCESS_FINE_LOCATION)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Consumer<Boolean>() {
                                        @Override
                                        public void accept(Boolean aBoolean) throws Exception {
                                            if(callback != null){
                                                callback.onResult(aBoolean);
                                            }
                                        }
                                    }, new Consumer<Throwable>() {
                                        @Override
                                        public void accept(Throwable throwable) throws Exception {
                                            JZLogUtils.e("FormAddressDelegate", throwable);
                                            if(callback != null){
                                                callback.onResult(false);
                                            }
                                        }
                                    });
                        }
                    },
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if(callback != null){
                                callback.onResult(false);
                            }
                        }
                    }
            );
        }
    }

    /**
     * Receives the outcome of checkLocPermission; the value is boxed, so callers null-check it
     * before treating it as granted.
     */
    interface CheckLocationPermissionCallback{
        public void onResult(Boolean booleanValue);
    }

}
