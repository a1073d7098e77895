// Stand-in for EasyRecyclerView's RecyclerArrayAdapter (shrunk name a.d): a list-backed RecyclerView adapter with header views and item clicks.
package com.jude.easyrecyclerview.a;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class d<T> extends RecyclerView.Adapter<com.jude.easyrecyclerview.a.a_2> {

    /** Item click (position in the data, headers not counted). */
    public interface b {
        void a(int position);
    }

    /** A header row: a(parent) makes its view, a(view) binds it. */
    public interface ItemView {
        View a(ViewGroup parent);

        void a(View view);
    }

    private static final int HEADER_TYPE = Integer.MIN_VALUE;

    protected List<T> a = new ArrayList<>();
    private final Context context;
    private final List<ItemView> headers = new ArrayList<>();
    private b clickListener;
    private RecyclerArrayAdapter.OnItemLongClickListener longClickListener;

    public d(Context context) {
        this.context = context;
    }

    /** Makes the holder of a data row. */
    public abstract com.jude.easyrecyclerview.a.a_2 b(ViewGroup parent, int viewType);

    /** Binds a data row; position counts data only. */
    @SuppressWarnings("unchecked")
    public void b(com.jude.easyrecyclerview.a.a_2 holder, int position) {
        holder.a(b(position));
    }

    public Context f() {
        return context;
    }

    /** Number of data items. */
    public int g() {
        return a.size();
    }

    public T b(int position) {
        return a.get(position);
    }

    public void a(Collection<? extends T> collection) {
        if (collection != null) {
            a.addAll(collection);
        }
        notifyDataSetChanged();
    }

    public void e() {
        a.clear();
        notifyDataSetChanged();
    }

    public void clear() {
        e();
    }

    public void a(ItemView header) {
        headers.add(header);
        notifyDataSetChanged();
    }

    public void a(b listener) {
        clickListener = listener;
    }

    public void setOnItemClickListener(final RecyclerArrayAdapter.OnItemClickListener listener) {
        a(listener == null ? null : new b() {
            @Override
            public void a(int position) {
                listener.onItemClick(position);
            }
        });
    }

    public void setOnItemLongClickListener(RecyclerArrayAdapter.OnItemLongClickListener listener) {
        longClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return headers.size() + a.size();
    }

    @Override
    public int getItemViewType(int position) {
        return position < headers.size() ? HEADER_TYPE + position : 0;
    }

    @Override
    public com.jude.easyrecyclerview.a.a_2 onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType >= HEADER_TYPE && viewType < HEADER_TYPE + headers.size()) {
            return new com.jude.easyrecyclerview.a.a_2(headers.get(viewType - HEADER_TYPE).a(parent));
        }
        return b(parent, viewType);
    }

    @Override
    public void onBindViewHolder(final com.jude.easyrecyclerview.a.a_2 holder, int position) {
        if (position < headers.size()) {
            headers.get(position).a(holder.itemView);
            return;
        }
        if (clickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int p = holder.getAdapterPosition() - headers.size();
                    if (p >= 0 && clickListener != null) clickListener.a(p);
                }
            });
        }
        if (longClickListener != null) {
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int p = holder.getAdapterPosition() - headers.size();
                    return p >= 0 && longClickListener != null && longClickListener.onItemLongClick(p);
                }
            });
        }
        b(holder, position - headers.size());
    }
}
