/*
 * Shows every position of the logged-in user, taken from the cached current user, with the active
 * one marked and its name in a header. Tapping the active row just closes the screen; tapping
 * another asks ChangePositionManager to switch and closes with RESULT_OK only when that succeeds.
 * The list and the adapter share the positions field, and both the row mark and the header read
 * the current user again each time rather than caching it.
 */
package com.prinonor.bpm.personalCenter.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.prinonor.bpm.BaseActivity;
import com.prinonor.bpm.R;
import com.prinonor.bpm.databinding.ItemPositionBinding;
import com.prinonor.bpm.personalCenter.dataModels.ChangePositionManager;
import com.prinonor.bpm.start.dataModels.JZUserModel;
import com.prinonor.bpm.start.dataModels.UserPosition;
import com.prinonor.bpm.utils.JZNetContacts;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the current user's positions with a check mark on the current one. Tapping another
 * position switches to it through ChangePositionManager; on success the screen closes with
 * RESULT_OK.
 */
public class ChangePositionActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * Filled once in onCreate and never changed afterwards; the adapter and onItemClick both index
     * into it, so row N is always positions.get(N).
     */
    private final List<UserPosition> positions = new ArrayList<>();
    private PositionAdapter adapter;
    private TextView currentPositionTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_position);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.ActionBarName_change_position);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_16dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        currentPositionTv = findViewById(R.id.textView);
        ListView listView = findViewById(R.id.listView);
        adapter = new PositionAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        // With no current user or no positions array the list stays empty and the header shows an
        // empty name.
        JZUserModel user = JZNetContacts.getCurrentUser();
        if (user != null && user.getPositionsArray() != null) {
            positions.addAll(user.getPositionsArray());
        }
        refreshHeader();
        adapter.notifyDataSetChanged();
    }

    /**
     * Reads the user again on each call, so a null user or a null position name gives "" after the
     * label rather than "null".
     */
    private void refreshHeader() {
        JZUserModel user = JZNetContacts.getCurrentUser();
        String name = user == null || user.getCurrentPositionName() == null ? "" : user.getCurrentPositionName();
        currentPositionTv.setText("当前岗位：" + name);
    }

    /**
     * Compares by id only: a row whose id is null is never current, and with no user nothing is.
     * For example, a user with position id "P1" marks only rows whose id is "P1".
     */
    private boolean isCurrent(UserPosition position) {
        JZUserModel user = JZNetContacts.getCurrentUser();
        return user != null && position.getPositionId() != null && position.getPositionId().equals(user.getPositionId());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        UserPosition userPosition = positions.get(position);
        // The current position needs no request.
        if (isCurrent(userPosition)) {
            finish();
            return;
        }
        // Only a success callback is given, so on failure this screen stays open with the list
        // unchanged.
        ChangePositionManager.sendChangePositionRequest(userPosition, false, new ChangePositionManager.OnSuccess() {
            @Override
            public void onSuccess() {
                // Reported before finish() so the opener receives RESULT_OK.
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    private class PositionAdapter extends BaseAdapter {
        private final LayoutInflater inflater;

        PositionAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return positions.size();
        }

        @Override
        public Object getItem(int position) {
            return positions.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are plain indexes, which is enough because the list never changes while
            // shown.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ItemPositionBinding binding;
            // New rows keep their binding in the view's tag, and recycled rows fetch it back
            // instead of looking up the child views again.
            if (convertView == null) {
                binding = ItemPositionBinding.inflate(inflater, parent, false);
                binding.getRoot().setTag(binding);
            } else {
                binding = (ItemPositionBinding) convertView.getTag();
            }
            UserPosition userPosition = positions.get(position);
            binding.tvText.setText(userPosition.getPositionName());
            binding.iconIv.setImageResource(R.drawable.icon_position);
            binding.checkBtn.setImageResource(R.drawable.ic_contact_sort_check_on);
            // INVISIBLE, not GONE, keeps the check slot's space so every row's text lines up.
            binding.checkBtn.setVisibility(isCurrent(userPosition) ? View.VISIBLE : View.INVISIBLE);
            return binding.getRoot();
        }
    }
}
