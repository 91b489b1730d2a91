/*
 * Adapter for the team chat ListView that shows TeamChatItem entries in three row layouts chosen
 * by item type: 0 an event card, 1 the user's own message, 2 a service reply. The list is the
 * caller's own object, and construction and each notifyDataSetChanged or notifyDataSetInvalidated
 * first refresh every item's time and re-sort it in place, so callers may append in any order.
 * Rows are reused through TeamChatViewHolder tags, and all clicks go to one shared
 * TeamChatItemClickListener.
 */
package com.lordalor.chatbar.activity;

import android.app.Activity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.util.DateUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lordalor.chatbar.R;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.util.Const;
import com.lordalor.chatbar.util.LoginUtils;

import java.util.Collections;
import java.util.Date;
import java.util.List;

public final class TeamChatAdapter extends BaseAdapter {
    /**
     * chatActivity is used by TeamChatItemClickListener to resend a failed message; activity is
     * the context for inflating rows and opening HelpActivity.
     */
    final TeamChatActivity chatActivity;
    Activity activity;

    private LayoutInflater inflater;
    private List<TeamChatItem> items;
    private ImageLoader imageLoader;
    private DisplayImageOptions displayOptions;

    /**
     * items must hold only TeamChatItem objects; the raw List is used unchecked, so any other
     * element type fails at the first getMessage cast.
     */
    public TeamChatAdapter(TeamChatActivity chatActivity, Activity activity, List items) {
        super();
        this.chatActivity = chatActivity;
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        this.items = items;

        this.imageLoader = ImageLoader.getInstance();
        this.displayOptions = Const.getAvatarOptions();

        sortMessages();
    }

    private TeamChatItem getMessage(int position) {
        return this.items.get(position);
    }

    /**
     * Copies each item's time from its source before sorting: event items take event.updateTime,
     * message items take message.time, and any other type keeps its current time. This keeps the
     * order right when an event's updateTime or a message's time changed after the item was built.
     */
    private void sortMessages() {
        TeamChatItem item;
        int size = this.items.size();
        for (int i = 0; i < size; i++) {
            item = this.items.get(i);
            switch (item.type) {
                case 0:
                    item.time = item.event.updateTime;
                    break;
                case 1:
                case 2:
                    item.time = item.message.time;
                    break;
                default:
                    break;
            }
        }
        // Collections.sort is stable, so items with equal times keep their insertion order.
        Collections.sort(this.items, new TeamChatTimeComparator(this));
    }

