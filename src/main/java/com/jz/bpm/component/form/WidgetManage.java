/*
 * Turns form template field definitions into widgets, and later reads those widgets back to save,
 * validate or refresh form values. createView maps each field's numeric control type to a widget
 * class. The save, check and title methods look up the template in
 * GlobalFormVariable.findFormTplDataByID and each field's widget in
 * GlobalFormVariable.findformViewByID by field id, so they only see widgets already present in
 * that map. saveFormData collects only changed fields, saveAllFormData collects every field, and
 * checkData stops at the first failing field and shows a toast. updataViewServierData pushes
 * server values into widgets found through GlobalVariable.formViewByFieldName, keyed by template
 * id and then field name.
 */
package com.jz.bpm.component.form;

import android.content.Context;

import com.jz.bpm.common.base.JZBaseView;
import com.jz.bpm.common.config.GlobalFormVariable;
import com.jz.bpm.common.config.GlobalVariable;
import com.jz.bpm.component.form.controller.field.JZAddressField;
import com.jz.bpm.component.form.controller.field.JZCalendarField;
import com.jz.bpm.component.form.controller.field.JZCheckboxField;
import com.jz.bpm.component.form.controller.field.JZEditTextField;
import com.jz.bpm.component.form.controller.field.JZFileField;
import com.jz.bpm.component.form.controller.field.JZListField;
import com.jz.bpm.component.form.controller.field.JZPictureField;
import com.jz.bpm.component.form.controller.field.JZRadioButtonField;
import com.jz.bpm.component.form.controller.field.JZReEditTextField;
import com.jz.bpm.component.form.controller.field.JZTextViewField;
import com.jz.bpm.module.form.entity.FormDataItemBean;
import com.jz.bpm.module.form.entity.FormTplDataBean;
import com.jz.bpm.module.form.entity.FormTplDataFieldsBean;
import com.jz.bpm.util.LoggerUtil;
import com.jz.bpm.util.MathUtil;
import com.jz.bpm.util.StringUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 控件动态加载
 */
public class WidgetManage {

	public final String TAG = "WidgetManage";

	public WidgetManage() {
	}

	/**
	 * 创建JZBaseView的数据类型
	 * @param context
	 * @param fields
	 * @param viewType
	 * @param formID
	 * @return
	 */
	public static JZBaseView createView(Context context, FormTplDataFieldsBean fields, String viewType, String formID) {
		// Stays null when fields is null or the control type matches no case, so callers must
		// handle a null view.
		JZBaseView result = null;
		if (fields != null) {
			// The stored control type is used as an index into the enum's declaration order, so
			// reordering or inserting enum constants changes which widget a stored number gets. A
			// number outside the range is handled like the default case and gives a null view.
			int controlType = fields.getControlTypes();
			if (controlType < 0 || controlType >= EControlTypes.values().length) {
				System.out.println("default >>> " + controlType);
				return result;
			}
			EControlTypes eControlTypes = EControlTypes.values()[controlType];
			switch (eControlTypes) {
			// The "SINGLE", "MORE" and "TITLE" strings select the mode that the same
			// JZEditTextField class is built in.
			case EditText:
				result = new JZEditTextField(context, fields, "SINGLE", viewType, formID);
				break;
			case EditTextMore:
				result = new JZEditTextField(context, fields, "MORE", viewType, formID);
				break;
			// Spinner, ReEditText and ReCheckbox all produce a JZReEditTextField, so those three
			// types share one widget class.
			case Spinner:
				result = new JZReEditTextField(context, fields, viewType, formID);
				break;
			case Calendar:
				result = new JZCalendarField(context, fields, viewType, formID);
				break;
			case ReEditText:
				result = new JZReEditTextField(context, fields, viewType, formID);
				break;
			case Title:
				result = new JZEditTextField(context, fields, "TITLE", viewType, formID);
				break;
			case LabelEditText:
				result = new JZTextViewField(context, fields, viewType, formID);
				break;
			case Picture:
				result = new JZPictureField(context, fields, viewType, formID);
				break;
			case Checkbox:
				result = new JZCheckboxField(context, fields, viewType, formID);
				break;
			case Address:
				result = new JZAddressField(context, fields, viewType, formID);
				break;
			case List:
				result = new JZListField(context, fields, viewType, formID);
				break;
			case File:
				result = new JZFileField(context, fields, viewType, formID);
				break;
			case RadioButton:
				result = new JZRadioButtonField(context, fields, viewType, formID);
				break;
                case ReCheckbox:
                    result = new JZReEditTextField(context, fields, viewType, formID);
                    break;
			// Reached only by enum constants that have no case above, since out-of-range numbers
			// already returned.
			default:
				System.out.println("default >>> " + fields.getControlTypes());
				break;
			}
		}
		return result;
	}

