/*
 * Drives a RecyclerView of form fields, where each FormTplDataFieldsBean row picks its holder by
 * control type and is bound by view type. onCreateViewHolder maps the type number to an
 * EControlTypes constant and builds the matching field holder, mostly over the shared
 * adapter_item_form layout. onBindViewHolder sends field rows to the JZBaseView registered for the
 * field id in GlobalFormVariable.findformViewByID. It draws group rows itself as coloured,
 * collapsible headers whose colour depends on the shared GlobalVariable.CurrentFragmentModuleType.
 */
package com.jz.bpm.component.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jz.bpm.R;
import com.jz.bpm.common.base.JZBaseView;
import com.jz.bpm.common.config.GlobalFormVariable;
import com.jz.bpm.common.config.GlobalVariable;
import com.jz.bpm.component.form.EControlTypes;
import com.jz.bpm.component.form.FormViewHolder;
import com.jz.bpm.component.form.controller.field.JZAddressField;
import com.jz.bpm.component.form.controller.field.JZCalendarField;
import com.jz.bpm.component.form.controller.field.JZCheckboxField;
import com.jz.bpm.component.form.controller.field.JZEditTextField;
import com.jz.bpm.component.form.controller.field.JZFileField;
import com.jz.bpm.component.form.controller.field.JZListField;
import com.jz.bpm.component.form.controller.field.JZPictureField;
import com.jz.bpm.component.form.controller.field.JZRadioButtonField;
import com.jz.bpm.component.form.controller.field.JZReEditTextField;
import com.jz.bpm.component.form.controller.field.JZSubFormField;
import com.jz.bpm.component.form.controller.field.JZTextViewField;
import com.jz.bpm.module.EModuleType;
import com.jz.bpm.module.form.entity.FormTplDataFieldsBean;
import com.jz.bpm.util.LoggerUtil;

public class FormAdapter extends RecyclerArrayAdapter<FormTplDataFieldsBean,RecyclerView.ViewHolder> {

    Context mContext;

    /**
     * These values are compared with FormTplDataFieldsBean.getViewType in onBindViewHolder and are
     * separate from the control type used to create holders.
     */
    int GROUP = 0;
    int CHILD = 1;


