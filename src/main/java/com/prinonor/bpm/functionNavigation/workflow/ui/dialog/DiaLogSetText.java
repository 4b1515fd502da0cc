/*
 * Shows a title, a single text field and a confirm button, and passes the typed text to a listener
 * when the user confirms. The public title, content_hint and content fields must be set before the
 * view is created, because onCreateView reads them only once. An empty title or hint leaves the
 * layout's defaults in place. An input filter rejects any insertion that contains listed ASCII or
 * full-width punctuation or a space. Tapping confirm reports the current text without dismissing
 * the dialog.
 */
package com.prinonor.bpm.functionNavigation.workflow.ui.dialog;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.prinonor.bpm.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DiaLogSetText extends DialogFragment{

    private TextView tv_title;private EditText et_content;private Button bt_sure;
    public String title="";public String content_hint="";public String content="";
    private OnSetText onSetText;

    public void setOnSetTextListener(OnSetText onSetText)
    {
        this.onSetText=onSetText;
    }

    private View view;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉dialog的标题，需要在setContentView()之前
        view=inflater.inflate(R.layout.dialog_set_text, container);
        initData();initView();
        return view;
    }
    private void initData()
    {
        tv_title=view.findViewById(R.id.tv_title);
        if(!title.equals(""))tv_title.setText(title);
        et_content=view.findViewById(R.id.et_content);
        InputFilter inputFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend){
                String speChat = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？ ]";
                Pattern pattern = Pattern.compile(speChat);
                Matcher matcher = pattern.matcher(source.toString());
                if(matcher.find())return "";
                return null;
            }
        };
        // setFilters replaces any filters from the layout, such as a maximum length. It runs
        // before setText, so preset content containing a listed character is also rejected and the
        // field starts empty.
        et_content.setFilters(new InputFilter[]{inputFilter});
        if(!content_hint.equals(""))et_content.setHint(content_hint);
        et_content.setText(content);
        bt_sure=view.findViewById(R.id.bt_sure);
        bt_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog stays open; the listener decides whether to dismiss it.
                if(onSetText!=null)onSetText.onSetText(et_content.getText().toString());
            }
        });
    }
    private void initView()
    {

    }

    public interface OnSetText
    {
        public void onSetText(String content);
    }

}
