/*
 * Shows a bottom sheet that passes the coordinates and name given to it (dlat, dlon, dname) to one
 * of three external map apps through NavigationUtil. Show builds and displays it, and onBindView
 * receives the view holder for the inflated layout. There it relabels rows for apps that are not
 * installed and attaches a click handler to each row. Each map row makes sure ACCESS_FINE_LOCATION
 * is held, asking for it if needed, and only then dismisses the dialog and calls the matching
 * NavigationUtil method.
 */
package com.obnoria.communitymall.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.common.myapplibrary.permissions.PermissionListener;
import com.common.myapplibrary.permissions.PermissionsUtil;
import com.common.myapplibrary.utils.ToastUtils;
import com.obnoria.communitymall.R;
import com.obnoria.communitymall.dialog.QyBaseDialog;
import com.obnoria.communitymall.dialog.QyViewHolder;
import com.obnoria.communitymall.utils.NavigationUtil;

public class NavigationDialog extends QyBaseDialog {

    /**
     * Passed unchanged to whichever NavigationUtil open method the user picks; never modified
     * after construction.
     */
    private double dlat;
    private double dlon;
    private String dname;
    /**
     * Kept for the permission checks and app launches; the permission request casts it to
     * Activity, so the dialog must be built from an Activity for that path to work.
     */
    private Context context;

    public NavigationDialog(Context context, double dlat, double dlon, String dname) {
        // Uses the bottom_dialog style and navigation_dialog_layout; the row ids bound below
        // (tvBDMap, tvTEMap, tvGDMap, tvCancel) must exist in that layout.
        super(context, R.style.bottom_dialog, R.layout.navigation_dialog_layout);
        this.dlat = dlat;
        this.dlon = dlon;
        this.dname = dname;
        this.context = context;
    }


    /**
     * Convenience entry point: creates a new instance on every call and pins it to the bottom of
     * the window before showing it.
     */
    public static void Show(Context context, double dlat, double dlon, String dname) {
        NavigationDialog dialog = new NavigationDialog(context, dlat, dlon, dname);
        dialog.setGravity(Gravity.BOTTOM);
        dialog.show();
    }

    /**
     * Install checks only change the label text; the click handlers are attached regardless, so
     * tapping a row for an app that is not installed still calls NavigationUtil.
     */
    @Override
    public void onBindView(QyViewHolder viewHolder) {
        if (!NavigationUtil.isInstallGD()) {
            viewHolder.setText(R.id.tvGDMap, "高德地图(未安装)");
        }
        if (!NavigationUtil.isInstallTE()) {
            viewHolder.setText(R.id.tvTEMap, "腾讯地图(未安装)");
        }
        if (!NavigationUtil.isInstallBD()) {
            viewHolder.setText(R.id.tvBDMap, "百度地图(未安装)");
        }
        viewHolder.setOnClickListener(R.id.tvBDMap, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the permission is already held, the dialog closes first and the app is
                // launched at once; otherwise the same two steps run from permissionGranted after
                // the user agrees.
                if (PermissionsUtil.hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    dismiss();
                    NavigationUtil.openBaiDuNavi(context, 0, 0, null, dlat, dlon, dname);
                } else {
                    PermissionsUtil.requestPermission((Activity) context, new PermissionListener() {
                        @Override
                        public void permissionGranted(String[] permissions) {
                            dismiss();
                            NavigationUtil.openBaiDuNavi(context, 0, 0, null, dlat, dlon, dname);
                        }

                        @Override
                        public void permissionDenied(String[] permissions) {
                            ToastUtils.showToast("权限获取失败", Toast.LENGTH_LONG);
                        }
                    }, Manifest.permission.ACCESS_FINE_LOCATION);
                }
            }
        });
        // Same permission flow as the row above, routed to openTencentMap.
        viewHolder.setOnClickListener(R.id.tvTEMap, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PermissionsUtil.hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    dismiss();
                    NavigationUtil.openTencentMap(context, 0, 0, null, dlat, dlon, dname);
                } else {
                    PermissionsUtil.requestPermission((Activity) context, new PermissionListener() {
                        @Override
                        public void permissionGranted(String[] permissions) {
                            dismiss();
                            NavigationUtil.openTencentMap(context, 0, 0, null, dlat, dlon, dname);
                        }

                        @Override
                        public void permissionDenied(String[] permissions) {
                            ToastUtils.showToast("权限获取失败", Toast.LENGTH_LONG);
                        }
                    }, Manifest.permission.ACCESS_FINE_LOCATION);
                }
            }
        });

        // Same flow again, routed to openGaoDeNavi.
        viewHolder.setOnClickListener(R.id.tvGDMap, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PermissionsUtil.hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    dismiss();
                    NavigationUtil.openGaoDeNavi(context, 0, 0, null, dlat, dlon, dname);
                } else {
                    PermissionsUtil.requestPermission((Activity) context, new PermissionListener() {
                        @Override
                        public void permissionGranted(String[] permissions) {
                            dismiss();
                            NavigationUtil.openGaoDeNavi(context, 0, 0, null, dlat, dlon, dname);
                        }

                        @Override
                        public void permissionDenied(String[] permissions) {
                            ToastUtils.showToast("权限获取失败", Toast.LENGTH_LONG);
                        }
                    }, Manifest.permission.ACCESS_FINE_LOCATION);
                }
            }
        });
        // Cancel only dismisses; there is no permission check and no launch.
        viewHolder.setOnClickListener(R.id.tvCancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }
}
