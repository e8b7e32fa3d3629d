/*
 * Builds the app's loading dialog and its toasts from the app's own layouts. createLoadingDialog
 * inflates the loading layout, starts the icon animation and returns the Dialog without showing
 * it, so the caller must show and dismiss it. showTip forwards to showCustomToast with a fixed
 * title, and showCustomToast inflates a custom toast view and centres it vertically.
 * showShortToast wraps the plain system toast.
 */
package com.garlebex.qysmartcity.util;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.garlebex.qysmartcity.R;

/**
 * 对话框工具类
 */
public class DialogUtils
{
    private static boolean enabled = true;

    /**
     * 创建用时较长进度条<BR>
     * 
     * @param context
     * @param msg
     * @return
     */
    public static Dialog createLoadingDialog(Context context, String msg)
    {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with a null parent because the view becomes the dialog's content; layout params
        // on the XML root are therefore not applied.
        View v = inflater.inflate(R.layout.ews_loading_dialog, null);
        // 加载布局
        ImageView spaceshipImage = (ImageView)v.findViewById(R.id.qy_iv_loading_dialog_icon);
        TextView tipTextView = (TextView)v.findViewById(R.id.qy_tv_loading_dialog_content);
        // 加载动画
        Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(context, R.anim.load_animation);
        // 使用ImageView显示动画
        spaceshipImage.startAnimation(hyperspaceJumpAnimation);
        tipTextView.setText(msg);// 设置加载信息
        Dialog loadingDialog = new Dialog(context, R.style.MyDialogStyleTop);// 创建自定义样式dialog
        loadingDialog.setContentView(v);// 设置布局
        return loadingDialog;
    }
    
    /**
     * 显示友好提示<BR>
     * 
     * @param context Context 上下文
     * @param message String 提示消息
     * @param iconid int 图标
     */
    public static void showTip(Context context, String message, int iconid)
    {
        // The title is fixed to 温馨提示 and the duration is always short; only the message and icon
        // vary.
        showCustomToast(context, "温馨提示", message, iconid, Toast.LENGTH_SHORT);
    }
    
    /**
     * 显示友好提示<BR>
     * 
     * @param context Context 上下文
     * @param title String 对话框标题
     * @param message String 提示消息
     * @param iconid int 图标
     * @param duration int 显示时长
     */
    public static void showCustomToast(Context context,
            String title,
            String message,
            int iconid,
            int duration)
    {
        LayoutInflater inflater = LayoutInflater.from(context);
        View layout = inflater.inflate(R.layout.ews_toast, null);
        ImageView image = (ImageView)layout.findViewById(R.id.qy_simple_toast_icon);
        TextView titleTextView = ((TextView)layout.findViewById(R.id.qy_simple_toast_title));
        TextView tipTextview = ((TextView)layout.findViewById(R.id.qy_simple_toast_content));
        titleTextView.setText(title);
        tipTextview.setText(message);
        // An iconid of 0 means no icon is set, and the image view keeps whatever the layout gives
        // it.
        if (iconid != 0)
        {
            image.setImageDrawable(context.getResources().getDrawable(iconid));
        }
        // A Toast built with new plus setView is needed for a custom layout; Toast.makeText
        // supplies only the stock text view.
        Toast toast = new Toast(context);
        // Centred vertically with zero offsets; horizontal placement follows the toast's default.
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.setDuration(duration);
        toast.setView(layout);
        toast.show();
    }
    
    /**
     * 显示简单Toast<BR>
     * 
     * @param context
     * @param message
     */
    public static void showShortToast(Context context, String message)
    {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
    

    
}
