/*
 * Offers reasons for reporting a shop error in a bottom popup that dims the activity while it is
 * open. Checking a radio button maps its id to a fixed reason string, reports it to the listener
 * and closes the popup; the cancel button only closes it. toggle lowers the window alpha to 0.4
 * before showing, and the dismiss listener restores 1.0 however the popup closes.
 */
package com.garlebex.qysmartcity.popup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;

import com.garlebex.qysmartcity.R;

/**
 *  类说明  纠错弹出框
 *
 */
@SuppressLint("InflateParams")
public class FeedbackErrorPopup extends PopupWindow {

	private Activity activity;
	private View contentView;
	private OnReasonSelectedListener listener;
	/**
	 * Starts as the first reason, so a value exists before any check. It persists for as long as
	 * this popup instance is reused.
	 */
	String selectedReason = "商户已关";

	@SuppressLint("InflateParams")
	@SuppressWarnings("deprecation")
	public FeedbackErrorPopup(Activity activity) {
		super(activity);
		this.activity = activity;
		contentView = ((LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.qy_shopinfo_feedbackerror, null);
		setContentView(contentView);
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setOutsideTouchable(true);
		update();
		setBackgroundDrawable(new ColorDrawable(0));
		setAnimationStyle(R.style.PopupAnimation);
		setOnDismissListener(new ResetAlphaOnDismissListener());
		// Resets the alpha at construction so the activity starts undimmed.
		this.setWindowAlpha(1.0f);

		bindViews();
	}

	private void bindViews() {
		RadioGroup rgError = (RadioGroup) contentView
				.findViewById(R.id.rg_shop_feedbackerror_error);
		RadioButton rbCancel = (RadioButton) contentView
				.findViewById(R.id.rb_shop_feedbackerror_error_cancel);
		rgError.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// RadioGroup calls this only when the checked button changes, so tapping the
				// button already checked from an earlier show reports nothing.
				switch (checkedId) {
				case R.id.rb_shop_feedbackerror_error_1:
					selectedReason = "商户已关";
					break;
				case R.id.rb_shop_feedbackerror_error_2:
					selectedReason = "商户信息错误";
					break;
				case R.id.rb_shop_feedbackerror_error_3:
					selectedReason = "商户重复";
					break;
				case R.id.rb_shop_feedbackerror_error_4:
					selectedReason = "商户地理位置错误";
					break;
				case R.id.rb_shop_feedbackerror_error_5:
					selectedReason = "其他原因";
					break;
				// Any other id, such as -1 after the check is cleared, keeps the previous reason
				// but still reports and closes.
				default:
					break;
				}
				notifyReasonSelected(selectedReason);
				dismiss();
			}
		});
		rbCancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	/**
	 * <li>描述：切换弹窗的显示或隐藏状态</li><br/>
	 * <li>说明：内部会先判断弹窗是否显示，来决定是显示还是隐藏</li><br/>
	 *
	 * @param anchor
	 *			  参考的View
	 */
	public void toggle(View anchor) {
		if (!isShowing()) {
			setWindowAlpha(0.4f);
			showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
		} else {
			dismiss();
		}
	}

	/**
	 *  说明：设置窗口透明度
	 *
	 * @param alpha
	 *			  透明度
	 */
	public void setWindowAlpha(float alpha) {
		// The alpha applies to the whole activity window, not to the popup.
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		lp.alpha = alpha;
		activity.getWindow().setAttributes(lp);
	}

	class ResetAlphaOnDismissListener implements OnDismissListener {

		@Override
		public void onDismiss() {
			// Covers every close path: a selected reason, cancel, an outside touch or toggle.
			setWindowAlpha(1.0f);
		}
	}

	private void notifyReasonSelected(String reason) {
		if (listener != null) {
			listener.onReasonSelected(reason);
		}
	}

	public void setListener(OnReasonSelectedListener listener) {
		this.listener = listener;
	}

	public interface OnReasonSelectedListener {
		public void onReasonSelected(String reason);
	}

}
