/*
 * Feeds a form's fields into a RecyclerView as rows, with sticky headers that mark each sub-form.
 * Each row's view type is the field's control type, and that type picks a holder class when rows
 * are created. Binding then hands the holder to a field view looked up by id in
 * GlobalFormVariable.findformViewByID, so those views must be registered before the list binds.
 * Group rows show a caption, can collapse to zero height, and report clicks through the inherited
 * listener using the row position saved at bind time. Sticky headers group rows by sub-form id,
 * and their icons reflect the state of the matching list field.
 */
package com.jz.bpm.component.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jz.bpm.R;
import com.jz.bpm.common.base.JZBaseView;
import com.jz.bpm.common.base.JZInterface.JZOnItemClickListener;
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
import com.jz.bpm.component.form.controller.field.JZSubFormGetMoreField;
import com.jz.bpm.component.form.controller.field.JZTextViewField;
import com.jz.bpm.module.EModuleType;
import com.jz.bpm.module.form.entity.FormDataItemBean;
import com.jz.bpm.module.form.entity.FormTplDataFieldsBean;
import com.jz.bpm.util.LoggerUtil;
import com.jz.bpm.util.StringUtil;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

/**
 * The RecyclerFaultToleranceAdapter base catches exceptions from row creation and binding, so a
 * failing row prints a stack trace instead of crashing the list.
 */
