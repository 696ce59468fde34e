/*
 * Shows an order detail screen with a six-step progress view, a grid of three images and bottom
 * buttons whose look and label follow the "status" Intent extra. initView reads status; initData
 * fills the image grid and the step labels and then applies the status. myClick picks each bottom
 * button's action from its current label, so the strings written in updateStatus and those matched
 * in myClick must agree. tvPay opens PayDifferenceActivity whatever the status.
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
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;
import com.lzy.ninegrid.preview.NineGridViewClickAdapter;
import com.obnoria.communitymall.BActivity;
import com.obnoria.communitymall.R;
import com.obnoria.communitymall.activity.mall.CashierActivity;
import com.obnoria.communitymall.view.OrderDetailsStatusView;

import java.util.ArrayList;

/**
 * des:异常订单详情界面
 **/
public class UnusualOrderDetailsActivity extends BActivity {
    @BindView(R.id.titleBar)
    BaseTitleBar titleBar;
    @BindView(R.id.orderStatus)
    OrderDetailsStatusView orderStatus;
    @BindView(R.id.nineGridview)
    NineGridView nineGridview;
    @BindView(R.id.tvCancel)
    TextView tvCancel;
    @BindView(R.id.tvConfirm)
    TextView tvConfirm;
    @BindView(R.id.tvPay)
    TextView tvPay;
    /**
     * 1-based step index matched against the six labels set in initData; 1 when the Intent has no
     * "status".
     */
    private int status;

    @Override
    protected int findViewByLayout() {
        return R.layout.activity_unusual_order_details;
    }

    @Override
    protected void initView() {
        setImmerseLayout(titleBar.layout_title, true);
        status = getIntent().getIntExtra("status", 1);
    }

    @Override
    protected void initData() {
        // NineGridViewClickAdapter lets a tap on a grid image open the library's image preview.
        nineGridview.setAdapter(new NineGridViewClickAdapter(this, initImgs()));
        // Label position n is step n, so status 6 selects the last label.
        String[] texts = new String[]{"待接单", "待出方案", "待用户确认", "服务中", "待评价", "已完成"};
        orderStatus.setText(texts);
        updateStatus();
    }

    /**
     * Only the indices that have a case change the buttons: 1, 2, 4, 5 and 6. Any other status
     * leaves both buttons as the layout declares them. Only status 4 shows tvCancel.
     */
    private void updateStatus() {
        orderStatus.updateLastStatus(status);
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
            case 4:
                tvCancel.setVisibility(View.VISIBLE);
                tvConfirm.setVisibility(View.VISIBLE);
                tvCancel.setText("订单完成");
                tvConfirm.setText("电话联系");
                tvCancel.setTextColor(Color.parseColor("#666666"));
                tvCancel.setBackgroundResource(R.drawable.order_list_btn_bg4);
                tvConfirm.setBackgroundResource(R.drawable.order_list_btn_bg3);
                tvConfirm.setTextColor(Color.parseColor("#ffffff"));
                break;
            case 5:
                tvCancel.setVisibility(View.GONE);
                tvConfirm.setVisibility(View.VISIBLE);
                tvConfirm.setText("评价");
                tvConfirm.setBackgroundResource(R.drawable.order_list_btn_bg1);
                tvConfirm.setTextColor(Color.parseColor("#ffffff"));
                break;
            case 6:
                tvCancel.setVisibility(View.GONE);
                tvConfirm.setVisibility(View.VISIBLE);
                tvConfirm.setBackgroundResource(R.drawable.order_list_btn_bg2);
                tvConfirm.setTextColor(Color.parseColor("#82BA54"));
                tvConfirm.setText("删除订单");
                break;
        }
    }

    /**
     * Each address is used for both the thumbnail and the large image, so the preview loads the
     * same file as the grid cell.
     */
    private ArrayList<ImageInfo> initImgs() {
        String[] data = {"http://img3.imgtn.bdimg.com/it/u=3839897082,1661002225&fm=26&gp=0.jpg",
                "http://img3.imgtn.bdimg.com/it/u=3925382753,2241916670&fm=26&gp=0.jpg",
                "http://news.cri.cn/mmsource/images/2005/08/02/pa050802101.jpg"};
        ArrayList<ImageInfo> imgs = new ArrayList<>();
        for (int i = 0; i < data.length; i++) {
            ImageInfo imageInfo = new ImageInfo();
            // Trimming keeps whitespace around an address from reaching the image loader.
            imageInfo.setThumbnailUrl(data[i].trim());
            imageInfo.setBigImageUrl(data[i].trim());
            imgs.add(imageInfo);
        }
        return imgs;
    }

    /**
     * Clicks on this screen are all routed through myClick, so no listeners are added here.
     */
    @Override
    protected void addListener() {

    }


    @OnClick({R.id.btn_title_left, R.id.tvConfirm, R.id.tvCancel,R.id.tvPay, R.id.tvLog})
    public void myClick(View view) {
        switch (view.getId()) {
            case R.id.btn_title_left://返回
                finish();
                break;
            case R.id.tvLog:
                mystartActivity(LogActivity.class);
                break;
            // Handled before any label check, so the pay-difference screen opens for any status.
            case R.id.tvPay:
                mystartActivity(PayDifferenceActivity.class);
                break;
            case R.id.tvCancel:
                String cancelStr = tvCancel.getText().toString().trim();
                // Only the "order complete" label has an effect, a toast; other text does nothing.
                switch (cancelStr) {
                    case "订单完成":
                        ToastUtils.showToast("订单完成", 1);
                        break;
                }
                break;
            case R.id.tvConfirm:
                String confirmStr = tvConfirm.getText().toString().trim();
                // Pay opens CashierActivity, cancel and delete open confirmation dialogs, call
                // shows a dial prompt, and review opens EvaluateActivity. An unmatched label does
                // nothing.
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
     * Both buttons dismiss the dialog; only OK then shows the success toast and leaves the screen
     * through onBackPressed.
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
                // Dismissing before onBackPressed keeps the dialog window from outliving its
                // activity.
                dialog.dismiss();
                ToastUtils.showToast("订单取消成功", 1);
                onBackPressed();
            }
        });
    }
    /**
     * Same flow as showTipsDialog; only the title and the toast text differ.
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
