/*
 * A search screen that opens with the query passed in the "queryString" extra, focuses the input
 * and raises the keyboard. The button's label doubles as state: it reads cancel while the text
 * equals the original query and find once it differs, and a click returns the trimmed text as
 * "queryResult" with RESULT_OK only in the find state. Both click handlers close through onFinish,
 * which hides the keyboard and finishes shortly after.
 */
package com.prinonor.bpm.common.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.prinonor.bpm.BaseActivity;
import com.prinonor.bpm.R;
import com.prinonor.bpm.utils.InputUtil;

public class GeneralQueryActivity extends BaseActivity {

	@BindView(R.id.search_text)
	EditText inputText;
	@BindView(R.id.advancedSearchBtn)
	TextView searchBtn;
	@BindView(R.id.content)
	View content;

	private Unbinder bind;
	private String queryString;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.general_query_activity);
		bind = ButterKnife.bind(this);
		init();
	}

	private void init() {
		// The extra is required: a missing one leaves queryString null, and the length call in
		// setSelection throws.
		queryString = getIntent().getStringExtra("queryString");
		inputText.setText(queryString);
		inputText.setSelection(queryString.length());
		inputText.setFocusable(true);
		inputText.setFocusableInTouchMode(true);
		inputText.requestFocus();
		inputText.findFocus();
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS);
		searchBtn.setText(getString(R.string.cancel));
		inputText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The comparison uses untrimmed text, so "abc " against an original "abc" shows
				// find, while the returned result is trimmed back to "abc".
				searchBtn.setText(queryString.equals(s.toString()) ? getString(R.string.cancel) :  getString(R.string.find));
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		
		searchBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(getString(R.string.find).equals(searchBtn.getText().toString())) {
					Intent intent = new Intent();
					intent.putExtra("queryResult", inputText.getText().toString().trim());
					setResult(RESULT_OK, intent);
				}
				onFinish();
			}
		});
		
		// Tapping the content view closes without setting a result, so the caller gets the
		// activity's default result.
		content.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onFinish();
			}
		});
	}

	public void onFinish() {
		InputUtil.hideKeyboard(inputText);
		//隐藏键盘后延迟100ms再关闭页面
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				finish();
			}
		}, 100);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		bind.unbind();
	}
}
