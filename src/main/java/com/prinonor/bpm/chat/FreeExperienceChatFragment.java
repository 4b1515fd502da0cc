/*
 * Shows the fragment_contact_empty layout and, when the arguments carry a non-empty "tips" string,
 * puts that text into the tipsTv view.
 */
package com.prinonor.bpm.chat;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.prinonor.bpm.BaseFragment;
import com.prinonor.bpm.R;

public class FreeExperienceChatFragment extends BaseFragment {

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_contact_empty;
    }

    @Override
    protected void initData(View v) {
        TextView tipsTv=v.findViewById(R.id.tipsTv);
        Bundle args=getArguments();
        if (args!=null){
            // A missing key yields an empty string, so the isEmpty check skips setText and the
            // layout's own text stays.
            String tips=args.getString("tips","");
            if (!TextUtils.isEmpty(tips))
                tipsTv.setText(tips);
        }
    }
}
