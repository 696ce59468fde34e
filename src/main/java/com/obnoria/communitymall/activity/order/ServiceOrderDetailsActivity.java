/*
 * Shows one service order's detail screen: the "status" extra from the launching Intent picks
 * which step the progress view marks and how the two bottom buttons look and read. initView
 * attaches the list adapter and reads status, initData gives the list a single placeholder row and
 * the step labels and then applies the status, and addListener supplies the row binding, which
 * nests a second list inside that row. myClick chooses a button's action from the label text that
 * updateStatus wrote, so the strings set there and the strings matched in myClick must stay
 * identical.
 */
package com.obnoria.communitymall.activity.order;

import android.app.AlertDialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.myapplibrary.BaseDialog;
import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.utils.CallPhoneUtils;
import com.common.myapplibrary.utils.ToastUtils;
import com.common.myapplibrary.view.MyRecyclerView;
import com.obnoria.communitymall.BActivity;
import com.obnoria.communitymall.R;
import com.obnoria.communitymall.activity.mall.CashierActivity;
import com.obnoria.communitymall.activity.service.ServierDetailsActivity;
import com.obnoria.communitymall.adapter.OnRecyclerViewItemBindView;
import com.obnoria.communitymall.adapter.QyRecyclerViewHolder;
import com.obnoria.communitymall.adapter.QyRecyclerviewAdapter;
import com.obnoria.communitymall.view.OrderDetailsStatusView;

import java.util.ArrayList;
import java.util.List;

/**
 * des:服务订单详情界面
 **/
public class ServiceOrderDetailsActivity extends BActivity {
    @BindView(R.id.titleBar)
    BaseTitleBar titleBar;
    @BindView(R.id.rvContent)
    MyRecyclerView rvContent;
    @BindView(R.id.orderStatus)
    OrderDetailsStatusView orderStatus;
    @BindView(R.id.tvCancel)
    TextView tvCancel;
    @BindView(R.id.tvConfirm)
    TextView tvConfirm;
    /**
     * Each row is backed by a placeholder string; the bind callback ignores the value and writes
     * fixed text, so only the row count matters.
     */
    private QyRecyclerviewAdapter<String> adapter;

    /**
     * 1-based step index that lines up with the five labels given to orderStatus in initData, from
     * 1 (awaiting payment) to 5 (completed).
     */
    private int status;

    @Override
    protected int findViewByLayout() {
        return R.layout.activity_service_order_details;
    }

    @Override
    protected void initView() {
        setImmerseLayout(titleBar.layout_title, true);
        adapter = new QyRecyclerviewAdapter<String>(this, R.layout.order_details_item_layout);
        rvContent.setAdapter(adapter);
        // Falls back to 1 when the Intent carries no "status", so the screen opens in the payment
        // state.
        status = getIntent().getIntExtra("status", 1);
    }

    @Override
    protected void initData() {
        // One empty string makes the outer list show exactly one order row.
        List<String> list = new ArrayList<>();
        list.add("");
        adapter.setData(list);
        // Label position n is step n, so status 1 selects the first label and status 5 the last.
        String[] texts = new String[]{"待付款", "待接单", "服务中", "待评价", "已完成"};
        orderStatus.setText(texts);
        updateStatus();
    }

    /**
     * Each case sets visibility, text, background and text colour together, because myClick later
     * decides the action from the text alone. Only status 3 shows tvCancel. A status outside 1 to
     * 5 leaves both buttons as the layout declares them.
     */
    private void updateStatus() {
        orderStatus.updateStatus(status);
        switch (status) {
            case 1:
                tvCancel.setVisibility(View.GONE);
                tvConfirm.setVisibility(View.VISIBLE);
                tvConfirm.setText("立即付款");
                tvConfirm.setBackgroundResource(R.drawable.order_list_btn_bg1);
                tvConfirm.setTextColor(Color.parseColor("#ffffff"));
                break;
            case 2:
                tvCancel.setVisibility(View.GONE);
                tvConfirm.setVisibility(View.VISIBLE);
                tvConfirm.setBackgroundResource(R.drawable.order_list_btn_bg2);
                tvConfirm.setTextColor(Color.parseColor("#82BA54"));
                tvConfirm.setText("取消订单");
                break;
            case 3:
                tvCancel.setVisibility(View.VISIBLE);
                tvConfirm.setVisibility(View.VISIBLE);
                tvCancel.setText("订单完成");
                tvConfirm.setText("电话联系");
                tvCancel.setTextColor(Color.parseColor("#666666"));
                tvCancel.setBackgroundResource(R.drawable.order_list_btn_bg4);
                tvConfirm.setBackgroundResource(R.drawable.order_list_btn_bg3);
                tvConfirm.setTextColor(Color.parseColor("#ffffff"));
                break;
            case 4:
                tvCancel.setVisibility(View.GONE);
                tvConfirm.setVisibility(View.VISIBLE);
                tvConfirm.setText("评价");
                tvConfirm.setBackgroundResource(R.drawable.order_list_btn_bg1);
                tvConfirm.setTextColor(Color.parseColor("#ffffff"));
                break;
            case 5:
                tvCancel.setVisibility(View.GONE);
                tvConfirm.setVisibility(View.VISIBLE);
                tvConfirm.setBackgroundResource(R.drawable.order_list_btn_bg2);
                tvConfirm.setTextColor(Color.parseColor("#82BA54"));
                tvConfirm.setText("删除订单");
                break;
        }
    }

