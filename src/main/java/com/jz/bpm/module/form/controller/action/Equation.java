/*
 * Evaluates one form field's formula on Android and pushes the result back to the form views
 * through the view event bus. The constructor cleans the stored formula by normalizing punctuation
 * and removing HTML and comments. It then turns conditional tokens such as {caption#condition#}
 * into plain tokens while recording their conditions, and collects every {…} and […] token.
 * getValueByCompute runs the work on an AsyncTask: for passive value type 13 the bracketed field
 * values go to a server lookup model. Otherwise compute substitutes the current field values,
 * expands the date, rounding and money functions, picks a branch of a "condition:result;…" list,
 * evaluates the arithmetic, and setValue posts the result. For a list field with conditions, each
 * row is matched against the rows of another list, using caches of earlier inputs held in fields
 * that persist until onDestroy.
 */
package com.jz.bpm.module.form.controller.action;

import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.internal.LinkedTreeMap;
import com.jz.bpm.R;
import com.jz.bpm.common.config.GlobalFormVariable;
import com.jz.bpm.common.config.GlobalVariable;
import com.jz.bpm.common.entity.order.EventOrder;
import com.jz.bpm.component.callback.JZDefaultCallbackListener;
import com.jz.bpm.component.form.controller.field.JZListField;
import com.jz.bpm.module.form.data.net.model.FormGetDataRefferenceModel;
import com.jz.bpm.module.form.entity.FormDataItemBean;
import com.jz.bpm.module.form.entity.FormTplDataFieldsBean;
import com.jz.bpm.util.Algorithm.Algorithm;
import com.jz.bpm.util.Algorithm.NumberToCN;
import com.jz.bpm.util.DataUtil;
import com.jz.bpm.util.EventBusUtil;
import com.jz.bpm.util.FieldsUtil;
import com.jz.bpm.util.LoggerUtil;
import com.jz.bpm.util.MathUtil;
import com.jz.bpm.util.StringUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.joda.time.DateTime;
import org.joda.time.Period;
import org.joda.time.PeriodType;
import org.joda.time.format.DateTimeFormat;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 计算,在表单内部做运算,并把数据回传
 */
public class Equation {
  /**
   * Read for the localized quarter, month, week and weekday names, and handed to the lookup model
   * in reCompute; onDestroy sets it to null.
   */
  public Context mContext;
  /**
   * Compiled formula whose conditional tokens have already been rewritten to plain {caption} or
   * [caption] tokens; set in initFormulation and used as the template for every evaluation.
   */
  private String mFormulation;
  private FormTplDataFieldsBean mFieldsBean;
  //公式中所有的参数
  private ArrayList<String> mFormulationParams = new ArrayList<String>();
  //公式中带条件的参数
  private ConcurrentHashMap<String, String> mConditionFormulationParamHashMap = new ConcurrentHashMap<String, String>();
  /**
   * Maps each condition text to the {…}/[…] tokens it contains, so the list path knows which
   * values to re-read when it checks that condition for a row.
   */
  private ConcurrentHashMap<String, ArrayList<String>> mParamHashMap = new ConcurrentHashMap<String, ArrayList<String>>();
  /**
   * Holds "[caption]" keys mapped to the values of the list rows currently being processed;
   * saveParams fills it, and getValueByCaption prefers it over the global view lookups.
   */
  private ConcurrentHashMap<String, Object> paramValues = new ConcurrentHashMap<String, Object>();
  /**
   * Rows of the object list whose condition held for the current outer row; each entry keeps only
   * the summarized field, and the list is cleared before each outer row.
   */
  ArrayList<LinkedTreeMap<String, Object>> objValueData = new ArrayList<LinkedTreeMap<String, Object>>();
  /**
   * Cache of earlier evaluations. Keys are "con{i}_{l}" for the condition on outer row i against
   * object row l, and "formulation{i}" for the final formula of row i. Each value maps the token
   * texts to the values last used, plus a "value" entry holding the stored result as text.
   */
  private ConcurrentHashMap<String, ConcurrentHashMap<String, String>> mConParamValueHashMap = new ConcurrentHashMap<String, ConcurrentHashMap<String, String>>();
  public static final String TAG = "Equation";
  /**
   * Routing list from the caller, copied onto every EventOrder so the receiving view can tell
   * where the value belongs.
   */
  ArrayList IDLink = new ArrayList();
  /**
   * Output rows of the list path; cleared at the start of each runByObjLsti pass and posted as one
   * list through setResultValue.
   */
  ArrayList<LinkedTreeMap<String, Object>> newlistData = new ArrayList<LinkedTreeMap<String, Object>>();
  /**
   * Matches a function argument list: "(", any characters except ")", then any number of ")".
   * Prefixed with a function name, for example "GetYear", it captures a whole call such as
   * GetYear("…").
   */
  String regularKye = "\\(([^\\)]*)\\)*";
  /**
   * Form in which the captions are resolved to field ids; set by setmFormId and passed to every
   * getValueByCaption call.
   */
  String mFormId;

  /**
   * All parsing happens here, so the instance is ready for getValueByCompute as soon as it is
   * built. The listener argument is not stored.
   */
  public Equation(FormTplDataFieldsBean pFieldsBean, JZDefaultCallbackListener pListener, Context context) {
    mFieldsBean = pFieldsBean;
    mContext = context;
    initFormulation();
  }

  /**
   * Clears and nulls the collections. The instance cannot be evaluated afterwards, because
   * compute, analysisFormula and the list path dereference these fields.
   */
  public void onDestroy() {
    mContext = null;
    mFieldsBean = null;
    if (mFormulationParams != null) {
      mFormulationParams.clear();
    }
    mFormulationParams = null;
    if (mConditionFormulationParamHashMap != null) {
      mConditionFormulationParamHashMap.clear();
    }
    mConditionFormulationParamHashMap = null;
    if (mParamHashMap != null) {
      mParamHashMap.clear();
    }
    mParamHashMap = null;
    if (paramValues != null) {
      paramValues.clear();
    }
    paramValues = null;
    if (objValueData != null) {
      objValueData.clear();
    }
    objValueData = null;
    if (mConParamValueHashMap != null) {
      mConParamValueHashMap.clear();
    }
    mConParamValueHashMap = null;
  }