public class FormHeaderAdapter extends JZInquiryAdapter<FormTplDataFieldsBean, ViewHolder>
        implements StickyRecyclerHeadersAdapter<ViewHolder> {

    /**
     * These values are compared with FormTplDataFieldsBean.getViewType() during binding. GROUP
     * rows are bound as FormGroupViewHolder captions, and CHILD rows are bound by their registered
     * field view.
     */
    int GROUP = 0;
    int CHILD = 1;

    Context mContext = null;

    /**
     * Keeps its own reference to the context for toasts, colours and inflation, separate from the
     * base class's copy.
     */
    public FormHeaderAdapter(Context context, JZOnItemClickListener listener) {
        super(context, listener);
        mContext = context;
    }

    @Override
    public long getHeaderId(int position) {
        // Rows with the same header id are grouped under one sticky header. Position 0 gets -1 and
        // every other row uses its sub-form id, so consecutive fields of sub-form 7 share a header
        // with id 7.
        long headerId = -1;
        if (position == 0) {
            headerId = -1;
        } else {
            FormTplDataFieldsBean fieldsBean = getItem(position);
            headerId = fieldsBean.getSubFormId();
        }

        return headerId;
    }

    @Override
    public ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        // attachToRoot is false, so the parent only supplies layout params and the view is added
        // elsewhere.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_list_header,
                parent, false);
        return new SubFormHeaderViewHolder(view) {
        };
    }

    @Override
    public void onBindHeaderViewHolder(ViewHolder holder, int position) {
        SubFormHeaderViewHolder subFormHeaderViewHolder = (SubFormHeaderViewHolder) holder;
        FormTplDataFieldsBean fieldsBean = getItem(position);
        // getHeaderId gives rows outside any sub-form the id 0, so a header is still bound for
        // them. It is shrunk to zero height at full width instead of showing a caption.
        if (fieldsBean.getSubFormId() == 0) {
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            0
                    ));
            subFormHeaderViewHolder.itemView.setLayoutParams(params);
        } else {
            subFormHeaderViewHolder.title.setText(fieldsBean.getCaption());
            // Tapping the title shows a toast with the title text.
            subFormHeaderViewHolder.title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v instanceof TextView) {
                        StringUtil.showToast(mContext, "OnClick " + ((TextView) v).getText().toString());
                    } else {
                        StringUtil.showToast(mContext, "OnClick ");
                    }
                }
            });

            // The row id is split on "_" and its first piece names the owning list field; for
            // example, id "orders_3" looks up "orders". If no JZListField is registered under that
            // key, the count and icons stay as inflated or as last bound.
            String[] arrays = StringUtil.analysisStringData(fieldsBean.getId(), "_");
            JZBaseView view = GlobalFormVariable.findformViewByID.get(arrays[0]);
            if (view instanceof JZListField) {
                JZListField listField = (JZListField) view;
                // Shows the list field's current row count, so 3 rows give "共3条".
                subFormHeaderViewHolder.num.setText("共" + listField.getDataList().size()+ "条");
                //  只负责 是否显示 置灰   "添加可见"
                FormDataItemBean itemBean = listField.getmFormDataItemBean();
                // When the list field is valid and its data item's isU() is false, the add icon
                // gets the greyed _not drawable; otherwise it gets the active one. The remove icon
                // below uses the same test.
                if (listField.isValid() && !itemBean.isU()) {
                    subFormHeaderViewHolder.addIcon.setImageResource(
                            R.drawable.jz_icon_form_sub_add_not);
                } else {
                    subFormHeaderViewHolder.addIcon.setImageResource(
                            R.drawable.jz_icon_form_sub_add);
                }

                // 删除可见
                if (listField.isValid() && !itemBean.isU()) {
                    subFormHeaderViewHolder.removeIcon.setImageResource(
                            R.drawable.jz_icon_form_sub_remove_not);
                } else {
                    subFormHeaderViewHolder.removeIcon.setImageResource(
                            R.drawable.jz_icon_form_sub_remove);
                }

                // 小计
                if (listField.getmFieldData().getTotalList().size() == 0) {
                    // The subtotal icon is greyed when the field data's total list is empty.
                    subFormHeaderViewHolder.totalIcon.setImageResource(
                            R.drawable.jz_icon_form_sub_total_not);
                } else {
                    subFormHeaderViewHolder.totalIcon.setImageResource(
                            R.drawable.jz_icon_form_sub_total);
                }

                // 选项    暂无可见属性  -- 功能置灰就行
                if (listField.getmFieldsBean().isEnableCodeScan()
                        || listField.getmFieldsBean().getPassiveValueType() == 15) {
                    // The options icon is active only when code scanning is enabled or the passive
                    // value type equals 15; otherwise it is greyed.
                    subFormHeaderViewHolder.moreIcon.setImageResource(
                            R.drawable.jz_icon_form_sub_more);
                } else {
                    subFormHeaderViewHolder.moreIcon.setImageResource(
                            R.drawable.jz_icon_form_sub_more_not);
                }

            }

        }

    }

    /**
     * Caches the header's child views once per inflation. The add, remove, total and more
     * containers are looked up, but no listeners are attached to them in this class.
     */
    public class SubFormHeaderViewHolder extends ViewHolder {

        LinearLayout add;   //添加
        LinearLayout remove;  //删除
        LinearLayout total; //  小计
        LinearLayout more;     //选项 ： 扫描等
        TextView title;
        TextView num;

        ImageView addIcon;
        ImageView removeIcon;
        ImageView totalIcon;
        ImageView moreIcon;

        public SubFormHeaderViewHolder(View itemView) {
            super(itemView);

            add = (LinearLayout) itemView.findViewById(R.id.add_LL);
            remove = (LinearLayout) itemView.findViewById(R.id.remove_LL);
            total = (LinearLayout) itemView.findViewById(R.id.total_LL);
            more = (LinearLayout) itemView.findViewById(R.id.more_LL);
            title = (TextView) itemView.findViewById(R.id.title);
            num = (TextView) itemView.findViewById(R.id.num);

            addIcon = (ImageView) itemView.findViewById(R.id.icon_add);
            removeIcon = (ImageView) itemView.findViewById(R.id.icon_remove);
            totalIcon = (ImageView) itemView.findViewById(R.id.icon_total);
            moreIcon = (ImageView) itemView.findViewById(R.id.icon_more);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the field's control type as the RecyclerView view type. A value of -1 is
        // replaced by 0, the ordinal of the first EControlTypes constant, and the field name is
        // printed so the row still gets a holder.
        int type = getItem(position).getControlTypes();
        if (type == -1) {
            type = 0;
            System.out.println("类型获取错误 : " + getItem(position).getFieldName());
        }
        return type;
    }

    @Override
    public ViewHolder callOnCreateViewHolder(ViewGroup parent, int viewType) throws Exception {
        ViewHolder holder = null;
        // This is the default row layout; the List and HEAD cases replace it, and the SubForm and
        // SubFormGetMore holders do not use it.
        View view = View.inflate(mContext, R.layout.adapter_item_form, null);
        if (viewType == -1) {
            holder = new FormGroupViewHolder(view) {
            };
        } else {

            // View types are EControlTypes ordinals, so the enum's declaration order must match
            // the values getControlTypes returns. An out-of-range ordinal throws, the base class
            // catches it, and the returned holder is null.
            EControlTypes eControlTypes = EControlTypes.values()[viewType];
            // Several control types share a holder: EditText, EditTextMore and Title use
            // EditTextHolder, while Spinner, ReEditText and ReCheckbox use ReEditTextHolder. A
            // constant with no case leaves holder null.
            switch (eControlTypes) {
                case EditText:
                    holder = new JZEditTextField.EditTextHolder(view) {
                    };
                    break;
                case EditTextMore:
                    holder = new JZEditTextField.EditTextHolder(view) {
                    };
                    break;

                case Spinner:
                    holder = new JZReEditTextField.ReEditTextHolder(view) {
                    };
                    break;
                case Calendar:
                    holder = new JZCalendarField.CalendarFieldHolder(view) {
                    };
                    break;
                case ReEditText:
                    holder = new JZReEditTextField.ReEditTextHolder(view) {
                    };
                    break;
                case Title:
                    holder = new JZEditTextField.EditTextHolder(view) {
                    };
                    break;
                case LabelEditText:
                    holder = new JZTextViewField.TextViewHolder(view) {
                    };
                    break;
                case Picture:
                    holder = new JZPictureField.PictureHolder(view) {
                    };
                    break;
                case Checkbox:
                    holder = new JZCheckboxField.CheckboxHolder(view) {
                    };
                    break;
                case Address:
                    holder = new JZAddressField.AddressHolder(view) {
                    };
                    break;
                case List:
                    view = View.inflate(mContext, R.layout.item_view_list_title, null);
                    holder = new JZListField.ListHolder(view) {
                    };
                    break;
                case File:
                    holder = new JZFileField.FileHolder(view) {
                    };
                    break;
                case RadioButton:
                    holder = new JZRadioButtonField.RadioButtonHolder(view) {
                    };
                    break;
                case ReCheckbox:
                    holder = new JZReEditTextField.ReEditTextHolder(view) {
                    };
                    break;
                case HEAD:
                    view = View.inflate(mContext, R.layout.adapter_item_form_header, null);
                    holder = new FormGroupViewHolder(view) {
                    };
                    break;
                case SubForm:
                    // Sub-form holders are built from the context rather than from the inflated
                    // row view.
                    holder = new JZSubFormField.SubFromHolder(mContext) {
                    };
                    break;
                case SubFormGetMore:
                    holder = new JZSubFormGetMoreField.JZSubFormGetMoreHolder(mContext) {
                    };
                    break;
            }
        }

        return holder;
    }

    @Override
    public void callOnBindViewHolder(ViewHolder h, int position) throws Exception {
        FormTplDataFieldsBean fieldsBean = getItem(position);
        // CHILD rows delegate all binding to the field view registered under the row's full id.
        // FormViewHolder instances go to the typed onBindView overload, and other holders go to
        // the general one.
        if (fieldsBean.getViewType() == CHILD) {
            JZBaseView baseView = GlobalFormVariable.findformViewByID.get(fieldsBean.getId());
            if (baseView != null) {
                if (h instanceof FormViewHolder) {
                    baseView.onBindView((FormViewHolder) h);
                } else {
                    baseView.onBindView(h);
                }

            } else {
                // With no registered view, the row is logged and collapsed to zero height, so
                // positions stay intact while no empty control shows.
                LoggerUtil.e("控件不存在", "FieldName: " + fieldsBean.getFieldName()
                        + " , Caption: " + fieldsBean.getCaption());
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                        new ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                0
                        ));
                params.height = 0;
                h.itemView.setLayoutParams(params);
            }
        } else if (fieldsBean.getViewType() == GROUP) {
            // GROUP rows must have been created with a FormGroupViewHolder, such as the HEAD type.
            // Any other holder throws a ClassCastException here, which the base class catches.
            FormGroupViewHolder groupholder = (FormGroupViewHolder) h;
            // Saved so the holder's click can report this row's position to the listener.
            groupholder.position = position;

            String groupName = fieldsBean.getGroupName() ;
            // This fixed marker name blanks the caption and sets the bean's group visibility to
            // false, which collapses the group below. The flag stays false on the bean for later
            // binds.
            if (groupName.equals("******form_empty_head_name!$#5@^$$%^*%^&******")){
                //如果是这个值 隐藏
                groupholder.getGroupName().setText("");
                fieldsBean.setGroupVisibility(false);
            }else {
                groupholder.getGroupName().setText(groupName);
            }

            // The caption colour follows the current module type, FORM or WF; any other type
            // leaves the colour as it was.
            if (GlobalVariable.CurrentFragmentModuleType.equals(EModuleType.FORM)) {
                groupholder.getGroupName().setTextColor(mContext.getResources().getColor(R.color.form_color));
            } else if (GlobalVariable.CurrentFragmentModuleType.equals(EModuleType.WF)) {
                groupholder.getGroupName().setTextColor(mContext.getResources().getColor(R.color.wf_color));
            }


            int pixels ;
            // Visible groups wrap their content and hidden ones get height 0. The params go on the
            // group background, not on itemView.
            if (fieldsBean.isGroupVisibility()) {
                pixels = ViewGroup.LayoutParams.WRAP_CONTENT;
            } else {
                pixels = 0;
            }

            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, pixels
                    ));
            params.height = pixels;
            groupholder.getGroupBg().setLayoutParams(params);
        }
    }

    /**
     * @描述：可点击的头部。
     */
    public class FormGroupViewHolder extends ViewHolder
            implements View.OnClickListener {

        RelativeLayout GroupBg;
        TextView mGroupName;

        /**
         * Set on every bind and read by onClick; it is 0 until the first bind.
         */
        int position = 0;

        public FormGroupViewHolder(View itemView) {
            super(itemView);
            GroupBg = (RelativeLayout) itemView.findViewById(R.id.header_bg);
            mGroupName = (TextView) itemView.findViewById(R.id.header_text);
            GroupBg.setOnClickListener(this);
        }

        public RelativeLayout getGroupBg() {
            return GroupBg;
        }

        public TextView getGroupName() {
            return mGroupName;
        }


        @Override
        public void onClick(View v) {

            // Forwards taps on the group background to the adapter's listener with the position
            // stored at the last bind.
            mListener.onItemClick(v, position);

        }
    }
}
