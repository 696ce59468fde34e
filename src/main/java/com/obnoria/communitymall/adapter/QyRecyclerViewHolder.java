/*
 * ViewHolder wrapping one list item view, with helpers that find a child by id and set its text,
 * image, visibility, size or listeners. Most single-id helpers do nothing when the id is not
 * found, or when the view is not the expected kind. The varargs listener helpers do not check and
 * fail on a missing id. Images load through ImageLoad using the context stored here, and sizing
 * goes through ViewHeightUtil with the same context.
 */
package com.obnoria.communitymall.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.common.myapplibrary.utils.ViewHeightUtil;
import com.obnoria.communitymall.utils.ImageLoad;

public class QyRecyclerViewHolder extends RecyclerView.ViewHolder {
    /**
     * Shadows RecyclerView.ViewHolder's own itemView field; both refer to the view given to the
     * constructor.
     */
    private View itemView;
    private Context mContext;

    public QyRecyclerViewHolder(Context mContext, View itemView){
        super(itemView);
        this.mContext = mContext;
        this.itemView = itemView;
    }

    /**
     * 设置文字
     * @param viewId
     * @param content
     */
    public void setText(int viewId, String content) {
        View view = itemView.findViewById(viewId);
        // Any TextView subclass, such as a Button or EditText, qualifies; a missing id or another
        // view type is ignored without error.
        if (view != null && view instanceof TextView) {
            // Null or empty content sets "" explicitly, so a recycled row never keeps the previous
            // item's text.
            if (TextUtils.isEmpty( content)){
                ((TextView) view).setText("");
            } else {
                ((TextView) view).setText(content);
            }
        }
    }

    /**
     * 设置文字
     * @param viewId
     * @param content
     */
    public void setText(int viewId, String content, String defaultStr) {
        View view = itemView.findViewById(viewId);
        if (view != null && view instanceof TextView) {
            // Empty content falls back to defaultStr: content "" with defaultStr "0" shows "0",
            // while content "5" shows "5".
            if (TextUtils.isEmpty( content)){
                ((TextView) view).setText(defaultStr);
            } else {
                ((TextView) view).setText(content);
            }
        }
    }

    /**
     * 设置图片
     * @param viewId
     * @param imgUrl
     */
    public void setImage(int viewId, String imgUrl) {
        View view = itemView.findViewById(viewId);
        if (view != null && view instanceof ImageView) {
            ImageLoad.showImage(mContext,(ImageView) view,imgUrl);
        }
    }

    /**
     * Sets a drawable resource directly, with no loading through ImageLoad.
     */
    public void setImage(int viewId,int imgId){
        View view = itemView.findViewById(viewId);
        if (view != null && view instanceof ImageView) {
            ((ImageView) view).setImageResource(imgId);
        }
    }

    /**
     * 设置图片
     * @param viewId
     * @param imgUrl
     */
    public void setImage(int viewId, String imgUrl,int placeHolderResId) {
        View view = itemView.findViewById(viewId);
        if (view != null && view instanceof ImageView) {
            // The placeholder id is passed on to ImageLoad, which decides how to use it.
            ImageLoad.showImage(mContext,(ImageView) view,placeHolderResId,imgUrl);
        }
    }

    public void setImage(int viewId, String imgUrl,int placeHolderResId,int errorResId) {
        View view = itemView.findViewById(viewId);
        if (view != null && view instanceof ImageView) {
            // Passes both a placeholder and an error resource to ImageLoad along with the URL.
            ImageLoad.showImage(mContext,(ImageView) view,placeHolderResId,errorResId,imgUrl);
        }
    }

    /**
     * 设置view显示隐藏
     * @param viewId
     * @param visibility
     */
    public void setVisibility(int viewId, int visibility){
        View view = itemView.findViewById(viewId);
        if (view != null){
            view.setVisibility(visibility);
        }
    }

    public void setHeight(int viewId, int designWidth, int designHeight, int marginTop, int marginLeft) {
        View view = itemView.findViewById(viewId);
        if (view != null){
            // Hands the design dimensions and margins to ViewHeightUtil unchanged; this helper
            // does no scaling of its own.
            ViewHeightUtil.setViewHeight(mContext, view, designWidth, designHeight, marginTop, marginLeft);
        }
    }

    public void setSize(int viewId, int designWidth, int designHeight, int marginTop, int marginLeft){
        View view = itemView.findViewById(viewId);
        if (view != null){
            ViewHeightUtil.setViewSize(mContext, view, designWidth, designHeight, marginTop, marginLeft);
        }
    }

    public <V extends View> V getView(int viewId) {
        // The cast is unchecked, so a wrong V only fails where the caller uses the result; an
        // unknown id returns null.
        return (V) itemView.findViewById(viewId);
    }

    public <V extends View> V getItemView() {
        return (V) itemView;
    }

    /**
     * 设置view的点击事件
     * @param viewId
     * @param onClickListener
     */
    public void setOnClickListener(int viewId, View.OnClickListener onClickListener) {
        View view = itemView.findViewById(viewId);
        if (view != null) {
            view.setOnClickListener(onClickListener);
        }
    }

    /**
     * Unlike the single-id overload, there is no null check: an id not inside this item throws a
     * NullPointerException.
     */
    public void setOnClickListener(View.OnClickListener onClickListener, int... viewIds){
        for (int id :viewIds
             ) {
            itemView.findViewById(id).setOnClickListener(onClickListener);
        }
    }
    /**
     * 设置view 整个条目的点击事件
     * @param onClickListener
     */
    public void setItemOnClickListener(View.OnClickListener onClickListener) {
        // A view holds one click listener, so this replaces any listener set on the whole row
        // before.
        itemView.setOnClickListener(onClickListener);
    }


    /**
     * Same pattern as the click version: every id must exist in this item, or the loop throws.
     */
    public void setOnLongClickListener(View.OnLongClickListener onClickListener, int... viewIds){
        for (int id :viewIds
        ) {
            itemView.findViewById(id).setOnLongClickListener(onClickListener);
        }
    }

    public void setOnLongClickListener(int viewId, View.OnLongClickListener onLongClickListener) {
        View view = itemView.findViewById(viewId);
        if (view != null) {
            view.setOnLongClickListener(onLongClickListener);
        }
    }


    public void setItemOnLongClickListener(View.OnLongClickListener onLongClickListener) {
        itemView.setOnLongClickListener(onLongClickListener);
    }

}
