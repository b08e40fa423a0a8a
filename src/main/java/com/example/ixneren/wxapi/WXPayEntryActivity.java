/*
 * Handles the WeChat SDK's callbacks for a payment, which arrive as intents that start or reuse
 * this activity. onCreate and onNewIntent both pass the intent to api.handleIntent, which calls
 * back onResp on this same object. onResp relies on the rechargeid and uid read in onCreate: by
 * errCode it shows a toast and may open the payment status screen. For a type 5 response it then
 * reports the recharge to the server and closes.
 */
package com.example.ixneren.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.common.utils.ToastUtil;
import com.ixneren.dxkt.component.RetrofitSingleton;
import com.ixneren.dxkt.modules.mycourse.domain.EventRefreshBuyCourse;
import com.ixneren.dxkt.modules.mycourse.ui.PaymentStatusActivity;
import com.example.ixneren.R;
import com.google.gson.JsonObject;
import com.mbachina.version.ixneren.CacheActivity;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";

	private IWXAPI api;
	SharedPreferences preferences;
	private String rechargeid;
	private String uid;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_result);
		// Expected to be saved to preferences before payment started; if missing it stays null and
		// later goes out as the text "null" through rechargeid+"".
		rechargeid = SharedPreferenceUtil.getInstance().getString("rechargeid",null);
		uid = SharedPreferenceUtil.getInstance().getUser().getUidString();
    	api = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER");

        // Dispatches the launching intent, so a result that starts this activity fresh is handled
        // here.
        api.handleIntent(getIntent(), this);
    }

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// Replaces the stored intent so later getIntent() calls see the newest result, not the one
		// from onCreate.
		setIntent(intent);
        api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		// On success, other screens are told to refresh purchased courses and CacheActivity closes
		// the payment screens before the status screen opens with state 0.
		if(resp.errCode==0){ //如果0,支付成功
			EventBus.getDefault().post(new EventRefreshBuyCourse("refreshCourse"));
			ToastUtil.showShort("成功");
			CacheActivity.finishPayActivity();
			Intent intent=new Intent(this, PaymentStatusActivity.class);
			intent.putExtra("rechargeid",rechargeid);
			intent.putExtra("state",resp.errCode);
			startActivity(intent);

		}else if(resp.errCode==-1){ //失败
			ToastUtil.showShort("错误");
			Intent intent=new Intent(this, PaymentStatusActivity.class);
			intent.putExtra("rechargeid",rechargeid);
			intent.putExtra("state",resp.errCode);
			startActivity(intent);
		}else if(resp.errCode==-2){
			ToastUtil.showShort("取消");
		}

		// 5: 微信支付结果
		if (resp.getType() == 5) {
			// Runs for a type 5 response whatever its errCode; the request goes out on an IO
			// thread, its result is ignored and errors are only printed.
			RetrofitSingleton.getInstance()
					.getsApiService()
					.getPayChange(rechargeid+"",uid,"android_weixin"
					)
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new Consumer<JsonObject>() {
						@Override
						public void accept(JsonObject jsonObject) throws Exception {

						}
					}, new Consumer<Throwable>() {
						@Override
						public void accept(Throwable throwable) throws Exception {
							throwable.printStackTrace();
						}
					});
			// Reached only for type 5 responses; any other type leaves the activity open.
			finish();
		}
	}
}
