/*
 * Runs a carrier-billed top-up flow for an Activity. startPay checks that the SIM is ready,
 * queryItems asks the server for charge points for the SIM's carrier, and showDialog lists them as
 * radio buttons. Picking one calls toPay, which creates a server order and hands its trade number
 * to the Upay SDK in toStartAlipay on TaskExecutor. Feedback from background callbacks goes
 * through mHandler, so toasts and progress updates run on the thread that built this object.
 * itemsList is shared state: the constructor seeds it and each successful query replaces it before
 * the dialog reads it.
 */
package com.lordalor.chatbar.logic.pay.upay;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.loopj.android.http.RequestParams;
import com.galriria.billing.sdk.Upay;
import com.galriria.billing.sdk.UpayCallback;
import com.lordalor.chatbar.R;
import com.lordalor.chatbar.activity.ProgressDialog;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.entity.BaseRequestParams;
import com.lordalor.chatbar.entity.PayEntity;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.entity.ResultList;
import com.lordalor.chatbar.logic.BaseAsyncHttpResponseHandler;
import com.lordalor.chatbar.logic.BaseLogic;
import com.lordalor.chatbar.logic.pay.IPayService;
import com.lordalor.chatbar.util.ToastUtils;
import com.lordalor.chatbar.util.TaskExecutor;

import java.util.ArrayList;
import java.util.List;

public class UPayServiceImpl implements IPayService
{
	private static final String TAG = "AliPayServiceImpl";
	
	/**
	 * 上下文
	 */
	private Activity   mContext;
	
	/**
	 * 进度条
	 */
	private ProgressDialog mProgress;
	
	/**
     * 支付时handler
     */
    private Handler  mHandler;
    
    /**
     * Upay SDK handle reused for every payment; it stays null if both lookups in the constructor
     * throw, which is why toStartAlipay and destory check it first.
     */
    private Upay upay;
    
    /**
     * Summary of the latest onPaymentResult, kept for logging; every payment result overwrites it.
     */
    protected String request_payment;
    
    /**
     * Summary of the latest onTradeProgress; only result codes 200 and 203 set it, so other codes
     * leave the previous text in place.
     */
    protected String request_trade;
    
    /**
     * 收费点列表
     */
    public List<Items> itemsList = null;
    
	/**
	 * 构造方法
	 */
	public UPayServiceImpl()
	{
		// Handler() binds to the current thread's Looper, so it is only built when one exists; the
		// showMessage methods rely on mHandler being set.
		if(Looper.myLooper() != null)
		{
			// 初始化handler
			mHandler = new Handler()
			{
				public void handleMessage(Message msg)
				{
					
				}
			};
		}
	}
	
	/**
	 * 构造方法
	 * @param c
	 */
	public UPayServiceImpl(Activity c)
	{
		//如果当前线程有looper,就初始化handler
		if(Looper.myLooper() != null)
		{
			// 初始化handler
			mHandler = new Handler()
			{
				public void handleMessage(Message msg)
				{
					
				}
			};
		}
		
		mContext = c;
		
		mProgress = new ProgressDialog(c);
		
		// Seed values only; when the flow starts from startPay, queryItems replaces this list with
		// the server's list before showDialog reads it.
		itemsList = new ArrayList<Items>();
		itemsList.add(new Items("100001","1"));
		itemsList.add(new Items("100002","2"));
		
		// 先取已有的实例,没有时再初始化
		try
		{
			upay = Upay.getInstance("YOUR_UPAY_APP_ID");
		}
		catch(Exception e)
		{
			// Failures are only printed, so construction goes on and upay may remain null.
			if(e != null)
				e.printStackTrace();
		}
		
		try
		{
			if(upay == null)
				upay = Upay.initInstance(mContext, "YOUR_UPAY_APP_ID", "YOUR_UPAY_APP_KEY", MobileApplication.getInstance().channel_tag, "20150107");
		}
		catch(Exception e)
		{
			if(e != null)
				e.printStackTrace();
		}
	}
	
