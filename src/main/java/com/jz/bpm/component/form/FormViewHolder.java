/*
 * Base RecyclerView holder for a form field row. The constructor binds the shared caption,
 * required marker, change icon and background views by id, colors them for editable mode, then
 * hands itemView to the subclass's initView. An exception anywhere in that chain is logged and
 * swallowed, so any of these views may stay null, and the helpers that touch them check for null
 * first. setViewEnable switches the caption colors between the module theme color and
 * unenable_color, updataChangeView shows or hides the change marker, and setVisibility collapses
 * the row to zero height.
 */
package com.jz.bpm.component.form;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jz.bpm.R;
import com.jz.bpm.common.config.GlobalVariable;
import com.jz.bpm.component.custom_view.JZIconTextView;
import com.jz.bpm.module.EModuleType;
import com.jz.bpm.util.LoggerUtil;

public abstract class FormViewHolder extends RecyclerView.ViewHolder {

    public String fieldId="";

    boolean isEnabled;//是否可编辑

    TextView captionTV;

    TextView unNullAbleTV;//设置必填的视图

    JZIconTextView isChangeITV;//记录视图是否被改变

    LinearLayout viewBg;//存储除isChangeITV的视图

    RelativeLayout bg;//底部长的分割线

    protected abstract void initView(View itemView);

    /**
     * Order matters here: updataEnableColor needs captionTV and unNullAbleTV from initBaseView,
     * and initView runs last so subclasses find the base views already looked up.
     */
    public FormViewHolder(View itemView) {
        super(itemView);
        try {
            initBaseView(itemView);
            updataEnableColor();
            initView(itemView);
        }catch (Exception e){
            LoggerUtil.e(e);
        }
    }


    protected void initBaseView(View itemView){
        unNullAbleTV= (TextView) itemView.findViewById(R.id.null_able_textView);
        captionTV= (TextView) itemView.findViewById(R.id.caption_TV);
        isChangeITV= (JZIconTextView) itemView.findViewById(R.id.isChange);
        viewBg= (LinearLayout) itemView.findViewById(R.id.view_bg);
        bg= (RelativeLayout) itemView.findViewById(R.id.bg);
        // INVISIBLE rather than GONE keeps the icon's space, so showing it later does not shift
        // the row's layout.
        if(isChangeITV!=null){
            isChangeITV.setVisibility(View.INVISIBLE);
            isChangeITV.setTextColor(itemView.getResources().getColor(R.color.red));
        }
    }

    public TextView getUnNullAbleTV() {
        return unNullAbleTV;
    }

    public TextView getCaptionTV() {
        return captionTV;
    }

    public JZIconTextView getIsChangeITV() {
        return isChangeITV;
    }

    public LinearLayout getViewBg() {
        return viewBg;
    }

    public RelativeLayout getBg() {
        return bg;
    }

    /**
     * 设置界面是是否可以编辑
     * @param isEnable
     */
    public void setViewEnable(boolean isEnable) {
        // The flag is stored even when the caption views are missing, so isEnabled() still reports
        // the requested state.
        isEnabled = isEnable;
        if(captionTV!=null&&unNullAbleTV!=null){
            captionTV.setEnabled(isEnable);
            unNullAbleTV.setEnabled(isEnable);
        }
        if (isEnable) {
            updataEnableColor();
        } else {
            updataUnEnableColor();
        }
    }

    /**
     * 设置界面的显示与隐藏
     * @param isShow
     */
    public void setVisibility(boolean isShow){
        int pixels;
        if(isShow){
            pixels = ViewGroup.LayoutParams.WRAP_CONTENT;
        }else {
            pixels = 0;
        }
        // A height of 0 keeps the row in the list but gives it no space. A new plain LayoutParams
        // replaces whatever params itemView had before.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                pixels);
        if (params != null) {
            params.height = pixels;
            itemView.setLayoutParams(params); //使配置生效
        }
    }

    /**
     * 更新界面的改变状态
     * @param isChange
     */
    public void updataChangeView(boolean isChange){
        // Returns quietly when the row's layout has no isChange view.
        if(this.getIsChangeITV()==null){
            return;
        }
        if(isChange){
            this.getIsChangeITV().setVisibility(View.VISIBLE);
        }else {
            this.getIsChangeITV().setVisibility(View.INVISIBLE);
        }
    }
    /**
     * 更新界面颜色
     */
    private void updataEnableColor(){
        // The color depends on GlobalVariable.CurrentFragmentModuleType at call time. For a module
        // type other than WF or FORM, the current colors are left as they are.
        if(captionTV!=null&&unNullAbleTV!=null){
            if(GlobalVariable.CurrentFragmentModuleType.equals(EModuleType.WF)){
                captionTV.setTextColor(captionTV.getContext().getResources().getColor(R.color.theme_main_color_wf));
                unNullAbleTV.setTextColor(unNullAbleTV.getContext().getResources().getColor(R.color.theme_main_color_wf));
            }else if(GlobalVariable.CurrentFragmentModuleType.equals(EModuleType.FORM)){
                captionTV.setTextColor(captionTV.getContext().getResources().getColor(R.color.theme_main_color));
                unNullAbleTV.setTextColor(unNullAbleTV.getContext().getResources().getColor(R.color.theme_main_color));
            }
        }
    }

    private void updataUnEnableColor(){
        if(captionTV!=null&&unNullAbleTV!=null){
            captionTV.setTextColor(captionTV.getContext().getResources().getColor(R.color.unenable_color));
            unNullAbleTV.setTextColor(unNullAbleTV.getContext().getResources().getColor(R.color.unenable_color));
        }
    }

    public boolean isEnabled() {
        return isEnabled;
    }

    /**
     * Unlike setViewEnable, this only records the flag and leaves the caption colors and the
     * views' enabled state unchanged.
     */
    public void setIsEnabled(boolean enabled) {
        isEnabled = enabled;
    }
}
