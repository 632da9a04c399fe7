/*
 * A text view that shows the selected string and opens a single-choice AlertDialog of its items
 * when clicked. setItems must be called with a non-empty array before use, because it selects and
 * shows index 0. A tap in the dialog updates the text first, then notifies the listener.
 */
package aani.com.travelmitra.Views.Spinner;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A field that shows the picked item and opens the list of items in a dialog when tapped.
 */
public class MaterialSpinner extends AppCompatTextView {

    /**
     * Starts empty, so a click before setItems opens an empty dialog instead of failing.
     */
    private String[] items = new String[0];
    private int selectedIndex;
    private OnItemSelectedListener<String> listener;

    public MaterialSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showItems();
            }
        });
    }

    public void setItems(String[] items) {
        this.items = items;
        // Resets the selection to the first item; an empty array throws here.
        setSelectedIndex(0);
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
        // The index is not range-checked; it must lie within items.
        setText(items[index]);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener<String> listener) {
        this.listener = listener;
    }

    private void showItems() {
        new AlertDialog.Builder(getContext()).setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int position) {
                setSelectedIndex(position);
                if (listener != null) {
                    // The position is passed as both the position and the id.
                    listener.onItemSelected(MaterialSpinner.this, position, position, items[position]);
                }
            }
        }).show();
    }

    public interface OnItemSelectedListener<T> {
        void onItemSelected(MaterialSpinner view, int position, long id, T item);
    }
}
