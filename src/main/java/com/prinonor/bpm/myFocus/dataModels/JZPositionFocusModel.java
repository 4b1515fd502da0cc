/*
 * Holds one focus entry whose fields are set first, after which init() derives its display data.
 * Depending on the template type and whether an instance id is present, init() sets the focus kind
 * and rewrites Title and subTitle as HTML-styled text with localized words. For instance entries
 * it also converts the raw map in Data into a typed list-cell model through Gson. List delegates
 * such as WFFocusDelegate cast Data to that model, so init() must run before the entry is bound.
 */
package com.prinonor.bpm.myFocus.dataModels;

import android.text.TextUtils;

import com.prinonor.bpm.R;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZBaseModel;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZFormListCellModel;
import com.prinonor.bpm.functionNavigation.report.dataModels.JZReportListCellModel;
import com.prinonor.bpm.functionNavigation.workflow.dataModels.JZWFListCellModel;
import com.prinonor.bpm.utils.JZCommonUtil;
import com.prinonor.bpm.utils.JZLocalizedString;

import java.util.Map;

public class JZPositionFocusModel extends JZBaseModel {

    private String Title;
    /**
     * Snapshot of Title taken at the start of init(), before any HTML formatting is added.
     */
    private String Title_no_html_text;
    private String CreatorName;
    private String CreateTime;
    private String Id;
    private int TplType;
    private String TplId;
    private String TplName;
    private String InstanceId;
    private String GraphId;
    private String PositionId;
    /**
     * Holds a Map for instance entries until init() replaces it with a JZFormListCellModel,
     * JZWFListCellModel or JZReportListCellModel for template types 1, 2 and 3 respectively.
     */
    private Object Data;

    private float height;
    private String subTitle;
    private FocusType focusType;

    public String getTitle_no_html_text() {
        return Title_no_html_text;
    }

    public void setTitle_no_html_text(String title_no_html_text) {
        Title_no_html_text = title_no_html_text;
    }

    public JZPositionFocusModel(Object focusObj){
    }

    /**
     * Must be called once, after the fields are set: for instance entries a second call would cast
     * the already converted Data back to Map and fail.
     */
    public void init(){
        initValues();
    }

    private void initValues(){

        Title_no_html_text = Title;

        // Types outside 1 to 4 match no branch, leaving focusType and Data untouched; only the
        // final title replacement and height apply.
        if (TplType == 1){

            if(JZCommonUtil.checkNotNull(InstanceId)){
                //表单实例专注
                focusType = FocusType.FocusTypeInstance;
                JZFormListCellModel formFocus = JZCommonUtil.convertMap2Object(JZCommonUtil.getGson(),(Map<String,Object>)Data,JZFormListCellModel.class);
                formFocus.initDetail();

                if(!TextUtils.isEmpty(formFocus.getCreatorName())){
                    // Keeps the text after the last dash, e.g. A-B-C becomes C; a name without a
                    // dash is kept whole.
                    CreatorName = formFocus.getCreatorName().split("-")[formFocus.getCreatorName().split("-").length-1];
                }
                Title = String.format("%s<font color='gray'>%s</font><font color='#008000'>[%s]</font>",CreatorName
                        ,JZLocalizedString.getInstanse().localizedString(R.string.created),TplName);
                // Reads CreateTime from the raw map, so it must run before Data is replaced below;
                // slashes become dashes, e.g. a/b/c gives a-b-c, and a missing key yields the text
                // null.
                subTitle = String.format("%s/%s",CreatorName,String.valueOf(((Map<String,Object>)Data).get("CreateTime")).replace("/","-"));

                Data = formFocus;
            } else{
                //表单专注
                focusType = FocusType.FocusTypeTpl;
                // Without an instance id, Title becomes the localized all text followed by the
                // bracketed template name, and Data is not converted.
                Title = String.format("%s<font color='#008000'>[%s]</font>",JZLocalizedString.getInstanse().localizedString(R.string.all),TplName);
            }
        } else if (TplType == 2){

            if (JZCommonUtil.checkNotNull(InstanceId)){
                //流程实例专注
                focusType = FocusType.FocusTypeWFInstance;
                // Workflow instances leave Title and subTitle unformatted and only convert Data,
                // which WFFocusDelegate then casts.
                JZWFListCellModel wfFocus = JZCommonUtil.convertMap2Object(JZCommonUtil.getGson(),(Map<String,Object>)Data,JZWFListCellModel.class);
                wfFocus.getDetailString();
                Data = wfFocus;
            } else {
                //流程专注
                focusType = FocusType.FocusTypeTpl;
                Title = String.format("%s<font color='#F77E59'>[%s]</font>",JZLocalizedString.getInstanse().localizedString(R.string.all),TplName);
            }
        } else if (TplType == 3){

            if (JZCommonUtil.checkNotNull(InstanceId)){
                //报表实例专注
                focusType = FocusType.FocusTypeInstance;
                // String.valueOf turns a missing CreateName into the text null rather than a null
                // reference.
                CreatorName = String.valueOf(((Map<String, Object>)Data).get("CreateName"));
                // Puts the raw title in parentheses after the template name, e.g. template R with
                // title T gives R<font ...>(T)</font>; a null title yields (null), replaced at the
                // end.
                Title = String.format("%s<font color='#0000FF'>(%s)</font>",TplName,Title);
                subTitle = String.format("%s/%s",CreatorName,String.valueOf(((Map<String,Object>)Data).get("CreateTime")).replace("/","-"));

                JZReportListCellModel wfFocus = JZCommonUtil.convertMap2Object(JZCommonUtil.getGson(),(Map<String,Object>)Data,JZReportListCellModel.class);
                Data = wfFocus;
            } else {
                //报表专注
                focusType = FocusType.FocusTypeTpl;
                Title = String.format("%s<font color='#0000FF'>(%s)</font>",TplName,JZLocalizedString.getInstanse().localizedString(R.string.allDatas));
            }
        } else if(TplType == 4){

            focusType = FocusType.FocusTypeReportChart;
            // Only subTitle is built for type 4; Title keeps its raw value apart from the final
            // null replacement, and Data is left as delivered.
            subTitle = String.format("%s<font color='gray'>的</font><font color='#0000FF'>[%s]</font>",TplName,Title);
            //报表单图专注
        }

        // String.format turns a null Title into the text null, then both the <null> and (null)
        // markers are replaced by the localized unnamed text, e.g. a type 3 instance with no title
        // ends as R<font ...>(unnamed text)</font>.
        Title = String.format("%s", Title).replace("<null>", JZLocalizedString.getInstanse().localizedString(R.string.unNamed)).replace("(null)",JZLocalizedString.getInstanse().localizedString(R.string.unNamed));
        height = 83.0f;
    }

