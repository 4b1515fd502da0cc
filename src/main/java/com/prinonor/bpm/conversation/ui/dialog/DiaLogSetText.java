/*
 * Asks the user for a text value in a dialog: title and content_hint are read from public fields
 * when the view is created, so they must be set before the dialog is shown. The text typed into
 * the filtered field goes to an OnSetText listener when the confirm button is pressed.
 */
package com.prinonor.bpm.conversation.ui.dialog;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.prinonor.bpm.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DiaLogSetText extends DialogFragment  {

    private View view;

    private TextView tv_title;
    private EditText et_content;
    private Button bt_sure;

    public String title = "";
    public String content_hint = "";

    private OnSetText onSetText;

    public void setOnSetText(OnSetText onSetText) {
        this.onSetText = onSetText;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        view = inflater.inflate(R.layout.dialog_set_text, container);
        initData();
        initView();
        return view;
    }

    private void initData() {
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_title.setText(title);
        et_content = (EditText) view.findViewById(R.id.et_content);
        // The filter sees each inserted chunk as a whole: if any character in it belongs to the
        // listed punctuation, symbol or space set, the entire chunk is dropped, so pasting "ab!c"
        // inserts nothing while typing "abc" is kept.
        InputFilter inputFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // 需要过滤的内容
                String str = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？ ]";
                Pattern compile = Pattern.compile(str);
                Matcher matcher = compile.matcher(source.toString());
                if (matcher.find()) {
                    // 返回空，不显示过滤的字符
                    return "";
                }
                // 返回null表示接收输入的字符
                return null;
            }
        };
        // setFilters replaces any filters the layout already set on this field, such as a length
        // limit.
        et_content.setFilters(new InputFilter[]{inputFilter});
        // An empty hint leaves whatever hint the layout defines.
        if (!content_hint.equals("")) {
            et_content.setHint(content_hint);
        }
        bt_sure = (Button) view.findViewById(R.id.bt_sure);


        bt_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener the button does nothing and the dialog stays open; with one,
                // the text, possibly empty, is delivered before dismissing.
                if (onSetText != null) {
                    onSetText.onSetText(et_content.getText().toString());
                    dismiss();
                }
            }
        });
    }

    private void initView() {

    }

    public interface OnSetText {
        void onSetText(String str);
    }


}
