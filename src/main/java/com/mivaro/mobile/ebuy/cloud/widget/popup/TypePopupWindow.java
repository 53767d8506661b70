/*
 * A full-width, focusable popup that wraps a ListView. Callers set the adapter, item click
 * listener, header views, divider and list background through pass-through methods. The background
 * is translucent black. onTouch, which the constructor registers on the content view, dismisses
 * the popup on a release above the list's top.
 */
package com.mivaro.mobile.ebuy.cloud.widget.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.mivaro.mobile.ebuy.cloud.R;

public class TypePopupWindow extends PopupWindow implements View.OnTouchListener {

    private LayoutInflater inflater;
    private View contentView;
    /**
     * Kept only to resolve the divider drawable in setDivider.
     */
    private Context context;
    private ListView listView;

    public TypePopupWindow(Context context) {
        super(context);
        this.context = context;
        inflater = LayoutInflater.from(context);
        contentView = inflater.inflate(R.layout.type_popupwindow, null);
        listView = (ListView) contentView.findViewById(R.id.type_list);
        listView.requestFocus();
        this.setContentView(contentView);
        this.setWidth(LayoutParams.FILL_PARENT);
        this.setHeight(LayoutParams.WRAP_CONTENT);
        // Make the pop-up window focusable
        this.setFocusable(true);
        // Instantiate a ColorDrawable, the color is translucent
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        // Set the background of PopupWindow
        this.setBackgroundDrawable(dw);
        contentView.setOnTouchListener(this);
    }

    /**
     * resId must name a drawable resource.
     */
    public void setDivider(int resId) {
        listView.setDivider(context.getResources().getDrawable(resId));
    }

    public void addHeaderView(View view) {
        // Call this before setAdapter, since older ListView implementations reject headers added
        // after an adapter is set.
        listView.addHeaderView(view);
    }

    /**
     * resId names the drawable drawn behind the list.
     */
    public void setBackgroundRes(int resId) {
        listView.setBackgroundResource(resId);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        // Positions passed to the listener count header views, so with one header the first
        // adapter item is position 1.
        listView.setOnItemClickListener(listener);
    }

    public void setAdapter(BaseAdapter adapter) {
        listView.setAdapter(adapter);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Touches on list items are consumed by the list, so this sees touches on the rest of the
        // content view; only a release above the list's top dismisses.
        int height = contentView.findViewById(R.id.type_list).getTop();
        int y = (int) event.getY();
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (y < height) {
                dismiss();
            }
        }
        // Consumes every event so the ACTION_UP is delivered.
        return true;
    }
}
