package com.prinonor.bpm.workcenter.presenter;

import android.text.TextUtils;

import com.prinonor.bpm.common.net.RetrofitFactory;
import com.prinonor.bpm.signIn.data.bean.ServerTimeBean;
import com.prinonor.bpm.start.dataModels.JZNetDataModel;
import com.prinonor.bpm.workcenter.model.TaskBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nonnull;

import rx.Observable;
import rx.functions.Func1;

/**
 * Shared request wrappers for the work-center presenters, plus relative-time formatting. Each
 * wrapper returns the RetrofitFactory observable as is. Scheduling and error handling are left to
 * the subscriber.
 */
public class TaskBasePresenter {
    public final String TAG = this.getClass().getSimpleName();

    /**
     * 获取表单实例列表
     *
     * @param tplIdOrName   表单模板名称 必填
     * @param formVersionId 表单版本Id 非必填
     * @param tableName     表单编码 非必填
     * @param queryCondition 查询条件 非必填
     * @param pageIndex     请求第几页的数据 非必填
     * @param pageSize      每页多少条 非必填
     * @param orderBy       排序字段 非必填
     * @param isDesc        是否倒叙 非必填
     */
    public Observable<List<Map<String, Object>>> getFormInstanceList(String tplIdOrName, String formVersionId, String tableName, String queryCondition, Integer pageIndex, Integer pageSize, String orderBy, Boolean isDesc) {
        return RetrofitFactory.getInstance().getFormInstanceList(tplIdOrName, formVersionId, tableName, queryCondition, pageIndex, pageSize, orderBy, isDesc);
    }

    /**
     * 获取表单实例
     *
     * @param tplIdOrName      模板Id或名称 必填
     * @param formTplVersionId 模板版本Id 非必填
     * @param tableName        表单编号 非必填
     * @param id               表单实例id 必填
     * @param isLoadAll        是否加载全部数据
     */
    public Observable<Map<String, Object>> getFormInstance(String tplIdOrName, String formTplVersionId, String tableName, String id, Boolean isLoadAll) {
        return RetrofitFactory.getInstance().getFormInstance(tplIdOrName, formTplVersionId, tableName, id, isLoadAll);
    }

    /**
     * 保存或新增多数据主表和多个子表的数据
     *
     * @param tplIdOrName      模板Id 或名称 必填
     * @param ignoreValidation 忽略验证
     * @param formTplVersionId 模板版本Id 非必填
     * @param tableName        表单编号 必填
     * @param formDataJson     表单数据 json字符串 必填
     */
    public Observable<JZNetDataModel<Object>> saveFormV3(String tplIdOrName, boolean ignoreValidation, String formTplVersionId, String tableName, String formDataJson) {
        return RetrofitFactory.getInstance().saveFormV3(tplIdOrName, ignoreValidation, formTplVersionId, tableName, formDataJson);
    }

    /**
     * 按查询条件获取外部模板
     *
     * @param tplIdOrName      模板Id 或名称 必填
     * @param formTplVersionId 模板版本Id 非必填
     * @param tableName        表单编号 非必填
     * @param queryCondition   查询条件 非必填
     * @param pageIndex        请求第几页的数据 非必填
     * @param pageSize         每页多少条 非必填
     * @return 实例的列表
     */
    public Observable<JZNetDataModel<List<Map<String, Object>>>> getFormExtensibleDCsByQueryConditionV3(String tplIdOrName, String formTplVersionId, String tableName,
                                                                                                        String queryCondition, String pageIndex, String pageSize, String orderBy, String orderType) {
        return RetrofitFactory.getInstance().getFormExtensibleDCsByQueryConditionV3(tplIdOrName, formTplVersionId, tableName, queryCondition, pageIndex, pageSize, orderBy, orderType);
    }

