/*
 * Collects a holder's name, ID number, card number and bank, and submits them to bind a new card.
 * Nothing loads when the screen opens. The bank list is fetched on the first tap of the chooser,
 * kept in bankNameList and reused by later taps, and picking an entry fills bankBean and its
 * label. A successful bind posts AddCardResult(true) on EventBus, which the card list screen
 * answers by reloading, and this screen closes.
 */
package com.jalrolin.transport.mine.activity;

import com.jalrolin.transport.utils.rxhttp.Url;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrolin.base.MyBaseActivity;
import com.jalrolin.base.bean.BaseResponse;
import com.jalrolin.base.bean.ResponseNoData;
import com.jalrolin.glide.GlideUtil;
import com.jalrolin.transport.R;
import com.jalrolin.transport.bean.mine.BankCardTypeBean;
import com.jalrolin.transport.mine.bean.AddCardResult;
import com.jalrolin.transport.utils.net.CallBack;
import com.jalrolin.transport.utils.net.HttpMethods;
import com.jalrolin.utils.StringUtils;
import com.jalrolin.utils.filter.EditTextFilter;
import com.jalrolin.view.BankListDialog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BankCardAddActivity extends MyBaseActivity implements View.OnClickListener {

    private EditText et_idcard_number;
    private EditText etName, etNumber;
    private Button btnConfirm;
    private BankListDialog listDialog;
    private LinearLayout llChoiceCardType;
    private TextView tvCardType;
    /**
     * Stays null until a fetch returns data. A failed or not-ok fetch leaves it null, so the next
     * tap on the chooser fetches again.
     */
    private List<BankCardTypeBean.RowsBean> bankNameList;
    /**
     * The bank the user picked. bindCard will not submit while it is null.
     */
    private BankCardTypeBean.RowsBean bankBean;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, BankCardAddActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        setImgTransparent();
        return R.layout.main_activity_add_bank_card;
    }

    @Override
    protected void initView() {
        initNormalTitle("添加银行卡");
        etName = findViewById(R.id.et_name);
        etNumber = findViewById(R.id.et_number);
        btnConfirm = findViewById(R.id.btn_confirm);
        llChoiceCardType = findViewById(R.id.ll_choice_card_type);
        tvCardType = findViewById(R.id.tv_card_type);

        et_idcard_number = findViewById(R.id.et_idcard_number);
        EditTextFilter.filterOnlyText(etName, "持卡人姓名",15);
    }

    /**
     * Left empty on purpose: the bank list waits for the first tap on the chooser.
     */
    @Override
    protected void initData() {

    }

    private void getBankCarTypeList() {
        HttpMethods.getInstance().getCardTypeList(getToken(), new CallBack<BaseResponse<List<BankCardTypeBean.RowsBean>>>() {
            @Override
            public void onNext(BaseResponse<List<BankCardTypeBean.RowsBean>> data) {
                if (data.isOk()) {
                    bankNameList = data.getData();
                    // The chooser opens straight from the reply. If the server sends no data,
                    // choiceBank shows its no-list toast and the list stays null for a retry.
                    choiceBank();
                } else {
                    showShortToast(data.getMsg());
                }
            }
            @Override
            public void onError(Throwable e) {
                BankCardAddActivity.this.error(e);
            }
        });
    }

    @Override
    protected void initListener() {
        btnConfirm.setOnClickListener(this);
        llChoiceCardType.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm:
                bindCard();
                break;
            case R.id.ll_choice_card_type:
                if (bankNameList == null) {
                    getBankCarTypeList();
                } else {
                    choiceBank();
                }
                break;
        }
    }

    /**
     * Checks the fields in the order name, ID number, card number, bank, and stops at the first
     * gap with its own toast. The text is trimmed first, so a field holding only spaces counts as
     * empty.
     */
    private void bindCard() {
        String name = etName.getText().toString().trim();
        String idCard = et_idcard_number.getText().toString().trim();
        String cardNumber = etNumber.getText().toString().trim();
        if (StringUtils.isEmpty(name)) {
            showShortToast("请输入持卡人姓名");
            return;
        }
        if (StringUtils.isEmpty(idCard)) {
            showShortToast("请输入身份证号");
            return;
        }
        if (StringUtils.isEmpty(cardNumber)) {
            showShortToast("请输入银行卡号");
            return;
        }
        if (bankBean == null) {
            showShortToast("请选择所属银行");
            return;
        }

        // The trimmed holder name is passed for two of bindBankCard's parameters, and the bank id
        // comes from the picked entry.
        HttpMethods.getInstance().bindBankCard(getToken(), name, name, idCard, cardNumber, bankBean.getBankId(), new CallBack<ResponseNoData>() {
            @Override
            public void onNext(ResponseNoData data) {
                if (data.isOk()) {
                    showShortToast("绑定成功");
                    // This post is what makes the card list screen's addCard go back to page 1 and
                    // reload.
                    EventBus.getDefault().post(new AddCardResult(true));
                    finish();
                } else {
                    showShortToast(data.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                BankCardAddActivity.this.error(e);
            }
        });
    }


    //选择银行
    private void choiceBank() {
        // Reached from the fetch callback when the server returned no data, as well as from a tap.
        if (bankNameList == null) {
            showShortToast("没有获取到银行列表");
            return;
        }
        // A new dialog is built on each call. Its click handler indexes bankNameList by the
        // clicked position, so the dialog must list the entries in that same order.
        listDialog = new BankListDialog(getActivity(), bankNameList, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                bankBean = bankNameList.get(position);
                tvCardType.setText(bankBean.getBankName());
                listDialog.dismiss();
            }
        }) {
            // Each entry's icon is loaded from the server path under /platform/, next to its bank
            // name.
            @Override
            protected void bindData(Object data, ImageView dialogIcon, TextView dialogText) {
                BankCardTypeBean.RowsBean bean = (BankCardTypeBean.RowsBean) data;
                GlideUtil.showImage(BankCardAddActivity.this.getActivity(), Url.ip + "/platform/" + bean.getBankIcon(), dialogIcon);
                dialogText.setText(bean.getBankName());
            }
        };
        listDialog.show();
    }
}
