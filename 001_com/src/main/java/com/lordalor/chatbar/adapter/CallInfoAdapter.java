/*
 * Binds a list of CallDetail records to call-history rows. Each row shows the nickname, call time,
 * avatar, a direction and status icon, a money or missed-call note and an optional comment action
 * button. Listeners are created per row: UserAvatarClickListener2 handles the avatar and
 * CommentButtonClickListener handles the action text. The comment listener writes the chosen
 * detail, position, holder and call id back into package-visible fields here, and
 * CallCommentDoneCallback and CommentListCallback read them when a comment flow finishes. getItem
 * and getItemId return fixed placeholders, so collaborators read callDetails directly.
 */
package com.lordalor.chatbar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lordalor.chatbar.R;
import com.lordalor.chatbar.activity.CommentDoneListener;
import com.lordalor.chatbar.entity.CallDetail;
import com.lordalor.chatbar.util.Const;
import com.lordalor.chatbar.util.DateUtils2;
import com.lordalor.chatbar.util.DistanceFormatter;

import java.util.List;

public final class CallInfoAdapter extends BaseAdapter
{
    List<CallDetail> callDetails;
    /**
     * currentDetail, currentHolder, currentCallId and selectedPosition describe the row whose
     * comment button was clicked last; CommentButtonClickListener writes all four.
     */
    CallDetail currentDetail;
    Context context;
    ViewHolder currentHolder;
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions displayOptions;
    private LayoutInflater inflater;
    String currentCallId;
    /**
     * Stays -1 until a comment button is clicked.
     */
    int selectedPosition;
    /**
     * A single instance is kept, so CommentListActivity.addRefreshListener and
     * removeRefreshListener receive the same object each time.
     */
    CommentDoneListener commentCallback;

    public CallInfoAdapter(Context context, List<CallDetail> callDetails)
    {
        this.displayOptions = Const.getAvatarOptions();
        // Remains empty until an outgoing call with no comment is opened in the comment editor.
        this.currentCallId = "";
        this.selectedPosition = -1;
        this.commentCallback = new CommentListCallback(this);
        this.callDetails = callDetails;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    // Outgoing calls (type 1) only show a note when unanswered; other calls show the amount earned.
    private static String formatMoneyText(int type, double money) {
        if (1 == type) {
            if (money == 0.0) {
                return "(对方未接听)";
            }
            return "";
        } else if (money == 0.0) {
            return "(未接电话)";
        }
        // For example, an incoming call with money 1.25 yields "(+" followed by
        // DistanceFormatter.formatTenth(1.25) and then ")".
        return "(+" + DistanceFormatter.formatTenth(money) + ")";
    }
    
    /**
     * The action text is hidden when status is 0, 1 or 2, when edit is 0, or for type 2 with
     * replystatus 0. Otherwise it is shown, and the label is chosen from type and replystatus. For
     * example, type 1 with replystatus 0 gives "评论", and type 2 with replystatus 1 gives "回复评论".
     * Any other combination sets no text, so the view keeps whatever label it already held.
     */
    public static void updateCommentButton(final int edit, final int status, final int replystatus, final int type, final ViewHolder holder) {
        if (status == 2 || status == 0 || status == 1 || edit == 0 || (replystatus == 0 && type == 2)) {
            holder.actionText.setVisibility(View.GONE);
            return;
        }
        holder.actionText.setVisibility(View.VISIBLE);
        if (type == 1) {
            if (replystatus == 1) {
                holder.actionText.setText((CharSequence)"查看评论");
            }
            else if (replystatus == 2) {
                holder.actionText.setText((CharSequence)"查看评论");
            }
            else if (replystatus == 0) {
                holder.actionText.setText((CharSequence)"评论");
            }
        }
        else {
            if (replystatus == 1) {
                holder.actionText.setText((CharSequence)"回复评论");
            }
            else if (replystatus == 2) {
                holder.actionText.setText((CharSequence)"查看评论");
            }
        }
    }
    
    public final int getCount() {
        // A null list counts as empty.
        return (this.callDetails == null) ? 0 : this.callDetails.size();
    }
    
    public final Object getItem(final int position) {
        return null;
    }
    
    public final long getItemId(final int position) {
        return 0L;
    }
    
    public final View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder holder;
        // Child views are looked up once, for a newly inflated row, and cached in the ViewHolder
        // tag; recycled rows read the holder back.
        if (convertView == null) {
            holder = new ViewHolder(this);
            convertView = this.inflater.inflate(R.layout.callinfo, (ViewGroup)null);
            holder.nameText = (TextView)convertView.findViewById(R.id.TextName);
            holder.numberText = (TextView)convertView.findViewById(R.id.TextNumber);
            holder.durationText = (TextView)convertView.findViewById(R.id.TextDuration);
            holder.mailButton = (ImageView)convertView.findViewById(R.id.MailButton);
            holder.photoView = (ImageView)convertView.findViewById(R.id.img_call_photoNumber);
            holder.actionText = (TextView)convertView.findViewById(R.id.tv_call_shichang);
            convertView.setTag((Object)holder);
        }
        else {
            holder = (ViewHolder)convertView.getTag();
        }
        // Guards the empty list; getCount already reports 0 in that case.
        if (this.callDetails.size() > 0) {
            holder.nameText.setText((CharSequence)this.callDetails.get(position).nickname);
            // dateline is multiplied by 1000, so it is treated as seconds and passed on as
            // milliseconds.
            holder.durationText.setText((CharSequence)DateUtils2.formatChatTime(this.callDetails.get(position).dateline * 1000L));
            this.imageLoader.displayImage(this.callDetails.get(position).bigface, holder.mailButton, this.displayOptions);
            // Type 2 and type 1 pick incoming or outgoing icons, using the alternate drawable when
            // status is 0. Any other type leaves the icon and money text as the recycled row had
            // them.
            if (this.callDetails.get(position).type == 2) {
                if (this.callDetails.get(position).status == 0) {
                    holder.photoView.setImageDrawable(this.context.getResources().getDrawable(R.drawable.input_call2));
                }
                else {
                    holder.photoView.setImageDrawable(this.context.getResources().getDrawable(R.drawable.input_call));
                }
                holder.numberText.setText((CharSequence)formatMoneyText(2, this.callDetails.get(position).money));
            }
            else if (this.callDetails.get(position).type == 1) {
                if (this.callDetails.get(position).status == 0) {
                    holder.photoView.setImageDrawable(this.context.getResources().getDrawable(R.drawable.out_call2));
                }
                else {
                    holder.photoView.setImageDrawable(this.context.getResources().getDrawable(R.drawable.out_call));
                }
                holder.numberText.setText((CharSequence)formatMoneyText(1, this.callDetails.get(position).money));
            }
            // Listeners are recreated on every bind so they capture this position and holder, not
            // those of the row the view was recycled from.
            holder.mailButton.setOnClickListener((View.OnClickListener)new UserAvatarClickListener2(this, position));
            final CallDetail callDetail = this.callDetails.get(position);
            updateCommentButton(callDetail.edit, callDetail.status, callDetail.replystatus, callDetail.type, holder);
            holder.actionText.setOnClickListener((View.OnClickListener)new CommentButtonClickListener(this, position, holder));
        }
        return convertView;
    }
}
