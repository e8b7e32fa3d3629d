/*
 * Collects a bank card number, looks up its bank and card type, then gathers the holder's details
 * and submits a bind request, passing the returned order number on to QY_BindBankCards_Confirm. A
 * lookup starts when the number field loses focus, or when confirm is pressed for a number that
 * has no completed lookup; both paths call queryBankInfo, and handleMsg later fills cardType from
 * the result. The focus listener, onClick and handleMsg share cardNo, queriedCardNo and cardType,
 * and the request is submitted only once cardType is set for the current number. Each request sets
 * this screen's handler on the shared BankCardBLL instance before it is sent.
 */
package com.garlebex.qysmartcity.me.yibao;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.garlebex.qysmartcity.R;
import com.garlebex.qysmartcity.api.BankCardBLL;
import com.garlebex.qysmartcity.base.BaseActivity;
import com.garlebex.qysmartcity.customview.ClearEditText;
import com.garlebex.qysmartcity.domain.AddBankCardModel;
import com.garlebex.qysmartcity.domain.BankInfoModel;
import com.garlebex.qysmartcity.main.ProgressWebViewActivity;
import com.garlebex.qysmartcity.util.BitmapHelper;
import com.garlebex.qysmartcity.util.InputFormatUtil;

import org.apache.commons.lang3.StringUtils;

public class QY_BindBankCards extends BaseActivity implements View.OnClickListener
{
    @ViewInject(R.id.et_bank_bindbankcard_bankCardNO)
    private ClearEditText bankCardNoInput;
    @ViewInject(R.id.rl_bank_bindbankcard_showMoreSupport)
    private RelativeLayout showMoreSupportLayout;
    @ViewInject(R.id.ll_bank_bindbankcard_bankCardInfo)
    private LinearLayout bankCardInfoLayout;
    @ViewInject(R.id.iv_bank_bindbankcard_bankIcon)
    private ImageView bankIcon;
    @ViewInject(R.id.tv_bank_bindbankcard_bankNameAndType)
    private TextView bankNameAndType;
    @ViewInject(R.id.et_bank_bindbankcard_userName)
    private ClearEditText userNameInput;
    @ViewInject(R.id.et_bank_bindbankcard_idCard)
    private ClearEditText idCardInput;
    @ViewInject(R.id.et_bank_bindbankcard_phone)
    private ClearEditText phoneInput;
    @ViewInject(R.id.ll_bank_bindbankcard_creditCardInfo)
    private LinearLayout creditCardInfoLayout;
    @ViewInject(R.id.et_bank_bindbankcard_validthru)
    private ClearEditText validThruInput;
    @ViewInject(R.id.et_bank_bindbankcard_cvv2)
    private ClearEditText cvv2Input;
    @ViewInject(R.id.tv_bank_bindbankcard_privacy)
    private TextView privacyText;
    @ViewInject(R.id.btn_bank_bindbankcard_confirm)
    private Button confirmButton;

    private String cardNo = "";
    /**
     * Number of the last lookup started, or the last value seen when focus left the field; it is
     * compared with cardNo so an unchanged number is not looked up again.
     */
    private String queriedCardNo;
    /**
     * Card type from the last completed lookup; it is reset to null whenever a new lookup starts,
     * so null means the current number has no result yet.
     */
    private String cardType;
    private String phoneNo;
    private String idCardNo;
    private String userName;
    private String validThru;
    private String cvv2;
    private BitmapUtils bitmapUtils;
    private BankCardBLL bankCardApi;
    /**
     * Filled field by field in onClick just before each submit, then handed to the confirm screen.
     */
    private AddBankCardModel bankCardModel;

    @Override
    public void initData()
    {
        // The instance is shared, so each request below sets this screen's mHandler on it before
        // sending.
        bankCardApi = BankCardBLL.getInstance();
    }

    @Override
    public String initTitle()
    {
        return "添加银行卡";
    }

