/*
 * Holds one row's view and finds its child views by id on each call. Its helpers set text, an
 * image resource, or an image that Glide loads from a URL.
 */
package com.viterbi.common.base;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/** A list row, with shortcuts to fill its views by id. */
public class MyRecylerViewHolder extends RecyclerView.ViewHolder {

    public MyRecylerViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    /**
     * The return type is inferred from the caller, so a wrong type fails with ClassCastException
     * there; an id not in the row gives null.
     */
    public <T extends View> T getView(int viewId) {
        return itemView.findViewById(viewId);
    }

    public void setText(int viewId, String text) {
        TextView view = getView(viewId);
        view.setText(text);
    }

    public void setImageResource(int viewId, int res) {
        getImageView(viewId).setImageResource(res);
    }

    public ImageView getImageView(int viewId) {
        return getView(viewId);
    }

    public void setImageByUrlHasTag(Context context, int viewId, String url, RequestOptions options) {
        ImageView view = getImageView(viewId);
        // The url is kept on the view, with viewId as the tag key.
        view.setTag(viewId, url);
        Glide.with(context).load(url).apply(options).into(view);
    }
}
