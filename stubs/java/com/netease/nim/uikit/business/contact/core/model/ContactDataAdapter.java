// Stand-in for the IM UI kit's contact list adapter: provider items, filtered and grouped under labels.
package com.netease.nim.uikit.business.contact.core.model;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.netease.nim.uikit.business.contact.core.item.AbsContactItem;
import com.netease.nim.uikit.business.contact.core.item.ContactItemFilter;
import com.netease.nim.uikit.business.contact.core.item.LabelItem;
import com.netease.nim.uikit.business.contact.core.provider.ContactDataProvider;
import com.netease.nim.uikit.business.contact.core.query.TextQuery;
import com.netease.nim.uikit.business.contact.core.viewholder.AbsContactViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class ContactDataAdapter extends BaseAdapter {
    private final Context context;
    private final ContactGroupStrategy groupStrategy;
    private final ContactDataProvider dataProvider;
    private final SparseArray<Class<? extends AbsContactViewHolder<? extends AbsContactItem>>> viewHolders = new SparseArray<>();
    private final List<AbsContactItem> items = new ArrayList<>();
    private ContactItemFilter filter;

    public ContactDataAdapter(Context context, ContactGroupStrategy groupStrategy, ContactDataProvider dataProvider) {
        this.context = context;
        this.groupStrategy = groupStrategy;
        this.dataProvider = dataProvider;
    }

    /** Called before the list is built. */
    protected abstract void onPreReady();

    /** Rows that come from no provider (function rows), shown first. */
    protected abstract List<AbsContactItem> onNonDataItems(TextQuery query);

    /** Called once the list is built; all is true for a load without query. */
    protected abstract void onPostLoad(boolean empty, String query, boolean all);

    public void setFilter(ContactItemFilter filter) {
        this.filter = filter;
    }

    /** Rows of this item type are shown by this holder class. */
    public void addViewHolder(int itemType, Class<? extends AbsContactViewHolder<? extends AbsContactItem>> viewHolder) {
        viewHolders.put(itemType, viewHolder);
    }

    /** Lists every contact; without reload a list already built stays. */
    public void load(boolean reload) {
        if (reload || items.isEmpty()) {
            build(null);
        }
    }

    public void query(String text) {
        build(new TextQuery(text));
    }

    /**
     * The list is built on the calling thread, and onPostLoad runs before this method returns; the
     * real adapter loads in a background task and calls onPostLoad when that task ends.
     */
    private void build(TextQuery query) {
        onPreReady();
        List<AbsContactItem> sources = new ArrayList<>();
        List<AbsContactItem> nonData = onNonDataItems(query);
        if (nonData != null) {
            sources.addAll(nonData);
        }
        for (AbsContactItem item : dataProvider.provide(query)) {
            if (filter == null || !filter.filter(item)) {
                sources.add(item);
            }
        }
        // Group in arrival order (the provider sorts), then order the groups.
        Map<String, List<AbsContactItem>> groups = new LinkedHashMap<>();
        for (AbsContactItem item : sources) {
            String group = groupStrategy.belongs(item);
            List<AbsContactItem> list = groups.get(group);
            if (list == null) {
                list = new ArrayList<>();
                groups.put(group, list);
            }
            list.add(item);
        }
        List<String> names = new ArrayList<>(groups.keySet());
        Collections.sort(names, new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                return Integer.compare(groupStrategy.getOrder(a), groupStrategy.getOrder(b));
            }
        });
        items.clear();
        for (String name : names) {
            String title = groupStrategy.getTitle(name);
            if (!TextUtils.isEmpty(title)) {
                items.add(new LabelItem(title));
            }
            items.addAll(groups.get(name));
        }
        notifyDataSetChanged();
        onPostLoad(items.isEmpty(), query == null ? null : query.text, query == null);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public AbsContactItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return Math.max(viewHolders.size(), 1);
    }

    @Override
    public int getItemViewType(int position) {
        return Math.max(viewHolders.indexOfKey(items.get(position).getItemType()), 0);
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        AbsContactItem item = items.get(position);
        View view = convertView;
        if (view == null) {
            AbsContactViewHolder<? extends AbsContactItem> holder;
            try {
                holder = viewHolders.get(item.getItemType()).newInstance();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            view = holder.create(context);
            view.setTag(holder);
        }
        ((AbsContactViewHolder<AbsContactItem>) view.getTag()).refresh(this, position, item);
        return view;
    }
}
