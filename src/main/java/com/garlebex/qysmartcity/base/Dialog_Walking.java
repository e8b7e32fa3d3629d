package com.garlebex.qysmartcity.base;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.garlebex.qysmartcity.R;

/**
 * Dialog that shows a frame animation above a message. onCreate inflates the layout without a
 * title bar, sets the animation resource as the image and writes the message. show starts the
 * AnimationDrawable 10 ms after the dialog is shown, and dismiss stops it. Only the three-argument
 * constructor sets msg; with the other constructors the message view gets null.
 */
public class Dialog_Walking extends Dialog {
	private ImageView mLoadingImageView;
    private AnimationDrawable mLoadingAnimationDrawable;
    private TextView tv_msg;
    private String msg;
    
	protected Dialog_Walking(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	public Dialog_Walking(Context context, int theme) {
		super(context, theme);
	}
	public Dialog_Walking(Context context, int theme,String msg) {
		super(context, theme);
		this.msg=msg;
	}
	public Dialog_Walking(Context context) {
		super(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Must run before setContentView, which comes later in this method.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
        View walking = LayoutInflater.from(getContext()).inflate(R.layout.qy_dialog_walking, null);
        mLoadingImageView = (ImageView) walking.findViewById(R.id.iv_dialog_walkanim);
        tv_msg = (TextView) walking.findViewById(R.id.tv_dialog_msg);
        
        
        // The animation resource becomes the image's drawable; show and dismiss later cast it to
        // AnimationDrawable.
        mLoadingImageView.setImageResource(R.anim.qy_anim_walking);
        this.setContentView(walking);
        tv_msg.setText(msg); 
	}

	@Override
	public void show() {
		super.show();
		// The Handler is bound to the calling thread's looper, so show must be called on a looper
		// thread such as the UI thread.
		Handler handler=new Handler();
		// start is deferred by 10 ms after super.show() rather than called directly.
		handler.postDelayed(new Runnable() { 
			   @Override 
			   public void run() { 
				   mLoadingAnimationDrawable = (AnimationDrawable) mLoadingImageView.getDrawable();
			       mLoadingAnimationDrawable.start();
			   } 
		  }, 10);
	}
	
	@Override
	public void dismiss() {
		super.dismiss();
		
		// The image view is null if the dialog is dismissed before onCreate has run, and then
		// there is no animation to stop.
		if (mLoadingImageView != null) {
			mLoadingAnimationDrawable = (AnimationDrawable) mLoadingImageView.getDrawable();
		    mLoadingAnimationDrawable.stop();
		}
	}
}
