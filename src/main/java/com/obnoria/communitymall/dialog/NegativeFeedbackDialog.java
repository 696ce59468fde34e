/*
 * Bottom action sheet with a delete or a report action plus cancel; the chosen action goes back to
 * CallBackListener as a fixed label string. The isMine value, set through the three-argument
 * constructor or Show overload, decides in onBindView which of the two actions is visible. Every
 * button dismisses the dialog first, and cancel reports nothing.
 */
package com.obnoria.communitymall.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.obnoria.communitymall.R;

public class NegativeFeedbackDialog extends QyBaseDialog {

    private CallBackListener mCallBackListener;

    /**
     * Only the value 1 shows delete. 0, the default kept by the two-argument constructor, or any
     * other value shows report instead.
     */
    private int isMine = 0;

    public NegativeFeedbackDialog(Context context, CallBackListener mCallBackListener) {
        super(context, R.style.bottom_dialog, R.layout.negative_feedback_dialog);
        this.mCallBackListener = mCallBackListener;
    }

    public NegativeFeedbackDialog(Context context, int isMine, CallBackListener mCallBackListener) {
        super(context, R.style.bottom_dialog, R.layout.negative_feedback_dialog);
        this.isMine = isMine;
        this.mCallBackListener = mCallBackListener;

    }

    public static void Show(Context context, CallBackListener mCallBackListener) {
        NegativeFeedbackDialog dialog = new NegativeFeedbackDialog(context, mCallBackListener);
        dialog.setGravity(Gravity.BOTTOM);
        dialog.show();
    }

    public static void Show(Context context, int isMine, CallBackListener mCallBackListener) {
        NegativeFeedbackDialog dialog = new NegativeFeedbackDialog(context, isMine, mCallBackListener);
        dialog.setGravity(Gravity.BOTTOM);
        dialog.show();
    }

    @Override
    public void onBindView(QyViewHolder holder) {
        if (isMine == 1) {
            holder.setVisibility(R.id.tvDel, View.VISIBLE);
            holder.setVisibility(R.id.tvReport, View.GONE);
        } else {
            holder.setVisibility(R.id.tvDel, View.GONE);
            holder.setVisibility(R.id.tvReport, View.VISIBLE);
        }

        // Listeners are attached to both actions whatever isMine is; the hidden one just can't be
        // tapped. The callback receives a constant label, so callers must compare against these
        // exact strings.
        holder.setOnClickListener(R.id.tvDel, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                mCallBackListener.click("删除");
            }
        });

        holder.setOnClickListener(R.id.tvReport, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                mCallBackListener.click("举报");
            }
        });

        holder.setOnClickListener(R.id.tvCancel, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    public interface CallBackListener {
        void click(String content);
    }
}
