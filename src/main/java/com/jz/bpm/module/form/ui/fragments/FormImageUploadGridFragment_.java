/*
 * Hosts the image-upload grid for one form field. newInstance packs the field bean as Gson JSON,
 * plus an instance ID, into the arguments. onCreate unpacks them into a
 * FormImageUploadViewInterfaceImpl, and the later lifecycle callbacks pass that object the
 * inflated view, the context and resume/destroy events. All layout and behaviour live in the view
 * object; the fragment only orders its calls.
 */
package com.jz.bpm.module.form.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jz.bpm.common.base.fragment.JZBaseViewFragment;
import com.jz.bpm.common.config.GlobalVariable;
import com.jz.bpm.module.form.entity.FormTplDataFieldsBean;
import com.jz.bpm.module.form.view.FormImageUploadViewInterface;
import com.jz.bpm.module.form.view.FormImageUploadViewInterfaceImpl;

public class FormImageUploadGridFragment_ extends JZBaseViewFragment {
    FormImageUploadViewInterface formImageUploadViewInterface;

    public static FormImageUploadGridFragment_ newInstance(FormTplDataFieldsBean formTplDataFieldsBean, String instanceID) {
        FormImageUploadGridFragment_ fragment = new FormImageUploadGridFragment_();

        // The bean travels as a JSON string because arguments hold only simple values. onCreate
        // parses it back with the same gson instance, so the "FieldsBean" key must match in both
        // places.
        String formTplDataFieldsBeanString = GlobalVariable.gson.toJson(formTplDataFieldsBean);
        Bundle bundle = new Bundle();
        bundle.putString("FieldsBean", formTplDataFieldsBeanString);
        bundle.putString("instanceID", instanceID);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FormTplDataFieldsBean mFormTplDataFieldsBean = GlobalVariable.gson.fromJson(getArguments().getString("FieldsBean"), FormTplDataFieldsBean.class);
        String instanceID=getArguments().getString("instanceID");
        formImageUploadViewInterface = new FormImageUploadViewInterfaceImpl(mFormTplDataFieldsBean,instanceID);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Order matters here: init builds the grid and toolbar only when both the view and the
        // context are already set, and otherwise just logs an error.
        View view = inflater.inflate(formImageUploadViewInterface.getViewLayout(), container, false);
        formImageUploadViewInterface.setMainView(view);
        formImageUploadViewInterface.setContext(getContext());
        formImageUploadViewInterface.init();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        formImageUploadViewInterface.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The view object unregisters from its event bus here, so nothing should call it after
        // this point.
        formImageUploadViewInterface.onDestroy();
    }
}
