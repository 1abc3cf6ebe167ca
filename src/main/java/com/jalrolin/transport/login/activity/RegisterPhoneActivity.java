/*
 * Registration screen: the user enters a phone number, an SMS code and a password twice, and must
 * keep the agreement box checked. The SMS button requests a code and starts a countdown once the
 * server accepts. The register button runs btnnClick's checks, then startRegister sends the
 * encrypted password, user type and push registration id. On success the returned token is stored
 * as the login, and the phone and encrypted password go to the local database before the role
 * choice screen opens.
 */
package com.jalrolin.transport.login.activity;

import com.jalrolin.transport.utils.rxhttp.Url;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrolin.base.MyBaseActivity;
import com.jalrolin.base.bean.BaseResponse;
import com.jalrolin.transport.R;
import com.jalrolin.transport.base.MyApplication;
import com.jalrolin.transport.base.MyWebViewActivity;
import com.jalrolin.transport.bean.TokenBean;
import com.jalrolin.transport.bean.UserBean;
import com.jalrolin.transport.bean.base.LoginBean;
import com.jalrolin.transport.bean.base.RegisterBean;
import com.jalrolin.transport.login.utils.MyDBUtils;
import com.jalrolin.transport.utils.UserUtils;
import com.jalrolin.transport.utils.net.CallBack;
import com.jalrolin.transport.utils.net.HttpMethods;
import com.jalrolin.utils.FitTitleUtils;
import com.jalrolin.utils.LogUtils;
import com.jalrolin.utils.PassWordUtil;
import com.jalrolin.utils.PhoneNumUtil;
import com.jalrolin.utils.StringUtils;
import com.jalrolin.utils.filter.EditTextFilter;
import com.jalrolin.view.CountDownTimerTextView;
import com.example.partpush.PushUtils;

public class RegisterPhoneActivity extends MyBaseActivity {
	private static final String TAG = "RegisterPhoneActivity";
	private LinearLayout ll2;
	private EditText etPhone, etCheckCode, etPwdNew, etPwdNew2;
	private TextView tvGetCheckCode,tvAgreement,tvPrivertAggreement;
	private Button btEtPwd;
	private CheckBox  cbAgree;
	private String newPwd;
	private String new2Pwd;
	/**
	 * Mirrors the agreement checkbox, which initView sets to this starting value; the change
	 * listener keeps the two in step.
	 */
	private boolean isAgree = true;
	private CountDownTimerTextView mCountDownTimerUtils;


	@Override
	protected void initView() {
		FitTitleUtils.getInstance()
				.initTitle(getActivity(), getRootView(), true, "注册",R.color.utils_transparent);
		ll2 = (LinearLayout) findViewById(R.id.ll_2);
		cbAgree = findViewById(R.id.cb_agree);
		tvAgreement = findViewById(R.id.tv_agreement);
		tvPrivertAggreement = findViewById(R.id.tv_privert_aggreement);
		etPhone = (EditText) findViewById(R.id.et_phone);
		etCheckCode = (EditText) findViewById(R.id.et_check_code);
		tvGetCheckCode  = (TextView) findViewById(R.id.tvGetCheckCode);

		etPwdNew = (EditText) findViewById(R.id.et_pwd_new);
		etPwdNew2 = (EditText) findViewById(R.id.et_pwd_new2);
		btEtPwd = (Button) findViewById(R.id.bt_et_pwd);
		cbAgree.setChecked(isAgree);
		EditTextFilter.filterEmoji(etPwdNew,"密码",16);
		EditTextFilter.filterEmoji(etPwdNew2,"密码",16);
	}

	@Override
	protected void initData() {
		// Prefill the phone and code from values held in MyApplication.
		etPhone.setText(MyApplication.PhoneNumTemp + "");
		etCheckCode.setText(MyApplication.SmsCheckCode + "");
	}

