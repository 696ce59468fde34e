/*
 * Bottom-sheet picker over a fixed list of seven names, one of which can start checked. The
 * constructor builds the BankEntity list and checks the entry whose name equals the passed
 * content. onBindView gets a QyViewHolder for the dialog layout and hands the list to a recycler
 * adapter that draws each row as a CheckedTextView. Tapping a row dismisses the dialog, reports
 * that row's name through CallBackListener and then moves the check to that row. Show is the usual
 * entry point and pins the dialog to the bottom of the screen.
 */
package com.obnoria.communitymall.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckedTextView;

import com.common.myapplibrary.view.MyRecyclerView;
import com.obnoria.communitymall.R;
import com.obnoria.communitymall.adapter.OnRecyclerViewItemBindView;
import com.obnoria.communitymall.adapter.QyRecyclerViewHolder;
import com.obnoria.communitymall.adapter.QyRecyclerviewAdapter;
import com.obnoria.communitymall.entity.BankEntity;

import java.util.ArrayList;
import java.util.List;

public class BankDialog extends QyBaseDialog {

    /**
     * Row data in display order; each entry carries a name and a check flag.
     */
    private List<BankEntity>list;

    private CallBackListener mCallBackListener;

    public BankDialog(Context context,String content, CallBackListener mCallBackListener) {
        super(context, R.style.bottom_dialog, R.layout.bank_dialog_layout);
        this.mCallBackListener = mCallBackListener;

        list = new ArrayList<>();
        list.add(new BankEntity("支付宝",false));
        list.add(new BankEntity("工商银行",false));
        list.add(new BankEntity("农业银行",false));
        list.add(new BankEntity("招商银行",false));
        list.add(new BankEntity("建设银行",false));
        list.add(new BankEntity("中国银行",false));
        list.add(new BankEntity("交通银行",false));

        // Null or empty content leaves every row unchecked. Otherwise only the first entry whose
        // name matches exactly is checked, and a name not in the list checks nothing.
        if(!(TextUtils.isEmpty(content))){
            for (int i = 0; i < list.size(); i++) {
                    if(list.get(i).getBankName().equals(content)){
                        list.get(i).setCheck(true);
                        break;
                    }
            }
        }

    }

    public static void Show(Context context, String content, CallBackListener mCallBackListener) {
        BankDialog dialog = new BankDialog(context, content, mCallBackListener);
        dialog.setGravity(Gravity.BOTTOM);
        dialog.show();
    }

    @Override
    public void onBindView(QyViewHolder holder) {
        MyRecyclerView rvContent = (MyRecyclerView) holder.getView(R.id.rvContent);

        final  QyRecyclerviewAdapter adapter = new QyRecyclerviewAdapter(context,R.layout.bank_item_layout);
        rvContent.setAdapter(adapter);
        adapter.setData(list);
        adapter.setOnRecyclerViewItemBindView(new OnRecyclerViewItemBindView<BankEntity>() {
            @Override
            public void setItemBindViewHolder(QyRecyclerViewHolder holder, final BankEntity bean, final int position) {
                CheckedTextView tvContent = (CheckedTextView) holder.getView(R.id.tvContent);
                tvContent.setChecked(bean.isCheck());
                holder.setText(R.id.tvContent,bean.getBankName());
                // The divider is hidden only on the last row, for example position 6 of the seven.
                // It is made visible again on every other row because a recycled holder can keep
                // the hidden state from an earlier bind.
                if (position==list.size()-1){
                    holder.setVisibility(R.id.vLine,View.INVISIBLE);
                }else {
                    holder.setVisibility(R.id.vLine,View.VISIBLE);
                }
                holder.setItemOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dismisses first, then passes the tapped name to the listener, which is
                        // called without a null check.
                        dismiss();
                        mCallBackListener.click(bean.getBankName());
                        updateStatus(position);
                    }
                });
            }

            // Makes the check exclusive: it walks every adapter item, sets the flag only at the
            // tapped position and clears it on all others, then redraws every row.
            private void updateStatus(int  position) {
                for (int i = 0; i < adapter.getItemCount(); i++) {
                    if (i == position) {
                        ((BankEntity) adapter.getData().get(i)).setCheck(true);
                    } else {
                        ((BankEntity) adapter.getData().get(i)).setCheck(false);
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Receives the tapped row's name as plain text.
     */
    public interface CallBackListener {
        void click(String content);
    }
}
