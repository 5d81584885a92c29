/* Stand-in for the com.twy.timepickerviewlib library (not served): OptionsPickerView, a modal one-column picker laid
 * over the activity's content root. It lists each item's toString(); a tap selects an item, "Confirm" reports the
 * selected index through OnOptionsSelectListener.onOptionsSelect(index, 0, 0) and closes, "Cancel" only closes. */
package com.twy.timepickerviewlib.pickerview;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds a dimmed full-screen FrameLayout that holds a bottom panel with a Cancel/Confirm bar and
 * a single-choice ListView. show() adds that overlay to the activity's android.R.id.content view
 * and dismiss() removes it, so isShowing() only tests whether the overlay has a parent. Confirm
 * reports just the first index, with 0 for the other two, and only when the list has items.
 */
public class OptionsPickerView<T> {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }

    private final Context context;
    private final FrameLayout overlay;
    private final ListView listView;
    private final List<T> items = new ArrayList<>();
    private final ArrayAdapter<T> adapter;
    private OnOptionsSelectListener listener;
    private boolean cancelable;
    private boolean cyclic;
    private int selected;

    public OptionsPickerView(Context context) {
        this.context = context;

        overlay = new FrameLayout(context);
        overlay.setBackgroundColor(0x66000000);
        overlay.setClickable(true);
        overlay.setOnClickListener(v -> {
            if (cancelable) {
                dismiss();
            }
        });

        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.WHITE);
        panel.setClickable(true);

        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        TextView cancel = button("Cancel");
        cancel.setOnClickListener(v -> dismiss());
        View gap = new View(context);
        TextView confirm = button("Confirm");
        confirm.setOnClickListener(v -> {
            if (listener != null && !items.isEmpty()) {
                listener.onOptionsSelect(selected, 0, 0);
            }
            dismiss();
        });
        bar.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        bar.addView(gap, new LinearLayout.LayoutParams(0, 1, 1f));
        bar.addView(confirm, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        panel.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        listView = new ListView(context);
        listView.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_single_choice, items);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            selected = position;
            listView.setItemChecked(position, true);
        });
        panel.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(220)));

        overlay.addView(panel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    private TextView button(String text) {
        TextView b = new TextView(context);
        b.setText(text);
        b.setTextColor(0xFF2467B4);
        b.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        b.setPadding(dp(16), dp(12), dp(16), dp(12));
        b.setClickable(true);
        return b;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener listener) {
        this.listener = listener;
    }

    public void setPicker(List<T> options) {
        items.clear();
        if (options != null) {
            items.addAll(options);
        }
        adapter.notifyDataSetChanged();
        selected = 0;
    }

    /** A list has no wheel to wrap around; kept for the caller's sake. */
    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public void setSelectOptions(int option) {
        selected = option;
    }

    public void show() {
        if (isShowing()) {
            return;
        }
        // An index from setSelectOptions that falls outside the list, such as 5 with 3 items, is
        // reset to 0 here rather than rejected.
        if (selected < 0 || selected >= items.size()) {
            selected = 0;
        }
        adapter.notifyDataSetChanged();
        listView.clearChoices();
        if (!items.isEmpty()) {
            listView.setItemChecked(selected, true);
            listView.setSelection(selected);
        }
        Activity activity = findActivity(context);
        if (activity == null) {
            throw new IllegalStateException("OptionsPickerView needs an Activity context");
        }
        ViewGroup root = activity.findViewById(android.R.id.content);
        root.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public boolean isShowing() {
        return overlay.getParent() != null;
    }

    public void dismiss() {
        ViewGroup parent = (ViewGroup) overlay.getParent();
        if (parent != null) {
            parent.removeView(overlay);
        }
    }

    private static Activity findActivity(Context c) {
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) {
                return (Activity) c;
            }
            c = ((ContextWrapper) c).getBaseContext();
        }
        return null;
    }
}