    public FormAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getItemViewType(int position) {
        // A control type of -1 is reported and mapped to 0, so it gets the holder for the first
        // EControlTypes constant instead of indexing values() with -1.
        int type = getItem(position).getControlTypes();
        if(type == -1) {
            type = 0;
            System.out.println("类型获取错误 : "+getItem(position).getFieldName());
        }
        return type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View view  = View.inflate(mContext, R.layout.adapter_item_form,null);


        if(viewType == -1) {
            holder = new FormGroupViewHolder(view) {
            };
        } else {
            // The view type is used as an ordinal: type n selects values()[n], so the numbers from
            // getControlTypes must follow the enum's declaration order; a type of 2, for example,
            // picks the third declared constant.
            EControlTypes eControlTypes = ((EControlTypes.values())[viewType]);
            switch (eControlTypes) {
                case Title:
                    // Each holder is an empty anonymous subclass of the field's holder class, and
                    // several control types share one class; Title, EditText and EditTextMore all
                    // use EditTextHolder.
                    holder = new JZEditTextField.EditTextHolder(view) {
                    };
                    break;
                case LabelEditText:
                    holder = new JZTextViewField.TextViewHolder(view) {
                    };
                    break;
                case HEAD:
                    // HEAD and List replace the shared layout with their own header layout before
                    // building the holder.
                    view = View.inflate(mContext, R.layout.adapter_item_form_header, null);
                    holder = new FormGroupViewHolder(view) {
                    };
                    break;
                case Spinner:
                    holder = new JZReEditTextField.ReEditTextHolder(view) {
                    };
                    break;
                case RadioButton:
                    holder = new JZRadioButtonField.RadioButtonHolder(view) {
                    };
                    break;
                case Checkbox:
                    holder = new JZCheckboxField.CheckboxHolder(view) {
                    };
                    break;
                case ReCheckbox:
                    holder = new JZReEditTextField.ReEditTextHolder(view) {
                    };
                    break;
                case Picture:
                    holder = new JZPictureField.PictureHolder(view) {
                    };
                    break;
                case EditText:
                    holder = new JZEditTextField.EditTextHolder(view) {
                    };
                    break;
                case EditTextMore:
                    holder = new JZEditTextField.EditTextHolder(view) {
                    };
                    break;
                case ReEditText:
                    holder = new JZReEditTextField.ReEditTextHolder(view) {
                    };
                    break;
                case Calendar:
                    holder = new JZCalendarField.CalendarFieldHolder(view) {
                    };
                    break;
                case Address:
                    holder = new JZAddressField.AddressHolder(view) {
                    };
                    break;
                case SubForm:
                    // The sub-form holder is built from the context alone, so the inflated view is
                    // not used for this type.
                    holder = new JZSubFormField.SubFromHolder(mContext) {
                    };
                    break;
                case List:
                    view = View.inflate(mContext, R.layout.item_view_list_header,null);
                    holder = new JZListField.ListHolder(view) {
                    };
                    break;
                case File:
                    holder = new JZFileField.FileHolder(view) {
                    };
                    break;
                default:
                    break;
            }
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FormTplDataFieldsBean field = getItem(position);
        // A field row needs a JZBaseView registered under its id; when none exists, only an error
        // is logged and the row keeps whatever the holder already showed.
        if (field.getViewType() == CHILD) {
            JZBaseView baseView = GlobalFormVariable.findformViewByID.get(field.getId());
            if (baseView != null) {
                // The cast only changes the static type, so it matters only if JZBaseView
                // overloads onBindView for FormViewHolder.
                if (holder instanceof FormViewHolder) {
                    FormViewHolder viewholder = (FormViewHolder) holder;
                    baseView.onBindView(viewholder);
                } else {
                    baseView.onBindView(holder);
                }
            } else {
                LoggerUtil.e("控件不存在","FieldName: " + field.getFieldName() + " , Caption: " + field.getCaption());
            }
        } else if (field.getViewType() == GROUP) {
            // Group rows must have been created as FormGroupViewHolder; any other holder type
            // makes this cast throw.
            FormGroupViewHolder groupholder = (FormGroupViewHolder) holder;


            String str = field.getGroupName();
            // A group carrying this fixed marker name gets blank text and is hidden, and
            // setGroupVisibility(false) records that on the bean for later binds.
            if(str.equals("******form_empty_head_name!$#5@^$$%^*%^&******")) {
                groupholder.getGroupName().setText("");
                field.setGroupVisibility(false);
            } else {
                groupholder.getGroupName().setText(str);
            }
            // Only FORM and WF set a colour; for any other module type the header keeps the colour
            // it already had.
            if(GlobalVariable.CurrentFragmentModuleType.equals(EModuleType.FORM)) {
                groupholder.getGroupName().setTextColor(mContext.getResources().getColor(R.color.form_color));
            } else if(GlobalVariable.CurrentFragmentModuleType.equals(EModuleType.WF)){
                groupholder.getGroupName().setTextColor(mContext.getResources().getColor(R.color.wf_color));
            }
            int height;
            // A height of 0 collapses the header_bg layout, while WRAP_CONTENT lets it size to its
            // content.
            if(field.isGroupVisibility()) {
                height =  RelativeLayout.LayoutParams.WRAP_CONTENT;
            } else {
                height = 0;
            }

            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(new ViewGroup.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, height));
            lp.height =height;
            groupholder.getGroupBg().setLayoutParams(lp);
        }
    }


    /**
     * Holds the header_bg layout and the header_text view, both looked up once from the inflated
     * row.
     */
    public class FormGroupViewHolder extends RecyclerView.ViewHolder {

        TextView mGroupName;
        RelativeLayout GroupBg;
        public FormGroupViewHolder(View itemView) {
            super(itemView);
            GroupBg = (RelativeLayout) itemView.findViewById(R.id.header_bg);
            mGroupName = (TextView) itemView.findViewById(R.id.header_text);
        }

        public RelativeLayout getGroupBg() {
            return GroupBg;
        }

        public TextView getGroupName() {
            return mGroupName;
        }
    }
}
