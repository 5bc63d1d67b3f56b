/*
 * Shows a list of texts on a NumberPicker wheel whose values 0..size-1 index into the list held in
 * data.
 */
package com.lib.audioedit.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.List;

/** A wheel of texts; getSe is the one selected. */
public class PickerView extends NumberPicker {
    private List<String> data;

    public interface onSelectListener {
        void onSelect(String text);
    }

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(List<String> data, int selected) {
        this.data = data;
        // Clearing the old texts first keeps the picker from pairing the new range with the
        // previous array while the range changes.
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(data.size() - 1);
        setDisplayedValues(data.toArray(new String[0]));
        setValue(selected);
    }

    public void setOnSelectListener(onSelectListener listener) {
        // The listener gets the text at the new value, not the number.
        setOnValueChangedListener((picker, oldVal, newVal) -> listener.onSelect(data.get(newVal)));
    }

    public String getSe() {
        return data.get(getValue());
    }
}
