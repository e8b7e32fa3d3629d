/*
 * Shows one shared bargain item that the launching screen passes in as a parcelable under
 * "SharedCutPriceModel". It offers four actions on the item: open its shop, list more bargains
 * from that shop, open a payment web page, or delete the share. initLayout injects the views,
 * wires the click listener, reads the model and fills the views through bindData. A delete points
 * the shared promotion API at this screen's handler, so the reply reaches handleMsg, which closes
 * the screen on what-code 18029.
 */
package com.garlebex.qysmartcity.shop.marketingtools;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.garlebex.qysmartcity.R;
import com.garlebex.qysmartcity.api.ShopPromotionBLL;
import com.garlebex.qysmartcity.base.BaseActivity;
import com.garlebex.qysmartcity.domain.SharedCutPriceModel;
import com.garlebex.qysmartcity.util.AppUtils;
import com.garlebex.qysmartcity.util.BitmapHelper;
import com.garlebex.qysmartcity.util.InputFormatUtil;
import com.garlebex.qysmartcity.util.ShopNavigator;
import com.garlebex.qysmartcity.util.StringUtils2;
import com.garlebex.qysmartcity.util.TextViewUtils;

import org.apache.commons.lang3.StringUtils;

/**
 * 砍价商品分享详情
 *
 */
public class QY_CutPriceSharedDetail extends BaseActivity implements View.OnClickListener {

	@ViewInject(R.id.iv_cutpriceshareddetail_sku_pic)
	private ImageView skuPic;
	@ViewInject(R.id.tv_cutpriceshareddetail_sku_name)
	private TextView skuName;
	@ViewInject(R.id.tv_cutpriceshareddetail_mwc_state_tip)
	private TextView stateTip;
	@ViewInject(R.id.tv_cutpriceshareddetail_percent)
	private TextView percent;
	@ViewInject(R.id.tv_cutpriceshareddetail_mwc_cutNowPrice)
	private TextView cutNowPrice;
	@ViewInject(R.id.tv_cutpriceshareddetail_spwc_dealPrice)
	private TextView dealPrice;
	@ViewInject(R.id.tv_cutpriceshareddetail_sku_price)
	private TextView skuPrice;

	@ViewInject(R.id.tv_cutpriceshareddetail_spwc_begin_end_left)
	private TextView beginEndLeft;

	@ViewInject(R.id.iv_cutpriceshareddetail_businesslogo)
	private ImageView businessLogo;
	@ViewInject(R.id.tv_cutpriceshareddetail_businessName)
	private TextView businessName;
	@ViewInject(R.id.tv_cutpriceshareddetail_businessInfo)
	private TextView businessInfo;

	@ViewInject(R.id.tv_cutpriceshareddetail_moreCutPrice)
	private TextView moreCutPrice;

	@ViewInject(R.id.btn_cutpriceshareddetail_pay)
	private TextView payButton;// 去付款
	@ViewInject(R.id.btn_cutpriceshareddetail_del)
	private Button delButton;// 删除这个

	/**
	 * Read once from the intent in initLayout. Every branch in onClick dereferences it, so a
	 * launch without it fails on the first click.
	 */
	private SharedCutPriceModel model;
	private BitmapUtils imageLoader;
	private Bundle extras;

	private ShopPromotionBLL api;

	@Override
	public void initData() {
		api = ShopPromotionBLL.getInstance();
	}

	@Override
	public String initTitle() {
		return "砍价商品详情";
	}

	@Override
	public void initLayout(Bundle savedInstanceState) {
		setContentView(R.layout.qy_cutpriceshareddetail);
		ViewUtils.inject(this);
		// Created before bindData runs, because bindData displays both images through this loader.
		imageLoader = BitmapHelper.getBitmapUtils(this, R.drawable.qy_business_list_item_small_default);
		extras = getIntent().getExtras();

		payButton.setOnClickListener(this);
		delButton.setOnClickListener(this);
		businessInfo.setOnClickListener(this);
		moreCutPrice.setOnClickListener(this);

		// The intent must carry extras, since getExtras returns null otherwise and this line
		// throws. QY_CutPriceSharedList supplies this key when it opens the screen.
		model = extras.getParcelable("SharedCutPriceModel");

		bindData();
	}

