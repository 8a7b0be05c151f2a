/*
 * Builds a modal, untitled dialog on a transparent window, with a layout and wiring set by one of
 * five type codes chosen at construction. The constructor inflates the matching layout and puts
 * the message into its text view, or into the input field's hint. It also attaches the caller's
 * click listener to whatever buttons that layout has. setMessage and setConfirmText later reach
 * into the same inflated view to change its text. The overridden setCancelable keeps a field in
 * step with the dialog's own cancel setting.
 */
package com.dravirel.products.snnews;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 自定义 Dialog
 */
public final class CustomDialog extends Dialog {

    /**
     * Type codes read by the constructor's switch. A value outside 0 to 4 matches no case, so
     * dialogView stays null and no content is set.
     */
    public final static int TYPE_WAIT = 0;
    public final static int TYPE_INFO = 1;
    public final static int TYPE_ALERT = 2;
    public final static int TYPE_TOAST = 3;
    public final static int TYPE_INPUT = 4;

    /**
     * Holds the last value passed to setCancelable. It starts as true, but the constructor sets it
     * to false for every type.
     */
    private boolean cancelable = true;
    private String message;
    private Context context;
    private View dialogView;
    /**
     * One listener is shared by all buttons. In the alert type both the confirm and the cancel
     * button get it, so the listener has to tell them apart itself, for example by view id.
     */
    private View.OnClickListener clickListener;
    private int type;

    /**
     * 创建自定义模态对话框
     *
     * @param ctx      所在 Activity 的上下文
     * @param type     对话框类型
     * @param message  对话框显示的文字
     * @param listener 对话框按钮事件监听
     */
    public CustomDialog(Context ctx, int type, String message, View.OnClickListener listener) {
        super(ctx);
        context = ctx;
        // The transparent background lets the inflated layout's own shape show. The no-title
        // feature is requested before any setContentView call, as Android requires.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false);
        this.type = type;
        this.message = message;
        this.clickListener = listener;
        // The back key cannot dismiss any type. The calls in the info and input branches repeat
        // this.
        setCancelable(false);
        switch (this.type) {
            case TYPE_WAIT:
                dialogView = View.inflate(context, R.layout.cup_dialog_progress, null);
                // The width is 90% of the display width; for example, a 1080-pixel display gives
                // 972. The cast throws ClassCastException if ctx is not an Activity.
                int dialogWidth = (int) (((Activity) context).getWindowManager().getDefaultDisplay().getWidth() * 0.9);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
                setContentView(dialogView, params);
                // findViewById on the dialog only finds views after setContentView, so this lookup
                // must follow it.
                TextView info = (TextView) findViewById(R.id.dialog_info);
                info.setText(this.message);
                break;
            case TYPE_INFO:
                dialogView = View.inflate(context, R.layout.cup_dialog_info, null);
                int infoWidth = (int) (((Activity) context).getWindowManager().getDefaultDisplay().getWidth() * 0.9);
                LinearLayout.LayoutParams infoParams = new LinearLayout.LayoutParams(infoWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
                setContentView(dialogView, infoParams);
                Button confirmation = (Button) findViewById(R.id.confirmation);
                TextView dialog_info = (TextView) findViewById(R.id.dialog_info);
                dialog_info.setText(this.message);
                confirmation.setOnClickListener(clickListener);
                setCancelable(false);
                break;
            case TYPE_ALERT:
                dialogView = View.inflate(context, R.layout.cup_dialog_alert, null);
                int alertWidth = (int) (((Activity) context).getWindowManager().getDefaultDisplay().getWidth() * 0.9);
                LinearLayout.LayoutParams alertParams = new LinearLayout.LayoutParams(alertWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
                setContentView(dialogView, alertParams);

                // The button held in deleteBtn uses the confirmation id, so setConfirmText
                // relabels it.
                TextView alert_info = (TextView) findViewById(R.id.dialog_info);
                Button deleteBtn = (Button) findViewById(R.id.confirmation);
                Button cancelBtn = (Button) findViewById(R.id.cancel);
                alert_info.setText(this.message);
                deleteBtn.setOnClickListener(clickListener);
                cancelBtn.setOnClickListener(clickListener);
                break;
            case TYPE_TOAST:
                dialogView = View.inflate(context, R.layout.cup_dialog_toast, null);
                // No layout params are passed here, unlike the other types, so the toast layout is
                // not set to 90% width.
                setContentView(dialogView);
                TextView dialog_toast = (TextView) findViewById(R.id.dialog_info);
                dialog_toast.setText(this.message);
                break;
            case TYPE_INPUT:
                dialogView = View.inflate(context, R.layout.cup_dialog_input, null);
                int inputWidth = (int) (((Activity) context).getWindowManager().getDefaultDisplay().getWidth() * 0.9);
                LinearLayout.LayoutParams inputParams = new LinearLayout.LayoutParams(inputWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
                setContentView(dialogView, inputParams);
                Button inputConfirmation = (Button) findViewById(R.id.confirmation);
                EditText dialog_input = (EditText) findViewById(R.id.dialog_input);
                // The message becomes the hint of the text field, not visible text.
                dialog_input.setHint(this.message);
                inputConfirmation.setOnClickListener(clickListener);
                setCancelable(false);
                break;
        }
    }

    /**
     * Returns the same instance, so calls such as setMessage(...).setConfirmText(...).build()
     * chain without creating anything.
     */
    public final CustomDialog build() {
        return this;
    }

    public final CustomDialog setMessage(String message) {
        this.message = message;
        // The input type has no dialog_info view, so its hint stays.
        if (dialogView != null) {
            TextView info = (TextView) dialogView.findViewById(R.id.dialog_info);
            if (info != null) {
                info.setText(message);
            }
        }
        return this;
    }

    /**
     * Relabels the confirmation button. It does nothing for the wait type, when no view was
     * inflated, or when the layout has no confirmation id. The view is cast to TextView, which
     * Button extends.
     */
    public final CustomDialog setConfirmText(String text) {

        if (type != TYPE_WAIT && dialogView != null) {
            TextView confirmation = (TextView) dialogView.findViewById(R.id.confirmation);
            if (confirmation != null) {
                confirmation.setText(text);
            }
        }
        return this;
    }

    /**
     * Only delegates to Dialog, so key and touch handling are unchanged.
     */
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    /**
     * Records the flag before passing it on, so the field and the dialog's own setting stay in
     * step.
     */
    @Override
    public final void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        super.setCancelable(cancelable);
    }

}
