/*
 * Shows a shop's shopping cart, lets the user change item counts or delete items, and passes the
 * remaining item ids on to the buy confirmation screen. initLayout reads the shop id and the two
 * modes from the intent and requests the cart. Every request points the ShopRequestBLL at
 * mHandler, so the reply comes back through handleMsg, which either binds the list or runs the
 * callback stored for the pending count change or delete. Those callbacks update the adapter, and
 * refreshTotal then recomputes count and money from the adapter's models. The value read as
 * sht_model is sent with every request and forwarded to the next screen.
 */
package com.garlebex.qysmartcity.shop.pay;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.garlebex.qysmartcity.R;
import com.garlebex.qysmartcity.api.ShopRequestBLL;
import com.garlebex.qysmartcity.adapter.ShoppingCartAdapter;
import com.garlebex.qysmartcity.base.BaseActivity;
import com.garlebex.qysmartcity.base.ICallBack;
import com.garlebex.qysmartcity.customview.PinnedHeaderListView;
import com.garlebex.qysmartcity.customview.ShoppingCartAnimator;
import com.garlebex.qysmartcity.domain.ShoppingCartAllInfoModel;
import com.garlebex.qysmartcity.domain.ShoppingCartModel;
import com.garlebex.qysmartcity.domain.ShoppingCartTypeModel;
import com.garlebex.qysmartcity.util.DoubleMath;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物车
 */
public class QY_ShoppingCart extends BaseActivity implements View.OnClickListener {

    @ViewInject(R.id.iv_back)
    private ImageView backButton;//返回

    @ViewInject(R.id.lv_business_shop_food_shoppingcart_list)
    private PinnedHeaderListView cartListView;//购物车列表

    @ViewInject(R.id.ll_business_shop_shoppingcart_pay)
    private LinearLayout payLayout;//支付

    @ViewInject(R.id.tv_business_shop_shoppingcart_total)
    private TextView totalText;//总价

    /**
     * Built anew in bindAdapter each time the cart loads; refreshTotal reads its models, so it
     * must exist before any total is computed.
     */
    private ShoppingCartAdapter cartAdapter;//购物车适配器
    private ShopRequestBLL cartRequest;//购物车请求
    private List<ShoppingCartModel> cartList;//购物车
    private List<ShoppingCartTypeModel> cartTypeList;//购物车类型
    private List<Integer> cartTypePositions;//购物车类型位置
    private ShoppingCartAnimator cartAnimator;//购物车动画

    private Bundle extras;
    private int shopId;

    /**
     * Read from the intent only to be forwarded unchanged to the buy confirmation screen.
     */
    private int transMode;//交易模式
    private int shtModel;

    /**
     * Reused buffer that receives the total label's window coordinates as the end point of the
     * add/remove animation.
     */
    private int[] location = new int[2];

    // Data
    private int totalCount = 0;
    private Double totalMoney = 0.0;

    /**
     * Holds only the most recent callback; if a second count change is sent before the first reply
     * arrives, that reply runs the newer callback.
     */
    public ICallBack cartCallBack;//购物车回调
    public ICallBack deleteCallBack;//删除回调

    @Override
    public void initData() {
        cartRequest = new ShopRequestBLL();
    }

    @Override
    public String initTitle() {
        return null;
    }

