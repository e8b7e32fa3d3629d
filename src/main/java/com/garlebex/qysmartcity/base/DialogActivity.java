/*
 * Activity base that adds toasts and two kinds of progress dialog: a loading dialog from
 * DialogUtils and an animated Dialog_Walking. Each kind is held in its own field. Showing one
 * first dismisses the earlier dialog of the same kind, so at most one of each is tracked. Both
 * kinds consume the search key and let other keys through. onDestroy dismisses both kinds before
 * the framework teardown.
 */
package com.garlebex.qysmartcity.base;

import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.widget.Toast;

import com.garlebex.qysmartcity.R;
import com.garlebex.qysmartcity.util.DialogUtils;

public class DialogActivity extends FragmentActivity {


    /**
     * Current loading dialog, or null when none is showing.
     */
    private Dialog	comonDialog ;

    private Dialog_Walking dialogProgressWalking;

    /**
     * Posted with runOnUiThread so it can be called from worker threads; uses the application
     * context.
     */
    public void showToast(final String words) {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                Toast.makeText(getApplicationContext(), words, Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * The int overload treats its argument as a string resource id.
     */
    public void showToast(final int words) {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                Toast.makeText(getApplicationContext(), words, Toast.LENGTH_SHORT).show();
            }
        });

    }
    public void showLongToast(final String words) {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                Toast.makeText(getApplicationContext(), words, Toast.LENGTH_LONG).show();
            }
        });

    }

    public void showLongToast(final int words) {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                Toast.makeText(getApplicationContext(), words, Toast.LENGTH_LONG).show();
            }
        });

    }
    public void showProcessDialog(DialogInterface.OnDismissListener listener) {
        // Uses the default text and is always cancelable.
        showCommonProgressDialog("加载数据...", true,listener);
    }
    public void showProcessDialog(String msg, DialogInterface.OnDismissListener listener) {
        showCommonProgressDialog(msg, true,listener);
    }
    public void dismissProgress(){
        dismissCommonProgress();
    }
    /**
     * 显示普通 progressdialog
     * @param message 显示的文字
     * @param cancelable 是否后退键可以销毁
     * @param listener 销毁监听
     */
    public void showCommonProgressDialog(String message, boolean cancelable, DialogInterface.OnDismissListener listener){
        // Dismisses the earlier loading dialog first, so it does not stay on screen after its
        // reference is replaced.
        dismissCommonProgress();
        comonDialog=DialogUtils.createLoadingDialog(this,message);
        comonDialog.setCancelable(cancelable);
        comonDialog.show();
        // A null listener leaves no dismiss listener set.
        if(listener!=null){
            comonDialog.setOnDismissListener(listener);
        }
        comonDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Only the search key is consumed. Back returns false here, so whether back closes
                // the dialog depends on cancelable.
                if(KeyEvent.KEYCODE_SEARCH==keyCode){
                    return true;
                }else{
                    return false;
                }
            }
        });
    }
    private void dismissCommonProgress(){
        if (comonDialog != null) {
            comonDialog.dismiss();
            // Clearing the field makes repeated dismiss calls do nothing.
            comonDialog=null;
        }
    }
    /**
     * 显示等待走动的dialog
     */
    public void showAnimProgressDialog(String mess, boolean cancelable, DialogInterface.OnDismissListener listener){
        dismissAnimProgress();
        // Uses the R.style.dialog theme; the message is applied when the dialog builds its view in
        // onCreate.
        dialogProgressWalking = new Dialog_Walking(this, R.style.dialog,mess);
        dialogProgressWalking.setCancelable(cancelable);
        dialogProgressWalking.show();
        if(listener!=null){
            dialogProgressWalking.setOnDismissListener(listener);
        }
        dialogProgressWalking.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if(KeyEvent.KEYCODE_SEARCH==keyCode){
                    return true;
                }else{
                    return false;
                }
            }
        });

    }

    public void dismissAnimProgress() {
        if (dialogProgressWalking != null) {
            dialogProgressWalking.dismiss();
            dialogProgressWalking=null;
        }
    }

    /**
     * Dismisses only the loading dialog; the walking dialog has its own dismissAnimProgress.
     */
    public void clear(){
        dismissProgress();
    }

    @Override
    protected void onDestroy() {
        // Dismisses the tracked dialogs before the framework teardown.
        clear();
        dismissAnimProgress();
        super.onDestroy();
    }
}