  /**
   * Steps must run in this order. The formula is compiled first. Conditional tokens are then
   * rewritten, so analysisParams collects "{Amount}" rather than "{Amount#…#}". setmFormId comes
   * last, so that later caption lookups have a form scope. Any exception is swallowed, and
   * mFormulation then stays null.
   */
  private void initFormulation() {
    try {
      if (mFieldsBean != null && mFieldsBean.getFormulation() != null
          && !mFieldsBean.getFormulation().equals("")) {
        String formulation;
        //公式转换
        formulation = Equation.jzFormulationCompiler(mFieldsBean.getFormulation());
        if (formulation != null) {
          // Besides returning the rewritten text, this fills mConditionFormulationParamHashMap and
          // mParamHashMap. Their size later decides whether analysisFormula takes the plain path
          // or the list path.
          mFormulation = analysisByCon(formulation);
          //公式参数分析
          mFormulationParams = analysisParams(mFormulation);
          // Relies on mFieldsBean being non-null, which the outer check guarantees.
          setmFormId();
        }
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Stores the routing list before the task starts, because both result paths read IDLink when
   * they build their events.
   */
  public void getValueByCompute(ArrayList pIDLink) {
    IDLink = pIDLink;
    new RunInBackground().execute("");
  }

  /**
   * Does the whole evaluation off the main thread; results reach the views only through the event
   * bus posts in setValue, setResultValue, or the model call in reCompute.
   */
  class RunInBackground extends AsyncTask<String, String, String> {
    public RunInBackground() {

    }

    @Override
    protected String doInBackground(String... f_url) {
      // Passive value type 13 sends the inputs to the server model instead of evaluating the
      // formula locally.
      if (mFieldsBean.getPassiveValueType() == 13) {
        reCompute(mFormulation);
      } else {
        setValue(compute(mFormulation));
      }
      return null;
    }

  }

  /**
   * Builds a JSON array of {"Id": fieldId, "Value": viewValue} for every bracketed field in the
   * formula that has both an id and a non-empty value. The array is passed with the entity form
   * id, this field's id and IDLink to FormGetDataRefferenceModel.getData. JSON and other
   * exceptions are only logged.
   */
  public void reCompute(String pFormulation) {
    String formulation = new String(pFormulation);
    try {
      // Lazy match, so "[A]+[B]" yields two tokens, "[A]" and "[B]", rather than one span.
      ArrayList<String> parms = MathUtil.regular(formulation, "\\[.*?\\]");
      JSONArray jsonArray = new JSONArray();
      for (String param : parms) {
        param = StringUtil.removeStringFirstAndLastChar(param);
        // The caption map holds bare captions, so the "当前录入单据." qualifier is removed before the
        // lookup.
        if (param.contains("当前录入单据.")) {
          param = StringUtil.replaceAll(param, "当前录入单据.", "");
        }
        // Throws when the caption is not in the map, because toString is called on the result; the
        // catch-all below then logs and abandons the whole lookup.
        Object paramId = DataUtil.hashMapGet(GlobalFormVariable.findFormIDByCaption, param);
        Object d = DataUtil.getViewData(paramId.toString());
        // Fields with an empty value are left out of the request rather than sent as blanks.
        if (!d.equals("")) {
          if (!paramId.toString().equals("")) {
            JSONObject jObj = new JSONObject();
            jObj.put("Id", paramId.toString());
            jObj.put("Value", d);
            jsonArray.put(jObj);
          }
        }
      }
      // No request is sent when every referenced field is empty.
      if (jsonArray.length() > 0) {
        FormGetDataRefferenceModel mModel = new FormGetDataRefferenceModel(this.mContext);
        mModel.getData(mFieldsBean.getEntityFormId(), mFieldsBean.getId(),
            jsonArray.toString(), IDLink);
      }
    } catch (JSONException e) {
      LoggerUtil.e("JSONException", e);
    } catch (Exception ex) {
      LoggerUtil.e(ex);
    }
  }

  /**
   * Returns the evaluated value. If the formula uses GetLocalMoney the expanded text is returned
   * without evaluation, because the money words are not arithmetic. On any exception it returns
   * null, and setValue then posts nothing.
   */
  public Object compute(String formulation) {
    String compute;
    Object computeValue = null;
    try {
      compute = new String(formulation);
      compute = analysisFormula(compute);
      computeValue = compute;
      // Checks the stored mFormulation, not the argument, so conditions evaluated recursively from
      // runByCase follow the same rule as the main formula.
      if (!mFormulation.contains("GetLocalMoney(")) {
        computeValue = Eval(compute);
      }
    } catch (Exception e) {
      e.printStackTrace();
      computeValue = null;
    }
    return computeValue;

  }

  /**
   * With conditional tokens present, the list or main condition handling runs and this returns
   * null; the list path posts its rows itself. Otherwise values are substituted first, so the
   * function expanders below see field values rather than captions.
   */
  private String analysisFormula(String formulation) {
    String compute = null;
    if (mConditionFormulationParamHashMap.size() > 0) {
      if (mFieldsBean.isMainFormField()) {
        analysisCondition();
      } else {
        analysisConditionByList();
      }
    } else {
      // Step order: substitute values, rewrite Chinese keywords, expand the date functions, then
      // the number functions, normalize spaces and underscores, and finally choose a case branch
      // once everything else is literal.
      compute = run(formulation);
      compute = Algorithm.replaceChinese(compute);
      compute = replaceDateProcessing(compute);
      compute = replaceNumberProcessing(compute);
      compute = Algorithm.replaceSpaceAndUnderline(compute);
      compute = runByCase(compute);
    }
    return compute;
  }

  ;

  /**
   * Handles formulas written as "cond1:result1;cond2:result2;else:result3". The first true
   * condition, or the else entry, gives the result. If none applies, the whole text is returned
   * unchanged. Example: with a substituted value of 5, "5>3:1;else:0" returns "1".
   */
  private String runByCase(String formulation) {
    String value = new String(formulation);
    // Both separators must be present; a lone ":" or ";" leaves the text alone.
    if (formulation.contains(":") && formulation.contains(";")) {
      String[] datas = StringUtil.analysisStringData(formulation, ";");
      for (String data : datas) {
        if (data.contains(":")) {
          String[] conAndResult = StringUtil.analysisStringData(data, ":");
          // An "else" entry wins as soon as it is reached, so entries after it are never tried.
          if (conAndResult[0].equals("else")) {
            value = conAndResult[1];
            break;
          } else {
            // Each condition goes through the full compute pipeline again. Only a Boolean true
            // selects the branch; any other result, including null, moves on to the next entry.
            Object isTrue = compute(conAndResult[0]);
            if (isTrue instanceof Boolean) {
              if ((Boolean) isTrue == true) {
                value = conAndResult[1];
                break;
              }
            }
          }
        }
      }
    }
    return value;
  }

  ;

  /**
   * Expands each supported date function into a literal. GetDay runs last, and DateDiff just
   * before it.
   */
  public String replaceDateProcessing(String formulation) {
    String compute = new String(formulation);
    // One try covers every step. If one expander throws, the later ones are skipped and the text
    // converted so far is returned.
    try {
      compute = replaceDateByGetYear(compute);
      compute = replaceDateByGetQuarter(compute);
      compute = replaceDateByGetLocaleQuarter(compute);
      compute = replaceDateByGetMonth(compute);
      compute = replaceDateByGetLocalMonth(compute);
      compute = replaceDateByGetWeek(compute);
      compute = replaceDateByGetLocaleWeek(compute);
      compute = replaceDateByGetDayOfWeek(compute);
      compute = replaceDateByGetLocaleDayOfWeek(compute);
      compute = replaceDateDiff(compute);
      compute = replaceGetDay(compute);
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    return compute;
  }

  ;

  /**
   * Rounding and ceiling run before GetLocalMoney, under one try, so a failure stops the remaining
   * number steps.
   */
  public String replaceNumberProcessing(String formulation) {
    String compute = new String(formulation);
    try {
      compute = replaceNumberByGetRoundValue(compute);
      compute = replaceNumberByGetCeilValue(compute);
      compute = replaceNumberByGetLocalMoney(compute);
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    return compute;
  }

  ;

  /**
   * Replaces each GetYear("date") with the four-digit year of the parsed date.
   */
  private String replaceDateByGetYear(String formulation) {
    String compute = new String(formulation);
    ArrayList<String> getYears = MathUtil.regular(compute, "GetYear" + regularKye);
    for (String getYear : getYears) {
      String newT = new String(getYear);
      // The prefix and suffix lengths strip GetYear(" and ") from the match, leaving the date
      // text.
      String sp = "GetYear(\"";
      String ep = "\")";
      String allT = StringUtil.removeString(newT, 0, sp.length());
      String tempT = StringUtil.removeString(allT, allT.length() - ep.length(), allT.length());
      // dateTime falls back to the current moment when the text cannot be parsed, so an unparsable
      // argument yields the current year rather than an error.
      DateTime date = dateTime(tempT);
      int year = date.getYear();
      String stryear = year + "";
      compute = compute.replace(getYear, stryear);
    }
    return compute;
  }

  /**
   * Replaces each GetQuarter("date") with its quarter number, 1 to 4.
   */
  private String replaceDateByGetQuarter(String formulation) {
    String compute = new String(formulation);
    ArrayList<String> getQuarters = MathUtil.regular(compute, "GetQuarter" + regularKye);
    for (String getQuarter : getQuarters) {
      String newT = new String(getQuarter);
      String sp = "GetQuarter(\"";
      String ep = "\")";
      String allT = StringUtil.removeString(newT, 0, sp.length());
      String tempT = StringUtil.removeString(allT, allT.length() - ep.length(), allT.length());
      DateTime date = dateTime(tempT);
      int month = date.getMonthOfYear();
      // Month 8 gives (8 - 1) / 3 + 1 = 2 + 1 = 3 with integer division; months 1 to 3 give 1.
      int out = (month - 1) / 3 + 1;
      String stryear = out + "";
      compute = compute.replace(getQuarter, stryear);
    }
    return compute;
  }

  /**
   * Replaces each GetLocaleQuarter("date") with a season string from the app resources; quarter
   * index 0 maps to spring, up to 3 for winter.
   */
  private String replaceDateByGetLocaleQuarter(String formulation) {
    String compute = new String(formulation);
    ArrayList<String> getQuarters = MathUtil.regular(compute, "GetLocaleQuarter" + regularKye);
    for (String getQuarter : getQuarters) {
      String out = "";
      String newT = new String(getQuarter);
      String sp = "GetLocaleQuarter(\"";
      String ep = "\")";
      String allT = StringUtil.removeString(newT, 0, sp.length());
      String tempT = StringUtil.removeString(allT, allT.length() - ep.length(), allT.length());
      DateTime date = dateTime(tempT);
      int month = date.getMonthOfYear();
      int quarter = (month - 1) / 3;
      // Without a context the call is replaced by an empty string.
      if (mContext != null) {
        switch (quarter) {
          case 0:
            out = mContext.getResources().getString(R.string.spring);
            break;

          case 1:
            out = mContext.getResources().getString(R.string.summer);
            break;

          case 2:
            out = mContext.getResources().getString(R.string.autumn);
            break;

          case 3:
            out = mContext.getResources().getString(R.string.winter);
            break;

        }
      }

      compute = compute.replace(getQuarter, out);
    }
    return compute;
  }

  /**
   * Replaces each GetMonth("date") with the month number, 1 to 12.
   */
  private String replaceDateByGetMonth(String formulation) {
    String compute = new String(formulation);
    ArrayList<String> getMonths = MathUtil.regular(compute, "GetMonth" + regularKye);
    for (String getMonth : getMonths) {
      String newT = new String(getMonth);
      String sp = "GetMonth(\"";
      String ep = "\")";
      String allT = StringUtil.removeString(newT, 0, sp.length());
      String tempT = StringUtil.removeString(allT, allT.length() - ep.length(), allT.length());
      DateTime date = dateTime(tempT);
      int month = date.getMonthOfYear();
      String strM = month + "";
      compute = compute.replace(getMonth, strM);
    }
    return compute;
  }

  /**
   * Replaces each GetLocalMonth("date") with the localized month name from the string resources;
   * this reads mContext without a null check.
   */
  private String replaceDateByGetLocalMonth(String formulation) {
    String compute = new String(formulation);
    ArrayList<String> getMonths = MathUtil.regular(compute, "GetLocalMonth" + regularKye);
    for (String getMonth : getMonths) {
      String out = "";
      String newT = new String(getMonth);
      String sp = "GetLocalMonth(\"";
      String ep = "\")";
      String allT = StringUtil.removeString(newT, 0, sp.length());
      String tempT = StringUtil.removeString(allT, allT.length() - ep.length(), allT.length());
      DateTime date = dateTime(tempT);
      int month = date.getMonthOfYear();
      //月份从1开始,下标从0开始
      switch (month - 1) {
        case 0:
          out = mContext.getResources().getString(R.string.January);
          break;
        case 1:
          out = mContext.getResources().getString(R.string.February);
          break;
        case 2:
          out = mContext.getResources().getString(R.string.March);
          break;
        case 3:
          out = mContext.getResources().getString(R.string.April);
          break;
        case 4:
          out = mContext.getResources().getString(R.string.May);
          break;
        case 5:
          out = mContext.getResources().getString(R.string.June);
          break;
        case 6:
          out = mContext.getResources().getString(R.string.July);
          break;
        case 7:
          out = mContext.getResources().getString(R.string.August);
          break;
        case 8:
          out = mContext.getResources().getString(R.string.September);
          break;

        case 9:
          out = mContext.getResources().getString(R.string.October);
          break;

        case 10:
          out = mContext.getResources().getString(R.string.November);
          break;
        case 11:
          out = mContext.getResources().getString(R.string.December);
          break;

      }
      compute = compute.replace(getMonth, out);
    }
    return compute;
  }

  /**
   * Replaces each GetWeek("date") with Joda's ISO week of the week-based year, 1 to 53.
   */
  private String replaceDateByGetWeek(String formulation) {
    String compute = new String(formulation);
    ArrayList<String> getWeeks = MathUtil.regular(compute, "GetWeek" + regularKye);
    for (String getWeek : getWeeks) {
      String newT = new String(getWeek);
      String sp = "GetWeek(\"";
      String ep = "\")";
      String allT = StringUtil.removeString(newT, 0, sp.length());
      String tempT = StringUtil.removeString(allT, allT.length() - ep.length(), allT.length());
      DateTime date = dateTime(tempT);
      int week = date.getWeekOfWeekyear();
      String strWeek = week + "";
      compute = compute.replace(getWeek, strWeek);
    }
    return compute;
  }

  /**
   * Replaces each GetLocaleWeek("date") with the week number joined to the localized word for
   * week.
   */
  private String replaceDateByGetLocaleWeek(String formulation) {
    String compute = new String(formulation);
    ArrayList<String> getWeeks = MathUtil.regular(compute, "GetLocaleWeek" + regularKye);
    for (String getWeek : getWeeks) {
      String newT = new String(getWeek);
      String sp = "GetLocaleWeek(\"";
      String ep = "\")";
      String allT = StringUtil.removeString(newT, 0, sp.length());
      String tempT = StringUtil.removeString(allT, allT.length() - ep.length(), allT.length());
      DateTime date = dateTime(tempT);
      int week = date.getWeekOfWeekyear();
      String out = mContext.getResources().getString(R.string.week);
      // For the Chinese resource the ordinal prefix is added: week 12 becomes "第12周". Other
      // languages get the number followed by the resource, for example "12" plus the word.
      if (out.equals("周")) {
        out = "第" + week + out;
      } else {
        out = week + out;
      }
      compute = compute.replace(getWeek, out);
    }
    return compute;
  }

  /**
   * Replaces each GetDayOfWeek("date") with Joda's ISO day number, 1 for Monday up to 7 for
   * Sunday.
   */
  private String replaceDateByGetDayOfWeek(String formulation) {
    String compute = new String(formulation);
    ArrayList<String> getDayOfWeeks = MathUtil.regular(compute, "GetDayOfWeek" + regularKye);
    for (String getDayOfWeek : getDayOfWeeks) {
      String newT = new String(getDayOfWeek);
      String sp = "GetDayOfWeek(\"";
      String ep = "\")";
      String allT = StringUtil.removeString(newT, 0, sp.length());
      String tempT = StringUtil.removeString(allT, allT.length() - ep.length(), allT.length());
      DateTime date = dateTime(tempT);
      int out = date.getDayOfWeek();
      String strDayOfWeek = out + "";
      compute = compute.replace(getDayOfWeek, strDayOfWeek);
    }
    return compute;
  }

  /**
   * Same ISO numbering as GetDayOfWeek, mapped to localized weekday names; case 1 is Monday.
   */
  private String replaceDateByGetLocaleDayOfWeek(String formulation) {
    String compute = new String(formulation);
    ArrayList<String> getDayOfWeeks = MathUtil.regular(compute, "GetLocaleDayOfWeek" + regularKye);
    for (String getDayOfWeek : getDayOfWeeks) {
      String out = "";
      String newT = new String(getDayOfWeek);
      String sp = "GetLocaleDayOfWeek(\"";
      String ep = "\")";
      String allT = StringUtil.removeString(newT, 0, sp.length());
      String tempT = StringUtil.removeString(allT, allT.length() - ep.length(), allT.length());
      DateTime date = dateTime(tempT);
      int dofWeek = date.getDayOfWeek();
      switch (dofWeek) {
        case 1:
          out = mContext.getResources().getString(R.string.monday);
          break;

        case 2:
          out = mContext.getResources().getString(R.string.tuesday);

          break;

        case 3:
          out = mContext.getResources().getString(R.string.wednesday);

          break;

        case 4:
          out = mContext.getResources().getString(R.string.thursday);

          break;

        case 5:
          out = mContext.getResources().getString(R.string.friday);

          break;
        case 6:
          out = mContext.getResources().getString(R.string.saturday);

          break;
        case 7:
          out = mContext.getResources().getString(R.string.sunday);

          break;
      }
      compute = compute.replace(getDayOfWeek, out);
    }
    return compute;
  }

  /**
   * Replaces DateDiff("unit", date1, date2) with date2 minus date1 in the given unit; the result
   * is negative when date2 is earlier.
   */
  private String replaceDateDiff(String formulation) {
    String compute = new String(formulation);
    ArrayList<String> getDiffs = MathUtil.regular(compute, "DateDiff" + regularKye);
    for (String getDiff : getDiffs) {
      String out = "";
      String newT = new String(getDiff);
      String sp = "DateDiff(";
      String ep = ")";
      String allT = StringUtil.removeString(newT, 0, sp.length());
      allT = StringUtil.removeString(allT, allT.length() - ep.length(), allT.length());
      // Splits on every comma, so the call is expanded only when exactly three parts come out;
      // otherwise it stays in the text.
      String[] datas = StringUtil.analysisStringData(allT, ",");
      if (datas.length == 3) {
        DateTime date1 = dateTime(datas[1]);
        DateTime date2 = dateTime(datas[2]);
        // The unit is compared with its quotes included, for example "\"dd\"". An unknown unit
        // replaces the call with an empty string.
        if (datas[0].equals("\"dd\"")) {
          Period p = new Period(date1, date2, PeriodType.days());
          out = p.getDays() + "";
        } else if (datas[0].equals("\"ww\"")) {
          Period p = new Period(date1, date2, PeriodType.weeks());
          out = p.getWeeks() + "";
        } else if (datas[0].equals("\"mm\"")) {
          Period p = new Period(date1, date2, PeriodType.months());
          out = p.getMonths() + "";
        } else if (datas[0].equals("\"qq\"")) {
          // Only the months are compared. For example, month 2 against month 11 gives quarter 4 -
          // quarter 1 = 3.
          int month1 = date1.getMonthOfYear();
          int month2 = date2.getMonthOfYear();
          int q1 = (month1 - 1) / 3 + 1;
          int q2 = (month2 - 1) / 3 + 1;
          out = (q2 - q1) + "";
        } else if (datas[0].equals("\"yy\"")) {
          Period p = new Period(date1, date2, PeriodType.years());
          out = p.getYears() + "";
        } else if (datas[0].equals("\"hh\"")) {
          // Hours are derived from whole seconds, to 8 decimals rounding half down: 5400 s / 3600
          // = 1.50000000.
          Period p = new Period(date1, date2, PeriodType.seconds());
          int s = p.getSeconds();
          BigDecimal data1 = new BigDecimal(s);
          out = data1.divide(new BigDecimal(3600), 8, BigDecimal.ROUND_HALF_DOWN).toString();
        } else if (datas[0].equals("\"mi\"")) {
          // Minutes come from seconds in the same way: 90 s / 60 = 1.50000000.
          Period p = new Period(date1, date2, PeriodType.seconds());
          int s = p.getSeconds();
          BigDecimal data1 = new BigDecimal(s);
          out = data1.divide(new BigDecimal(60), 8, BigDecimal.ROUND_HALF_DOWN).toString();
        } else if (datas[0].equals("\"ss\"")) {
          Period p = new Period(date1, date2, PeriodType.seconds());
          out = p.getSeconds() + "";
        }
        compute = compute.replace(getDiff, out);
      }
    }
    return compute;
  }

  /**
   * Replaces GetLocalMoney(number) with NumberToCN's spelled-out amount; if the conversion throws,
   * the call is replaced by an empty string.
   */
  private String replaceNumberByGetLocalMoney(String formulation) {
    String compute = new String(formulation);
    ArrayList<String> getLocalMoneys = MathUtil.regular(compute, "GetLocalMoney" + regularKye);
    for (String getLocalMoney : getLocalMoneys) {
      String out = "";
      String newT = new String(getLocalMoney);
      String sp = "GetLocalMoney(";
      String ep = ")";
      String allT = StringUtil.removeString(newT, 0, sp.length());
      String tempT = StringUtil.removeString(allT, allT.length() - ep.length(), allT.length());
      try {
        out = NumberToCN.NumberToCN(tempT);
      } catch (Exception e) {
        e.printStackTrace();
      }

      compute = compute.replace(getLocalMoney, out);
    }

    return compute;
  }

  /**
   * Replaces GetRoundValue(number) with the nearest integer; text that does not parse as a double
   * is replaced by an empty string.
   */
  public String replaceNumberByGetRoundValue(String formulation) {
    String compute = new String(formulation);
    ArrayList<String> getLocalMoneys = MathUtil.regular(compute, "GetRoundValue" + regularKye);
    for (String letter : getLocalMoneys) {
      String out = "";
      String newT = new String(letter);
      String sp = "GetRoundValue(";
      String ep = ")";
      String allT = StringUtil.removeString(newT, 0, sp.length());
      String tempT = StringUtil.removeString(allT, allT.length() - ep.length(), allT.length());
      try {
        double data1 = Double.valueOf(tempT);
        BigDecimal numberOfMoney = new BigDecimal(data1);
        // Rounding mode 4 is BigDecimal.ROUND_HALF_UP: 2.5 gives 3, 2.4 gives 2, and -2.5 gives
        // -3.
        int out_int = numberOfMoney.setScale(0, 4).intValue();
        out = out_int + "";
      } catch (Exception ex) {
        ex.printStackTrace();
      }
      compute = compute.replace(letter, out);
    }
    return compute;
  }

  /**
   * Replaces GetCeilValue(number) with the smallest integer not below it; text that does not parse
   * becomes an empty string.
   */
  public String replaceNumberByGetCeilValue(String formulation) {
    String compute = new String(formulation);
    ArrayList<String> getLocalMoneys = MathUtil.regular(compute, "GetCeilValue" + regularKye);
    for (String letter : getLocalMoneys) {
      String out = "";
      String newT = new String(letter);
      String sp = "GetCeilValue(";
      String ep = ")";
      String allT = StringUtil.removeString(newT, 0, sp.length());
      String tempT = StringUtil.removeString(allT, allT.length() - ep.length(), allT.length());
      try {
        double data1 = Double.valueOf(tempT);
        BigDecimal numberOfMoney = new BigDecimal(data1);
        // Rounding mode 2 is BigDecimal.ROUND_CEILING: 2.1 gives 3 and -2.1 gives -2.
        int out_int = numberOfMoney.setScale(0, 2).intValue();
        out = out_int + "";
      } catch (Exception ex) {
        ex.printStackTrace();
      }
      compute = compute.replace(letter, out);
    }
    return compute;
  }

  /**
   * Replaces GetDay(date) with the day of the month, 1 to 31.
   */
  public String replaceGetDay(String formulation) {
    String compute = new String(formulation);
    ArrayList<String> getDays = MathUtil.regular(compute, "GetDay" + regularKye);
    for (String letter : getDays) {
      String newT = new String(letter);
      String sp = "GetDay(";
      String ep = ")";
      String allT = StringUtil.removeString(newT, 0, sp.length());
      // The remainder still ends in ")", so this quote check only applies to unusual matches. The
      // closing ")" is cut next, and dateTime strips the quotes that remain.
      if (allT.startsWith("\"") && allT.endsWith("\"")) {
        allT = StringUtil.removeStringFirstAndLastChar(allT);
      }
      String tempT = StringUtil.removeString(allT, allT.length() - ep.length(), allT.length());
      DateTime date = dateTime(tempT);
      int day = date.getDayOfMonth();
      String strDay = day + "";
      compute = compute.replace(letter, strDay);
    }
    return compute;
  }

  /**
   * Main form fields resolve captions in the entity form; list child fields resolve them in the
   * form of their list.
   */
  private void setmFormId() {
    if (mFieldsBean.isMainFormField()) {
      mFormId = mFieldsBean.getEntityFormId();

    } else {
      mFormId = FieldsUtil.getFormIdByListField(mFieldsBean);
    }
  }

  /**
   * Finds tokens of the form {obj#cond#} or [obj#cond#] and replaces each with {obj} or [obj]. The
   * condition is recorded under that plain token, and the condition's own tokens under the
   * condition text. Example: "{Amount#[State]==1#}" becomes "{Amount}", mapped to "[State]==1",
   * which maps to ["[State]"].
   */
  private String analysisByCon(String formulation) {
    Matcher matcher;
    // Lazy quantifiers keep each match within one token, so "{A#x#}+{B#y#}" gives two matches.
    String pattern1String = "\\{.*?\\#.*?\\#.*?\\}|\\[.*?\\#.*?\\#.*?\\]";
    Pattern pattern1 = Pattern.compile(pattern1String);
    matcher = pattern1.matcher(formulation);
    while (matcher.find()) {
      String patternString = matcher.group();
      if (patternString.startsWith("[") && patternString.endsWith("]")) {
        String objText = getObjWithCondition(patternString);
        ArrayList<String> conValues = getCondition(patternString);
        // Each #…# section is stored under the same plain key, so a later condition for the same
        // token replaces an earlier one in mConditionFormulationParamHashMap.
        for (String conValue : conValues) {
          this.mConditionFormulationParamHashMap.put("[" + objText + "]", conValue);
          ArrayList params = analysisParams(conValue);
          mParamHashMap.put(conValue, params);
          // StringUtil.replaceAll rewrites every occurrence of the conditional token text, so
          // repeated uses of the same token are rewritten together.
          formulation = StringUtil.replaceAll(formulation, patternString, "[" + objText + "]");
        }
      }
      if (patternString.startsWith("{") && patternString.endsWith("}")) {
        String objText = getObjWithCondition(patternString);
        ArrayList<String> conValues = getCondition(patternString);
        for (String conValue : conValues) {
          this.mConditionFormulationParamHashMap.put("{" + objText + "}", conValue);
          ArrayList params = analysisParams(conValue);
          mParamHashMap.put(conValue, params);
          formulation = StringUtil.replaceAll(formulation, patternString, "{" + objText + "}");
        }
      }

    }
    return formulation;
  }

  /**
   * Returns every {…} and […] token in order of appearance, duplicates included; run replaces each
   * of them, so a repeated token is substituted again harmlessly.
   */
  private ArrayList analysisParams(String formulaiton) {
    ArrayList result = new ArrayList();
    // Lazy matching stops at the first closing brace or bracket, so nested brackets are not
    // supported.
    String pattern2String = "[\\{].*?[\\}]|[\\[].*?[\\]]";
    Pattern pattern2 = Pattern.compile(pattern2String);
    Matcher matcher = pattern2.matcher(formulaiton);
    while (matcher.find()) {
      String patternString = matcher.group();
      result.add(patternString);
    }
    return result;
  }

  /**
   * Returns the text between each pair of '#' signs, without the signs; "{A#x>1#}" yields ["x>1"].
   */
  private ArrayList getCondition(String pObjWithCondition) {
    ArrayList result = new ArrayList();
    if (pObjWithCondition == null) {
      return null;
    }
    String pattern3String = "\\#.*?\\#";

    Pattern pattern3 = Pattern.compile(pattern3String);
    Matcher matcher = pattern3.matcher(pObjWithCondition);
    String patternString;
    while (matcher.find()) {
      patternString = matcher.group();
      patternString = StringUtil.removeStringFirstAndLastChar(patternString);
      result.add(patternString);
    }
    return result;
  }

  /**
   * Strips the outer braces or brackets and returns the part before the first '#'. It returns null
   * when there is no '#', because splitting then yields fewer than two parts.
   */
  private String getObjWithCondition(String pObjWithCondition) {
    String removeObjText;
    if (pObjWithCondition.startsWith("{") && pObjWithCondition.endsWith("}")) {
      removeObjText = StringUtil.removeStringFirstAndLastChar(pObjWithCondition);
    } else if (pObjWithCondition.startsWith("[") && pObjWithCondition.endsWith("]")) {
      removeObjText = StringUtil.removeStringFirstAndLastChar(pObjWithCondition);
    } else {
      removeObjText = pObjWithCondition;
    }
    String[] strings = StringUtil.analysisStringData(removeObjText, "#");
    // A null or single-part split means the token has no condition.
    if (strings == null || strings.length <= 1) {
      return null;
    }
    return strings[0];
  }

  /**
   * For a list child field, resolves the parent list view and its field-name-to-caption map, then
   * handles each conditional {…} token against that list's rows. Nothing happens unless the list's
   * value is an ArrayList of rows.
   */
  private void analysisConditionByList() {
    ArrayList<String> keys = DataUtil.hashMapGetKeys(mConditionFormulationParamHashMap);
    String listId = FieldsUtil.getListFieldIDByChild(mFieldsBean);
    // Casts without a check; the view registered under the parent list id must be a JZListField.
    JZListField listField = (JZListField) GlobalFormVariable.findformViewByID.get(listId);
    ConcurrentHashMap<String, String> findNameByFieldName = listField.getFindNameByFieldName();
    for (String key : keys) {
      String conParams = DataUtil.hashMapGet(mConditionFormulationParamHashMap, key).toString();
      // The list data is read again for each conditional key, so each key works on the list's
      // current value.
      Object listObj = DataUtil.getViewData(FieldsUtil.getListFieldIDByChild(mFieldsBean));
      if (listObj instanceof ArrayList) {
        ArrayList<String> params = mParamHashMap.get(conParams);
        ArrayList<LinkedTreeMap<String, Object>> listData = (ArrayList<LinkedTreeMap<String, Object>>) listObj;
        if (key.startsWith("[") && key.endsWith("]")) {
        }
        // Only brace tokens trigger the cross-list evaluation.
        if (key.startsWith("{") && key.endsWith("}")) {
          runByObjLsti(key, conParams, listId, listData, params, findNameByFieldName);
        }

      }

    }

  }

  /**
   * Replaces each collected token with its current value. For fields whose data type is 1, the
   * value is normalized first, so that the arithmetic stays well formed. Other tokens are inserted
   * exactly as getValueByCaption returns them.
   */
  private String run(String formulation) {
    String newFormulation = formulation;
    for (String param : this.mFormulationParams) {
      String value = getValueByCaption(param, mFormId);
      FormTplDataFieldsBean fieldsBean = getFieldsBeanByCaption(param, mFormId);
      // getFieldsBeanByCaption only resolves bracket tokens, so brace tokens always skip this
      // normalization.
      if (fieldsBean != null && fieldsBean.getDataType() == 1) {
        // An empty value becomes "0", so "[A]+[B]" with an empty B reads "…+0" rather than "…+".
        if (value.equals("") || value.equals("\"\"")) {
          value = "0";
        } else if (value.startsWith("-")) {
          value = "(" + value + ")";
        }
        // Number type 3 values are passed through MathUtil.initPercentageByDivide before
        // insertion; setValue applies initPercentageByMultiply when the result field has that
        // type.
        if (fieldsBean.getNumType() == 3) {
          value = MathUtil.initPercentageByDivide(value);
        }
        // Decimals are wrapped as well: "1.5" becomes "(1.5)". A value already wrapped because it
        // was negative is left alone.
        if (value.contains(".") && !value.startsWith("(") && !value.endsWith(")")) {
          value = "(" + value + ")";
        }
      }
      newFormulation = StringUtil.replaceAll(newFormulation, param, value);
    }
    return newFormulation;
  }

  /**
   * For each row i of this field's list, it checks the condition against every row l of the list
   * that holds obj. Values from the rows that pass are summarized with obj's summary rule. The
   * formula is then evaluated with obj replaced by that summary, and the result is written into
   * row i under this field's name. All rows are then posted together.
   */
  private void runByObjLsti(String obj, String conParams, String listId, ArrayList<LinkedTreeMap<String, Object>> listData, ArrayList<String> params, ConcurrentHashMap<String, String> findNameByFieldName) {
    // Id of the field named inside the braces, looked up in the list form.
    String objId = FieldsUtil.getIdByCaption(StringUtil.removeStringFirstAndLastChar(obj), FieldsUtil.getFormIdByListField(mFieldsBean));
    // Id of the list (group) that contains obj; its rows are the ones the condition is tested
    // against.
    String objListId = FieldsUtil.getIdByCaption(FieldsUtil.getGroupNameByName(StringUtil.removeStringFirstAndLastChar(obj), mFormId), FieldsUtil.getFormIdByListField(mFieldsBean));
    Object objListObj = FieldsUtil.getValueByID(objListId);
    // Supplies the summary rule applied to the collected values.
    FormTplDataFieldsBean fieldsBean = GlobalFormVariable.findformViewByID.get(objId).getmFieldsBean();
    ConcurrentHashMap<String, String> objFindNameByFieldName = ((JZListField) GlobalFormVariable.findformViewByID.get(objListId)).getFindNameByFieldName();
    ConcurrentHashMap<String, String> objFindFieldNameByName = ((JZListField) GlobalFormVariable.findformViewByID.get(objListId)).getFindFieldNameByName();
    if (objListObj instanceof ArrayList) {
      ArrayList<LinkedTreeMap<String, Object>> objListData = (ArrayList<LinkedTreeMap<String, Object>>) objListObj;
      // Shared output list; clearing it here keeps rows from an earlier pass out of this one.
      newlistData.clear();
      for (int i = 0; i < listData.size(); i++) {
        LinkedTreeMap<String, Object> map = listData.get(i);
        // The outer row's values are loaded into paramValues first. The inner row's values loaded
        // next overwrite any caption the two lists share.
        saveParams(map, findNameByFieldName);
        // Collected values are per outer row, so each row gets its own summary.
        objValueData.clear();
        for (int l = 0; l < objListData.size(); l++) {
          LinkedTreeMap<String, Object> objMap = objListData.get(l);
          // The inner row's values must be in paramValues before the condition is read, because
          // runFirstTime and runMoreTime fetch values through getValueByCaption.
          saveParams(objMap, objFindNameByFieldName);
          String comFormulation = new String(conParams);

          // The cache key combines both row positions. For example, outer row 2 against inner row
          // 0 uses "con2_0".
          String conkey = "con" + String.valueOf(i) + "_" + String.valueOf(l);
          if (mConParamValueHashMap.containsKey(conkey)) {
            //第N次运行

            runMoreTime(params, comFormulation, conkey, objFindFieldNameByName, objMap, obj);
          } else {
            //第一次运行
            runFirstTime(params, comFormulation, conkey, objFindFieldNameByName, objMap, obj);
          }
        }
        // Summarizes objValueData under obj's field name using the summary rule of obj's field.
        String objmNewValue = FieldsUtil.getSummaryValue(fieldsBean.getSummary(), objFindFieldNameByName.get(StringUtil.removeStringFirstAndLastChar(obj)), objValueData);
        // The formula cache is per outer row; "formulation3" belongs to row 3.
        String conkey = "formulation" + String.valueOf(i);
        Object out;
        if (mConParamValueHashMap.containsKey(conkey)) {
          //第N次运行
          out = runformulationMoreTime(obj, objmNewValue, conkey);
        } else {
          //第一次运行
          out = runformulationFirstTime(obj, objmNewValue, conkey);
        }
        // Writes the result into the row map taken from the list data, and adds that map to the
        // output.
        map.put(mFieldsBean.getFieldName(), out);
        newlistData.add(map);
      }
      // Nothing is posted for an empty list.
      if (newlistData.size() > 0) {
        setResultValue(newlistData, listId);
      }
    }

  }

  /**
   * Re-evaluates the main formula for one outer row only when one of its token values has changed
   * since the cached run. obj is replaced by the new summary, and other tokens by their current
   * values. On a cache hit the stored result is returned as its String form.
   */
  private Object runformulationMoreTime(String obj, String objmNewValue, String conkey) {
    Object out;
    ConcurrentHashMap<String, String> conParamValue = mConParamValueHashMap.get(conkey);
    String formulationAllText = new String(mFormulation);
    boolean isNeedCon = false;
    for (String param : mFormulationParams) {
      String pText;
      if (param.equals(obj)) {
        pText = objmNewValue;
      } else {
        pText = getValueByCaption(param, mFormId);
      }
      // 判断上一次的判断字段的参数是否跟上一次一样,如果一样,就拿上一次的判断结果.如果不同,就再运算
      if (!pText.equals(conParamValue.get(param))) {
        // The stored value is updated as soon as a difference is seen, so the cache already holds
        // the new inputs when the evaluation below runs.
        isNeedCon = true;
        //更新存储值
        conParamValue.put(param, pText);
      }
    }
    //判断是否需要运算
    if (isNeedCon) {
      //运算
      for (String param : mFormulationParams) {
        //替换Caption为具体的值
        formulationAllText = StringUtil.replaceAll(formulationAllText, param, conParamValue.get(param));
      }
      // Uses Algorithm.arithmetic directly rather than Eval, so the raw evaluator result is
      // stored, without quote stripping or number formatting.
      out = Algorithm.arithmetic(run(formulationAllText));
      conParamValue.put("value", String.valueOf(out));
      mConParamValueHashMap.put(conkey, conParamValue);
    } else {
      //不运算,拿原来的值
      out = conParamValue.get("value");
    }
    // After a cache hit, the row receives the text saved by String.valueOf, not the evaluator's
    // original object.
    return out;
  }

  /**
   * First evaluation for an outer row: records each token's value, with obj taking the summary,
   * evaluates the formula and caches both the inputs and the result.
   */
  private Object runformulationFirstTime(String obj, String objmNewValue, String conkey) {
    ConcurrentHashMap<String, String> conParamValue = new ConcurrentHashMap<String, String>();
    String formulationAllText = new String(mFormulation);
    for (String param : mFormulationParams) {
      if (param.equals(obj)) {
        conParamValue.put(obj, objmNewValue);
      } else {
        conParamValue.put(param, getValueByCaption(param, mFormId));
      }
      //替换Caption为具体的值
      formulationAllText = StringUtil.replaceAll(formulationAllText, param, conParamValue.get(param));
    }
    // The tokens are already replaced, so run finds little left to substitute before the
    // evaluation.
    Object out = Algorithm.arithmetic(run(formulationAllText));
    conParamValue.put("value", String.valueOf(out));
    mConParamValueHashMap.put(conkey, conParamValue);
    return out;
  }

  /**
   * Posts every output row at once as a SET on the list view. The field name goes in as the second
   * value, so the receiver knows which column was computed.
   */
  private void setResultValue(ArrayList<LinkedTreeMap<String, Object>> newlistData, String listId) {
    FormDataItemBean dataItemBean = new FormDataItemBean();
    dataItemBean.setId(listId);
    dataItemBean.setValue(newlistData);
    EventOrder mEventOrder = new EventOrder(TAG, "View", "SET", dataItemBean, listId);
    mEventOrder.setIDLink(IDLink);
    mEventOrder.setSecondValue(mFieldsBean.getFieldName());
    EventBusUtil.post(GlobalVariable.ViewEventBus, mEventOrder);

  }

  /**
   * Re-checks one condition for an (outer row, inner row) pair. It evaluates again only if a value
   * in the condition changed, and otherwise reuses the stored outcome. A true outcome adds the
   * inner row's obj value to objValueData.
   */
  private void runMoreTime(ArrayList<String> params, String comFormulation, String conkey, ConcurrentHashMap<String, String> objFindFieldNameByName, LinkedTreeMap<String, Object> objMap, String obj) {
    ConcurrentHashMap<String, String> conParamValue = mConParamValueHashMap.get(conkey);
    boolean isNeedCon = false;
    Object value = null;
    // Each token's current value is compared with the cached one; the first mismatch, or a missing
    // entry, forces a new evaluation.
    for (String text : params) {
      String pText = getValueByCaption(text, mFormId);
      // 判断上一次的判断字段的参数是否跟上一次一样,如果一样,就拿上一次的判断结果.如果不同,就再运算
      if (!pText.equals(conParamValue.get(text))) {
        isNeedCon = true;
        conParamValue.put(text, new String(pText));
      }
    }
    //判断是否需要运算
    if (isNeedCon) {
      //运算
      for (String text : params) {
        // Values are read again rather than taken from the cache, so the formula uses exactly what
        // getValueByCaption returns now.
        String pText = getValueByCaption(text, mFormId);
        comFormulation = StringUtil.replaceAll(comFormulation, text, pText);
      }
      // Chinese keywords are rewritten before the condition is evaluated.
      value = Algorithm.arithmetic(Algorithm.replaceChinese(comFormulation));
      conParamValue.put("value", String.valueOf(value));
      mConParamValueHashMap.put(conkey, conParamValue);
    } else {
      //不运算,拿原来的值
      try {
        // Boolean.valueOf gives true only for the text "true", ignoring case; any other stored
        // result, including a number, counts as false.
        value = Boolean.valueOf(conParamValue.get("value"));
      } catch (Exception ex) {
        ex.printStackTrace();
      }
    }
    // Only a true result contributes; a false condition or a non-Boolean result leaves the row out
    // of the summary.
    if (value instanceof Boolean) {
      if ((boolean) value == true) {
        // The value comes from the inner row under obj's field name; a missing value counts as "0"
        // so the summary still has an entry for the row.
        Object statValue = objMap.get(objFindFieldNameByName.get(StringUtil.removeStringFirstAndLastChar(obj)));
        if (statValue == null) {
          statValue = "0";
        }
        LinkedTreeMap<String, Object> newValue = new LinkedTreeMap<String, Object>();
        newValue.put(objFindFieldNameByName.get(StringUtil.removeStringFirstAndLastChar(obj)), statValue);
        objValueData.add(newValue);
      }
    }
  }

  /**
   * First evaluation for an (outer row, inner row) pair: substitutes the condition's tokens,
   * evaluates the condition, caches the inputs and the outcome, and collects obj's value when the
   * outcome is true.
   */
  private void runFirstTime(ArrayList<String> params, String comFormulation, String conkey, ConcurrentHashMap<String, String> objFindFieldNameByName, LinkedTreeMap<String, Object> objMap, String obj) {
    ConcurrentHashMap<String, String> conParamValue = new ConcurrentHashMap<String, String>();
    for (String text : params) {
      String pText = getValueByCaption(text, mFormId);
      comFormulation = StringUtil.replaceAll(comFormulation, text, pText);
      conParamValue.put(text, new String(pText));
    }
    // The outcome is cached even when it is not Boolean; a later cache hit then reads that text as
    // false.
    Object out = Algorithm.arithmetic(Algorithm.replaceChinese(comFormulation));
    conParamValue.put("value", String.valueOf(out));
    mConParamValueHashMap.put(conkey, conParamValue);
    // Same selection as runMoreTime: only a Boolean true adds the inner row's value.
    if (out instanceof Boolean) {
      if ((boolean) out == true) {
        Object statValue = objMap.get(objFindFieldNameByName.get(StringUtil.removeStringFirstAndLastChar(obj)));
        if (statValue == null) {
          statValue = "0";
        }
        LinkedTreeMap<String, Object> newValue = new LinkedTreeMap<String, Object>();
        newValue.put(objFindFieldNameByName.get(StringUtil.removeStringFirstAndLastChar(obj)), statValue);
        objValueData.add(newValue);
      }
    }
  }

  /**
   * Returns a token's current value as text, or "" if it cannot be found. Values of the rows being
   * processed (paramValues) take precedence. Otherwise brace tokens read the global
   * value-by-caption map, and bracket tokens read the view of the field with that caption in
   * formId.
   */
  private String getValueByCaption(String text, String formId) {
    String out = "";
    // Any text that is neither braced nor bracketed returns "".
    if (text.startsWith("{") && text.endsWith("}")) {
      if (paramValues.containsKey(text)) {
        String ptext = paramValues.get(text).toString();
        out = updateValueIfString(ptext);
      } else {
        String newText = StringUtil.removeStringFirstAndLastChar(text);
        // The map is keyed by the bare caption, so the braces are removed first.
        if (GlobalFormVariable.findViewValueByCaption.containsKey(newText)) {
          Object obj = DataUtil.hashMapGet(GlobalFormVariable.findViewValueByCaption, newText);
          out = obj.toString();
        } else {
          // Only logged; the caller receives "", which run turns into "0" only for bracket tokens
          // of data type 1.
          LoggerUtil.e("E", "根据标签获取值失败,hashMap里没有key");
        }
      }

    }
    // Bracket tokens skip the global caption map and go through the field id in the given form.
    if (text.startsWith("[") && text.endsWith("]")) {
      if (paramValues.containsKey(text)) {
        String ptext = paramValues.get(text).toString();
        out = updateValueIfString(ptext);
      } else {
        String newText = StringUtil.removeStringFirstAndLastChar(text);
        // Throws if the caption has no id in the form, because toString is called on the result.
        String objTextId = FieldsUtil.getIdByCaption(newText, formId).toString();
        Object obj1 = DataUtil.getAbsoluteViewData(objTextId);
        String data = obj1.toString();
        out = data;
      }
    }
    return out;
  }

  /**
   * Returns the field definition for a bracket token in the given form, or null for brace tokens
   * or unknown ids.
   */
  private FormTplDataFieldsBean getFieldsBeanByCaption(String text, String formId) {
    FormTplDataFieldsBean out = null;
    if (text.startsWith("[") && text.endsWith("]")) {
      String newText = StringUtil.removeStringFirstAndLastChar(text);
      String objTextId = FieldsUtil.getIdByCaption(newText, formId).toString();
      out = GlobalFormVariable.findFieldsDataByID.get(objTextId);
    }
    return out;
  }

  /**
   * Text that does not parse as a double is wrapped in double quotes, the form Eval strips from
   * string results; "12.5" stays as it is, "abc" becomes "\"abc\"".
   */
  private String updateValueIfString(String text) {
    try {
      Double doub = Double.valueOf(text);
      if (doub == null) {
        text = "\"" + text + "\"";
      }
    } catch (Exception ex) {
      text = "\"" + text + "\"";
    }
    return text;
  }

  /**
   * Copies one row into paramValues under "[caption]" keys. Field names without a caption in the
   * map are skipped, and null values become "". Later rows overwrite earlier ones, so the map
   * holds the current rows.
   */
  private void saveParams(LinkedTreeMap<String, Object> map, ConcurrentHashMap<String, String> findNameByFieldName) {
    ArrayList<String> listkeys = DataUtil.hashMapGetKeys(map);
    for (String key : listkeys) {
      String name = findNameByFieldName.get(key);
      Object value = map.get(key);
      if (name != null) {
        if (value == null) {
          value = "";
        }
        paramValues.put("[" + name + "]", value);
      }
    }
  }

  private void analysisCondition() {
    DataUtil.hashMapGetKeys(mConditionFormulationParamHashMap);
  }

  /**
   * Evaluates an expression and normalizes the result. Null input gives null, and an empty result
   * gives "". Booleans are returned as they are, quoted strings lose their quotes, and numbers are
   * converted through BigDecimal and double to DataUtil.doubleToString's form.
   */
  public static Object Eval(String formulaiton) {
    Object out = null;
    if (formulaiton == null) {
      return null;
    }
    try {
      out = Algorithm.arithmetic(formulaiton);
      if (StringUtil.isNull(out)) {
        return "";
      }
      if (out instanceof Boolean) {
        return out;
      }
      // A quoted result such as "\"abc\"" comes back as abc.
      if (out.toString().startsWith("\"") && out.toString().endsWith("\"")) {
        out = StringUtil.removeStringFirstAndLastChar(out.toString());
      } else {
        // A result that is neither quoted nor numeric throws here, and the catch returns its plain
        // text.
        BigDecimal db = new BigDecimal(out.toString());
        double ii = db.doubleValue();
        out = DataUtil.doubleToString(ii);

      }
    } catch (Exception e) {
      e.printStackTrace();
      out = out.toString();
    }
    return out;
  }

  /**
   * Posts a SET for this field's view with the computed value and the caller's IDLink; a null
   * value posts nothing.
   */
  private void setValue(Object value) {
    if (value == null) {
      return;
    }
    Object out;
    // Number type 3 fields receive MathUtil.initPercentageByMultiply's conversion of the result.
    if (mFieldsBean.getNumType() == 3) {
      out = MathUtil.initPercentageByMultiply(value.toString());
    } else {
      out = value;
    }
    FormDataItemBean dataItemBean = new FormDataItemBean();
    dataItemBean.setValue(out);
    dataItemBean.setId(mFieldsBean.getId());
    EventOrder mEventOrder = new EventOrder(TAG, "View", "SET", dataItemBean, mFieldsBean.getId());
    mEventOrder.setIDLink(IDLink);
    EventBusUtil.post(GlobalVariable.ViewEventBus, mEventOrder);

  }

  public static String jzFormulationCompiler(String formulaiton) {
    String newFormulation = null;
    // Only empty text is handled here; null input fails on isEmpty.
    if (formulaiton.isEmpty()) {
      return null;
    }
    try {
      // Punctuation is normalized first, so bracket tokens typed with full-width brackets are
      // already ASCII when the later regexes run.
      newFormulation = Unicode2Ansi(formulaiton);
      // Decoding before the tag restore and the tag removal lets entity-encoded tags such as
      // "&lt;p&gt;" become real tags, which removeHtml then strips.
      newFormulation = htmlDecode(newFormulation);
      newFormulation = jzEncode2Hteml(newFormulation);
      newFormulation = removeHtml(newFormulation);
      // Comments are removed after jzEncode2Hteml, because the comment delimiters only exist once
      // the encoded markers are restored.
      newFormulation = removeNote(newFormulation);
      // A second decode is needed for double-encoded entities. In "&amp;gt;" the first pass has no
      // "&gt;" to replace yet and only turns "&amp;" into "&", leaving "&gt;". This pass then
      // yields ">".
      newFormulation = htmlDecode(newFormulation);
    } catch (Exception ex) {
      ex.printStackTrace();
    } finally {
      // Returning from finally means that when a step throws, the text from the last completed
      // step is returned, or null if the first step failed.
      return newFormulation;
    }
  }

  //Unicode转英文格式
  public static String Unicode2Ansi(String pString) {
    // Maps full-width punctuation to ASCII, for example "【金额】" to "[金额]" and "（" to "(", so the
    // token and function regexes can match; empty input returns null.
    String newString = null;
    if (pString.isEmpty()) {
      return null;
    }
    newString = pString;
    newString = newString.replace("，", ",");
    newString = newString.replace("。", ".");
    newString = newString.replace("（", "(");
    newString = newString.replace("）", ")");
    newString = newString.replace("+", "+");
    newString = newString.replace("-", "-");
    newString = newString.replace("【", "[");
    newString = newString.replace("】", "]");
    newString = newString.replace("“", "\"");
    newString = newString.replace("”", "\"");
    newString = newString.replace("‘", "'");
    newString = newString.replace("’", "'");

    return newString;
  }

  //把编码过的标签符号还原
  public static String jzEncode2Hteml(String pString) {
    String newString = null;
    if (pString.isEmpty()) {
      return null;
    }
    newString = pString;
    newString = StringUtil.replaceAll(newString, "@@@", "</");
    newString = StringUtil.replaceAll(newString, "_@_*", "/*");
    newString = StringUtil.replaceAll(newString, "*_@_", "*/");
    // "_@!@_" must be replaced before "@!@"; otherwise "_@!@_" would turn into "_/_" instead of
    // "/".
    newString = StringUtil.replaceAll(newString, "_@!@_", "/");
    newString = StringUtil.replaceAll(newString, "@!@", "/");
    return newString;
  }

  //移除/*注解,*/
  public static String removeNote(String pString) {
    String newString = pString;
    //移除/*注解,*/
    String regular5 = "\\/\\*(.*?)\\*\\/";
    newString = MathUtil.regularReplaceAll(newString, regular5, "");
    return newString;
  }

  //移除html标签
  public static String removeHtml(String pString) {
    String newString = pString;
    //移除html标签
    // A tag opens with a letter, '/' or '!' after '<', so decoded comparisons such as
    // "1 < 2 && 3 > 1" are not taken for one.
    String regular4 = "\\<[a-zA-Z/!][^\\u4e00-\\u9fa5^\\<^\\>^\\[^\\]]*\\>";
    // A tag may not contain Chinese characters, '^', '<', '>', '[' or ']'. So "<b>[Amount]</b>"
    // keeps "[Amount]", and a span that includes a field token is never removed as one tag.
    newString = MathUtil.regularReplaceAll(newString, regular4, "");
    return newString;
  }

  //把html转义字符还原
  //&gt;--->大于
  //&lt;--->小于
  //&quot;--->"
  //&amp;--->&
  //&nbsp;--->空格
  public static String htmlDecode(String pString) {
    // Replaces the five listed entities in sequence. "&amp;" comes after the others, so one pass
    // never decodes an entity that it has just formed.
    String newString = pString;
    newString = StringUtil.replaceAll(newString, "&gt;", ">");
    newString = StringUtil.replaceAll(newString, "&lt;", "<");
    newString = StringUtil.replaceAll(newString, "&quot;", "" + '"');
    newString = StringUtil.replaceAll(newString, "&amp;", "" + '&');
    newString = StringUtil.replaceAll(newString, "&nbsp;", " ");
    return newString;
  }

  /**
   * Drops the "当前录入单据." qualifier and rewrites the Chinese keywords: "并且" becomes "&&", "或者"
   * becomes "||", and "否则" becomes "else".
   */
  private static String replaceChinese(String formulation) {
    String compute = new String(formulation);
    compute = StringUtil.replaceAll(compute, "当前录入单据.", "");

    compute = StringUtil.replaceAll(compute, "并且", "&&");
    compute = StringUtil.replaceAll(compute, "或者", "||");

    compute = StringUtil.replaceAll(compute, "否则", "else");

    return compute;
  }

  ;

  /**
   * Parses "yyyy-MM-dd HH:mm:ss", then falls back to "yyyy-MM-dd", after removing surrounding
   * quotes and spaces. If both fail, the current moment is returned.
   */
  private static DateTime dateTime(String tTemp) {
    if (tTemp.startsWith("\"") && tTemp.endsWith("\"")) {
      tTemp = StringUtil.removeStringFirstAndLastChar(tTemp);
    }
    // Only ASCII spaces are trimmed, at each end, one character at a time.
    while (tTemp.startsWith(" ")) {
      tTemp = StringUtil.removeStringOneChar(tTemp, 0);
    }
    while (tTemp.endsWith(" ")) {
      tTemp = StringUtil.removeStringOneChar(tTemp, tTemp.length() - 1);
    }
    // Starts as the current moment, so unparsable text yields now rather than null and the date
    // expanders never fail on a bad date.
    DateTime dateTime = new DateTime();
    try {
      dateTime = DateTime.parse(tTemp, DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss"));

    } catch (Exception ex) {
      try {
        dateTime = DateTime.parse(tTemp, DateTimeFormat.forPattern("yyyy-MM-dd"));
      } catch (Exception ex1) {
        ex1.printStackTrace();
      }
    }
    return dateTime;
  }

  public String getmFormulation() {
    return mFormulation;
  }

  /**
   * Replacing the formula does not re-run analysisParams, so mFormulationParams and the condition
   * maps still describe the old formula.
   */
  public void setmFormulation(String mFormulation) {
    this.mFormulation = mFormulation;
  }

  public FormTplDataFieldsBean getmFieldsBean() {
    return mFieldsBean;
  }

  public void setmFieldsBean(FormTplDataFieldsBean mFieldsBean) {
    this.mFieldsBean = mFieldsBean;
  }

  public ArrayList<String> getmFormulationParams() {
    return mFormulationParams;
  }

  /**
   * run and the formula caches substitute exactly these tokens, so the list should match the
   * tokens in mFormulation.
   */
  public void setmFormulationParams(ArrayList<String> mFormulationParams) {
    this.mFormulationParams = mFormulationParams;
  }

}
