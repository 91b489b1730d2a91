/*
 * Holds one page of a list response, whose items stay as a JSON string in list until getList
 * parses them into typed objects. It is Parcelable: the Parcel constructor reads timestamp, count,
 * list and lasttime in the order writeToParcel writes them.
 */
package com.lordalor.chatbar.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.lordalor.chatbar.util.JsonUtil;

import java.util.Collection;
import java.util.List;

/**
 * 功能：获取结果集合数据
 */
public class ResultList implements  Parcelable {
    public  String timestamp;
    //分页显示参数
    public   int count;
    public int page;
    public int perpage;// 每页数
    //集合参数
    public String list;
    public String lasttime;

    //无参构造方法
    public ResultList() {}

    //有参数的构造方法。
    public ResultList(Parcel source) {
        timestamp =source.readString();
        count =source.readInt();
        list =source.readString();
        lasttime =source.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(timestamp);
        dest.writeInt(count);
        dest.writeString(list);
        dest.writeString(lasttime);
    }

    //集合数据使用
    //按传入的元素类型解析list，返回实体类对象集合。
    private  Collection<?> mCollection;
    public <T> List<T> getList(Class<T> cls) {
        // The first successful parse is cached, so later calls return that same list whatever
        // class they pass. A failed parse leaves the cache null and is tried again.
        if (mCollection == null) {
            try {
                mCollection = JsonUtil.fromJson(list, List.class, cls);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return (List<T>) mCollection;
    }

    //Creator 实体数据，必须要实现。
    public  static  final Creator<ResultList> CREATOR =new ResultListCreator();

}