	/**
     * 关闭进度条
     */
    @Override
    public void dismissDialog()
    {
    	if(mProgress != null && mProgress.isShow())
    		mProgress.dismiss();
    }
    
    public void showDialog()
    {
    	
    	// A fresh layout and RadioGroup are inflated on each call, so buttons added by setData
    	// never pile up across dialogs.
    	View v1 = LayoutInflater.from(mContext).inflate(R.layout.dialog_call, null);
		RadioGroup mGroup = (RadioGroup) v1.findViewById(R.id.rg_dialogCall_group);
		AlertDialog.Builder dialog = new AlertDialog.Builder(mContext);
		dialog.setTitle("选择充值金额");
		// The dialog is created before setData so each button's listener can close it.
		final AlertDialog d = dialog.create();
		setData(itemsList, mGroup, d);
		d.setView(v1, 0, 0, 0, 0);
		d.show();
    }
    
    public void setData(List<Items> serviceBeans,RadioGroup rg,final AlertDialog dialog){
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// One radio button per item, labeled with remark and carrying the Items in its tag so the
		// listener can read id and money back.
		for (Items bean : serviceBeans) {
			RadioButton rb = new RadioButton(mContext);
			rb.setLayoutParams(params);
			rb.setText(bean.remark);
			rb.setTag(bean);
			rb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					// Only the checked event starts a payment; the dialog is dismissed right
					// after, so the first pick ends the selection.
					if(isChecked){
						Items bean = (Items) buttonView.getTag();
						toPay(bean.id,bean.money);
						dialog.dismiss();
					}
				}
			});
			rg.addView(rb);
		}
	}
    
    /**
     * 是否可用sim卡
     * @return
     */
    public boolean isCanUseSim()
    {
    	/**
    	 *  SIM_STATE_READY = 5; 
    	 */
    	boolean re = false;
    	try 
    	{
			TelephonyManager mTelephonyManager = (TelephonyManager)mContext.getSystemService(Context.TELEPHONY_SERVICE);
			// True only for SIM_STATE_READY; any other state, or an exception while asking, gives
			// false.
			if(TelephonyManager.SIM_STATE_READY == mTelephonyManager.getSimState())
				re = true;
		}
    	catch (Exception e)
    	{
    		e.printStackTrace();
		}
    	
    	return re;
    }
    
    /**
     * 发起支付
     */
    @Override
    public void startPay(String amount)
    {
    	if(isCanUseSim())
    	{
    		// Payment does not start here; it continues only after the item query succeeds and the
    		// user picks an item.
    		queryItems();
    	}
    	else
    		showMessageInToast("确认一下你的SIM卡在没?");
    }
    
    /**
     * 创建订单
     * @param goodsKey
     * @param amount
     */
    public void toPay(String goodsKey,final String amount)
    {
    	// The item's money is what goes to the order-create endpoint; goodsKey is kept locally and
    	// only passed on to the SDK.
    	RequestParams req = BaseRequestParams.getReqParamsByUrl(PayEntity.ORDER_CREATE_UPAY,amount);
    	
    	BaseLogic.exec(BaseLogic.getAbsoluteUrl(PayEntity.ORDER_CREATE_UPAY),HttpRequest.HttpMethod.POST, req,
		new BaseAsyncHttpResponseHandler()
		{
			
			@Override
			public boolean onSuccess(ResultEntity re) 
			{
				
				// The server's trade number becomes the SDK order number in toStartAlipay.
				final String tradeno = re.get("tradeno").toString();
				
				final String id = goodsKey;				
				
				// The SDK pay call runs on TaskExecutor rather than in this HTTP callback; its
				// results reach the user through showMessageInToast.
				TaskExecutor.execute(new Runnable() 
	    		{
					@Override
					public void run() 
					{
						toStartAlipay(tradeno, amount, id);
					}
				});
				return true;
			}
			
			@Override
			public boolean onError(ResultEntity re) 
			{
				// Server-side errors end here with no message, unlike onFailure, which shows a
				// toast.
				return true;
			}
			
			@Override
			public void onStart() 
			{
				
			}
			
			@Override
			public void onFailure(Throwable error) 
			{
				ToastUtils.showShort(mContext, "网络异常,不能发起充值操作");
			}
		});
    }
    
    /**
     * 通过handler在progress中显示消息
     * @param msg
     */
    public void showMessageInProgress(final String msg)
    {
    	// Posting moves the progress update onto mHandler's thread, so background callbacks can
    	// call this.
    	mHandler.post(new Runnable() 
    	{
			@Override
			public void run()
			{
				if(mProgress != null)
				{
					mProgress.setCanceledOnTouchOutside(true);
					mProgress.publishMessage(msg);
				}
			}
		});
    }
    
    /**
     * 通过handler弹出提示并关闭进度条
     * @param msg
     */
    public void showMessageInToast(final String msg)
    {
    	mHandler.post(new Runnable() 
    	{
			@Override
			public void run() 
			{
				ToastUtils.showShort(mContext, msg);
				if(mProgress != null)
				{
					// Every toast shown this way also closes the progress dialog.
					mProgress.dismiss();
				}
			}
		});
    }
    
    /**
     * 进行支付
     * @param order_no 服务器返回的订单号
     * @param money 交易的钱
     * @param goodsKey 收费点索引
     */
    private String toStartAlipay(final String order_no, String money, String goodsKey)
    {
		try
		{
			
			LogUtils.d(">>>>>>>>>order_no=" + order_no + ",goodsKey="+goodsKey);
			
			// With a null upay no payment starts and no message is shown.
			if(upay != null)
				upay.pay(goodsKey, order_no, new UpayCallback()
				{
					
					@Override
					public void onPaymentResult(String goodsKey, String tradeId,
							int resultCode, String errorMsg, String extra) 
					{
						
						LogUtils.d("paymentResult");
						
						String tip = "";
						// For example, code 200 gives 支付成功 and 110 gives 支付取消, while any other
						// code, such as 500, gives 支付失败; each case logs its summary and shows the
						// tip.
						if(resultCode == 200)
						{
							tip = "支付成功";
							request_payment = "paymentResult返回的参数---->支付成功-----resultCode="+resultCode
									       +"--goodsKey="+goodsKey
									        +"--tradeId="+tradeId
									        +"--extra="+extra;
						}
						else if(resultCode == 110)
						{
							tip = "支付取消";
							request_payment = "paymentResult返回的参数---->支付取消-----resultCode="+resultCode
								       +"--goodsKey="+goodsKey
								        +"--tradeId="+tradeId
								        +"--extra="+extra;
						}
						else
						{
							tip = "支付失败";
							request_payment = "paymentResult返回的参数---->支付失败-----resultCode="+resultCode
								       +"--goodsKey="+goodsKey
								        +"--tradeId="+tradeId
								        +"--extra="+extra;
						}
						
						LogUtils.d(request_payment);
						
						showMessageInToast(tip);
					}
					
					@Override
					public void onTradeProgress(String goodsKey, String tradeId,
							int price, int paid, String extra, int resultCode)
					{
						LogUtils.d("tradeProgress");
						
						// The tip starts as failure, so any code other than 200 or 203 shows 扣费失败.
						String tip = "扣费失败";
						if(resultCode == 200)
						{
							tip = "扣费成功";
							request_trade = "tradeProgress返回的参数---->扣费成功-----resultCode="+resultCode
								       +"--goodsKey="+goodsKey
								        +"--tradeId="+tradeId
								        +"--price="+price
								        +"--paid="+paid
								        +"--extra="+extra;
							
							LogUtils.d(request_trade);
						}
						else if(resultCode == 203)
						{
							tip = "只是短信发送成功,请稍候查询确认到账情况!";
							request_trade = "tradeProgress返回的参数---->只是短信发送成功-----resultCode="+resultCode
								       +"--goodsKey="+goodsKey
								        +"--tradeId="+tradeId
								        +"--price="+price
								        +"--paid="+paid
								        +"--extra="+extra;
							
							LogUtils.d(request_trade);
						}
						
						showMessageInToast(tip);
					}
				});
		}
		catch(Exception e)
		{
			if(e != null)
				e.printStackTrace();
			
			// Any exception thrown while starting the SDK payment is reported with the SIM hint.
			showMessageInToast("充值控件加载异常,确认一下你的SIM卡在没?");
		}
		
		// Always returns an empty string; toPay does not use the result.
		return "";
    }

	@Override
	public void createOrder(String amount) 
	{
		
	}
	
	/**
	 * Maps the SIM operator code to the type string sent by queryItems, e.g. "46001" gives "2",
	 * while null or any unlisted code gives "0".
	 */
	public String getSimType()
	{
		TelephonyManager telManager = (TelephonyManager)mContext.getSystemService(Context.TELEPHONY_SERVICE);
		String operator = telManager.getSimOperator();
		
		String re = "0";
		
		if(operator != null)
		{
			if(operator.equals("46000") || operator.equals("46002") || operator.equals("46007"))
			{
				//中国移动
				re = "1";
			}
			else if(operator.equals("46001"))
			{
				//中国联通
				re = "2";
			}
			else if(operator.equals("46003"))
			{
				//中国电信
				re = "3";
			}
		}
		
		return re;
	}
	
	/**
     * 查询收费点
     */
    public void queryItems()
    {
    	// The carrier type from getSimType decides which charge points the server returns.
    	RequestParams req = BaseRequestParams.getReqParamsByUrl(PayEntity.ORDER_CREATE_UPAY_ITEMS,getSimType());
    	
    	BaseLogic.exec(BaseLogic.getAbsoluteUrl(PayEntity.ORDER_CREATE_UPAY_ITEMS),HttpRequest.HttpMethod.POST, req,
		new BaseAsyncHttpResponseHandler()
		{
			
			@Override
			public boolean onSuccess(ResultEntity re) 
			{
				
				ResultList rl = re.getResultListEntity();
				
				if(rl != null)
				{
					// Replaces the shared itemsList, which showDialog reads next.
					itemsList = (List<Items>)rl.getList(Items.class);
					
					// A null result list and an empty one both lead to the same no-items toast.
					if(itemsList != null && itemsList.size() > 0)
						showDialog();
					else
						showMessageInToast("没有收费点,不能使用移动手机充值!");	
				}
				else
					showMessageInToast("没有收费点,不能使用移动手机充值!");				
				
				return true;
			}
			
			@Override
			public boolean onError(ResultEntity re) 
			{
				showMessageInToast("没有收费点,不能使用移动手机充值!");
				return true;
			}
			
			@Override
			public void onStart() 
			{
				
			}
			
			@Override
			public void onFailure(Throwable error) 
			{
				// Network failures show a toast directly, not through mHandler, and leave any
				// progress dialog as it is.
				ToastUtils.showShort(mContext, "网络异常,不能发起充值操作");
			}
		});
    }

	@Override
	public void destory() 
	{
		try
		{
			// Releases the SDK; exceptions are printed and ignored so teardown continues.
			if(upay != null)
				upay.exit();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * A charge point: id is the SDK goods key, money is sent to order creation, and remark labels
	 * the radio button; the two-argument constructor leaves remark null.
	 */
	public static class Items
	{
		public Items()
		{
			
		}
		
		public Items(String goodsKey,String money)
		{
			this.id = goodsKey;
			this.money = money;
		}
		
		public String id;		//后台的收费点索引
		public String money;	//钱数
		public String remark;	//备注
	}
}