    // 点击事件监听器
    private View.OnClickListener clickListener = new TeamChatItemClickListener(this);

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        return getMessage(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final int getItemViewType(int position) {
        // The returned type indexes the layouts and must stay within 0 to getViewTypeCount() - 1,
        // so a new item type also needs the count raised.
        return getMessage(position).type;
    }

    @Override
    public final int getViewTypeCount() {
        return 3;
    }

    @Override
    public final View getView(final int position, View convertView, ViewGroup parent) {
        final int type = getItemViewType(position);
        final TeamChatViewHolder holder;

        // ListView recycles views per view type, so a non-null convertView already carries a
        // holder with the fields this type needs.
        if (convertView == null) {
            holder = new TeamChatViewHolder(this);
            // Each layout fills only the holder fields it has: type 0 sets container, name and
            // description, while types 1 and 2 set content, errorIcon and loadingIcon.
            switch (type) {
                case 0:
                    convertView = inflater.inflate(R.layout.item_team_chat_1, parent, false);
                    holder.container = convertView.findViewById(R.id.container);
                    holder.avatar = (ImageView)convertView.findViewById(R.id.iv_face);
                    holder.name = (TextView)convertView.findViewById(R.id.tv_name);
                    holder.description = (TextView)convertView.findViewById(R.id.tv_description);
                    holder.timestamp = (TextView)convertView.findViewById(R.id.timestamp);
                    holder.container.setOnClickListener(this.clickListener);
                    break;
                case 1:
                    convertView = inflater.inflate(R.layout.item_team_chat_2, parent, false);
                    holder.avatar = (ImageView)convertView.findViewById(R.id.iv_face);
                    holder.content = (TextView)convertView.findViewById(R.id.tv_content);
                    holder.errorIcon = convertView.findViewById(R.id.iv_err);
                    holder.loadingIcon = convertView.findViewById(R.id.pb_loading);
                    holder.timestamp = (TextView)convertView.findViewById(R.id.timestamp);
                    // Only type 1 rows wire errorIcon to the click listener, which resends
                    // holder.item.message.
                    holder.errorIcon.setOnClickListener(this.clickListener);
                    break;
                case 2:
                    convertView = inflater.inflate(R.layout.item_team_chat_3, parent, false);
                    holder.avatar = (ImageView)convertView.findViewById(R.id.iv_face);
                    holder.content = (TextView)convertView.findViewById(R.id.tv_content);
                    holder.errorIcon = convertView.findViewById(R.id.iv_err);
                    holder.loadingIcon = convertView.findViewById(R.id.pb_loading);
                    holder.timestamp = (TextView)convertView.findViewById(R.id.timestamp);
                    break;
                default:
                    break;
            }
            convertView.setTag(holder);
        } else {
            holder = (TeamChatViewHolder) convertView.getTag();
        }

        // The holder is rebound on every call so click handlers read the item now shown; the
        // timestamp check below compares with the item above in the sorted list, and row 0 always
        // shows its time.
        holder.item = getMessage(position);

        // 与上一条时间相近时不显示时间戳
        if (position != 0 && DateUtils.isCloseEnough(getMessage(position - 1).time, getMessage(position).time)) {
            holder.timestamp.setVisibility(View.GONE);
        } else {
            holder.timestamp.setVisibility(View.VISIBLE);
            holder.timestamp.setText(DateUtils.getTimestampString(new Date(holder.item.time)));
        }

        switch (type) {
            case 0:
                // Event rows use event.content as the image URI, with extra and userName filling
                // the name and description lines.
                imageLoader.displayImage(holder.item.event.content, holder.avatar, Const.getCircleOptions());
                holder.name.setText(holder.item.event.extra);
                holder.description.setText(holder.item.event.userName);
                holder.container.setTag(holder);
                break;
            case 1:
                holder.errorIcon.setTag(holder);

                if (LoginUtils.isLoggedIn()) {
                    imageLoader.displayImage(MobileApplication.getInstance().getPrefsHelper().getUserInfo(false).getMiddleface(),
                            holder.avatar, displayOptions);
                }

                holder.content.setText(holder.item.message.content);
                // Both icons are reset before the status switch because rows are recycled: status
                // 0 shows the spinner, 2 the retry icon, 1 neither.
                holder.errorIcon.setVisibility(View.GONE);
                holder.loadingIcon.setVisibility(View.GONE);
                switch (holder.item.message.status) {
                    case 0:
                        holder.loadingIcon.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        holder.errorIcon.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }
                break;
            case 2:
                imageLoader.displayImage("drawable://2130838027", holder.avatar, Const.getNoCacheAvatarOptions());
                // A message whose url is the literal "url" is rendered as HTML and opens
                // HelpActivity on tap; other rows clear the listener so a recycled row does not
                // keep it.
                if ("url".equals(holder.item.message.url)) {
                    holder.content.setText(Html.fromHtml(holder.item.message.content));
                    holder.content.setOnClickListener(new HelpClickListener(this));
                } else {
                    holder.content.setText(holder.item.message.content);
                    holder.content.setOnClickListener(null);
                }
                holder.errorIcon.setVisibility(View.GONE);
                holder.loadingIcon.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        return convertView;
    }

    @Override
    public final void notifyDataSetChanged() {
        // Re-sorting before the base notify means any change to the shared list, appends included,
        // is shown in time order.
        sortMessages();
        super.notifyDataSetChanged();
    }

    @Override
    public final void notifyDataSetInvalidated() {
        sortMessages();
        super.notifyDataSetInvalidated();
    }
}
