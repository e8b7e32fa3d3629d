/*
 * A full-screen popup with a transparent background and two buttons for choosing an image source;
 * each button reports a code to the listener and then closes the popup. The
 * btn_selectuploadingimage_takePhone button reports 0 and the album button reports 1, so listeners
 * must branch on these numbers.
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
import android.widget.Button;
import android.widget.PopupWindow;

import com.garlebex.qysmartcity.R;

/**
 *  类说明  选择上传图片弹窗
 *
 */
public class SelectImagePopup extends PopupWindow {

	private Activity activity;
	private View contentView;
	private OnSourceSelectedListener listener;

	@SuppressLint("InflateParams")
	@SuppressWarnings("deprecation")
	public SelectImagePopup(Activity activity) {
		super(activity);
		this.activity = activity;
		contentView = ((LayoutInflater) activity
		.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.qy_select_uploadingimage_pop, null);
		setContentView(contentView);
		setWidth(LayoutParams.MATCH_PARENT);
		// MATCH_PARENT height makes the popup cover the window even though toggle shows it with
		// Gravity.BOTTOM.
		setHeight(LayoutParams.MATCH_PARENT);
		setFocusable(true);
		setOutsideTouchable(true);
		update();
		setBackgroundDrawable(new ColorDrawable(0));

		bindButtons();
	}

	private void bindButtons() {
		Button btnTakePhoto = (Button) contentView
				.findViewById(R.id.btn_selectuploadingimage_takePhone);
		Button btnAlbum = (Button) contentView
				.findViewById(R.id.btn_selectuploadingimage_album);

		btnTakePhoto.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reports before dismissing, so the listener runs while the popup is still
				// showing.
				notifySourceSelected(0);
				dismiss();

			}
		});
		btnAlbum.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				notifySourceSelected(1);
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
			showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
		} else {
			dismiss();
		}
	}
	
	/**
	 * With no listener set through setSourceListener, a tap only closes the popup.
	 */
	private void notifySourceSelected(int source) {
		if(listener != null) {
			listener.onSourceSelected(source);
		}
	}

	public void setSourceListener(OnSourceSelectedListener listener) {
		this.listener = listener;
	}
	
	public interface OnSourceSelectedListener {
		public void onSourceSelected(int source);
	}

}
