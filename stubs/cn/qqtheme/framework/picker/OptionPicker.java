// Stand-in for AndroidPicker (cn.qqtheme.framework), written for this app: a bottom dialog with one
// wheel (the framework NumberPicker) over the given options; submit reports the chosen one.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.view.View;
import android.widget.NumberPicker;

import cn.qqtheme.framework.popup.ConfirmPopup;

public class OptionPicker extends ConfirmPopup {
    private final String[] items;
    private int selectedIndex;
    private NumberPicker wheel;
    private OnOptionPickListener onOptionPickListener;

    public interface OnOptionPickListener {
        void onOptionPicked(int index, String item);
    }

    public OptionPicker(Activity activity, String[] items) {
        super(activity);
        this.items = items;
    }

    public void setSelectedIndex(int index) {
        if (index >= 0 && index < items.length) selectedIndex = index;
    }

    public void setOnOptionPickListener(OnOptionPickListener listener) {
        this.onOptionPickListener = listener;
    }

    @Override
    protected View makeCenterView() {
        wheel = new NumberPicker(activity);
        wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(Math.max(0, items.length - 1));
        if (items.length > 0) wheel.setDisplayedValues(items);
        wheel.setValue(selectedIndex);
        wheel.setWrapSelectorWheel(false);
        return wheel;
    }

    @Override
    protected void onSubmit() {
        if (onOptionPickListener != null && items.length > 0) {
            int index = wheel.getValue();
            onOptionPickListener.onOptionPicked(index, items[index]);
        }
    }
}
