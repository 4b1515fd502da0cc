/*
 * Shows a placeholder contacts screen that inflates fragment_contact_empty and only sets the
 * title, loading no data.
 */
package com.prinonor.bpm.contact.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.prinonor.bpm.BaseFragment;
import com.prinonor.bpm.R;

public class ContactEmptyFragment extends BaseFragment {
    @BindView(R.id.titleTv)
    TextView titleTv;

    @Override
    protected void initData(View view) {
        titleTv.setText(R.string.channel_contact);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_contact_empty;
    }
}
