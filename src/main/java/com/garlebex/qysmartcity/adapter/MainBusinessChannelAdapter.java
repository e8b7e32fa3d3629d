/*
 * Plain BaseAdapter over a list of MainBusinessTypesModel that shows each channel's name and icon.
 * getCount and getItem read the list directly. getView builds a new row on every call without
 * reusing convertView and finds its views with findViewById. Icons load through a BitmapUtils
 * instance with a round default drawable.
 */
package com.garlebex.qysmartcity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.garlebex.qysmartcity.R;
import com.garlebex.qysmartcity.domain.MainBusinessTypesModel;
import com.garlebex.qysmartcity.util.BitmapHelper;
import com.garlebex.qysmartcity.util.StringUtils2;

import java.util.List;

/**
 * 商城频道适配器
 *
 */
public class MainBusinessChannelAdapter extends BaseAdapter {

    /**
     * 上下文
     */
    private Context context;
    /**
     * LayoutInflater
     */
    private LayoutInflater inflater;
    /**
     * 图片加载
     */
    private BitmapUtils imageLoader;
    /**
     * 类别
     */
    List<MainBusinessTypesModel> models;


    public MainBusinessChannelAdapter(Context context, List<MainBusinessTypesModel> models) {
        this.context = context;
        this.models = models;
        inflater = LayoutInflater.from(context);
        // Image loader obtained from BitmapHelper with the round default drawable.
        imageLoader = BitmapHelper.getBitmapUtils(context, R.drawable.qy_yuanxing_default);

    }

    @Override
    public int getCount() {
        // Follows the list's size, so a change to the list takes effect on the next refresh.
        return models.size();
    }

    public MainBusinessTypesModel getModel(int position) {
        return models.get(position);
    }

    @Override
    public Object getItem(int position) {
        return getModel(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The offered convertView is ignored and a new row is inflated each time, so no icon or
        // name from an earlier position carries over.
        convertView = inflater.inflate(R.layout.qy_businesschanneldetail_item, null);
        ImageView iconView = (ImageView) convertView.findViewById(R.id.iv_qy_businesschanneldetail_channelIcon);
        TextView nameView = (TextView) convertView.findViewById(R.id.tv_qy_businesschanneldetail_channelName);
        MainBusinessTypesModel model = models.get(position);

        nameView.setText(model.getTr_name());
        String iconUrl = model.getTr_icon();
        // 图标可能为空，为空时不加载

        if (StringUtils2.isImageUrl(iconUrl))
            imageLoader.display(iconView, iconUrl);

        return convertView;
    }

}
