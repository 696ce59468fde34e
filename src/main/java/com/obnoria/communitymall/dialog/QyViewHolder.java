/*
 * Thin lookup helper over an inflated content view, used by the dialogs' onBindView to set text,
 * images, visibility and click handlers by view id. Each setter runs findViewById again on every
 * call rather than caching. It does nothing when the id is absent or the view is of the wrong
 * type, so a layout change never throws here. Images are loaded through ImageLoad with the stored
 * Context.
 */
package com.obnoria.communitymall.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnoria.communitymall.utils.ImageLoad;

public class QyViewHolder {
    private Context context;
    private View contentView;

    public QyViewHolder(Context context, View contentView) {
        this.contentView = contentView;
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Returns null when no descendant has the id; callers that cast the result must handle that.
     */
    public View getView(int id) {
        return contentView.findViewById(id);
    }

    /**
     * Null or empty text sets an empty string, so old text is cleared rather than left in place.
     */
    public void setText(int id, String s) {
        View view = getView(id);
        if (null != view && view instanceof TextView) {
            ((TextView) view).setText(TextUtils.isEmpty(s) ? "" : s);
        }
    }

    /**
     * firstString is shown when s is null or empty; for example, s null with fallback "-" displays
     * "-".
     */
    public void setText(int id, String s, String firstString) {
        View view = getView(id);
        if (null != view && view instanceof TextView) {
            ((TextView) view).setText(TextUtils.isEmpty(s) ? firstString : s);
        }
    }

    public void setImage(int id, String url) {
        View view = getView(id);
        if (null != view && view instanceof ImageView) {
            ImageLoad.showImage(context, ((ImageView) view), url);
        }
    }

    /**
     * rid goes to ImageLoad ahead of the url; its meaning is decided there.
     */
    public void setImage(int id, String url, int rid) {
        View view = getView(id);
        if (null != view && view instanceof ImageView) {
            ImageLoad.showImage(context, ((ImageView) view), rid, url);
        }
    }

    public void setImage(int id, String url, int placeHolderResId, int errorResId) {
        View view = getView(id);
        if (null != view && view instanceof ImageView) {
            ImageLoad.showImage(context, ((ImageView) view), placeHolderResId, errorResId, url);
        }
    }

    public void setVisibility(int id, int visibility) {
        View view = getView(id);
        if (null != view) {
            view.setVisibility(visibility);
        }
    }

    /**
     * Attaches one listener to every listed id. An empty id list does nothing, and missing ids are
     * skipped.
     */
    public void setOnClickListener(View.OnClickListener listener, int... ids) {
        for (int id : ids) {
            View view = getView(id);
            if (null != view) {
                view.setOnClickListener(listener);
            }
        }
    }

    public void setOnClickListener(int id, View.OnClickListener listener) {
        View view = getView(id);
        if (null != view) {
            view.setOnClickListener(listener);
        }
    }

    public void setOnLongClickListener(View.OnLongClickListener listener, int... ids) {
        for (int id : ids) {
            View view = getView(id);
            if (null != view) {
                view.setOnLongClickListener(listener);
            }
        }
    }

    public void setOnLongClickListener(int id, View.OnLongClickListener listener) {
        View view = getView(id);
        if (null != view) {
            view.setOnLongClickListener(listener);
        }
    }
}