    public String getTitle() {
        return  Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getCreatorName() {
        return  CreatorName;
    }

    public void setCreatorName(String creatorName) {
        CreatorName = creatorName;
    }

    public String getCreateTime() {
        return  CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public String getId() {
        return  Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getTplId() {
        return TplId;
    }

    public void setTplId(String tplId) {
        TplId = tplId;
    }

    public String getTplName() {
        return  TplName;
    }

    public void setTplName(String tplName) {
        TplName = tplName;
    }

    public String getInstanceId() {
        return  InstanceId;
    }

    public void setInstanceId(String instanceId) {
        InstanceId = instanceId;
    }

    public String getGraphId() {
        return GraphId;
    }

    public void setGraphId(String graphId) {
        GraphId = graphId;
    }

    public String getPositionId() {
        return  PositionId;
    }

    public void setPositionId(String positionId) {
        PositionId = positionId;
    }

    public Object getData() {
        return  Data;
    }

    public void setData(Object data) {
        Data = data;
    }

    public float getHeight() {
        return  height;
    }

    public void setHeight(float h) {
        height = h;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public FocusType getFocusType() {
        return  focusType;
    }

    public void setFocusType(FocusType focusType) {
        this.focusType = focusType;
    }

    public int getTplType() {
        return TplType;
    }

    public void setTplType(int tplType) {
        TplType = tplType;
    }

    @Override
    public String toString() {
        return "JZPositionFocusModel{" +
                "Title='" + Title + '\'' +
                ", CreatorName='" + CreatorName + '\'' +
                ", CreateTime='" + CreateTime + '\'' +
                ", Id='" + Id + '\'' +
                ", TplType=" + TplType +
                ", TplId='" + TplId + '\'' +
                ", TplName='" + TplName + '\'' +
                ", InstanceId='" + InstanceId + '\'' +
                ", GraphId='" + GraphId + '\'' +
                ", PositionId='" + PositionId + '\'' +
                ", Data=" + Data +
                ", height=" + height +
                ", subTitle='" + subTitle + '\'' +
                ", focusType=" + focusType +
                '}';
    }

    /**
     * Form and report instances share FocusTypeInstance while workflow instances get
     * FocusTypeWFInstance; template-level entries of types 1 to 3 all use FocusTypeTpl.
     */
    public enum FocusType{

        FocusTypeTpl,
        FocusTypeInstance,
        FocusTypeWFInstance,
        FocusTypeReportChart
    }
}
