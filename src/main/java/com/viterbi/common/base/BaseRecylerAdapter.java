/*
 * Rows come from mDatas, inflated from one layout id and filled by the subclass's convert.
 * addAllAndClear swaps the whole content and redraws. Each bind sets a row click that reports the
 * row's current position and item to the listener given to setOnItemClickLitener.
 */
package com.viterbi.common.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/** A list of T drawn with one row layout; convert fills a row. */
public abstract class BaseRecylerAdapter<T> extends RecyclerView.Adapter<MyRecylerViewHolder> {
    protected Context mContext;
    protected List<T> mDatas;
    private final int layoutId;
    private OnItemClickLitener<T> onItemClickLitener;

    public interface OnItemClickLitener<T> {
        void onItemClick(View view, int position, T data);
    }

    public BaseRecylerAdapter(Context context, List<T> datas, int layoutId) {
        this.mContext = context;
        // The caller's list is kept, not copied, so the caller and this adapter share one list;
        // null gives an empty list.
        this.mDatas = datas == null ? new ArrayList<>() : datas;
        this.layoutId = layoutId;
    }

    public abstract void convert(MyRecylerViewHolder holder, int position);

    /** Shows the given items instead of the current ones; the list may be the adapter's own. */
    public void addAllAndClear(List<T> list) {
        // Copied before the clear, since clearing mDatas would otherwise empty the argument when
        // it is mDatas itself.
        List<T> copy = new ArrayList<>(list);
        mDatas.clear();
        mDatas.addAll(copy);
        notifyDataSetChanged();
    }

    public void setOnItemClickLitener(OnItemClickLitener<T> onItemClickLitener) {
        this.onItemClickLitener = onItemClickLitener;
    }

    @NonNull
    @Override
    public MyRecylerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // parent supplies the layout params; false leaves attaching to the RecyclerView.
        return new MyRecylerViewHolder(LayoutInflater.from(mContext).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyRecylerViewHolder holder, int position) {
        convert(holder, position);
        holder.itemView.setOnClickListener(v -> {
            // Read at click time, since the bound position goes stale when rows move; NO_POSITION,
            // while the row is being removed or laid out, is ignored.
            int p = holder.getAdapterPosition();
            if (onItemClickLitener != null && p != RecyclerView.NO_POSITION) {
                onItemClickLitener.onItemClick(v, p, mDatas.get(p));
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }
}
