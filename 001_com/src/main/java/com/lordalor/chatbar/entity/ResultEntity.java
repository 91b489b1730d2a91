/*
 * Holds one server response: the status code, an error code, a message and a JSON string in data,
 * which callers read through get, getEntity or getResultListEntity. get and getResultListEntity
 * parse data once and keep the result, while getEntity parses again on every call. As a
 * Parcelable, the Parcel constructor and writeToParcel must keep the same field order. A static
 * block also puts the voice wall upload address and its parameter keys into the inherited
 * REQUEST_PARAMS_KEY map.
 */
package com.lordalor.chatbar.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.lordalor.chatbar.util.JsonUtil;

import java.util.HashMap;

/**
 * 功能：请求结果
 */
public class ResultEntity  extends BaseRequestParams  implements Parcelable{

    /**
     * ret,请求返回的状态码
     * error_code,错误码
     * msg,提示信息
     * data,返回的数据（json字符串）
     */
    public int ret;
    public int error_code;
    public String msg;
    public String data;
    public static final int SUCCESS=1;
    public static final int LOGIN_RESET=10002;

    public ResultEntity(){}

    /**
     * Reads the fields in the same order writeToParcel writes them (ret, error_code, msg, data),
     * or each value would land in the wrong field.
     */
    public ResultEntity(Parcel source){
        ret = source.readInt();
        error_code = source.readInt();
        msg = source.readString();
        data = source.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(ret);
        dest.writeInt(error_code);
        dest.writeString(msg);
        dest.writeString(data);
    }

    /**
     * 单个 map
     */
    private HashMap<String, Object> singleData;
    /**
     * Parses data into a map on the first call and looks key up in it. If parsing fails, the error
     * is printed and null is returned, and singleData stays null, so the next call parses again.
     */
    public Object get(String key) {
        Object res = null;
        if (singleData == null) {
            try {
                singleData = JsonUtil.fromJson(data, HashMap.class);
                res = singleData.get(key);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            res = singleData.get(key);
        }
        return res;
    }

    /**
     * 单个实体
     */
    public <T> T getEntity(Class<T> cls) {
        // Nothing is cached here, so each call parses data again. On failure it returns null after
        // printing the error.
        Object res = null;
        try {
            res = JsonUtil.fromJson(data, cls);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (T) res;
    }

    private ResultList mListResult;
    // 将data解析为列表结果
    public ResultList getResultListEntity() {
        // Cached after the first successful parse. On failure it stays null, and later calls try
        // again.
        if (mListResult == null) {
            try {
                mListResult = JsonUtil.fromJson(data, ResultList.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return mListResult;
    }


    /**
     * 语音墙上传
     */
    public static String VOICE_WALL = "chatbar_cp.php?ac=upload";
    public static final String[] VOICE_WALL_KEY = new String[]{"ac", "op", "audiowall", "length"};
    static{
        // Runs once when the class loads, so this entry exists only after ResultEntity has been
        // touched.
        REQUEST_PARAMS_KEY.put(VOICE_WALL, VOICE_WALL_KEY);
    }

    //parcel对象
    public static final Creator<ResultEntity> CREATOR = new ResultEntityCreator();
}