    @Override
    public void initLayout(Bundle savedInstanceState)
    {
        setContentView(R.layout.qy_bindbankcards_creditcard);
        ViewUtils.inject(this);

        bitmapUtils = BitmapHelper.getBitmapUtils(this, R.drawable.qy_me_mybankcard_icon);

        bankCardModel = new AddBankCardModel();

        showMoreSupportLayout.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        privacyText.setOnClickListener(this);
        // The field shows spacing added here, which is why every read of it strips spaces before
        // use.
        InputFormatUtil.addBankCardSpacing(bankCardNoInput);
        bankCardNoInput.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {
            @Override
            public void onFocusChange(View v, boolean hasFocus)
            {
                // On focus loss, a non-empty number that differs from the last one queried starts
                // a new lookup; e.g. "6222 0000" becomes cardNo "62220000", and if queriedCardNo
                // is still null a query is sent.
                if (!hasFocus)
                {
                    cardNo = bankCardNoInput.getText().toString().replace(" ", "");
                    if (StringUtils.isNotEmpty(cardNo) && !cardNo.equals(queriedCardNo))
                    {
                        cardType = null;
                        queryBankInfo();
                    }

                    // Recorded even when the number is empty or unchanged, so leaving the field
                    // again with the same number sends no second query.
                    queriedCardNo = cardNo;
                }
            }
        });
    }

    /**
     * Sends the lookup for cardNo; the result is read from bankCardApi.bankInfo in handleMsg.
     */
    private void queryBankInfo()
    {
        httpUtils = new HttpUtils();
        showProcessDialog("加载银行卡信息", dismiss);
        bankCardApi.setHandler(mHandler);
        bankCardApi.getBankInfo(httpUtils, application.getSessionid(), cardNo);
    }

    /**
     * Sends bankCardModel, so onClick must set every field first; the order number is read from
     * bankCardApi.addBankCardResult in handleMsg.
     */
    private void submitApplication()
    {
        httpUtils = new HttpUtils();
        showProcessDialog("提交申请", dismiss);
        bankCardApi.setHandler(mHandler);
        bankCardApi.addBankCard(httpUtils, application.getSessionid(), bankCardModel);
    }

    @Override
    public void handleMsg(Message msg)
    {
        // Base handling runs first; this screen acts only on the three codes below.
        super.handleMsg(msg);
        switch (msg.what)
        {
            case 30001:
                // Shows the looked-up bank: the label is the name and type joined by a dash, and
                // the credit-card section is shown for a credit card and hidden for a debit card;
                // any other type string leaves that section as it was.
                BankInfoModel bankInfoModel = bankCardApi.bankInfo;
                String mbb_bankName = bankInfoModel.getMbb_bankName();
                cardType = bankInfoModel.getMbb_bankCardType();
                String bankIconUrl = bankInfoModel.getBank_ico();
                bankCardInfoLayout.setVisibility(View.VISIBLE);
                bankNameAndType.setText(mbb_bankName + "—" +cardType);
                if ("储蓄卡".equals(cardType))
                {
                    creditCardInfoLayout.setVisibility(View.GONE);
                }
                else if ("信用卡".equals(cardType))
                {
                    creditCardInfoLayout.setVisibility(View.VISIBLE);
                }

                bitmapUtils.display(bankIcon, bankIconUrl);
                break;

            case 30003:
                // The confirm screen reuses this model to resend the request when the user asks
                // for a new code.
                String orderNO = bankCardApi.addBankCardResult;
                Bundle bundle = new Bundle();
                bundle.putParcelable("AddBankCardModel", com.baoyz.pg.a.a(bankCardModel));
                bundle.putString("OrderNO", orderNO);
                startActivity(QY_BindBankCards_Confirm.class, bundle);
                break;

            case 30004:
                showToast("订单绑定银行卡请求失败，请重试");
                break;
        }
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.btn_bank_bindbankcard_confirm:

                        // Read again here because focus may still be on the number field, so the
                        // focus listener has not run yet. A number that differs from the one last
                        // looked up, or has no completed lookup, is looked up before submitting.
                        cardNo = bankCardNoInput.getText().toString().replace(" ", "");
                        // Fields are checked in order; the first empty one shakes and shows a
                        // toast, and break leaves the switch without submitting.
                        if (StringUtils.isEmpty(cardNo))
                        {
                            bankCardNoInput.setShakeAnimation();
                            showToast("请输入您要绑定的银行卡号");
                            break;
                        }
                        // A lookup started here ends the click, so the user must press confirm
                        // again once the result arrives.
                        if (!cardNo.equals(queriedCardNo) || cardType == null)
                        {
                            queriedCardNo = cardNo;
                            cardType = null;
                            queryBankInfo();
                            break;
                        }
                        // Name, ID number and phone are sent as typed, with only an emptiness
                        // check.
                        userName = userNameInput.getText().toString();
                        if (StringUtils.isEmpty(userName))
                        {
                            userNameInput.setShakeAnimation();
                            showToast("姓名不能为空");
                            break;
                        }
                        idCardNo = idCardInput.getText().toString();
                        if (StringUtils.isEmpty(idCardNo))
                        {
                            idCardInput.setShakeAnimation();
                            showToast("身份证号不能为空");
                            break;
                        }
                        phoneNo = phoneInput.getText().toString();
                        if (StringUtils.isEmpty(phoneNo))
                        {
                            phoneInput.setShakeAnimation();
                            showToast("银行预留手机号不能为空");
                            break;
                        }
                        // cardType here comes from a completed lookup of the current number; a
                        // debit card skips expiry and CVV2.
                        if ("信用卡".equals(cardType))
                        {
                            validThru = validThruInput.getText().toString();
                            if (StringUtils.isEmpty(validThru))
                            {
                                validThruInput.setShakeAnimation();
                                showToast("有效期不能为空");
                                break;
                            }
                            cvv2 = cvv2Input.getText().toString();
                            if (StringUtils.isEmpty(cvv2))
                            {
                                cvv2Input.setShakeAnimation();
                                showToast("CVV2不能为空");
                                break;
                            }
                        }
                        else
                        {
                            // Cleared for a debit card so expiry and CVV2 values typed while a
                            // credit card was shown are not sent.
                            validThru = "";
                            cvv2 = "";
                        }

                        // The same model object is reused for each submit, with every field
                        // overwritten.
                        bankCardModel.setMbb_bankCardNO(cardNo);
                        bankCardModel.setMbb_bankCardType(cardType);
                        bankCardModel.setMbb_bankCardPhoneNO(phoneNo);
                        bankCardModel.setMbb_bankCardSFZID(idCardNo);
                        bankCardModel.setMbb_bankCardUserName(userName);
                        bankCardModel.setBankcard_cvv2(cvv2);
                        bankCardModel.setBankcard_date(validThru);
                        submitApplication();

                break;

            case R.id.rl_bank_bindbankcard_showMoreSupport:

                // Opens the supported-bank list in the in-app web view, passing the URL and title
                // as extras.
                Intent intent = new Intent(this, ProgressWebViewActivity.class);
                intent.putExtra("URL", "http://www.smartcity.example/hezuoyinhang.html");
                intent.putExtra("Title","支持银行卡列表");
                startActivity(intent);
                break;


            case R.id.tv_bank_bindbankcard_privacy:
                // Opens the card agreement the same way, with its title from a string resource.
                Intent intent1 = new Intent(this,ProgressWebViewActivity.class);
                intent1.putExtra("URL", "http://life.smartcity.example/protocol/bankagreement1.html");
                intent1.putExtra("Title",getResources().getString(R.string.tv_bindbankcards_privacy));
                startActivity(intent1);
                break;
        }
    }

    /**
     * This screen has nothing to clear.
     */
    @Override
    public void clearData()
    {

    }

    @Override
    public void httpUtilsOnDismiss()
    {

    }
}