	@Override
	protected void initListener() {
		//用户协议
		tvAgreement.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MyWebViewActivity.start(getActivity(), "用户协议及声明", Url.ip + "/portal/contract.html?type=X");
			}
		});
		//隐私协议
		tvPrivertAggreement.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MyWebViewActivity.start(getActivity(), "用户隐私协议", Url.ip + "/portal/contract.html?type=P");
			}
		});

		cbAgree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				isAgree = isChecked;
			}
		});

		btEtPwd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				btnnClick(v);
			}
		});
		tvGetCheckCode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startSendSms(v);
			}
		});
	}

	@Override
	protected int getLayoutId() {
		setImgTransparent();
		return R.layout.main_activity_register_1;
	}


	/**
	 * 注册按钮
	 */
	public void btnnClick(View v) {

		// The dialog is shown before any check, so each early return below has to stop it again.
		startProgressDialog();
		// Registration needs the push registration id; an empty one aborts with a timeout message.
		final String regId = PushUtils.getRegistrationID(getApplicationContext());
		if (StringUtils.isEmpty(regId)) {
			remind("网络超时,请稍后再试。");
			stopProgressDialog();
			return;
		}
		String phone = etPhone.getText().toString().trim();
		boolean mobile = PhoneNumUtil.isMobile(phone);
		if(!mobile){
			remind("请输入正确的手机号");
			stopProgressDialog();
			return;
		}
		String checkCode = etCheckCode.getText().toString().trim();
		if(StringUtils.isEmpty(checkCode)){
			remind("验证码不能为空");
			stopProgressDialog();
			return;
		}
		newPwd = etPwdNew.getText().toString().trim();
		new2Pwd = etPwdNew2.getText().toString().trim();

		if ((TextUtils.isEmpty(newPwd)) || (TextUtils.isEmpty(new2Pwd))) {
			remind("密码不能为空");
			stopProgressDialog();
			return;
		}

		// Length is checked only on the first entry; the equality check below covers the second.
		// Example: "12345" fails here, while "123456" with "123457" fails on equality.
		if (newPwd.length() < 6) {
			remind("密码不能少于6位");
			stopProgressDialog();
			return;
		}

		if (!newPwd.equals(new2Pwd)) {
			remind("两次密码输入不一致");
			stopProgressDialog();
			return;
		}

		if (!isAgree) {
			showShortToast("请勾选同意大运协议");
			stopProgressDialog();
			return;
		}
		startRegister(regId);

	}

	/**
	 * 发送短信验证码
	 * @param view
	 */

	public void startSendSms(final View view) {
		// A fresh countdown of 60000 ms ticking every 1000 ms, so 60 seconds, is built on every
		// tap; it starts only when the server accepts the request.
		mCountDownTimerUtils = new CountDownTimerTextView(tvGetCheckCode, 60000, 1000);
		boolean isMobiles = PhoneNumUtil.isMobile(etPhone.getText().toString().trim());
		if (!isMobiles) {
			showShortToast("请输入正确手机号");
			return;
		}

		startProgressDialog();
		// Type "A" is sent with the phone number; in onNext the progress dialog is stopped and the
		// server message shown whatever the result.
		HttpMethods.getInstance().smsCode("A", etPhone.getText().toString().trim(), new CallBack<BaseResponse<TokenBean>>() {
			@Override
			public void onError(Throwable e) {
				error(e);
			}

			@Override
			public void onNext(BaseResponse<TokenBean> response) {
				if (response.isOk()) {
					mCountDownTimerUtils.start();

				}
				stopProgressDialog();
				showShortToast(response.getMsg());
			}
		});
	}


	public void startRegister(String regId) {
		// Encrypted once and used both for the request and for the locally saved credentials.
		String pwd = PassWordUtil.myEncrypt(newPwd);
		String phone = etPhone.getText().toString().trim();
		LogUtils.e(TAG, MyApplication.getUserType().getUerType()+"\n"+phone);
		HttpMethods.getInstance().register(MyApplication.getUserType().getUerType(), etPhone.getText().toString().trim(), etCheckCode.getText().toString().trim(),pwd, regId, new CallBack<BaseResponse<RegisterBean>>() {
			@Override
			public void onError(Throwable e) {
				error(e);
			}

			@Override
			public void onNext(BaseResponse<RegisterBean> response) {
				stopProgressDialog();
				showShortToast(response.getMsg());
				// Code 1205 closes the screen before isOk is checked, skipping saving and
				// navigation.
				if(1205 == response.getCode()){
					finish();
					return;
				}
				// Login and credentials are saved only when a token came back, but the role choice
				// screen opens for any successful response.
				if(response.isOk()){
					//账号保存
					if(!TextUtils.isEmpty(response.getData().getToken())) {
						LoginBean loginBean = new LoginBean();
						loginBean.setToken(response.getData().getToken()).setMemberId(response.getData().getMemberId()).
								setMemberPhotoThumb(response.getData().getMemberPhotoThumb());
						UserUtils.getInstance().save(loginBean);

						UserBean bean=new UserBean();
						bean.setName(phone);
						bean.setPassword(pwd);
						MyDBUtils.saveUser(bean);

					}
					//跳转页面
					ChoiceRoleActivity.start(getActivity());
					finish();

				}
			}
		});
	}

	@Override
	protected void onDestroy() {
		// The countdown exists only after an SMS tap, hence the null check.
		if (mCountDownTimerUtils != null) {
			mCountDownTimerUtils.cancel();
		}
		super.onDestroy();
	}
}
