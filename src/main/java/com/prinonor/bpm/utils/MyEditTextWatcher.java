/*
 * Caps an EditText's content at a maximum number of bytes. The constructor only stores the
 * settings, and all the work happens in afterTextChanged. There the trimmed text is encoded with
 * the default charset; if it is over maxLen, an optional toast is shown and the text is replaced
 * by a prefix that fits, with the cursor moved to the end.
 */
package com.prinonor.bpm.utils;

import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import com.prinonor.bpm.utils.control.ToastControl;

public class MyEditTextWatcher implements TextWatcher {
    private EditText editText;
    private int len;
    private Context context;
    private String alertMessage;

    public MyEditTextWatcher(Context context, EditText editText,
                             int maxLen,String alertMessage) {
        super();
        this.context = context;
        this.editText = editText;
        len=maxLen;
        this.alertMessage=alertMessage;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }
    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString().trim();
        // Counts bytes, not characters, so a character that encodes to several bytes uses several
        // units of the limit.
        byte[] b = text.getBytes();
        if(b.length>len){
            if(!TextUtils.isEmpty(alertMessage)){
                ToastControl.showToast(context,alertMessage);
            }
            // Copying the first len bytes can split a multi-byte character. For example, with
            // UTF-8 and len 4, "abc" plus a three-byte character gives "abc" plus a broken byte,
            // which decodes to a three-byte replacement character. The loop below then drops
            // characters until the result fits, leaving "abc".
            byte []bs=new byte[len];
            for (int i=0;i<len;i++){
                bs[i]=b[i];
            }
            String newText=new String(bs);
            while(newText.getBytes().length>len){
                newText=newText.substring(0,newText.length()-1);
            }
            // setText fires afterTextChanged again. On that pass the text already fits, so the
            // check fails and the calls stop.
            editText.setText(newText);
            Editable ea= editText.getEditableText();
            // Moves the cursor to the end of the shortened text.
            Selection.setSelection(ea, newText.length());
        }
    }
}
