// Stand-in for the picker library's wheel dialog base (cn.qqtheme.framework): a bottom dialog of number pickers.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

public abstract class WheelPicker {
    protected final Activity activity;
    private int topLineColor = 0xFFDDDDDD, labelTextColor = 0xFF333333, dividerColor = 0xFFDDDDDD;
    private Dialog dialog;

    protected WheelPicker(Activity activity) {
        this.activity = activity;
    }

    public void setTopLineColor(int color) {
        topLineColor = color;
    }

    /**
     * In this stub the label colour also goes to the Cancel and OK texts. The picker library
     * colours those through their own cancel and submit text colour setters.
     */
    public void setLabelTextColor(int color) {
        labelTextColor = color;
    }

    /**
     * In this stub the divider colour only paints the line under the wheel row. In the picker
     * library it colours the divider lines around each wheel's selected item.
     */
    public void setDividerColor(int color) {
        dividerColor = color;
    }

    protected abstract void addWheels(LinearLayout row);

    protected abstract void onSubmit();

    protected NumberPicker wheel(LinearLayout row, String label) {
        NumberPicker picker = new NumberPicker(activity);
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        row.addView(picker, new LinearLayout.LayoutParams(0, -2, 1));
        if (label != null) {
            TextView text = new TextView(activity);
            text.setText(label);
            text.setTextColor(labelTextColor);
            row.addView(text, new LinearLayout.LayoutParams(-2, -2));
        }
        return picker;
    }

    protected static void setItems(NumberPicker picker, String[] items, int selected) {
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(Math.max(items.length - 1, 0));
        picker.setDisplayedValues(items.length == 0 ? new String[]{""} : items);
        picker.setValue(Math.max(0, Math.min(selected, items.length - 1)));
        picker.setWrapSelectorWheel(false);
    }

    public void show() {
        int pad = (int) (12 * activity.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(activity);
        TextView cancel = button(android.R.string.cancel, pad), ok = button(android.R.string.ok, pad);
        bar.addView(cancel);
        bar.addView(new View(activity), new LinearLayout.LayoutParams(0, 1, 1));
        bar.addView(ok);
        root.addView(bar);
        root.addView(line(topLineColor));
        LinearLayout row = new LinearLayout(activity);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(pad, 0, pad, 0);
        addWheels(row);
        root.addView(row);
        root.addView(line(dividerColor));
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                onSubmit();
            }
        });
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
    }

    private TextView button(int text, int pad) {
        TextView view = new TextView(activity);
        view.setText(text);
        view.setTextColor(labelTextColor);
        view.setPadding(pad, pad, pad, pad);
        return view;
    }

    private View line(int color) {
        View view = new View(activity);
        view.setBackgroundColor(color);
        view.setLayoutParams(new LinearLayout.LayoutParams(-1, 2));
        return view;
    }
}
