/*
 * Shows a button that opens the full record list of a sub-form. The field holds no value, so its
 * value and event hooks do nothing. onBindFieldView makes the field the button's click listener.
 * onClick takes the form id from ViewID and opens a FormListFragment, titled with the field
 * caption, on a JZBasePageActivity.
 */
package com.jz.bpm.component.form.controller.field;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.jz.bpm.R;
import com.jz.bpm.common.base.JZBaseView;
import com.jz.bpm.common.base.JZBaseViewData;
import com.jz.bpm.common.base.activity.JZBasePageActivity;
import com.jz.bpm.common.entity.order.EventOrder;
import com.jz.bpm.component.controller.FManager;
import com.jz.bpm.component.form.FormViewHolder;
import com.jz.bpm.module.form.controller.fragment.FormListFragment;
import com.jz.bpm.module.form.entity.FormTplDataFieldsBean;
import com.jz.bpm.util.StringUtil;

public class JZSubFormGetMoreField extends JZBaseView implements View.OnClickListener{
    public static class JZSubFormGetMoreHolder extends FormViewHolder{
        public JZSubFormGetMoreHolder(Context context) {
            super(View.inflate(context, R.layout.item_view_subform_getmore, null));
        }

        @Override
        protected void initView(View itemView) {

        }

        /**
         * Field initializers run after the super constructor, so itemView is already inflated when
         * the button is looked up.
         */
        public Button button = (Button) itemView.findViewById(R.id.button);
    }
    public JZSubFormGetMoreField(Context context, FormTplDataFieldsBean fieldsBean) {
        // The parent type is fixed as "FORM" and the form id comes from the field's entity form
        // id.
        super(context, fieldsBean,"FORM",fieldsBean.getEntityFormId());
    }

    @Override
    public void onEvent(EventOrder eventOrder) {

    }

    @Override
    public void onEventMainThread(EventOrder eventOrder) {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected Object returnViewValue() {
        return null;
    }

    @Override
    public void setDataByInside(Object value) {

    }

    @Override
    public void setDataByOutside(Object value) {

    }

    @Override
    protected void setData(Object value) {

    }

    @Override
    public void setEmpty() {

    }

    @Override
    public void setEmptyOnly() {

    }

    @Override
    protected JZBaseViewData initBaseViewData() {
        return null;
    }

    @Override
    public void onBindFieldView(FormViewHolder holder) {
        // The cast has no type check, so only a JZSubFormGetMoreHolder may be bound here.
        JZSubFormGetMoreHolder getMoreHolder = (JZSubFormGetMoreHolder)holder;
        getMoreHolder.button.setOnClickListener(this);
    }

    @Override
    public void updataView() {

    }

    @Override
    public void onClick(View v) {
        // Only the first element of ViewID split on "_" is used, as the form id to list.
        String s[] = StringUtil.analysisStringData(ViewID,"_");
        if(s[0]!=null) {
            FormListFragment fragment = FormListFragment.newInstance(s[0]);
            // The fragment is shown only from a JZBasePageActivity; in any other context the tap
            // does nothing.
            if (mContext instanceof JZBasePageActivity) {
                JZBasePageActivity activity = (JZBasePageActivity) mContext;
                FManager.addFragment(activity, fragment, mFieldsBean.getCaption());
            }
        }
    }
}
