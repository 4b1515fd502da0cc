/*
 * A menu entry made of a label, an icon-font character and a count. The two-argument constructor
 * leaves the count at its default of 0, and all three fields are fixed after construction.
 */
package com.jz.bpm.common.entity;

/**
 * 菜单条目：文字、图标字体的字符，以及右侧显示的数量（0 不显示）
 */
public class TextBean {

    private String text;
    private String textIcon;
    private int num;

    public TextBean(String text, String textIcon) {
        this.text = text;
        this.textIcon = textIcon;
    }

    public TextBean(String text, String textIcon, int num) {
        this.text = text;
        this.textIcon = textIcon;
        this.num = num;
    }

    public String getText() {
        return text;
    }

    public String getTextIcon() {
        return textIcon;
    }

    public int getNum() {
        return num;
    }
}
