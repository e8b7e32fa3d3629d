/*
 * Stores pushed messages in a local SQLite database through xUtils DbUtils and queries them by
 * style, phone number and read state. Every method catches DbException, prints it and returns 0,
 * null or nothing rather than throwing. saveAndGetLastId returns the largest id after inserting,
 * the key that deleteMessage and markAsRead take.
 */
package com.garlebex.qysmartcity.pushdb;

import android.content.Context;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.garlebex.qysmartcity.domain.PushMessageModel;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 推送消息Dao
 * 
 */
public class PushMessageDao {
	private DbUtils db;

	/**
	 * 初始化推送消息Dao
	 * 
	 * @param context
	 *            上下文
	 */
	public PushMessageDao(Context context) {
		// Each instance opens the same named database.
		db = DbUtils.create(context, "qysmartcitydb");
	}

	/**
	 * 保存消息并获取消息ID
	 * 
	 * @param pushMessageModel
	 *            推送信息模型
	 * @return 消息在本地存储的ID，失败则返回0
	 */
	public int saveAndGetLastId(PushMessageModel pushMessageModel) {
		int id = 0;
		try {
			db.save(pushMessageModel);
			// The id is the largest one in the table just after the save; 0 if the save or the
			// lookup fails.
			id = findLatestId();
		} catch (DbException e) {
			e.printStackTrace();
		}
		return id;
	}

	/**
	 * 查找最近一条消息的ID
	 * 
	 * @return
	 */
	private int findLatestId() {
		PushMessageModel pushMessageModel = null;
		try {
			// orderBy with true sorts descending, so findFirst returns the row with the largest
			// id.
			pushMessageModel = db.findFirst(Selector.from(PushMessageModel.class).orderBy("id", true));
		} catch (DbException e) {
			e.printStackTrace();
		}
		return pushMessageModel != null ? pushMessageModel.getId() : 0;
	}

	/**
	 * 删除一条记录
	 * 
	 * @param pushId
	 *            推送ID
	 */
	public void deleteMessage(int pushId) {
		try {
			db.deleteById(PushMessageModel.class, pushId);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 把一条消息设置为已读
	 * 
	 * @param pushId
	 *            推送ID
	 */
	public void markAsRead(int pushId) {
		try {
			PushMessageModel pushMessageModel = db.findById(PushMessageModel.class, pushId);
			// An unknown id is a no-op.
			if (pushMessageModel == null) {
				return;
			}
			// 1 marks read; countUnread counts rows whose isRead is 0.
			pushMessageModel.setIsRead(1);
			db.saveOrUpdate(pushMessageModel);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	public List<PushMessageModel> queryMessages(int msgStyle, String phoneNO) {
		// Stays null if the query throws, so callers must handle a null result.
		List<PushMessageModel> pushMessageModels = null;
		try {
			Selector selector = Selector.from(PushMessageModel.class);
			selector.where("msgstyle", "=", msgStyle);
			// The phone filter applies only to style 3; other styles return every message of that
			// style, newest first.
			if (msgStyle == 3) {
				selector.and("phoneNO", "=", phoneNO);
			}
			selector.orderBy("id", true);
			pushMessageModels = db.findAll(selector);
		} catch (DbException e) {
			e.printStackTrace();
		}
		return pushMessageModels;
	}

	/**
	 * 统计某类消息中未读消息的数量
	 * 
	 * @param msgStyle
	 *            消息类型
	 * @param phoneNO
	 *            手机号，消息类型为3时用于筛选
	 */
	public int countUnread(int msgStyle, String phoneNO) {
		List<PushMessageModel> pushMessageModels = null;
		try {
			Selector selector = Selector.from(PushMessageModel.class);
			selector.where("msgstyle", "=", msgStyle);
			// Unlike queryMessages, a null or empty phone number skips the filter, so style 3 with
			// "" counts unread style-3 rows for all numbers.
			if (msgStyle == 3 && StringUtils.isNotEmpty(phoneNO)) {
				selector.and("phoneNO", "=", phoneNO);
			}
			selector.and("isRead", "=", 0);
			pushMessageModels = db.findAll(selector);
		} catch (DbException e) {
			e.printStackTrace();
		}
		// A failed query counts as 0 unread.
		return pushMessageModels != null ? pushMessageModels.size() : 0;
	}
}
