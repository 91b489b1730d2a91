/*
 * Binds a list of call records to rows showing the peer's name and avatar, call time, call
 * direction icon, charge text and a comment action label. getView fills recycled rows through the
 * Call holder and wires avatar clicks to the peer's profile and label clicks to comment().
 * comment() records the tapped record, position and holder in fields, then opens either the
 * comment-entry screen with a callback or the comment list with the shared listener.
 * setCommentStatus decides both whether the label shows and which text it carries, and it is
 * reused after a comment is posted to refresh the row in place.
 */
package com.lordalor.chatbar.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lordalor.chatbar.R;
import com.lordalor.chatbar.activity.CallCommentActivity;
import com.lordalor.chatbar.activity.CommentListActivity;
import com.lordalor.chatbar.activity.friends.FriendsInfoActivity;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.bean.UserInfo;
import com.lordalor.chatbar.entity.CallDetail;
import com.lordalor.chatbar.util.Const;
import com.lordalor.chatbar.util.NumberFormatUtil;
import com.lordalor.chatbar.util.TimeUtil;

import java.util.List;

public class CallCursorAdapter extends BaseAdapter {


    private List<CallDetail> list;
    private Context ct;
    private LayoutInflater inflater;
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions options = Const.getDisplayImageOptionsOfRoundedRectangle();

    public CallCursorAdapter(Context ct, List<CallDetail> list) {
        this.list = list;
        this.ct = ct;
        this.inflater = LayoutInflater.from(ct);
    }

    /**
     * Stored by the setter but not read anywhere in this adapter; comment() passes its own
     * callback instead.
     */
    CallCommentActivity.CallbackListener mCommentListener;