	/**
	 * 保存表单数据
	 * @return 表单数据
	 */
	public static ArrayList<FormDataItemBean> saveFormData(String formID) {
		// The template must already be registered under formID, because getFields is called on the
		// lookup result with no null check.
		FormTplDataBean formTplData = GlobalFormVariable.findFormTplDataByID.get(formID);
		 ArrayList<FormTplDataFieldsBean> fields = formTplData.getFields();
		 ArrayList<FormDataItemBean> list = new ArrayList<FormDataItemBean>();

		 for (FormTplDataFieldsBean formTplDataFieldsBean : fields) {
			// Only fields with view type 1 are looked up in the widget map; every other field is
			// left out of the result.
			if (formTplDataFieldsBean.getViewType() == 1) {
						JZBaseView baseView = GlobalFormVariable.findformViewByID.get(formTplDataFieldsBean.getId());
						if (baseView!= null) {
							
						
					try {
						// Only widgets whose getJzFileFieldData() is non-null and reports a change
						// are saved, so an unedited form gives an empty list.
						if (baseView.getJzFileFieldData() != null && baseView.getJzFileFieldData().isChange()) {
							FormDataItemBean formDataItemBean = baseView.save(false);
							// For control type 10 the saved item's field name is replaced with the
							// template's data source.
							if (formTplDataFieldsBean.getControlTypes()==10) {
								formDataItemBean.setFieldName(formTplDataFieldsBean.getDataSource());
							}
							list.add(formDataItemBean);
						}
					} catch (Exception e) {
						// A failure while saving one field is printed and skipped, so that field
						// is absent from the list while the loop carries on with the rest.
						e.printStackTrace();				
					}	
				}
			}
		}
		return list;
	}
	/**
	 * 保存表单数据
	 * @return 表单数据
	 */
	public static ArrayList<FormDataItemBean> saveFormData(FormTplDataBean formTplData) {
		 // Same as the formID overload, but the caller passes the template directly instead of it
		 // being looked up.
		 ArrayList<FormTplDataFieldsBean> fields = formTplData.getFields();
		 ArrayList<FormDataItemBean> list = new ArrayList<FormDataItemBean>();

		 for (FormTplDataFieldsBean formTplDataFieldsBean : fields) {
			if (formTplDataFieldsBean.getViewType() == 1) {
						JZBaseView baseView = GlobalFormVariable.findformViewByID.get(formTplDataFieldsBean.getId());
						if (baseView!= null) {
						
							
					try {
						if (baseView.getJzFileFieldData() != null && baseView.getJzFileFieldData().isChange()) {
							FormDataItemBean formDataItemBean = baseView.save(false);
							if (formTplDataFieldsBean.getControlTypes()==10) {
								formDataItemBean.setFieldName(formTplDataFieldsBean.getDataSource());
							}
							list.add(formDataItemBean);
						}
					} catch (Exception e) {
						e.printStackTrace();				
					}	
				}
			}
		}
		return list;
	}
	/**
	 * 保存表单数据
	 * @return 表单数据
	 */
	public static ArrayList<FormDataItemBean> saveAllFormData(String formID) {
		FormTplDataBean formTplData = GlobalFormVariable.findFormTplDataByID.get(formID);
		 ArrayList<FormTplDataFieldsBean> fields = formTplData.getFields();
		 ArrayList<FormDataItemBean> list = new ArrayList<FormDataItemBean>();
		 

		 for (FormTplDataFieldsBean formTplDataFieldsBean : fields) { 
			 if (formTplDataFieldsBean.getViewType() == 1) {
				 JZBaseView baseView = GlobalFormVariable.findformViewByID.get(formTplDataFieldsBean.getId());
				 if (baseView!= null) {
					 try {
						// Every widget is saved with save(true) whether or not it changed, and the
						// change flag is copied onto the item so callers can still tell edited
						// values apart.
						FormDataItemBean formDataItemBean = baseView.save(true);
						formDataItemBean.setChange(baseView.getJzFileFieldData().isChange());
						if (formTplDataFieldsBean.getDataType()==1 && StringUtil.isNull(formDataItemBean.getValue())) {
						}
						list.add(formDataItemBean);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
		return list;
	}
	/**
	 * 保存表单数据
	 * @return 表单数据
	 */
	public static ArrayList<FormDataItemBean> saveAllFormData(FormTplDataBean formTplData) {
		 // A null template gives null rather than an empty list, so callers must check for both.
		 if (formTplData==null) {
			return null;
		}
		ArrayList<FormTplDataFieldsBean> fields = formTplData.getFields();
		ArrayList<FormDataItemBean> list = new ArrayList<FormDataItemBean>();
		 
		 for (FormTplDataFieldsBean formTplDataFieldsBean : fields) { 
			 if (formTplDataFieldsBean.getViewType() == 1) {
				 JZBaseView baseView = GlobalFormVariable.findformViewByID.get(formTplDataFieldsBean.getId());
				 if (baseView!= null) {
					 try {
						FormDataItemBean formDataItemBean = baseView.save(true);
						// A null item from save is dropped here explicitly; the formID overload
						// reaches the catch block in that case instead.
						if (formDataItemBean!=null) {
							formDataItemBean.setChange(baseView.getJzFileFieldData().isChange());
							if (formTplDataFieldsBean.getDataType()==1 && StringUtil.isNull(formDataItemBean.getValue())) {
							}
							list.add(formDataItemBean);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
		return list;
	}
	
	/**
	 * 判断表单中是否有不能为空的必填项，如果有则无法保存
	 * @return true为必填项没有填全，false为必填项填全了
	 */
	public static boolean isNotInputNoNullable(FormTplDataBean formTplData) {
			 // A null template counts as incomplete (true), which is the opposite of the formID
			 // overload, where a missing template returns false.
			 if (formTplData==null) {
		return true;
	}
		ArrayList<FormTplDataFieldsBean> fields = formTplData.getFields();

		 for (FormTplDataFieldsBean formTplDataFieldsBean : fields) {
			 if (formTplDataFieldsBean.getViewType() == 1) {
				 JZBaseView baseView = GlobalFormVariable.findformViewByID.get(formTplDataFieldsBean.getId());
				 if (baseView!= null) {
					 try {
						FormDataItemBean formDataItemBean = baseView.save(true);
						formDataItemBean.setChange(baseView.getJzFileFieldData().isChange());
						// A field fails when it is not nullable, its value is null or "", and its
						// field name is not "Title". The first such field returns true, and a
						// field whose save throws is treated as filled.
						if (!formTplDataFieldsBean.isNullable()
								&& (formDataItemBean.getValue() == null || formDataItemBean.getValue().equals(""))
								&& !formTplDataFieldsBean.getFieldName().equals("Title")) {
							return true;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
		return false;
	}
	/**
	 * 判断表单中是否有不能为空的必填项，如果有则无法保存
	 * @return true为必填项没有填全，false为必填项填全了
	 */
	public static boolean isNotInputNoNullable(Context context,String formID) {
		// A formID with no registered template passes the check (false), so nothing is validated
		// and no toast is shown.
		FormTplDataBean formTplData = GlobalFormVariable.findFormTplDataByID.get(formID);
		if (formTplData==null) {
			return false;
		}
		return checkData(context,formTplData.getFields());
	}
	/**
	 * Checks fields in template order and returns at the first failure, so at most one toast is
	 * shown; an empty list returns false.
	 */
	public static boolean checkData(Context context,ArrayList<FormTplDataFieldsBean> fields){

		for (FormTplDataFieldsBean formTplDataFieldsBean:fields) {
			if (checkData(context,formTplDataFieldsBean)){
				return true;
			}
		}

		return false;
	}
	/**
	 * 数据有效性检查，是否为空，数据是否合法
	 * @param context 上下文
	 * @param formTplDataFieldsBean 控件对应的字段
	 * @return true 为未通过验证
	 */
	public static boolean checkData(Context context,FormTplDataFieldsBean formTplDataFieldsBean){
		if (formTplDataFieldsBean.getViewType() == 1) {
			JZBaseView baseView = GlobalFormVariable.findformViewByID.get(formTplDataFieldsBean.getId());
			if (baseView!= null) {
				try {
					// Validation reads values with save(false), whereas saveAllFormData and the
					// FormTplDataBean check use save(true).
					FormDataItemBean formDataItemBean = baseView.save(false);
					formDataItemBean.setChange(baseView.getJzFileFieldData().isChange());
					// The required-field check runs before the pattern check, so an empty required
					// field reports the missing input rather than a format error.
					if (checkNullabel(formTplDataFieldsBean,formDataItemBean.getValue())){
						StringUtil.showToast(context,"请完成必填项输入:"+formTplDataFieldsBean.getCaption());
						return true;
					}else if (!isLegalData(formTplDataFieldsBean,formDataItemBean.getValue())){
						// The validate string is split on "::", and the toast uses the part after
						// the separator as the error text shown with the caption.
						String[] validateStrings = StringUtil.analysisStringData(formTplDataFieldsBean.getValidateString(),"::");
						StringUtil.showToast(context, formTplDataFieldsBean.getCaption() +" 的输入有误, "+validateStrings[1] );
						return true;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return false;
	}

    /**
	 * 检查是否有不能为空的数据项没有输入
	 *
	 * @param formTplDataFieldsBean 待输入数值数据
	 * @param object 输入数值
     * @return true 有不能为空的数据项没有输入
     */
	public static boolean checkNullabel(FormTplDataFieldsBean formTplDataFieldsBean,Object object){
		// Required means all four hold: not nullable, value empty per StringUtil.isNull, field
		// name other than "Title", and passive value type other than 3.
		return !formTplDataFieldsBean.isNullable()
				&& StringUtil.isNull(object)
				&& !formTplDataFieldsBean.getFieldName().equals("Title")
				&& formTplDataFieldsBean.getPassiveValueType() != 3;
	}

	/**
	 * 有效性检查，判断数据是否合法
	 * @param formTplDataFieldsBean 控件对应的字段
	 * @param object 输入数值
	 * @return 是否合法
	 */
	public static boolean isLegalData(FormTplDataFieldsBean formTplDataFieldsBean, Object object) {
		// Defaults to legal, so control types 5, 6, 7, 10 and 11, a null or empty validate string,
		// and a null, empty or "无" value all pass without a pattern match.
		boolean legal = true;
		//获取校验正则表达式
		String valudateString = formTplDataFieldsBean.getValidateString();
		//部分控件类型不需要验证
		if ((formTplDataFieldsBean.getControlTypes() != 5)
				&& (formTplDataFieldsBean.getControlTypes() != 6)
				&& (formTplDataFieldsBean.getControlTypes() != 7)
				&& (formTplDataFieldsBean.getControlTypes() != 10)
				&& (formTplDataFieldsBean.getControlTypes() != 11)
				&& (valudateString != null)
				&& !(valudateString.equals(""))){
			//解析出标志位和表达式内容
			String[] temp = StringUtil.analysisStringData(valudateString,"::");
			//去除正则表达式首位符号
			String reg = StringUtil.removeStringFirstAndLastChar(temp[0]);
			//字符串转义
			String regular = StringUtil.replaceAll(reg, "\\", "\\");

			//值为空，或值为“无”时默认通过验证
			if (object != null && !object.equals("") && !object.equals("无")) {
				//利用正则表达式验证是否匹配
				legal = MathUtil.regularBoolean(object.toString(), regular);
			}
		}
		return legal;
	}

    /**
     * Returns null when the template is missing, and "" when no view-type-1 field is named "Title"
     * or that field has no widget.
     */
    public static String getFormTitle(String formID) {
        String Title = "";
        FormTplDataBean formTplData = GlobalFormVariable.findFormTplDataByID.get(formID);
        if (formTplData == null) {
            return null;
        }
        ArrayList<FormTplDataFieldsBean> fields = formTplData.getFields();
        for (FormTplDataFieldsBean formTplDataFieldsBean : fields) {
            if (formTplDataFieldsBean.getViewType() == 1) {
                        if (formTplDataFieldsBean.getFieldName().equals("Title")){
                            JZBaseView baseView = GlobalFormVariable.findformViewByID.get(formTplDataFieldsBean.getId());
                            if (baseView != null) {
                                // Only the first field named "Title" is read, because the loop
                                // breaks after it whether or not its widget exists.
                                Title = baseView.getValue().toString();
                            }
                            break;
                        }
            }
        }
        return Title;
    }

    /**
     * 根据数据实例更新数据
     * @param jsonObject
     */
    public static void updataViewServierData(JSONObject jsonObject, String TplID) {
        // A null jsonObject is caught by the outer handler and logged; errors for a single key are
        // caught inside the loop, so the remaining keys still update.
        try {
            ConcurrentHashMap<String, JZBaseView> fieldMap = GlobalVariable.formViewByFieldName.get(TplID);
            Iterator<?> itors = jsonObject.keys();
            while (itors.hasNext()) {
                try {
                    String key = itors.next().toString();
                    String value = jsonObject.getString(key);
                    // Keys with no matching widget in the template's field-name map are skipped
                    // silently.
                    JZBaseView view = fieldMap.get(key);
                    if (view != null) {
                        // The value comes from getString, which gives the value as text, so every
                        // widget receives a string here whatever the JSON type was.
                        view.updataOldData(value);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }catch (Exception e){
            LoggerUtil.e(e);
        }
    }
}
