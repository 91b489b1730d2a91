/*
 * Collects the payment and wallet endpoint paths and, when the class loads, registers most of them
 * with their parameter key names in the inherited REQUEST_PARAMS_KEY map. Instances carry only
 * callTo, datetime and duration, which are parceled in that order.
 */
package com.lordalor.chatbar.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 支付与钱包请求
 */
public class PayEntity extends BaseRequestParams implements Parcelable {
    /**
     * 支付宝下单
     */
    public static String ORDER_CREATE = "chatbar_cp.php?ac=pay&op=getalipayorder";
    public static final String[] ORDER_CREATE_PARAMS_KEY = {"money"};

    /**
     * 微信下单
     */
    public static String ORDER_CREATE_WXPAY = "ssbapi/index.php/pay/wx_order";
    public static final String[] ORDER_CREATE_WXPAY_PARAMS_KEY = {"money"};

    /**
     * 话费下单
     */
    public static String ORDER_CREATE_UPAY = "chatbar_cp.php?ac=pay&op=smspay";
    public static final String[] ORDER_CREATE_UPAY_PARAMS_KEY = {"money"};

    /**
     * 按运营商获取话费下单选项
     */
    public static String ORDER_CREATE_UPAY_ITEMS = "chatbar_cp.php?ac=pay&op=smsmoney";
    public static final String[] ORDER_CREATE_UPAY_ITEMS_PARAMS_KEY = {"operators"};

    /**
     * 获取用户余额
     */
    public static String BALANCAE_QUERY = "chatbar_space.php?do=money&view=showmoney";
    /**
     * The empty key array registers this endpoint with no parameters of its own.
     */
    public static final String[] BALANCAE_QUERY_PARAMS_KEY = {};

    /**
     * 获取用户钱包支付账号
     */
    public static String WALLET_ACCOUNT_QUERY = "chatbar_space.php?do=account&view=getaccount";

    /**
     * 设置用户钱包支付账号
     */
    public static String WALLET_ACCOUNT = "chatbar_space.php?do=account&view=setaccount";
    /**
     * These six keys are registered for WALLET_ACCOUNT; WALLET_ACCOUNT_QUERY above has no entry in
     * the static block.
     */
    public static final String[] WALLET_ACCOUNT_PARAMS_KEY = {"account", "cardid", "phonenum1", "phonenum2", "cardabove", "cardbelow"};

    /**
     * 提现请求
     */
    public static String WALLET_CASH = "chatbar_space.php?do=extracts";
    /**
     * The trailing comma still leaves two entries, extractnum and password.
     */
    public static final String[] WALLET_CASH_PARAMS_KEY = {"extractnum", "password",};

    public String callTo;
    public String datetime;
    public String duration;

    static {
        // Runs at class initialization. Each endpoint string's value at that moment becomes the
        // map key, so reassigning one of these non-final paths later leaves the old key
        // registered.
        REQUEST_PARAMS_KEY.put(ORDER_CREATE, ORDER_CREATE_PARAMS_KEY);
        REQUEST_PARAMS_KEY.put(ORDER_CREATE_WXPAY, ORDER_CREATE_WXPAY_PARAMS_KEY);
        REQUEST_PARAMS_KEY.put(ORDER_CREATE_UPAY, ORDER_CREATE_UPAY_PARAMS_KEY);
        REQUEST_PARAMS_KEY.put(BALANCAE_QUERY, BALANCAE_QUERY_PARAMS_KEY);
        REQUEST_PARAMS_KEY.put(WALLET_ACCOUNT, WALLET_ACCOUNT_PARAMS_KEY);
        REQUEST_PARAMS_KEY.put(WALLET_CASH, WALLET_CASH_PARAMS_KEY);
        // Unlike the other order endpoints, which use money, this one registers the key operators.
        REQUEST_PARAMS_KEY.put(ORDER_CREATE_UPAY_ITEMS, ORDER_CREATE_UPAY_ITEMS_PARAMS_KEY);
    }

    public static final Parcelable.Creator<PayEntity> CREATOR = new Parcelable.Creator<PayEntity>() {
        public PayEntity createFromParcel(Parcel in) {
            return new PayEntity(in);
        }

        public PayEntity[] newArray(int size) {
            return new PayEntity[size];
        }
    };

    /**
     * Reads callTo, datetime and duration in the order writeToParcel writes them.
     */
    public PayEntity(Parcel in) {
        this.callTo = in.readString();
        this.datetime = in.readString();
        this.duration = in.readString();
    }

    public PayEntity() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.callTo);
        dest.writeString(this.datetime);
        dest.writeString(this.duration);
    }

}