    /**
     * Replaces any listener set earlier.
     */
    public void setmCommentListener(CallCommentActivity.CallbackListener mCommentListener) {
        this.mCommentListener = mCommentListener;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows instead of failing.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {

        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Row view holder stored as the row's tag, so findViewById runs only when a row is first
     * inflated.
     */
    private class Call {
        public TextView TextName;
        public TextView TextDateline;
        public TextView TextPrice;
        public ImageView headimg, typeImage;
        public TextView TextCallTime;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final Call call;
        if (convertView == null) {
            call = new Call();
            convertView = inflater.inflate(R.layout.callinfo, null);

            call.TextName = (TextView) convertView.findViewById(R.id.TextName);
            call.TextPrice = (TextView) convertView.findViewById(R.id.TextNumber);
            call.TextDateline = (TextView) convertView.findViewById(R.id.TextDuration);
            call.headimg = (ImageView) convertView.findViewById(R.id.MailButton);
            call.typeImage = (ImageView) convertView.findViewById(R.id.img_call_photoNumber);
            call.TextCallTime = (TextView) convertView.findViewById(R.id.tv_call_shichang);
            convertView.setTag(call);
        } else {
            call = (Call) convertView.getTag();
        }

        // list.size() is read without a null check, although getCount treats a null list as empty.
        if (list.size() > 0) {

            call.TextName.setText(list.get(position).nickname);

            // dateline is multiplied by 1000 in long arithmetic to turn seconds into the
            // milliseconds TimeUtil.getChatTime takes, so large values do not overflow int.
            call.TextDateline.setText(TimeUtil.getChatTime(list.get(position).dateline * (long) 1000));

            imageLoader.displayImage(list.get(position).bigface, call.headimg, options);
            // Type 2 and type 1 each get their own icon pair, with status 0 choosing the variant
            // ending in 2; for any other type the icon and charge text keep whatever the recycled
            // row held.
            if (list.get(position).type == 2) {
                if (list.get(position).status == 0) {
                    call.typeImage.setImageDrawable(ct.getResources().getDrawable(R.drawable.input_call2));
                } else {
                    call.typeImage.setImageDrawable(ct.getResources().getDrawable(R.drawable.input_call));
                }
                call.TextPrice.setText(getMoney(2, list.get(position).money));
            } else if (list.get(position).type == 1) {
                if (list.get(position).status == 0) {
                    call.typeImage.setImageDrawable(ct.getResources().getDrawable(R.drawable.out_call2));
                } else {
                    call.typeImage.setImageDrawable(ct.getResources().getDrawable(R.drawable.out_call));
                }
                call.TextPrice.setText(getMoney(1, list.get(position).money));
            }
            call.headimg.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {

                    UserInfo userinfo = new UserInfo();
                    // For type 1 the profile opened is calluid's, for every other type it is
                    // uid's.
                    if (list.get(position).type == 1) {
                        userinfo.setUid(list.get(position).calluid + "");
                    } else {
                        userinfo.setUid(list.get(position).uid + "");
                    }
                    userinfo.setNickname(list.get(position).nickname);
                    Intent intent = new Intent();
                    intent.setClass(ct, FriendsInfoActivity.class);
                    intent.putExtra("userinfo", userinfo);
                    ct.startActivity(intent);
                }
            });
            CallDetail cdetial = list.get(position);

            // The label is refreshed on every bind because a recycled row may carry another
            // record's label text and visibility.
            setCommentStatus(cdetial.edit, cdetial.status, cdetial.replystatus, cdetial.type, call);
            call.TextCallTime.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    comment(position, call);
                }
            });
        }
        return convertView;
    }

    /**
     * These fields remember the last tapped record so that the callbacks can reach it after the
     * other screen returns.
     */
    CallDetail mCallDetail;

    String mCallId = "";
    int mPosition = -1;
    Call mCall;

    /**
     * Registered only on the comment-list path; when that screen reports ok, the last tapped row's
     * label becomes the view-comments text and the listener unregisters itself, so each
     * registration fires once.
     */
    CommentListActivity.CommentListener listener = new CommentListActivity.CommentListener() {

        @Override
        public void ok() {
            if (mCall != null)
                mCall.TextCallTime.setText("查看评论");
            CommentListActivity.removeListener(listener);
        }
    };

    /**
     * The comment-entry screen opens only for an outgoing call (type 1) with replystatus 0; every
     * other case goes straight to the comment list.
     */
    private void comment(int position, final Call call) {
        final CallDetail calldetail = list.get(position);
        mCallDetail = calldetail;
        mPosition = position;
        mCall = call;
        UserInfo userInfo = MobileApplication.getInstance().getSpUtil().getUserInfo();
        boolean isOwnService;
        // The current user counts as owning the service when their uid string equals the record's
        // calluid.
        if (userInfo.getUid().equals(String.valueOf(calldetail.calluid))) {
            isOwnService = true;
        } else {
            isOwnService = false;
        }
        if (calldetail.replystatus == 0 && calldetail.type == 1) {
            mCallId = String.valueOf(calldetail.callid);
            final boolean ownService = isOwnService;
            CallCommentActivity.startNewActivityWithCallback(ct, "", calldetail.callid + "", calldetail.servicename, new CallCommentActivity.CallbackListener() {
                @Override
                public void onCallback(int requestCode, int resultCode) {
                    // Only resultCode 1 changes the record: replystatus becomes 2 for the service
                    // owner and 1 otherwise, so the next setCommentStatus shows the view-comments
                    // text. The callback removes itself whatever the result.
                    if (resultCode == 1) {
                        if (ownService) {
                            calldetail.replystatus = 2;
                        } else {
                            calldetail.replystatus = 1;
                        }
                        setCommentStatus(calldetail.edit, calldetail.status, calldetail.replystatus, calldetail.type, call);
                        call.TextCallTime.postInvalidate();
                        CommentListActivity.startNewActivityByCallId(ct, mCallId, calldetail.servicename, ownService);
                    }
                    CallCommentActivity.removeCallbaclListener(this);
                }
            }, isOwnService);
        } else {
            // The listener is added before the screen starts so that its ok notification cannot be
            // missed.
            CommentListActivity.addListener(listener);
            CommentListActivity.startNewActivityByCallId(ct, calldetail.callid + "", calldetail.servicename, isOwnService);
        }
    }

    /**
     * Hidden when status is 0, 1 or 2, when edit is 0, or for an unreplied incoming call
     * (replystatus 0, type 2). Example: status 3, edit 1, type 1, replystatus 0 is visible with
     * the comment text; the same with type 2 and replystatus 1 shows the reply-comment text.
     */
    public void setCommentStatus(int edit, int status, int replystatus, int type, Call call) {
        if (status == 2 || status == 0 || status == 1
                || edit == 0 || (replystatus == 0 && type == 2)) {
            call.TextCallTime.setVisibility(View.GONE);

        } else {
            call.TextCallTime.setVisibility(View.VISIBLE);
            if (type == 1) {
                if (replystatus == 1) {
                    call.TextCallTime.setText("查看评论");
                } else if (replystatus == 2) {
                    call.TextCallTime.setText("查看评论");
                } else if (replystatus == 0) {
                    call.TextCallTime.setText("评论");
                }
            } else {
                if (replystatus == 1) {
                    call.TextCallTime.setText("回复评论");
                } else if (replystatus == 2) {
                    call.TextCallTime.setText("查看评论");
                }
            }
        }
    }

    /**
     * Type 1 shows the unanswered note only when money is 0, and nothing otherwise. Other types
     * show the missed-call note for 0, or the amount from NumberFormatUtil.liaobi2rmb in the form
     * (+amount).
     */
    private String getMoney(int type, double money) {
        String moneyoo = "";
        if (1 == type) {
            moneyoo = money == 0 ? "(对方未接听)" : "";
        } else {
            moneyoo = money == 0 ? "(未接电话)" : ("(+" + NumberFormatUtil.liaobi2rmb(money) + ")");
        }
        return moneyoo;
    }
}