	private void bindData() {
		// With no model, every view keeps its layout defaults and nothing is cleared.
		if (model != null) {
			String pd_pic = model.getPd_pic();
			// The product image is loaded only for a value that isImageUrl accepts. Unlike the
			// shop logo below, there is no fallback, so the view keeps what the layout gives it.
			if (StringUtils2.isImageUrl(pd_pic)) {
				imageLoader.display(skuPic, pd_pic);
			}
			stateTip.setText(model.getMwc_state_tip());
			skuName.setText(model.getSku_name());
			skuPrice.setText("原价：￥" + model.getSku_price());
			// Only the original price is drawn struck through; the floor and current prices stay
			// plain.
			TextViewUtils.addStrikeThrough(skuPrice);
			dealPrice.setText("底价 ：￥" + model.getSpwc_dealPrice());
			cutNowPrice.setText("当前价 ：￥" + model.getMwc_cutNowPrice());
			percent.setText("进度：" + InputFormatUtil.truncateWithSuffix(model.getPercent(), 6, "") + "%");
			businessName.setText(model.getSh_name());

			String sh_pic = model.getSh_pic();
			if (StringUtils2.isImageUrl(sh_pic)) {
				imageLoader.display(businessLogo, sh_pic);
			} else {
				imageLoader.display(businessLogo, "assets/images/qy_business_list_item_default_icon.png");
			}

			// Only a flag value of exactly 1 shows the begin/end/remaining text. A value of 0 or
			// any other value shows the no-time-limit label.
			if (1 == model.getSpwc_isLimitCutTime()) {
				beginEndLeft.setText(model.getSpwc_begin_end_left());
			} else {
				beginEndLeft.setText("不限时");
			}

		}

	}

	/**
	 * 删除分享信息
	 */
	private void deleteSharedItem(int mwcId) {
		// Each delete uses a fresh HttpUtils stored in the inherited field.
		httpUtils = new HttpUtils();
		showProcessDialog("获取分享信息", dismiss);

		// The handler is set just before the call, so the reply from the shared getInstance API is
		// routed to this screen's handleMsg.
		api.setHandler(mHandler);
		api.deleteSharedCutPrice(httpUtils, application.getSessionid(), mwcId);
	}

	@Override
	public void handleMsg(Message msg) {
		super.handleMsg(msg);
		switch (msg.what) {
		// Only this code is handled here, and all other codes go only to super. On it the screen
		// toasts and finishes, returning to the screen below it.
		case 18029:
			showToast("删除成功");
			finish();
			break;
		}
	}

	@Override
	public void clearData() {
	}

	@Override
	public void httpUtilsOnDismiss() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_cutpriceshareddetail_businessInfo:
			// Shop id, name, tr_id and tr_model are passed straight from the model to the shop
			// detail navigator.
			ShopNavigator.openShopDetail(model.getSh_id(), model.getSh_name(), model.getTr_id(), model.getTr_model());

			break;
		case R.id.tv_cutpriceshareddetail_moreCutPrice:
			Bundle extras = new Bundle();
			extras.putInt("sh_id", model.getSh_id());
			startActivity(QY_CutPriceList.class, extras);

			break;
		case R.id.btn_cutpriceshareddetail_pay:
			// The session id is added when present and as an empty string otherwise, so a
			// logged-out user still reaches the page. It is followed by the share's mwc_id as mid
			// and a from=app marker.
			AppUtils.startWebActivity("https://shop.example/member.php?mod=order_wxcut&action=showorder&sessionid="
					+ ((StringUtils.isNotEmpty(application.getSessionid()) ? application.getSessionid() : "")
					+ "&mid=" + model.getMwc_id() + "&from=app"), "立即支付");
			break;
		case R.id.btn_cutpriceshareddetail_del:
			// 删除这个
			deleteSharedItem(model.getMwc_id());
			break;
		}

	}

}
