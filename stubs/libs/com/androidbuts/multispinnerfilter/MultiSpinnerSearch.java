// Stands in for the multispinnerfilter library's MultiSpinnerSearch (com.androidbuts.multispinnerfilter),
// which no registry serves. Not the library's own code: written from the app's callers (six
// activities and the generated databinding classes).
package com.androidbuts.multispinnerfilter;

import android.app.AlertDialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.List;

/**
 * A spinner whose tap opens a dialog with a search box and a check list of the items' names.
 * Ticks change the caller's KeyPairBoolData objects in place; when the dialog closes the spinner
 * shows a summary of the ticked items and the listener gets the full list.
 */
public class MultiSpinnerSearch extends Spinner {
    private List<KeyPairBoolData> items = new ArrayList<>();
    private SpinnerListener listener;
    private String singularSuffix;
    private String pluralSuffix;
    private boolean showSelectAllButtons;

    public MultiSpinnerSearch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Despite its name, a setter: true adds Select all and Clear all buttons to the dialog.
     */
    public void isShowSelectAllButtons(boolean show) {
        showSelectAllButtons = show;
    }

    /**
     * The summary is the ticked names joined by commas. A position other than -1 ticks that item
     * and reports the list at once.
     */
    public void setItems(List<KeyPairBoolData> items, int position, SpinnerListener listener) {
        setItems(items, position, null, null, listener);
    }

    /**
     * The summary is the ticked count with a suffix, e.g. "1 student selected" or
     * "3 students selected".
     */
    public void setItems(List<KeyPairBoolData> items, int position, String singularSuffix, String pluralSuffix,
                         SpinnerListener listener) {
        this.items = items;
        this.listener = listener;
        this.singularSuffix = singularSuffix;
        this.pluralSuffix = pluralSuffix;
        if (position != -1) {
            items.get(position).setSelected(true);
            listener.onItemsSelected(items);
        }
        showSummary();
    }

    public List<Long> getSelectedIds() {
        List<Long> ids = new ArrayList<>();
        for (KeyPairBoolData item : items) {
            if (item.isSelected()) {
                ids.add(item.getId());
            }
        }
        return ids;
    }

    @Override
    public boolean performClick() {
        final Context context = getContext();
        final List<KeyPairBoolData> shown = new ArrayList<>(items);
        final BaseAdapter adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return shown.size();
            }

            @Override
            public Object getItem(int position) {
                return shown.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View view, ViewGroup parent) {
                CheckedTextView row = (CheckedTextView) (view != null ? view : LayoutInflater.from(context)
                        .inflate(android.R.layout.simple_list_item_multiple_choice, parent, false));
                row.setText(shown.get(position).getName());
                row.setChecked(shown.get(position).isSelected());
                return row;
            }
        };

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        EditText search = new EditText(context);
        search.setHint("Search");
        search.setSingleLine(true);
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String query = s.toString().toLowerCase();
                shown.clear();
                for (KeyPairBoolData item : items) {
                    if (item.getName().toLowerCase().contains(query)) {
                        shown.add(item);
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
        content.addView(search);

        if (showSelectAllButtons) {
            LinearLayout buttons = new LinearLayout(context);
            buttons.addView(markButton(context, "Select all", true, shown, adapter),
                    new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            buttons.addView(markButton(context, "Clear all", false, shown, adapter),
                    new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            content.addView(buttons);
        }

        ListView list = new ListView(context);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            KeyPairBoolData item = shown.get(position);
            item.setSelected(!item.isSelected());
            adapter.notifyDataSetChanged();
        });
        content.addView(list);

        new AlertDialog.Builder(context)
                .setView(content)
                .setPositiveButton(android.R.string.ok, null)
                .setOnDismissListener(dialog -> {
                    showSummary();
                    if (listener != null) {
                        listener.onItemsSelected(items);
                    }
                })
                .show();
        return true;
    }

    /**
     * A button that ticks (or unticks) every item the search currently shows.
     */
    private Button markButton(Context context, String text, final boolean selected,
                              final List<KeyPairBoolData> shown, final BaseAdapter adapter) {
        Button button = new Button(context);
        button.setText(text);
        button.setOnClickListener(v -> {
            for (KeyPairBoolData item : shown) {
                item.setSelected(selected);
            }
            adapter.notifyDataSetChanged();
        });
        return button;
    }

    private void showSummary() {
        List<String> names = new ArrayList<>();
        for (KeyPairBoolData item : items) {
            if (item.isSelected()) {
                names.add(item.getName());
            }
        }
        String text;
        if (pluralSuffix == null) {
            text = TextUtils.join(", ", names);
        } else if (names.isEmpty()) {
            text = "";
        } else {
            text = names.size() + " " + (names.size() == 1 ? singularSuffix : pluralSuffix);
        }
        setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, new String[]{text}));
    }
}
