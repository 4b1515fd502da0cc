/*
 * Pairs a position and an input key with a display text for a form field input mode. The sole
 * constructor sets all three, and the fields are package-private, so classes in this package can
 * also change them directly.
 */
package com.prinonor.bpm.functionNavigation.form.dataModels;

/**
 * <p>
 * Pagemodel 用于表单域输入模式
 * <p>
 */
public class FormFieldInputMode {
    int position;
    int intputKey;
    String  text;

    public FormFieldInputMode(int position,int intputKey,String text){
        this.position=position;
        this.intputKey=intputKey;
        this.text=text;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getIntputKey() {
        return intputKey;
    }

    public void setIntputKey(int intputKey) {
        this.intputKey = intputKey;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
