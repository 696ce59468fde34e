/*
 * Shows a bottom input bar in a PopupWindow over the given anchor view, optionally prefilled, and
 * hands the typed text back through OnContentLisener. The private constructor only inflates the
 * layout and creates the window, and the static Show is the only way in. show then focuses the
 * field, configures and displays the popup, wires the send button and raises the soft keyboard.
 * Closing the popup by any route hides the keyboard again through the dismiss listener.
 */
package com.obnoria.communitymall.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.common.myapplibrary.utils.ToastUtils;
import com.obnoria.communitymall.R;

public class InputPopDialog {
    private View tagView;
    private Context context;
    private String content;
    private TextView re_send_btn;
    private PopupWindow popupWindow;
    private EditText et_comment_content;
    private OnContentLisener contentLisener;

    /**
     * Only inflates and finds views; nothing is displayed or wired until show runs.
     */
    private InputPopDialog(Context context, View tagView, String content,OnContentLisener contentLisener) {
        this.tagView = tagView;
        this.context = context;
        this.content = content;
        this.contentLisener = contentLisener;

        View view = LayoutInflater.from(context).inflate(R.layout.input_dialog_layout, null);
        et_comment_content = view.findViewById(R.id.et_comment_content);
        re_send_btn = (TextView) view.findViewById(R.id.btnRelease);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public static void Show(Context context, View tagView, String content,OnContentLisener contentLisener) {
        InputPopDialog dialog = new InputPopDialog(context, tagView, content,contentLisener);
        dialog.show();
    }

    private void show() {
        et_comment_content.requestFocus();
        // A prefill puts the cursor after the last character, for example at selection 12 for a
        // 12-character draft, so typing continues at the end.
        if(!TextUtils.isEmpty(content)){
            et_comment_content.setText(content);
            et_comment_content.setSelection(et_comment_content.getText().toString().length());
        }
        // Focusable lets the EditText inside receive key input. ADJUST_RESIZE lets the window
        // shrink so the bar stays above the keyboard.
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Anchored at the bottom with zero offsets; tagView only supplies the window to attach to.
        popupWindow.showAtLocation(tagView, Gravity.BOTTOM, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                closeKeybord();
            }
        });

        re_send_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty text shows a toast and keeps the popup open. Otherwise the popup closes
                // before the listener gets the text, and with a null listener the text is dropped.
                String trim = et_comment_content.getText().toString();
                if (TextUtils.isEmpty(trim)) {
                    ToastUtils.showToast("内容不能为空", 1);
                    return;
                }
                popupWindow.dismiss();
                if(contentLisener!=null){
                    contentLisener.onContent(trim);
                }
            }
        });

        showSoftInput();
    }


    /**
     * 关闭软键盘
     */
    private void closeKeybord() {
        //隐藏软键盘
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The window token comes from the EditText, so the keyboard is hidden for the window the
        // field belongs to.
        if (et_comment_content != null) {
            imm.hideSoftInputFromWindow(et_comment_content.getWindowToken(),
                    0);
        }
    }

    /**
     * 显示软键盘
     */
    public void showSoftInput() {
        // Toggles the keyboard with SHOW_FORCED instead of targeting a view, relying on the focus
        // requested at the start of show.
        InputMethodManager m = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        m.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
    }

    public interface OnContentLisener {
        void onContent(String content);
    }
}
