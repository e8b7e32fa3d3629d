/*
 * Shows stored push messages, drawing unread ones with a visible flag and strong colors and read
 * ones in gray with the flag hidden, plus a relative-day timestamp. Each row's delete button
 * removes the message from PushMessageDao by its id and then from the in-memory list, which
 * triggers a refresh. markRead sets the read flag on the in-memory model only; rows drawn after
 * that use the read styling. The DAO is created once in the constructor and shared by all delete
 * listeners.
 */
package com.garlebex.qysmartcity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.garlebex.qysmartcity.R;
import com.garlebex.qysmartcity.base.BaseObjectListAdapter;
import com.garlebex.qysmartcity.pushdb.PushMessageDao;
import com.garlebex.qysmartcity.domain.PushMessageModel;
import com.garlebex.qysmartcity.util.DateUtils2;

import java.util.List;

/**
 * 系统广播适配器
 *
 */
public class PushMessageAdapter extends
        BaseObjectListAdapter<PushMessageModel> {

    /**
     * Built from the adapter's context in the constructor; every row's delete listener calls into
     * this one instance.
     */
    private PushMessageDao messageStore;

    /**
     * 移除第position个数据项
     *
     * @param position
     */
    public void removeItem(int position) {
        // List.remove(int) shifts every later item down by one, and notifyDataSetChanged makes the
        // list view rebind rows so positions match the shifted list.
        list.remove(position);
        notifyDataSetChanged();
    }

    public void markRead(int position) {
        // getItem from the base adapter returns the typed model, so no cast is needed.
        PushMessageModel message = getItem(position);
        message.setIsRead(1);
    }

    public PushMessageAdapter(Context context, List<PushMessageModel> list) {
        super(context, list);
        messageStore = new PushMessageDao(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        PushMessageHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.activity_message_broadcast_item, null);
            holder = new PushMessageHolder();
            ViewUtils.inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (PushMessageHolder) convertView.getTag();
        }
        PushMessageModel model = list.get(position);
        // An isRead of 0 means unread and shows the flag with title and content in strong colors;
        // any other value shows the gray style.
        if (getItem(position).getIsRead() == 0) {
            holder.readFlag.setVisibility(View.VISIBLE);
            holder.title.setTextColor(context.getResources().getColor(
                    R.color.qy_main_title_bg));
            holder.content.setTextColor(context
                    .getResources().getColor(R.color.black));
        } else {
            // INVISIBLE keeps the flag's space in the layout, so the text does not shift between
            // read and unread rows.
            holder.readFlag.setVisibility(View.INVISIBLE);
            holder.title.setTextColor(context.getResources().getColor(
                    R.color.gray));
            holder.content.setTextColor(context.getResources().getColor(
                    R.color.gray));
        }
        holder.title.setText(model.getTitle());
        holder.content.setText(model.getSummary());
        holder.time.setText(DateUtils2
                .formatRelativeDay(getItem(position)
                        .getTime()));
        // The id and position are captured in final locals at bind time; setting a new listener on
        // each bind makes a recycled row delete the message it currently shows.
        final int id = model.getId();
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 删除点击事件
                messageStore.deleteMessage(id);
                removeItem(position);
            }
        });

        return convertView;
    }

    class PushMessageHolder {
        @ViewInject(R.id.iv_message_broadcast_readflag)
        private ImageView readFlag;
        @ViewInject(R.id.tv_message_broadcast_title)
        private TextView title;
        @ViewInject(R.id.tv_message_broadcast_content)
        private TextView content;
        @ViewInject(R.id.tv_message_broadcast_time)
        private TextView time;
        @ViewInject(R.id.ll_message_broadcast_del)
        private LinearLayout deleteButton;
    }


}
