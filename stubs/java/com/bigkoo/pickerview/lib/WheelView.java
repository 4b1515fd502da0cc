// Stand-in for Android-PickerView 3.x WheelView: one picker column, shown as a text field holding the current item; typing an item's text (or its number) selects that item.
package com.bigkoo.pickerview.lib;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

public class WheelView extends EditText {

    private final List<String> items = new ArrayList<>();
    private String label = "";
    private int currentItem;
    /** Set while the wheel writes its own text, so that text does not pick the item again. */
    private boolean writing;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setSingleLine(true);
        setInputType(InputType.TYPE_CLASS_TEXT);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                int index = writing ? -1 : indexOf(s.toString());
                if (index >= 0) {
                    currentItem = index;
                }
            }
        });
    }

    /**
     * The index of the item the text names: its exact text, with or without the label, or the
     * same number ("5" names "05"). -1 when no item matches.
     */
    private int indexOf(String text) {
        String value = text.trim();
        if (!label.isEmpty() && value.endsWith(label)) {
            value = value.substring(0, value.length() - label.length()).trim();
        }
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).equals(value)) {
                return i;
            }
        }
        try {
            int number = Integer.parseInt(value);
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).matches("\\d+") && Integer.parseInt(items.get(i)) == number) {
                    return i;
                }
            }
        } catch (NumberFormatException e) {
            // not a number: no item matches
        }
        return -1;
    }

    public void setItems(List<String> newItems) {
        items.clear();
        for (String item : newItems) {
            items.add(item != null ? item : "");
        }
        setCurrentItem(Math.min(currentItem, Math.max(items.size() - 1, 0)));
    }

    public int getItemsCount() {
        return items.size();
    }

    public void setLabel(String label) {
        this.label = label == null ? "" : label;
        setCurrentItem(currentItem);
    }

    public void setCurrentItem(int index) {
        currentItem = items.isEmpty() ? 0 : Math.max(0, Math.min(index, items.size() - 1));
        writing = true;
        setText(items.isEmpty() ? "" : items.get(currentItem) + label);
        writing = false;
    }

    public int getCurrentItem() {
        return currentItem;
    }
}
