/*
 * A custom top bar that inflates the tools_bar layout into itself and shows or hides its title,
 * left close button and right-side controls according to boolean XML attributes. Callers can then
 * change texts, icons, visibility and click listeners at runtime. Only the left close button is
 * wired to the bar itself. Its clicks reach onClick, which runs the listener stored in closeHash
 * under the current closeTag and otherwise falls back to the last listener registered. Per-class
 * listeners are added with the two-argument addLeftCloseClickListener, and setCloseTag picks which
 * one is active.
 */
package com.prinonor.bpm.customViews;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.prinonor.bpm.R;

import java.util.HashMap;

/**
 * 顶部功能菜单栏
 */
public class JZActionBar extends FrameLayout implements View.OnClickListener{

    /**
     * Child views looked up in init from the inflated layout; every method below acts on these
     * references.
     */
    private ImageButton leftCloseIB;
    private TextView titleTV;
    private Button rightBtn;
    private CheckBox rightCB;
    private ImageButton rightMenuBtn;
    private ImageButton rightAddBtn;

    private Context context;
    /**
     * Fallback close listener, overwritten by both addLeftCloseClickListener overloads and used
     * only when closeHash has no entry for closeTag.
     */
    private View.OnClickListener closeClickListener;

    /**
     * Maps a class name to its close listener; registering a second listener for the same class
     * replaces the first.
     */
    private HashMap<String, View.OnClickListener> closeHash = new HashMap<>();
    /**
     * Key of the active close listener; it stays null until addLeftCloseClickListener(Object, ...)
     * or setCloseTag runs.
     */
    private String closeTag;

    /**
     * Read once in init from XML; the later show and hide methods change the views but never these
     * flags.
     */
    private boolean textTitleShow;
    private boolean leftCloseIBShow;
    private boolean rightIconShow;
    private boolean rightBtnShow;
    private boolean rightAddBtnShow;
    private boolean rightMenuBtnShow;

    /**
     * With null attributes every flag takes its default, so the bar shows only the title.
     */
    public JZActionBar(Context context) {
        super(context);
        init(context,null);
    }