    @Override
    public void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.qy_shop_shoppingcart);
        ViewUtils.inject(this);
        extras = this.getIntent().getExtras();
        cartAnimator = new ShoppingCartAnimator(this);

        backButton.setOnClickListener(this);
        payLayout.setOnClickListener(this);

        // shopId falls back to -1 when the intent lacks "sh_id", and the two modes fall back to 0;
        // extras must be non-null here.
        shopId = extras.getInt("sh_id", -1);
        transMode = extras.getInt("tr_mode");
        shtModel = extras.getInt("sht_model");

        loadCart();
    }

    // 加载购物车
    private void loadCart() {
        // A fresh HttpUtils per request; the result arrives later as a Message handled in
        // handleMsg, not as a return value.
        httpUtils = new HttpUtils();
        showProcessDialog("加载购物车...", dismiss);
        cartRequest.setHandler(mHandler);
        cartRequest.showCart(httpUtils, application.getSessionid(), shopId, shtModel);
    }

    // 更改数量
    private void changeCount(ShoppingCartModel cartModel, String operate, ICallBack callBack) {
        // Stored before the request so handleMsg can run it when the update reply arrives.
        cartCallBack = callBack;
        int shoppingCount = cartModel.getSht_num();
        // Any operate string other than "addByNumber" counts as a decrement. A decrement from 1
        // returns before any request is sent, so the count never drops below 1 here and the
        // callback is not run; for example 3 becomes 2, but 1 stays 1.
        if ("addByNumber".equals(operate)) {
            shoppingCount += 1;
        } else {
            if (shoppingCount > 1) {
                shoppingCount -= 1;
            } else {
                return;
            }
        }

        httpUtils = new HttpUtils();
        showProcessDialog("更改数量", dismiss);
        cartRequest.setHandler(mHandler);
        // Only the new absolute count is sent; the local model changes afterwards, when the
        // callback updates the adapter.
        cartRequest.updateCartNum(httpUtils, application.getSessionid(), cartModel.getSh_id(),
                cartModel.getSht_id(), shoppingCount,shtModel);
    }

    // 删除多项
    private void deleteCartItems(List<Integer> shoppingIds, int sh_id, int sht_model, ICallBack callBack) {
        deleteCallBack = callBack;
        httpUtils = new HttpUtils();
        showProcessDialog("正在删除...", dismiss);
        cartRequest.setHandler(mHandler);
        cartRequest.deleteCartItems(httpUtils, application.getSessionid(), shoppingIds, sh_id, sht_model);
    }

    @Override
    public void handleMsg(Message msg) {
        // The base class sees the message first; only the three codes below are handled here and
        // any other is ignored.
        super.handleMsg(msg);
        switch (msg.what) {
            case 17010:// 获取购物车
                // The items, their type headers and the header positions come from the same reply
                // and go to the adapter together, so they stay in step.
                ShoppingCartAllInfoModel shoppingCartInfo = cartRequest.cartAllInfo;
                cartList = shoppingCartInfo.getShoppingCartList();
                cartTypeList = shoppingCartInfo.getShoppingCartTypeList();
                cartTypePositions = shoppingCartInfo.getShoppingCartTypePositionList();
                bindAdapter();
                break;
            case 17012:// 更新数量
                cartCallBack.update(null);
                break;
            case 17043:// 删除
                deleteCallBack.update(null);
                break;
        }
    }

    private void bindAdapter() {
        cartAdapter = new ShoppingCartAdapter(QY_ShoppingCart.this, cartList, cartTypeList,
                cartTypePositions);
        cartListView.setAdapter(cartAdapter);
        // The adapter also listens to scrolling, which the pinned header list uses together with
        // the header view inflated below.
        cartListView.setOnScrollListener(cartAdapter);
        cartListView.setPinnedHeaderView(LayoutInflater.from(this).inflate(
                R.layout.qy_business_shop_shoppingcart_listview_header, cartListView, false));
        // A null position shows the first total at once, without the animation.
        refreshTotal(null);

        cartAdapter.setOperateListener(new ShoppingCartAdapter.ShoppingCartOperateListener() {

            @Override
            public void onOperate(final ShoppingCartModel model, final String operate, final int[] position) {
                if ("delItem".equals(operate)) { // 删除
                    // A single-item delete still goes through the multi-id request, with a
                    // one-element list.
                    List<Integer> ids = new ArrayList<>();
                    ids.add(model.getSht_id());
                    int sh_id = model.getSh_id();
                    deleteCartItems(ids, sh_id, shtModel, new ICallBack() {

                        @Override
                        public void update(Object result) {
                            // The item leaves the adapter only after the server confirms, and the
                            // total is then rebuilt with the tapped position as the animation
                            // start.
                            cartAdapter.removeModel(model);
                            refreshTotal(position);
                        }
                    });
                } else { // 加减
                    changeCount(model, operate, new ICallBack() {

                        @Override
                        public void update(Object result) {
                            cartAdapter.updateCount(model, operate);
                            refreshTotal(position);
                        }

                    });
                }
            }
        });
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
            case R.id.iv_back://返回按钮
                finish();
                break;

            case R.id.ll_business_shop_shoppingcart_pay://付款按钮
                // 获取购物项id集合
                ArrayList<Integer> shoppingCartIds = new ArrayList<>();
                // Ids come from cartList as loaded from the server; a null or empty list leaves
                // shoppingCartIds empty and stops at the toast.
                if(cartList != null && cartList.size() > 0) {
                    for(ShoppingCartModel model : cartList) {
                        shoppingCartIds.add(model.getSht_id());
                    }
                }
                if(shoppingCartIds.size() == 0) {
                    showToast("购物车为空");
                    return;
                }
                // 进入购买确认页
                Bundle data = new Bundle();
                data.putInt("sh_id", shopId);
                data.putInt("tr_mode", transMode);
                data.putInt("sht_model", shtModel);
                // The next screen receives the shop id, both modes and the item ids as an integer
                // ArrayList under "sht_idList".
                data.putIntegerArrayList("sht_idList",shoppingCartIds);
                startActivity(QY_BuyConfirm.class,data);
                break;
        }
    }

    private void refreshTotal(int[] position) {
        List<ShoppingCartModel> models = cartAdapter.getModels();
        totalCount = 0;
        totalMoney = 0.0;
        // Each item adds its quantity to the count and price times quantity to the money through
        // DoubleMath; quantities 2 and 1, for example, give a count of 3. The price is a string,
        // so a non-numeric value makes Double.parseDouble throw NumberFormatException.
        for (ShoppingCartModel model : models) {
            String singlePrice = model.getSht_price();
            int singleCount = model.getSht_num();
            totalCount += singleCount;
            double doubleValue = totalMoney.doubleValue();
            
            totalMoney = DoubleMath.add2(doubleValue, DoubleMath.multiply2(Double.parseDouble(singlePrice), singleCount));
        }

        // With a position, the label changes only when the animation from that position to the
        // label ends; without one it changes immediately.
        if (position != null) {
            totalText.getLocationInWindow(location);
            cartAnimator.startAnimation(position, location);
            cartAnimator.setAnimationEndListener(new ShoppingCartAnimator.AnimationEndListener() {

                @Override
                public void onAnimationEnd() {
                    // Reads the count and money fields when the animation ends, not when it
                    // starts.
                    totalText.setText(String.format(getResources().getString(
                                    R.string.tv_business_shop_food_orderfoods_total), totalCount,
                            totalMoney));
                }
            });
        } else {
            totalText.setText(String.format(getResources().getString(
                            R.string.tv_business_shop_food_orderfoods_total), totalCount,
                    totalMoney));
        }

    }

}
