/*
 * Drives the "More" tab: each settings row opens about, share or feedback screens, clears stored
 * preferences, dials a service number or starts an update check. The update check shows a progress
 * dialog and starts CheckUpdateService. The dialog is dismissed in fragmentChangePage when
 * position 4 is reported.
 */
package com.garlebex.qysmartcity.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.garlebex.qysmartcity.R;
import com.garlebex.qysmartcity.base.BaseFragment;
import com.garlebex.qysmartcity.main.AboutQYLifeActivity;
import com.garlebex.qysmartcity.main.CheckUpdateService;
import com.garlebex.qysmartcity.main.FeedBackActivity;
import com.garlebex.qysmartcity.main.QY_QianYanShare;
import com.garlebex.qysmartcity.util.NetworkChecker;
import com.garlebex.qysmartcity.util.PrefsUtil;

public class FragmentMore extends BaseFragment implements View.OnClickListener {
	private View rootView;

	private TextView titleText;
	private ProgressDialog progressDialog;

	@Override
	public View initLayout(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.qy_fragment_more, container, false);
		ViewUtils.inject(this, rootView);
		return rootView;
	}

	@Override
	public void initData() {
		// The dialog is built once here and reused by every checkUpdate call.
		progressDialog = new ProgressDialog(getActivity());
		progressDialog.setMessage(getString(R.string.check_new_version_tip));
	}

	@Override
	public void initUI() {
		((RelativeLayout)getActivity().findViewById(R.id.rl_more_setup_client)).setOnClickListener(this);
		((RelativeLayout)getActivity().findViewById(R.id.rl_more_setup_welcomePages)).setOnClickListener(this);
		((RelativeLayout)getActivity().findViewById(R.id.rl_more_setup_clearClientCache)).setOnClickListener(this);
		((RelativeLayout)getActivity().findViewById(R.id.rl_more_app_name)).setOnClickListener(this);
		// Views are looked up through the activity rather than rootView, so they must already be
		// in the activity's hierarchy when initUI runs. The client-setup and welcome-pages rows
		// get listeners but have no case in onClick, so tapping them does nothing.
		getActivity().findViewById(R.id.rl_more_qianyanShare).setOnClickListener(this);
		((RelativeLayout)getActivity().findViewById(R.id.rl_more_version_mysay)).setOnClickListener(this);
		((RelativeLayout)getActivity().findViewById(R.id.rl_more_version_update)).setOnClickListener(this);
		((RelativeLayout)getActivity().findViewById(R.id.rl_more_com_phone)).setOnClickListener(this);

		// 设置title
		titleText = (TextView) getView().findViewById(R.id.tv_title);
		titleText.setText("更多");
	}
	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
			case R.id.rl_more_app_name:
				startActivity(AboutQYLifeActivity.class); // 关于应用
				break;
			case R.id.rl_more_qianyanShare:
				startActivity(QY_QianYanShare.class); // 应用分享
				break;
			case R.id.rl_more_setup_clearClientCache:
				// Clears every stored preference, then shows a confirmation toast.
				PrefsUtil.clearAll(getActivity());
				showToast("清空缓存成功");
				break;
			case R.id.rl_more_version_mysay:
				intent = new Intent(getActivity(), FeedBackActivity.class);
				getActivity().startActivity(intent);
				break;
			case R.id.rl_more_version_update:
				checkUpdate(); //检测新版本
				break;
			case R.id.rl_more_com_phone:
				 // ACTION_DIAL opens the dialer prefilled with the number without placing the
				 // call.
				 intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000"));
				getActivity().startActivity(intent);
				break;

			default:
				break;
		}
	}

	private void checkUpdate() {
		// Without a network connection only a toast is shown; no dialog is opened and no service
		// is started.
		if (!NetworkChecker.isNetworkConnected(getActivity())) {
			Toast.makeText(getActivity(), getString(R.string.network_not_connected), Toast.LENGTH_SHORT).show();
			return;
		}
		progressDialog.show();
		Intent checkUpdateService = new Intent(getActivity(), CheckUpdateService.class);
		// The comefrom extra names this fragment as the caller for the service.
		checkUpdateService.putExtra("comefrom", "FragmentMore");
		getActivity().startService(checkUpdateService);
	}

	@Override
	public void requestData() {

	}

	@Override
	public void fragmentChangePage(int position) {
		// Closes the update dialog if it is open when position 4 is reported.
		if (4 == position){
			if (progressDialog != null){
				progressDialog.dismiss();
			}
		}
	}

@Override
public void httpUtilsOnDismiss() {
	
}
}