    public JZActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs);
    }

    public JZActionBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context,attrs);
    }

    private void init(Context context, AttributeSet attrs){
        this.context = context;
        // Inflating with this bar as root attaches the layout's children directly, which the
        // findViewById calls below depend on.
        LayoutInflater.from(context).inflate(R.layout.tools_bar,this);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.JZActionBar);
        // 属性在 R.styleable.JZActionBar 中的下标
        textTitleShow = ta.getBoolean(6,true);
        leftCloseIBShow = ta.getBoolean(0,false);
        rightIconShow = ta.getBoolean(4,false);
        rightBtnShow = ta.getBoolean(2,false);
        rightAddBtnShow = ta.getBoolean(1,false);
        rightMenuBtnShow = ta.getBoolean(5,false);
        // The TypedArray must not be read after recycle, so every attribute is copied into a field
        // first.
        ta.recycle();


        titleTV = findViewById(R.id.action_bar_title);
        leftCloseIB = findViewById(R.id.action_bar_left_close);
        rightBtn = findViewById(R.id.action_bar_right_button);
        rightCB = findViewById(R.id.action_bar_right_icon);
        rightMenuBtn = findViewById(R.id.action_bar_right_menu_button);
        rightAddBtn = findViewById(R.id.action_bar_right_add_button);

        if (textTitleShow){
            titleTV.setVisibility(VISIBLE);
        }else {
            titleTV.setVisibility(GONE);
        }

        if (leftCloseIBShow){
            leftCloseIB.setVisibility(VISIBLE);
        }else {
            leftCloseIB.setVisibility(GONE);
        }

        if (rightIconShow){
            rightCB.setVisibility(VISIBLE);
        }else {
            // Unlike the other controls, the hidden checkbox is INVISIBLE rather than GONE, so it
            // still keeps its space in the layout.
            rightCB.setVisibility(INVISIBLE);
        }

        if (rightBtnShow){
            rightBtn.setVisibility(VISIBLE);
        }else {
            rightBtn.setVisibility(GONE);
        }

        if (rightMenuBtnShow){
            rightMenuBtn.setVisibility(VISIBLE);
        }else {
            rightMenuBtn.setVisibility(GONE);
        }

        if (rightAddBtnShow){
            rightAddBtn.setVisibility(VISIBLE);
        }else {
            rightAddBtn.setVisibility(GONE);
        }

        // Only the close button is routed through onClick; the right-side buttons do nothing until
        // a caller gives them a listener.
        leftCloseIB.setOnClickListener(this);
    }

    /**
     * 设置标题文字
     */
    public void setTitleText(String title){
        this.titleTV.setText(title);
    }

    /**
     * 显示左侧关闭按钮
     */
    public void showLeftReturnBtn(){
        this.leftCloseIB.setVisibility(VISIBLE);
    }

    /**
     * 显示右侧功能按钮
     */
    public void showRightMenuBtn(){
        this.rightMenuBtn.setVisibility(VISIBLE);
    }

    /**
     * 显示右侧新增按钮
     */
    public void showRightAddBtn(){
        this.rightAddBtn.setVisibility(VISIBLE);
    }

    /**
     * 显示右侧删除按钮
     */
    public void showRightDelBtn(){
        this.rightBtn.setVisibility(VISIBLE);
    }

    /**
     * 设置右侧功能按钮图标
     */
    public void setRightBtnIcon(int resourceId){
        // The drawable replaces the button's whole background.
        this.rightBtn.setBackground(getResources().getDrawable(resourceId));
    }

    /**
     * 设置右侧功能按钮文字
     */
    public void setRightBtnText(String text){
        this.rightBtn.setText(text);
    }

    public CheckBox getRightCB(){
        return this.rightCB;
    }

    /**
     * 设置右侧功能图标样式
     */
    public void setRightIBIcon(int resourceId){
        this.rightCB.setBackgroundResource(resourceId);
    }

    /**
     * 设置功能按钮点击监听器
     */
    public void setRightIBClickListener(View.OnClickListener listener){
        // This attaches to rightBtn, the same button as addRigthButtonClickListener, so whichever
        // of the two is called last wins.
        this.rightBtn.setOnClickListener(listener);
    }

    /**
     * 设置功能菜单的点击监听器
     */
    public void setRightMenuBtnClickListener(View.OnClickListener listener){
        this.rightMenuBtn.setOnClickListener(listener);
    }

    public void setRightAddBtnClickListener(View.OnClickListener listener){
        this.rightAddBtn.setOnClickListener(listener);
    }

    public Button getRightBtn() {
        return rightBtn;
    }

    public void setRightBtn(Button rightBtn) {
        // Only the field changes; later calls act on the given button instead of the inflated one.
        this.rightBtn = rightBtn;
    }

    /**
     * 隐藏左侧返回按钮
     */
    public void hideLeftReturnBtn(){
        this.leftCloseIB.setVisibility(GONE);
    }

    /**
     * 隐藏右侧删除按钮
     */
    public void hideRightDelBtn(){
        this.rightBtn.setVisibility(GONE);
    }

    /**
     * 隐藏右侧功能按钮
     */
    public void hideRightMenuBtn(){
        this.rightMenuBtn.setVisibility(GONE);
    }

    /**
     * 隐藏右侧添加按钮
     */
    public void hideRightAddBtn(){
        this.rightAddBtn.setVisibility(GONE);
    }

    /**
     * 添加左侧关闭按钮点击监听器
     */
    public void addLeftCloseClickListener(View.OnClickListener listener){
        // Sets only the fallback, so a listener already stored under the current closeTag still
        // takes precedence.
        this.closeClickListener = listener;
    }

    /**
     * 添加左侧关闭按钮点击监听器
     * @param obj 实例化对象，通过实例化对象获取tag
     * @param listener 点击监听器
     */
    public void addLeftCloseClickListener(Object obj, View.OnClickListener listener){
        // The key is the runtime class name of obj, so two instances of the same class share one
        // entry. The new listener also becomes the active tag and the fallback.
        closeTag = obj.getClass().getName();
        this.closeClickListener = listener;
        this.closeHash.put(closeTag,listener);
    }

    /**
     * 重新设置点击监听对象的tag，用于切换当前生效的关闭按钮监听器。
     */
    public void setCloseTag(Class clazz){
        // A null class keeps the current tag. A tag with no stored listener makes clicks fall back
        // to closeClickListener.
        if (clazz == null){
            return;
        }
        closeTag = clazz.getName();
    }

    /**
     * 添加右侧删除按钮的点击监听器
     */
    public void addRigthButtonClickListener(View.OnClickListener listener){
        this.rightBtn.setOnClickListener(listener);
    }

    @Override
    public void onClick(View v) {
        // Example: register A's listener, then B's, and closeTag becomes B. After
        // setCloseTag(A.class) a click runs A's listener. With no match and no fallback, the click
        // does nothing.
        if (closeHash.containsKey(closeTag)){
            closeHash.get(closeTag).onClick(v);
        }else if (closeClickListener != null){
            closeClickListener.onClick(v);
        }
    }


    public ImageButton getRightMenuBtn(){
        return rightMenuBtn;
    }
}