    /**
     * 获取服务器时间
     */
    public Observable<ServerTimeBean> getServerTime() {
        // A failed request is replaced by an empty ServerTimeBean. Subscribers therefore never get
        // onError here and must handle a bean holding default values.
        return RetrofitFactory.getInstance().getServerTime()
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends ServerTimeBean>>() {
                    @Override
                    public Observable<? extends ServerTimeBean> call(Throwable throwable) {
                        return Observable.just(new ServerTimeBean());
                    }
                });
    }

    /**
     * 删除外部模板
     */
    public Observable<Void> deleteFormInstance(String formId, String id) {
        return RetrofitFactory.getInstance().deleteFormInstance(formId, id);
    }

    /**
     * 查询任务
     *
     * @param std_TaskDelivererIds 发布人
     * @param std_ExecutorIds      执行人
     * @param pageNumber           页码
     * @param pageSize             分页大小
     * @param state                任务状态
     * @param orderBy              排序
     * @param needOrdinaryCount    是否需要获取普通任务数量
     */
    public Observable<JZNetDataModel<List<TaskBean>>> getPersonalTasks(
            String std_TaskDelivererIds,
            String std_ExecutorIds,
            String pageNumber,
            String pageSize,
            String state, String orderBy,
            boolean needOrdinaryCount) {
        return RetrofitFactory.getInstance()
                .getPersonalTasks(std_TaskDelivererIds, std_ExecutorIds, pageNumber, pageSize, state, orderBy, needOrdinaryCount);
    }

    /**
     * 按任务Id查询任务
     *
     * @param taskId            任务Id
     * @param needProgress      是否需要指定类型的子任务
     * @param needAttentionList 是否需要关注人
     */
    public Observable<JZNetDataModel<TaskBean>> getPersonalTaskById(String taskId, boolean needProgress, boolean needAttentionList) {
        return RetrofitFactory.getInstance().getPersonalTask(taskId, needProgress, needAttentionList);
    }

    /**
     * 保存或者新增任务
     *
     * @param data 任务数据实体
     */
    public Observable<JZNetDataModel<String>> savePersonalTask(Map<String, Object> data) {
        return RetrofitFactory.getInstance().savePersonalTask(data);
    }

    /**
     * 删除任务
     *
     * @param taskId 任务ID
     */
    public Observable<Void> deletePersonalTask(String taskId) {
        return RetrofitFactory.getInstance().deletePersonalTask(taskId);
    }

    /**
     * 删除任务数据
     */
    public Observable<JZNetDataModel<Object>> deleteTaskData(String entityName, String ids) {
        // Both values go in under the fixed keys entityName and ids. The ids value is passed as
        // one string, with no splitting or checks here.
        Map<String, String> map = new HashMap<>();
        map.put("entityName", entityName);
        map.put("ids", ids);
        return RetrofitFactory.getInstance().deleteTaskData(map);
    }

    /**
     * 格式化时间显示文本
     *
     * @param displayDate   要处理的日期
     * @param referenceDate 参考日期（通常使用现在的时间）
     * @param dateFormat    原始日期格式
     */
    public String formatDateDisplay(@Nonnull Date displayDate, @Nonnull Date referenceDate, String dateFormat) {
        // An empty or null pattern falls back to the default. The substring offsets below assume
        // the default layout: year at 0-4, month 5-7, day 8-10, hour 11-13, minute 14-16. A
        // pattern laid out differently, or shorter than 16 characters, makes them throw or read
        // the wrong fields.
        if (TextUtils.isEmpty(dateFormat)) dateFormat = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(dateFormat);
        String formatString = simpleDateFormat.format(displayDate);

        // Formatting and then parsing back drops any precision the pattern does not show, such as
        // milliseconds. The difference below is then measured at the same precision as the
        // displayed text. If parsing fails, the original date is kept.
        try {
            displayDate = simpleDateFormat.parse(formatString);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Long dYear = Long.parseLong(formatString.substring(0, 4));
        String dMonth = formatString.substring(5, 7);
        int dDay = Integer.parseInt(formatString.substring(8, 10));
        String dHours = formatString.substring(11, 13);
        String dMin = formatString.substring(14, 16);

        long diff = referenceDate.getTime() - displayDate.getTime();//这样得到的差值是毫秒级别
        // Only the day of month is compared. That is enough because the hour branch runs only when
        // the difference is under one day.
        int nowDay = Integer.parseInt(simpleDateFormat.format(referenceDate).substring(8, 10));

        //日转换为时间差
        long days = diff / (1000 * 60 * 60 * 24);
        //去掉整天后的小时差
        long hours = (diff / (1000 * 60 * 60)) - days * 24;
        //去掉整天和整小时后的分钟差
        long mins = (diff / (1000 * 60)) - days * 24 * 60 - hours * 60;
        //去掉整天、整小时和整分钟后的秒差
        long secs = (diff / 1000) - days * 24 * 60 * 60 - hours * 60 * 60 - mins * 60;

        // Example: a difference of 93,784,000 ms gives days 1, hours 2, mins 3, secs 4. Division
        // truncates toward zero, so a display date later than the reference gives zero or negative
        // parts and ends in the seconds branch.
        StringBuilder resultBuilder = new StringBuilder();
        // From one whole day upward, minutes and seconds are ignored. Exactly one day shows the
        // clock time, up to 364 days shows month-day, and 365 or more adds the year. dDay is an
        // int, so the day loses its leading zero while the month keeps it, as in 03-5.
        if (days > 0) {
            //天的差距
            if (days > 0 && days < 2) {
                //判断为前一天或前两天
                int yesterday = Integer.parseInt(simpleDateFormat.format(
                        new Date(referenceDate.getTime() - 1000 * 60 * 60 * 24)).substring(8, 10));
                resultBuilder.append(dDay == yesterday ? "昨天 " : "前天 ").append(dHours).append(":").append(dMin);
            } else if (days < 365) {
                //在一年内
                resultBuilder.append(dMonth).append("-").append(dDay);
            } else {
                //超过一年
                resultBuilder.append(dYear).append("-").append(dMonth).append("-").append(dDay);
            }
        } else {
            //小时的差距
            if (hours > 0) {
                //今天昨天的情况
                if (dDay != nowDay) {
                    resultBuilder.append("昨天 ").append(dHours).append(":").append(dMin);
                } else {
                    // Under five hours shows a count, such as 3小时前. Five hours or more shows
                    // today's clock time.
                    if (hours < 5) {
                        resultBuilder.append(hours).append("小时前");
                    } else {
                        resultBuilder.append("今天 ").append(dHours).append(":").append(dMin);
                    }
                }
            } else if (mins > 0) {
                // One minute shows 刚刚, and two or more show the count. Anything under a minute
                // falls through to seconds, such as 45秒前.
                if (mins > 0 && mins < 2) {
                    //只是判定为刚刚发布
                    resultBuilder.append("刚刚");
                } else {
                    //判定为分钟
                    resultBuilder.append(mins).append("分钟前");
                }
            } else {
                //判断为秒钟
                resultBuilder.append(secs).append("秒前");
            }
        }
        return resultBuilder.toString();
    }
}
