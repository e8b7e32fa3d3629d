/*
 * Fragment version of DialogActivity with the same toast and progress-dialog helpers. The host
 * activity is used as the context and the UI-thread runner, so every helper needs the fragment to
 * be attached. Showing a dialog first dismisses the one of the same kind already tracked.
 * onDestroy calls super first and then clear, which dismisses only the loading dialog. The walking
 * dialog is dismissed only through dismissAnimProgress.
 */
package com.garlebex.qysmartcity.base;

import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.widget.Toast;

import com.garlebex.qysmartcity.R;
import com.garlebex.qysmartcity.util.DialogUtils;

public abstract class DialogFragment extends Fragment{

	private Dialog_Walking dialogProgressWalking;
	
    /**
     * Uses the default text and is always cancelable.
     */
    public void showProcessDialog(DialogInterface.OnDismissListener listener) {
        showCommonProgressDialog("加载数据...", true,listener);
    }
    public void showProcessDialog(String msg, DialogInterface.OnDismissListener listener) {
        showCommonProgressDialog(msg, true,listener);
    }
    public void dismissProgress(){
        dismissCommonProgress();
    }
	/**
	 * getActivity is used both to post to the UI thread and as the toast context.
	 */
	public void showToast(final String words) {
		getActivity().runOnUiThread(new Runnable() {

			@Override
			public void run() {
				Toast.makeText(getActivity(), words, Toast.LENGTH_SHORT).show();
			}
		});

	}

	/**
	 * The argument is a string resource id.
	 */
	public void showToast(final int words) {
		getActivity().runOnUiThread(new Runnable() {

			@Override
			public void run() {
				Toast.makeText(getActivity(), words, Toast.LENGTH_SHORT).show();
			}
		});

	}

	public void showLongToast(final String words) {
		getActivity().runOnUiThread(new Runnable() {

			@Override
			public void run() {
				Toast.makeText(getActivity(), words, Toast.LENGTH_LONG).show();
			}
		});

	}

	public void showLongToast(final int words) {
		getActivity().runOnUiThread(new Runnable() {

			@Override
			public void run() {
				Toast.makeText(getActivity(), words, Toast.LENGTH_LONG).show();
			}
		});

	}
	/**
	 * 显示普通 progressdialog
	 *
	 * @param message
	 *            显示的文字
	 * @param cancelable
	 *            是否后退键可以销毁
	 * @param listener
	 *            销毁监听
	 */
	public void showCommonProgressDialog(String message, boolean cancelable, DialogInterface.OnDismissListener listener) {
		// Dismisses the loading dialog already tracked before replacing the reference.
		dismissCommonProgress();
		comonDialog = DialogUtils.createLoadingDialog(getActivity(), message);
		comonDialog.setCancelable(cancelable);
		comonDialog.show();
		if (listener != null) {
			comonDialog.setOnDismissListener(listener);
		}
		// Only the search key is consumed; back falls through to the cancelable setting.
		comonDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				if (KeyEvent.KEYCODE_SEARCH == keyCode) {
					return true;
				} else {
					return false;
				}
			}
		});
	}

	private void dismissCommonProgress() {
		if (comonDialog != null) {
			comonDialog.dismiss();
			// Clearing the field makes later calls do nothing.
			comonDialog = null;
		}
	}
	/**
	 * 显示等待走动的dialog
	 */
	public void showAnimProgressDialog(String mess, boolean cancelable, DialogInterface.OnDismissListener listener) {
		dismissAnimProgress();
		// Same theme and message handling as in DialogActivity, with the host activity as the
		// context.
		dialogProgressWalking = new Dialog_Walking(getActivity(), R.style.dialog, mess);
		dialogProgressWalking.setCancelable(cancelable);
		dialogProgressWalking.show();
		if (listener != null) {
			dialogProgressWalking.setOnDismissListener(listener);
		}
		dialogProgressWalking.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				if (KeyEvent.KEYCODE_SEARCH == keyCode) {
					return true;
				} else {
					return false;
				}
			}
		});

	}

	public void dismissAnimProgress() {
		if (dialogProgressWalking != null) {
			dialogProgressWalking.dismiss();
			dialogProgressWalking = null;
		}
	}

	/**
	 * Only the loading dialog; the walking dialog needs dismissAnimProgress.
	 */
	public void clear() {
		dismissProgress();
	}

	@Override
	public void onDestroy() {
		// Here the framework teardown runs before the dialog is dismissed, the reverse of
		// DialogActivity.
		super.onDestroy();
		clear();
	}
	/**
	 * Current loading dialog, or null when none is showing.
	 */
	private Dialog	comonDialog ;
}
