package com.prinonor.bpm.functionNavigation.form.dataModels;
import android.os.Parcelable;
import android.text.TextUtils;
import com.prinonor.bpm.common.dataModels.JZNotification;
import com.prinonor.bpm.utils.JZCommonUtil;
import com.prinonor.bpm.utils.JZLogUtils;
import com.prinonor.bpm.utils.RegexUtils;
import com.prinonor.bpm.utils.algorithm.expressionEvaluator.ExpressionEvaluator;
import com.prinonor.bpm.utils.algorithm.expressionEvaluator.ExpressionException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class JZFormFieldCellModel extends JZBaseModel implements Parcelable, Cloneable {
    private int lineNumber;
    private String productFormId;

    private String autoFillValueMessageId;
    private String autoFillFormulationMessageId;

    private HashMap<String, JZPassiveMessageModel> autoFillValueMessagesDic;
    private HashMap<String, JZPassiveMessageModel> autoFillFormulationMessagesDic;
    private Subscriber<JZPassiveMessageModel> autoFillSubscriber;
    private Subscriber<JZPassiveMessageModel> autoFillNotificationObservable;
    private Subscriber<JZPassiveMessageModel> dataSourceSubscriber;

    private String RequiredExpression; // 是否必填校验表达式
    private boolean Nullable; // 是否可为空

    private ArrayList<String> complexFormulationControllers;
    private String Id;
    private int PassiveValueType;//被动取值类型
    private String PassiveDataSourceController;//被动数据源控制字段

    private ArrayList<String> formulationAutoFillFromValueControllersArray;

    private boolean isSubscribePassiveAutoFillNotification;
    private boolean isSubscribePassiveAutoFillSummaryNotification;
    private boolean isSubscribePassiveDataSourceNotification;
    private boolean isPassiveDataSourceControllerField;
    private boolean isPassiveAutoFillControllerField;
    private boolean isSubscribePassiveAppearanceNotification;
    private boolean isSubscribeProductPropertyChangeNotification;

    /**
     * Keyed by the whole formula string, filled by countFormulation.
     */
    private HashMap<String, Object> reuseFormulationResult;

    private int TailDigits;//小数位数
    private String TimeZone;//日期粒度

    // 公式形如 "条件:值;条件:值;else:值"，有效结果按公式缓存
    public Object countFormulation(String formulation) {
        // Cache hits skip evaluation. The key is only the formula text, so a hit returns the
        // stored result even if the expression would now evaluate differently.
        if (reuseFormulationResult.get(formulation) != null) {
            return reuseFormulationResult.get(formulation);
        }
        Object result;
        // semicolonIndex holds the position of the first colon and semicolonIndex1 the first
        // semicolon; the branch below depends on both.
        int semicolonIndex = formulation.indexOf(":");
        int semicolonIndex1 = formulation.indexOf(";");
        // A formula is read as a condition chain when a colon and a semicolon both appear past
        // position 0, or when it splits on ":" into exactly two parts, e.g. "a>1:5". Anything else
        // is evaluated as one plain expression.
        if ((semicolonIndex > 0 && semicolonIndex1 > 0) || formulation.split(":").length == 2) {
            String expression = formulation.substring(0, semicolonIndex);
            // In an else branch, everything after the colon is evaluated as one expression,
            // including any later ";" parts.
            if (expression.matches("\\s*else\\s*")) {
                String expression1 = formulation.substring(semicolonIndex + 1, formulation.length());
                try {
                    result = ExpressionEvaluator.Eval(expression1);
                    if (result instanceof String) {
                        // Removes one leading and one trailing double quote from string results,
                        // so "\"abc\"" becomes abc.
                        result = result.toString().replaceAll("^\"", "").replaceAll("\"$", "");
                    }
                    return result;
                } catch (ExpressionException e) {
                    JZLogUtils.e(e);
                    return null;
                }
            } else {
                String expression2 = formulation.substring(semicolonIndex + 1, formulation.length());
                int semicolonIndex2 = expression2.indexOf(";");
                boolean b;
                try {
                    // The condition must evaluate to a Boolean. Any other type throws a
                    // ClassCastException, which the second catch turns into null.
                    b = (boolean) ExpressionEvaluator.Eval(expression);
                } catch (ExpressionException e) {
                    JZLogUtils.e(e);
                    return null;
                } catch (Exception e) {
                    JZLogUtils.e(e);
                    return null;
                }
                if (b) {
                    // The value runs up to the next semicolon. For "x>1:5;else:0" expression2 is
                    // "5;else:0" and the value is "5".
                    if (semicolonIndex2 > 0) {
                        expression = expression2.substring(0, semicolonIndex2);
                    } else {
                        expression = expression2;
                    }
                    try {
                        result = ExpressionEvaluator.Eval(expression);
                        if (result instanceof String) {
                            result = result.toString().replaceAll("^\"", "").replaceAll("\"$", "");
                        }
                    } catch (ExpressionException e) {
                        JZLogUtils.e(e);
                        return null;
                    }
                } else {
                    if (semicolonIndex2 > 0) {
                        // When the condition is false, the rest after the first semicolon is
                        // evaluated as a new formula. For "x>1:5;else:0" that rest is "else:0".
                        // Each level caches its own sub-formula.
                        result = countFormulation(expression2.substring(semicolonIndex2 + 1, expression2.length()));
                    } else {
                        // When the condition is false and no branch follows, the result is the
                        // string "0", not a number.
                        result = "0";
                    }
                }
            }
        } else {
            try {
                result = ExpressionEvaluator.Eval(formulation);
                if (result instanceof String) {
                    result = result.toString().replaceAll("^\"", "").replaceAll("\"$", "");
                }
            } catch (ExpressionException e) {
                JZLogUtils.e(e);
                return null;
            }
        }
        // Only non-null results are cached, so failing formulas are evaluated again on every call.
        if (JZCommonUtil.checkNotNull(result)) {
            reuseFormulationResult.put(formulation, result);
        }
        return result;
    }

    public ArrayList<String> checkLagalLongitudeAndLatitude(String text) {
        if (text.length() > 0) {
            // Each run of characters other than ASCII letters, digits, underscore, "+", "-" and
            // "." becomes one space. For example "113.2,23.1" becomes "113.2 23.1". Anything other
            // than exactly two tokens returns null.
            text = text.replaceAll("[^\\d\\w\\+\\-\\.]+", " ");
            String[] longitudeAndLatitude = text.split(" ");
            if (longitudeAndLatitude.length == 2) {
                ArrayList<String> returnLongitudeAndLatitude = new ArrayList<String>();
                // Hemisphere letters in front of the number become a sign, e.g. "S23.1" becomes
                // "-23.1" and "N23.1" becomes "23.1". Tokens that are not numeric make
                // Float.valueOf throw NumberFormatException below.
                String latitudeStr = longitudeAndLatitude[1].replaceAll("W|w|西经|S|s|南纬", "-").replaceAll("E|e|东经|N|n|北纬", "");
                returnLongitudeAndLatitude.add(latitudeStr);
                // 匹配经度 东经 西经
                Pattern pattern = Pattern.compile("W|w|西经|E|e|东经");
                Matcher matcher = pattern.matcher(longitudeAndLatitude[0]);
                if (matcher.groupCount() > 0) {
                    String longitudeStr = longitudeAndLatitude[0].replaceAll("W|w|西经", "-").replaceAll("E|e|东经", "");
                    // 纬度一共是 0 - 90 经度最大值 180
                    if (Math.abs(Float.valueOf(latitudeStr)) <= 90) {
                        if (Float.valueOf(longitudeStr) <= 180) {
                            // Adding at index 0 puts longitude first and latitude second in the
                            // returned list.
                            returnLongitudeAndLatitude.add(0, longitudeStr);
                        } else {
                            returnLongitudeAndLatitude.add(0, longitudeStr);
                        }
                        return returnLongitudeAndLatitude;
                    } else {
                        if (Float.valueOf(longitudeStr) <= 180) {
                            returnLongitudeAndLatitude.clear();
                            longitudeAndLatitude[0] = longitudeAndLatitude[0].replaceAll("W|w|西经", "-").replaceAll("E|e|东经", "");
                            returnLongitudeAndLatitude.add(longitudeAndLatitude[0]);
                            // When latitude is out of range, the result is the longitude followed
                            // by an empty string.
                            returnLongitudeAndLatitude.add("");
                            return returnLongitudeAndLatitude;
                        }
                    }
                } else {
                    String longitudeStr = longitudeAndLatitude[0].replaceAll("S|s|南纬", "-").replaceAll("N|n|北纬", "");
                    if (Math.abs(Float.valueOf(latitudeStr)) <= 180) {
                        if (Math.abs(Float.valueOf(longitudeStr)) <= 90) {
                            returnLongitudeAndLatitude.add(longitudeStr);
                        } else {
                            returnLongitudeAndLatitude.add("");
                        }
                        return returnLongitudeAndLatitude;
                    } else {
                        if (Math.abs(Float.valueOf(longitudeStr)) <= 90) {
                            returnLongitudeAndLatitude.clear();
                            returnLongitudeAndLatitude.add("");
                            returnLongitudeAndLatitude.add(longitudeStr);
                            return returnLongitudeAndLatitude;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Null or an empty string gives "". Otherwise the output has TailDigits decimals, no grouping
     * and HALF_UP rounding, e.g. 3.14159 with 2 digits gives "3.14". Both parsing and output use
     * the default locale's separators.
     */
    public String formatNumValue(Object value) {
        if (null == value || value instanceof String && TextUtils.isEmpty((String) value)) {
            return "";
        }
        NumberFormat format = NumberFormat.getNumberInstance();
        format.setGroupingUsed(false);
        format.setRoundingMode(RoundingMode.HALF_UP);
        if (JZCommonUtil.checkNotNull(TailDigits)) {
            format.setMinimumFractionDigits(TailDigits);
            format.setMaximumFractionDigits(TailDigits);
        } else {
            format.setMinimumFractionDigits(0);
            format.setMaximumFractionDigits(0);
        }
        format.setMinimumIntegerDigits(1);
        Number parse = null;
        try {
            if (value instanceof Double || value instanceof Float || value instanceof Integer || value instanceof Long) {
                String valueStr = new BigDecimal(value.toString()).toPlainString();
                if (isNumeric(valueStr)) {
                    // Commas and spaces are removed before parsing, so "1,234.5" becomes "1234.5".
                    value = value.toString().replace(",", "").replace(" ", "");
                } else {
                    if (JZCommonUtil.checkNotNull(value)) {
                        // Non-numeric input is formatted as zero, e.g. "abc" with 2 digits gives
                        // "0.00".
                        value = 0;
                    }
                }
            } else {
                if (isNumeric(value.toString())) {
                    value = value.toString().replace(",", "").replace(" ", "");
                } else {
                    if (JZCommonUtil.checkNotNull(value)) {
                        value = 0;
                    }
                }
            }
            parse = format.parse(value.toString());
        } catch (ParseException e) {
            e.printStackTrace();
            JZLogUtils.e(getSimpleName(), e);
        }
        return format.format(parse);
    }

    /**
     * Accepts plain signed decimals such as "-12.5", or comma-grouped numbers such as
     * "1,234,567.89" that may have only a leading minus.
     */
    private boolean isNumeric(String str) {
        Pattern pattern = Pattern.compile("^[-+]?\\d+(\\.\\d+)?$");
        Matcher isNum = pattern.matcher(str);
        if (!isNum.matches()) {
            pattern = Pattern.compile("^(-)?\\d{1,3}(,\\d{3})*(.\\d+)?$");
            isNum = pattern.matcher(str);
        }
        return isNum.matches();
    }

    /**
     * An ISO UTC string with milliseconds is converted to the device's default zone. The
     * granularities fulltime, hourminute, quarter, halfhour and hour keep the time. Any other
     * value, or none, keeps only the date part.
     */
    public String formatDateValue(String value) {
        SimpleDateFormat utcFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        utcFormat.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
        Date parse = null;
        try {
            parse = utcFormat.parse(value);
        } catch (Exception e) {
        }
        if (parse != null) {
            if (JZCommonUtil.checkNotNull(TimeZone)) {
                if (TimeZone.equals("fulltime") || TimeZone.equals("hourminute") || TimeZone.equals("quarter") || TimeZone.equals("halfhour") || TimeZone.equals("hour")) {
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    value = dateFormat.format(parse);
                } else {
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    value = dateFormat.format(parse).split(" ")[0];
                }
            } else {
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                value = dateFormat.format(parse).split(" ")[0];
            }
        } else {
            try {
                // Placeholders are filled and returned without reformatting: "hh:mm:ss" becomes
                // midnight and "yyyy-mm-dd" becomes today's date.
                if (value.contains("hh:mm:ss")) {
                    value = value.replace("hh:mm:ss", "00:00:00");
                } else if (value.contains("yyyy-mm-dd")) {
                    value = value.replace("yyyy-mm-dd", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
                } else {
                    SimpleDateFormat dateFormat;
                    if (value.contains("/")) {
                        // A slash at index 2 means month first, otherwise year first. Both slash
                        // patterns need a time part, and when parsing fails the value is returned
                        // unchanged.
                        if (value.indexOf("/") == 2) {
                            dateFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
                        } else {
                            dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                        }
                    } else {
                        if (value.contains(":")) {
                            dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        } else {
                            dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                        }
                    }
                    parse = dateFormat.parse(value);
                    if (parse != null) {
                        if (JZCommonUtil.checkNotNull(TimeZone)) {
                            if (TimeZone.equals("fulltime") || TimeZone.equals("hourminute") || TimeZone.equals("quarter") || TimeZone.equals("halfhour") || TimeZone.equals("hour")) {
                                SimpleDateFormat dateFormat1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                value = dateFormat1.format(parse);
                            } else {
                                SimpleDateFormat dateFormat1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                value = dateFormat1.format(parse).split(" ")[0];
                            }
                        } else {
                            SimpleDateFormat dateFormat1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            value = dateFormat1.format(parse).split(" ")[0];
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return value;
    }

    /**
     * Ignored when this field's line number is negative or when the notification carries a
     * different UUID. A null UUID reaches every field. Only the first matching branch runs.
     */
    public void onMessageEvent(JZNotification obj) {
        String messageUUID = obj.getMessageUUID();
        if (getLineNumber() < 0 || null != messageUUID && !messageUUID.equals(getMessageUUID())) {
            return;
        }
        String name = obj.getName();
        if (isSubscribePassiveAutoFillSummaryNotification && name.startsWith("PassiveAutoFillSummaryNotification") && name.endsWith(Id)) {
            // 34 is the length of "PassiveAutoFillSummaryNotification", so the substring is the
            // controller id between that prefix and this field's Id at the end of the name.
            String passiveAutoFillControllerID = name.substring(34, name.lastIndexOf(Id)).toString();
            if (complexFormulationControllers != null && complexFormulationControllers.contains(passiveAutoFillControllerID)) {
                onReceivePassiveAutoFillNotification(obj);
            }
        } else if (isSubscribePassiveAutoFillNotification && name.startsWith("PassiveAutoFillNotification") && name.endsWith(Id)) {
            // 27 is the length of "PassiveAutoFillNotification", so this cuts out the controller
            // id between the prefix and this field's Id.
            String passiveAutoFillControllerID = name.substring(27, name.lastIndexOf(Id)).toString();
            if (0 == lineNumber || lineNumber > 0 && checkFieldInList(passiveAutoFillControllerID) || PassiveValueType == 13) {
                onReceivePassiveAutoFillNotification(obj);
                return;
            } else if (complexFormulationControllers != null && complexFormulationControllers.contains(passiveAutoFillControllerID)) {
                onReceivePassiveAutoFillNotification(obj);
                return;
            } else if (formulationAutoFillFromValueControllersArray != null && formulationAutoFillFromValueControllersArray.contains(passiveAutoFillControllerID)) {
                onReceivePassiveAutoFillNotification(obj);
            }
        } else if (isSubscribeProductPropertyChangeNotification && name.equals("ProductPropertyChange" + productFormId)) {
            onReceiveProductPropertyChangeNotification(obj);
        } else if (isSubscribePassiveAppearanceNotification && name.startsWith("PassiveAppearance") && name.endsWith(Id)) {
            onReceivePassiveAppearanceNotification(obj);
        } else if (isSubscribePassiveDataSourceNotification && name.startsWith("PassiveDataSource") && name.endsWith(Id)) {
            if (JZCommonUtil.checkNotNull(PassiveDataSourceController)) {
                String[] split = PassiveDataSourceController.split(";");
                // The controller list is rebuilt from PassiveDataSourceController on every
                // notification. Entries are separated by ";".
                dataSourceControllersArray.clear();
                dataSourceControllersArray.addAll(Arrays.asList(split));
                for (String controllerId : dataSourceControllersArray) {
                    // The full name must match exactly, because endsWith(Id) alone could also
                    // match another controller id with the same ending.
                    if (name.equals("PassiveDataSource" + controllerId + Id)) {
                        onReceivePassiveDataSourceNotification(obj);
                        break;
                    }
                }
            }
        } else if (name.startsWith("PassiveRequired") && name.endsWith(Id)) {
            checkRequired();
        }
    }

    private ArrayList<String> dataSourceControllersArray;
    private HashMap<String, JZPassiveMessageModel> dataSourceMessagesDic;
    private String dataSourceMessageId;

    /**
     * Replaces each [id] or {id} reference with the quoted value of that field and evaluates the
     * result. True makes the field required, null makes it nullable, and any other type leaves
     * Nullable as it was. A refresh notification is posted afterwards.
     */
    private void checkRequired() {
        if (TextUtils.isEmpty(RequiredExpression)) return;
        String expr = decodeFormulation(RequiredExpression);
        List<String> rgx = RegexUtils.getMatches("(\\[(.*?)\\])|(\\{(.*?)\\})", expr);
        if (rgx != null && rgx.size() > 0) {
            for (String regxIteam : rgx) {
                if (TextUtils.isEmpty(regxIteam)) continue;
                String fieldId = null;
                List<String> matches = RegexUtils.getMatches("[^\\[\\]\\{\\}]+", regxIteam);
                if (matches != null && matches.size() > 0) {
                    fieldId = matches.get(0);
                }
                if (!TextUtils.isEmpty(fieldId)) {
                    // Every referenced id must be present in the form dictionary, because the
                    // model is used without a null check.
                    JZFormFieldCellModel model = (JZFormFieldCellModel) this.getFormDicWithFieldId().get(fieldId);
                    Object value = null;
                    if(JZCommonUtil.checkNotNull(model.getValue())) {
                        value = model.getValue();
                    }else if (model.getDataType()==0){
                        value = "";
                    }else if (model.getDataType()==1){
                        value = "0";
                    }else {
                        value = "1970-01-01";

                    }
                    // Every occurrence of the token is replaced with a quoted value, e.g. "[f1]"
                    // with a value of 12 becomes "\"12\"".
                    expr = expr.replace(regxIteam, "\""+value.toString()+"\"");
                }
            }
        }
        // The Chinese keywords map to operators: 并且 becomes &&, 或者 becomes ||, and 否则 becomes
        // else.
        expr = expr.replace("并且", "&&").replace("或者", "||").replace("否则", "else").replace("/'", "\"").replace("[\n\r]", "");
        Object eval = null;
        try {
            eval = ExpressionEvaluator.Eval(expr);
        } catch (ExpressionException e) {
            // A failed evaluation leaves the event handler as a RuntimeException.
            throw new RuntimeException(e);
        }
        if(eval==null){
            Nullable = true;
        }else if (eval instanceof Boolean) {
            Nullable = !(Boolean) eval;
        }
        EventBus.getDefault().post(new JZNotification("NotifyDataSetChanged",null,getMessageUUID()));

    }

    /**
     * The first call builds a stream and keeps its emitter. Later messages are pushed into the
     * same stream. Because of debounce, only the last message in a 60 ms quiet window reaches
     * onNext, and it runs on an io thread.
     */
    private void createAutoFillFormulationObservable(JZPassiveMessageModel passiveMessage) {
        if (autoFillSubscriber == null) {
            Observable.create(new Observable.OnSubscribe<JZPassiveMessageModel>() {
                @Override
                public void call(Subscriber<? super JZPassiveMessageModel> subscriber) {
                    autoFillSubscriber = (Subscriber<JZPassiveMessageModel>) subscriber;
                    autoFillSubscriber.onNext(passiveMessage);
                }
            }).debounce(60, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new Subscriber<JZPassiveMessageModel>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    JZLogUtils.e("AUTOFILLSUBSCRIBER", e);
                }

                @Override
                public void onNext(JZPassiveMessageModel message) {
                    // A debounced message is handled only if it comes from the sender recorded
                    // most recently in autoFillFormulationMessageId.
                    if (null != autoFillFormulationMessageId && autoFillFormulationMessageId.equals(message.getLastSenderId())) {
                        getAutoFillFormulationResultWithMessage(message);
                    }
                }

            });
        } else {
            autoFillSubscriber.onNext(passiveMessage);
        }
    }

    private void onReceivePassiveAutoFillNotification(JZNotification obj) {
        JZPassiveMessageModel passiveMessage = (JZPassiveMessageModel) obj.getObject();
        if (passiveMessage == null) {
            return;
        }
        int resoureLineNumber = passiveMessage.getLastSenderlineNumber();
        String lastSenderId = passiveMessage.getLastSenderId();
        if (0 == resoureLineNumber || resoureLineNumber == lineNumber) {
            // PassiveValueType 2 goes down the formulation path; every other type goes down the
            // value path.
            if (PassiveValueType == 2) {
                if (!isPassiveAutoFillControllerField) {
                    if (autoFillFormulationMessagesDic == null) {
                        autoFillFormulationMessagesDic = new HashMap<String, JZPassiveMessageModel>();
                    }
                    JZPassiveMessageModel jzPassiveMessageModel = autoFillFormulationMessagesDic.get(lastSenderId);
                    if (jzPassiveMessageModel != null) return;
                    autoFillFormulationMessagesDic.put(lastSenderId, passiveMessage);
                    autoFillFormulationMessageId = lastSenderId;
                    createAutoFillFormulationObservable(passiveMessage);
                } else {
                    getAutoFillFormulationResultWithMessage(passiveMessage);
                }
            } else {
                if (!isPassiveAutoFillControllerField) {
                    if (autoFillValueMessagesDic == null) {
                        autoFillValueMessagesDic = new HashMap<String, JZPassiveMessageModel>();
                    }
                    JZPassiveMessageModel oldmessage = autoFillValueMessagesDic.get(lastSenderId);
                    if (oldmessage != null) return;
                    autoFillValueMessagesDic.put(lastSenderId, passiveMessage);
                    autoFillValueMessageId = lastSenderId;
                    createAutoFillNotificationObservable(passiveMessage);
                } else {
                    getAutoFillValueResultWithMessage(passiveMessage);
                }
            }
        }
    }

    private void createAutoFillNotificationObservable(JZPassiveMessageModel passiveMessage) {
        if (autoFillNotificationObservable == null) {
            Observable.create(new Observable.OnSubscribe<JZPassiveMessageModel>() {
                @Override
                public void call(Subscriber<? super JZPassiveMessageModel> subscriber) {
                    autoFillNotificationObservable = (Subscriber<JZPassiveMessageModel>) subscriber;
                    subscriber.onNext(passiveMessage);
                }
            }).debounce(60, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new Subscriber<JZPassiveMessageModel>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    JZLogUtils.e(getSimpleName(), e);
                }

                @Override
                public void onNext(JZPassiveMessageModel message) {
                    if (null != autoFillValueMessageId && null != message.getLastSenderId() && autoFillValueMessageId.equals(message.getLastSenderId())) {
                        getAutoFillValueResultWithMessage(message);
                    }
                }

            });
        } else {
            autoFillNotificationObservable.onNext(passiveMessage);
        }
    }

    private void createDataSourceSubscribe(JZPassiveMessageModel passiveMessageModel) {
        if (dataSourceSubscriber == null) {
            Observable.create(new Observable.OnSubscribe<JZPassiveMessageModel>() {
                @Override
                public void call(Subscriber<? super JZPassiveMessageModel> subscriber) {
                    dataSourceSubscriber = (Subscriber<JZPassiveMessageModel>) subscriber;
                    dataSourceSubscriber.onNext(passiveMessageModel);
                }
            }).debounce(60, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new Subscriber<JZPassiveMessageModel>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    JZLogUtils.e("TAG", e);
                }

                @Override
                public void onNext(JZPassiveMessageModel message) {
                    if (null != dataSourceMessageId && dataSourceMessageId.equals(message.getLastSenderId())) {
                        getDataSourceChangeWithMessage(message);
                    }
                }

            });
        } else {
            dataSourceSubscriber.onNext(passiveMessageModel);
        }
    }

    /**
     * The notification object must be a non-null JZPassiveMessageModel here, since it is read
     * without a null check.
     */
    private void onReceivePassiveDataSourceNotification(JZNotification obj) {
        JZPassiveMessageModel passiveMessage = (JZPassiveMessageModel) obj.getObject();
        int resoureLineNumber = passiveMessage.getLastSenderlineNumber();
        if (0 == resoureLineNumber || resoureLineNumber == lineNumber) {
            if (!isPassiveDataSourceControllerField) {
                if (dataSourceMessagesDic == null) {
                    dataSourceMessagesDic = new HashMap<String, JZPassiveMessageModel>();
                }
                JZPassiveMessageModel oldMessage = dataSourceMessagesDic.get(passiveMessage.getLastSenderId());
                if (oldMessage != null) return;
                dataSourceMessagesDic.put(passiveMessage.getLastSenderId(), passiveMessage);
                dataSourceMessageId = passiveMessage.getLastSenderId();
                createDataSourceSubscribe(passiveMessage);
            } else {
                getDataSourceChangeWithMessage(passiveMessage);
            }
        }
    }

}
