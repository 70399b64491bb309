// Stands in for JDAddressSelector (chihane.jdaddressselector.AddressSelector), which no registry serves.
package chihane.jdaddressselector;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import chihane.jdaddressselector.model.City;
import chihane.jdaddressselector.model.County;
import chihane.jdaddressselector.model.Province;
import chihane.jdaddressselector.model.Street;

/**
 * The picker: a row of tabs (province, city, county, street) over the list of the current level.
 * Picking an entry asks the AddressProvider for the next level; when that level is empty (or a
 * street was picked) the OnAddressSelectedListener gets the picks. A tab goes back to its level.
 */
public class AddressSelector extends LinearLayout {
    private static final int LEVELS = 4;
    private static final int COLOR_CURRENT = 0xffe4393c;

    private final TextView[] tabs = new TextView[LEVELS];
    private final ArrayAdapter<String> adapter;
    private final List<?>[] levels = new List<?>[LEVELS];
    private final Object[] picked = new Object[LEVELS];
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AddressProvider provider;
    private OnAddressSelectedListener listener;
    private int shown = -1;
    private int request;

    public AddressSelector(Context context) {
        this(context, null);
    }

    public AddressSelector(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        LinearLayout tabRow = new LinearLayout(context);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        for (int i = 0; i < LEVELS; i++) {
            TextView tab = new TextView(context);
            tab.setPadding(pad, pad, pad, pad);
            tab.setVisibility(GONE);
            final int level = i;
            tab.setOnClickListener(v -> {
                if (levels[level] != null) {
                    show(level);
                }
            });
            tabs[i] = tab;
            tabRow.addView(tab);
        }
        addView(tabRow, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ListView listView = new ListView(context);
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new ArrayList<>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> pick(position));
        addView(listView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
    }

    /** Starts over from the provinces of this provider. */
    public void setAddressProvider(AddressProvider provider) {
        this.provider = provider;
        for (int i = 0; i < LEVELS; i++) {
            levels[i] = null;
            picked[i] = null;
        }
        ask(0, 0);
    }

    public void setOnAddressSelectedListener(OnAddressSelectedListener listener) {
        this.listener = listener;
    }

    private void ask(int level, int parentId) {
        if (provider == null) {
            return;
        }
        final int token = ++request;
        switch (level) {
            case 0:
                provider.provideProvinces(data -> receive(token, 0, data));
                break;
            case 1:
                provider.provideCitiesWith(parentId, data -> receive(token, 1, data));
                break;
            case 2:
                provider.provideCountiesWith(parentId, data -> receive(token, 2, data));
                break;
            default:
                provider.provideStreetsWith(parentId, data -> receive(token, 3, data));
        }
    }

    private void receive(int token, int level, List<?> data) {
        Runnable r = () -> {
            if (token != request) {
                return; // an answer for an earlier pick
            }
            if ((data == null || data.isEmpty()) && level > 0) {
                finishPick();
                return;
            }
            levels[level] = data == null ? new ArrayList<>() : new ArrayList<>(data);
            show(level);
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            handler.post(r);
        }
    }

    private void pick(int position) {
        Object item = levels[shown].get(position);
        picked[shown] = item;
        for (int i = shown + 1; i < LEVELS; i++) {
            levels[i] = null;
            picked[i] = null;
        }
        if (shown == LEVELS - 1) {
            show(shown);
            finishPick();
        } else {
            show(shown);
            ask(shown + 1, idOf(item));
        }
    }

    private void finishPick() {
        if (listener != null) {
            listener.onAddressSelected((Province) picked[0], (City) picked[1], (County) picked[2], (Street) picked[3]);
        }
    }

    private void show(int level) {
        shown = level;
        adapter.clear();
        for (Object o : levels[level]) {
            adapter.add(nameOf(o));
        }
        for (int i = 0; i < LEVELS; i++) {
            TextView tab = tabs[i];
            tab.setVisibility(i <= level || picked[i] != null ? VISIBLE : GONE);
            tab.setText(picked[i] != null ? nameOf(picked[i]) : "请选择");
            tab.setTextColor(i == level ? COLOR_CURRENT : 0xff333333);
        }
    }

    private static int idOf(Object o) {
        if (o instanceof Province) {
            return ((Province) o).id;
        } else if (o instanceof City) {
            return ((City) o).id;
        } else if (o instanceof County) {
            return ((County) o).id;
        }
        return ((Street) o).id;
    }

    private static String nameOf(Object o) {
        if (o instanceof Province) {
            return ((Province) o).name;
        } else if (o instanceof City) {
            return ((City) o).name;
        } else if (o instanceof County) {
            return ((County) o).name;
        }
        return ((Street) o).name;
    }
}
