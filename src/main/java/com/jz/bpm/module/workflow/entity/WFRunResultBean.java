/*
 * Records one action taken during a workflow run: the actor, node, action text, ActionTime string,
 * result code, memo and permission flags. getDateWeek, getDate and getTime each parse ActionTime
 * with the shared "yyyy/MM/dd HH:mm:ss" formatter into the shared calendar and then read it back
 * in another form. getResult turns ActionResult into a string resource through the supplied
 * Context. Each date helper sets the calendar's time itself before reading it, so results do not
 * depend on the order of calls. On a parse failure they print the stack trace and return an empty
 * string.
 */
package com.jz.bpm.module.workflow.entity;

import android.content.Context;

import com.jz.bpm.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class WFRunResultBean {
    private String Id;
    private String WFInstanceId;
    private int Status;
    private String ActorName;
    private String NodeId;
    private String Action;
    private String Actionor;
    private String ActionorPositionId;
    private String ActionTime;
    /**
     * Starts at -1, which matches no case in getResult, so a bean whose result was never set
     * yields an empty result string.
     */
    private int ActionResult = -1;
    private String ActionMemo;
    private String ComefromNode;
    private String NodeName;
    private boolean C;
    private boolean R;
    private boolean U;
    private boolean D;
    private boolean SU;
    private boolean Control;
    private boolean Veto;
    private boolean Export;
    private String ApproveText;
    private String RejectText;

    /**
     * Loads the seven day names through the Context, parses ActionTime, and indexes the array with
     * DAY_OF_WEEK minus 1. Calendar numbers Sunday as 1 through Saturday as 7, so the index runs 0
     * to 6. For example, a Wednesday gives 4, index 3, and the wednesday string. Any failure is
     * caught, and the method returns "".
     */
    public String getDateWeek(Context context) {
        String weekStr = "";
        try {
            // The order must stay Sunday first to line up with Calendar's numbering; reordering
            // these entries would shift every weekday by the same offset.
            final String days[] = {
                    context.getResources().getString(com.jz.bpm.R.string.sunday),
                    context.getResources().getString(com.jz.bpm.R.string.monday),
                    context.getResources().getString(com.jz.bpm.R.string.tuesday),
                    context.getResources().getString(com.jz.bpm.R.string.wednesday),
                    context.getResources().getString(com.jz.bpm.R.string.thursday),
                    context.getResources().getString(com.jz.bpm.R.string.friday),
                    context.getResources().getString(com.jz.bpm.R.string.saturday),
            };
            // This overwrites the shared calendar's time. A string that does not match the
            // "yyyy/MM/dd HH:mm:ss" pattern throws ParseException and skips the lookup below.
            calendar.setTime(simpleDateFormat.parse(ActionTime));
            int dayIndex = calendar != null ? (calendar.get(Calendar.DAY_OF_WEEK) - 1) : 0;
            weekStr = days[dayIndex];

        } catch (ParseException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return weekStr;
    }

    /**
     * Field initializers run when the bean is constructed, before any method can be called, so
     * these are ready even though they are declared after getDateWeek. All three date helpers
     * share this formatter and calendar.
     */
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
    Calendar calendar = Calendar.getInstance();

    /**
     * Parses ActionTime, then formats only the date part as "yyyy-MM-dd", turning slashes into
     * dashes and dropping the time. Only ParseException is caught here, unlike in getDateWeek.
     */
    public String getDate() {
        String dateStr = "";
        try {
            calendar.setTime(simpleDateFormat.parse(ActionTime));
            SimpleDateFormat simpleDateFormatShowDate = new SimpleDateFormat("yyyy-MM-dd");
            dateStr = simpleDateFormatShowDate.format(calendar.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dateStr;
    }

    /**
     * Parses ActionTime and formats only the time part as "HH:mm:ss". For example, an ActionTime
     * ending in "14:30:05" returns "14:30:05", and an unparsable value returns "".
     */
    public String getTime() {
        String timeStr = "";
        try {
            calendar.setTime(simpleDateFormat.parse(ActionTime));
            SimpleDateFormat simpleDateFormatShowTime = new SimpleDateFormat("HH:mm:ss");
            timeStr = simpleDateFormatShowTime.format(calendar.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timeStr;
    }

    /**
     * Codes 1 to 4, 10 to 12, 41 and 42 each map to one string resource. Any other code, including
     * the default -1, returns the empty string. For example, ActionResult 11 returns the pause_ed
     * string.
     */
    public String getResult(Context context) {
        String resultString = "";
        switch (ActionResult) {
            case 1:
                resultString = context.getResources().getString(com.jz.bpm.R.string.agree_ed);
                break;
            case 2:
                resultString = context.getResources().getString(com.jz.bpm.R.string.disagree_ed);
                break;
            case 3:
                resultString = context.getResources().getString(com.jz.bpm.R.string.veto_ed);
                break;
            case 4:
                resultString = context.getResources().getString(com.jz.bpm.R.string.recall_text);
                break;
            case 10:
                resultString = context.getResources().getString(com.jz.bpm.R.string.go_on);
                break;
            case 11:
                resultString = context.getResources().getString(com.jz.bpm.R.string.pause_ed);
                break;
            case 12:
                resultString = context.getResources().getString(com.jz.bpm.R.string.stop_ed);
                break;
            case 41:
                resultString = context.getResources().getString(com.jz.bpm.R.string.inform_agree);
                break;
            case 42:
                resultString = context.getResources().getString(com.jz.bpm.R.string.inform_disagree);
                break;
        }
        return resultString;
    }

    public String getApproveText() {
        return ApproveText;
    }

    public void setApproveText(String approveText) {
        ApproveText = approveText;
    }

    public String getRejectText() {
        return RejectText;
    }

    public void setRejectText(String rejectText) {
        RejectText = rejectText;
    }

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
        C = c;
    }

    public boolean isR() {
        return R;
    }

    public void setR(boolean r) {
        R = r;
    }

    public boolean isU() {
        return U;
    }

    public void setU(boolean u) {
        U = u;
    }

    public boolean isD() {
        return D;
    }

    public void setD(boolean d) {
        D = d;
    }

    public boolean isSU() {
        return SU;
    }

    public void setSU(boolean SU) {
        this.SU = SU;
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
}