    @Override
    protected void addListener() {
        adapter.setOnRecyclerViewItemBindView(new OnRecyclerViewItemBindView<String>() {
            @Override
            public void setItemBindViewHolder(QyRecyclerViewHolder holder, String s, int position) {
                // A new child adapter is built on every bind, so a row view that is reused never
                // keeps an inner adapter from an earlier binding.
                MyRecyclerView rvChildContent = (MyRecyclerView) holder.getView(R.id.rvChildContent);
                QyRecyclerviewAdapter childAdapter = new QyRecyclerviewAdapter(ServiceOrderDetailsActivity.this, R.layout.item_layout_mall_confirmord);
                rvChildContent.setAdapter(childAdapter);
                childAdapter.setOnRecyclerViewItemBindView(new OnRecyclerViewItemBindView<String>() {
                    @Override
                    public void setItemBindViewHolder(QyRecyclerViewHolder holder, String s, int position) {
                        // Name and SKU text are fixed strings, not taken from the bound item.
                        holder.setText(R.id.tvGoodsName,"日常家居保洁");
                        holder.setText(R.id.tvSelectSku,"按面积：一次/10m²");
                        holder.setItemOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Tapping the inner goods row opens the service details screen.
                                mystartActivity(ServierDetailsActivity.class);
                            }
                        });
                    }
                });
                // One placeholder item gives the inner list exactly one goods row.
                List<String> list = new ArrayList<>();
                list.add("");
                childAdapter.setData(list);
            }
        });
    }


    @OnClick({R.id.btn_title_left, R.id.tvConfirm, R.id.tvCancel,R.id.tvLog})
    public void myClick(View view) {
        switch (view.getId()) {
            case R.id.btn_title_left://返回
                finish();
                break;
            case R.id.tvLog:
                mystartActivity(LogActivity.class);
                break;
            case R.id.tvCancel:
                // The label is trimmed before matching, so surrounding whitespace in the text does
                // not stop a match.
                String cancelStr = tvCancel.getText().toString().trim();
                // Only the "order complete" label has an effect, a toast; any other text does
                // nothing.
                switch (cancelStr) {
                    case "订单完成":
                        ToastUtils.showToast("订单完成", 1);
                        break;
                }
                break;
            case R.id.tvConfirm:
                String confirmStr = tvConfirm.getText().toString().trim();
                // Labels from updateStatus map to actions: pay opens CashierActivity, cancel and
                // delete open confirmation dialogs, call shows a dial prompt, and review opens
                // EvaluateActivity. Text matching no case does nothing.
                switch (confirmStr) {
                    case "立即付款":
                        mystartActivity(CashierActivity.class);
                        break;
                    case "取消订单":
                        showTipsDialog();
                        break;
                    case "电话联系":
                        CallPhoneUtils.getInstent(this).showDialogPhone("1234567");
                        break;
                    case "评价":
                        mystartActivity(EvaluateActivity.class);
                        break;
                    case "删除订单":
                        showDelTipsDialog();
                        break;
                }
                break;
        }
    }
    /**
     * Both dialog buttons dismiss it; only OK then shows the success toast and calls onBackPressed
     * to leave the screen.
     */
    private void showTipsDialog(){
        final AlertDialog dialog = BaseDialog.creatDialog(this,R.layout.layout_dialog,Gravity.CENTER);
        TextView tv_dialog_title=dialog.findViewById(R.id.tv_dialog_title);
        TextView btn_cancel=dialog.findViewById(R.id.btn_cancel);
        TextView btn_ok=dialog.findViewById(R.id.btn_ok);
        tv_dialog_title.setText("确定取消该订单？");
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissing before onBackPressed keeps the dialog window from outliving the
                // activity that owns it.
                dialog.dismiss();
                ToastUtils.showToast("订单取消成功", 1);
                onBackPressed();
            }
        });
    }

    /**
     * Same dialog layout and flow as showTipsDialog; only the title and the toast text differ.
     */
    private void showDelTipsDialog(){
        final AlertDialog dialog = BaseDialog.creatDialog(this,R.layout.layout_dialog,Gravity.CENTER);
        TextView tv_dialog_title=dialog.findViewById(R.id.tv_dialog_title);
        TextView btn_cancel=dialog.findViewById(R.id.btn_cancel);
        TextView btn_ok=dialog.findViewById(R.id.btn_ok);
        tv_dialog_title.setText("确定删除该订单？");
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                ToastUtils.showToast("订单删除成功", 1);
                onBackPressed();
            }
        });
    }
}
