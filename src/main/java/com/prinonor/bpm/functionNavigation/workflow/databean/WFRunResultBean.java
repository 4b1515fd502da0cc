/*
 * Describes one step in a workflow run: the node, who acted, when, the result code, the memo and a
 * set of boolean flags. Besides plain accessors, it builds display values from two fields.
 * ActionTime is parsed with the pattern yyyy/MM/dd HH:mm:ss into a shared Calendar, and getResult
 * turns ActionResult into a fixed Chinese label. isTodoNode uses both fields to decide whether the
 * step is still waiting. Each date helper returns an empty string, not an exception, when
 * ActionTime is null or does not parse.
 */
package com.prinonor.bpm.functionNavigation.workflow.databean;

import android.content.Context;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class WFRunResultBean {
    private String Action;
    private String Id;
    private String WFInstanceId;

    public String getAction() {
        return Action;
    }

    public void setAction(String action) {
        Action = action;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getWFInstanceId() {
        return WFInstanceId;
    }

    public void setWFInstanceId(String WFInstanceId) {
        this.WFInstanceId = WFInstanceId;
    }

    public String getActionorPositionId() {
        return ActionorPositionId;
    }

    public void setActionorPositionId(String actionorPositionId) {
        ActionorPositionId = actionorPositionId;
    }

    public String getNodeId() {
        return NodeId;
    }

    public void setNodeId(String nodeId) {
        NodeId = nodeId;
    }

    public String getActionor() {
        return Actionor;
    }

    public void setActionor(String actionor) {
        Actionor = actionor;
    }

    public String getActionTime() {
        return ActionTime;
    }

    public void setActionTime(String actionTime) {
        ActionTime = actionTime;
    }

    public int getActionResult() {
        return ActionResult;
    }

    public void setActionResult(int actionResult) {
        ActionResult = actionResult;
    }

    public String getActionMemo() {
        return ActionMemo;
    }

    public void setActionMemo(String actionMemo) {
        ActionMemo = actionMemo;
    }

    public String getComefromNode() {
        return ComefromNode;
    }

    public void setComefromNode(String comefromNode) {
        ComefromNode = comefromNode;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public String getNodeName() {
        return NodeName;
    }

    public void setNodeName(String nodeName) {
        NodeName = nodeName;
    }

    public String getActorName() {
        return ActorName;
    }

    public void setActorName(String actorName) {
        ActorName = actorName;
    }

    public boolean isC() {
        return C;
    }

    public void setC(boolean c) {
        this.C = c;
    }

    public boolean isR() {
        return R;
    }

    public void setR(boolean r) {
        this.R = r;
    }

    public boolean isLU() {
        return LU;
    }

    public void setLU(boolean lu) {
        this.LU = lu;
    }

    public boolean isU() {
        return U;
    }

    public void setU(boolean u) {
        this.U = u;
    }

    public boolean isD() {
        return D;
    }

    public void setD(boolean d) {
        this.D = d;
    }

    public boolean isIgnoreDefault() {
        return IgnoreDefault;
    }

    public void setIgnoreDefault(boolean ignoreDefault) {
        IgnoreDefault = ignoreDefault;
    }

    public boolean isSU() {
        return SU;
    }

    public void setSU(boolean su) {
        this.SU = su;
    }

    public boolean isControl() {
        return Control;
    }

    public void setControl(boolean control) {
        Control = control;
    }

    public boolean isVeto() {
        return Veto;
    }

    public void setVeto(boolean veto) {
        Veto = veto;
    }

    public boolean isExport() {
        return Export;
    }

    public void setExport(boolean export) {
        Export = export;
    }

    public String getActionSignUrl() {
        return ActionSignUrl;
    }

    public void setActionSignUrl(String actionSignUrl) {
        ActionSignUrl = actionSignUrl;
    }

    private String ActionorPositionId;
    private String NodeId;
    private String Actionor;
    private String ActionTime;

    /**
     * Starts at -1, so an unset result matches no case in getResult (giving an empty label) and is
     * not read as 0 by isTodoNode.
     */
    private int ActionResult = -1;
    private String ActionMemo;
    private String ComefromNode;
    private int Status;
    private String NodeName;
    private String ActorName;
    private boolean C;
    private String ApproveText ;
    private String RejectText ;
    private boolean Veto;

    private boolean Export;

    private String ActionSignUrl;
    private String ElapsedTime;
    private boolean R;
    private boolean LU;
    private boolean U;
    private boolean D;
    private boolean IgnoreDefault;
    private boolean SU;
    private boolean Control;

    /**
     * The pattern must match ActionTime exactly; otherwise the parse in the date helpers fails and
     * they return an empty string.
     */
    transient SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
    /**
     * One Calendar is reused by getDateWeek, getDate and getTime, and each call overwrites its
     * time before reading it.
     */
    Calendar calendar = Calendar.getInstance();

    /**
     * The Context is not used. Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so
     * subtracting 1 indexes weeks directly: Sunday gives 0 and the first entry, Saturday gives 6
     * and the last.
     */
    public String getDateWeek(Context context){
        String[] weeks = new String[]{"星期天","星期一","星期二","星期三","星期四","星期五","星期六"};
        try {
            calendar.setTime(simpleDateFormat.parse(this.ActionTime));
            int index = 0;
            if(calendar != null){
                index = calendar.get(Calendar.DAY_OF_WEEK)-1;
            }
            return weeks[index];
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }catch (Exception e){
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Reformats ActionTime from yyyy/MM/dd HH:mm:ss to yyyy-MM-dd. It returns an empty string when
     * ActionTime is null or does not parse.
     */
    public String getDate(){
        String date = "";
        try {
            calendar.setTime(simpleDateFormat.parse(this.ActionTime));
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            date = df.format(calendar.getTime());
        } catch (ParseException | NullPointerException e) {
            e.printStackTrace();
        }
        return date;
    }
    /**
     * Works like getDate but keeps only the HH:mm:ss part.
     */
    public String getTime(){
        String time = "";
        try {
            calendar.setTime(simpleDateFormat.parse(this.ActionTime));
            DateFormat df = new SimpleDateFormat("HH:mm:ss");
            time = df.format(calendar.getTime());
        } catch (ParseException | NullPointerException e) {
            e.printStackTrace();
        }
        return time;
    }
    /**
     * The Context is not used. Codes 1, 2, 3, 4, 10, 11, 12, 41 and 42 each have a label. Any
     * other value, including 0 and the starting -1, gives an empty string.
     */
    public String getResult(Context aContext){
        String result = "";
        switch (this.ActionResult){
            case 10:
                result = "继续";
                break;
            case 4:
                result = "已被发起者撤回";
                break;
            case 2:
                result = "已驳回";
                break;
            case 12:
                result = "已终止";
                break;
            case 1:
                result = "已通过/已确认";
                break;
            case 11:
                result = "已挂起";
                break;
            case 41:
                result = "通知同意";
                break;
            case 42:
                result = "通知拒绝";
                break;
            case 3:
                result = "已否决";
                break;

        }
        return result;
    }

    /**
     * A step counts as to-do when ActionTime equals the fixed time literal or ActionResult is 0;
     * either one alone is enough. A null ActionTime does not throw, because equals is called on
     * the literal.
     */
    public boolean isTodoNode(){
        if("0001/01/01 00:00:00".equals(this.ActionTime)
                || this.ActionResult == 0){
            return true;
        }else {
            return false;
        }
    }

    public String getElapsedTime() {
        return ElapsedTime;
    }
}
