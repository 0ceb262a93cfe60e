/*
 * Receives push broadcasts and parses each JSON payload into Base to learn its data type, then
 * dispatches on that type. Newer balance data is cached and rebroadcast, and version updates and
 * passport expiry are turned into broadcasts. News items go into the message database, followed by
 * a notification and unread-count broadcasts. Registration broadcasts only log the client id.
 */
package com.cyvovik.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.j256.ormlite.dao.GenericRawResults;
import com.cyvovik.util.DateUtils;
import com.cyvovik.util.JsonUtils;
import com.cyvovik.util.PrefsHelper;
import com.cyvovik.util.ServiceException;
import com.cyvovik.gprspush.AppContext;
import com.cyvovik.info.Base;
import com.cyvovik.info.NewsInfos;
import com.cyvovik.info.PushNewsDatas;
import com.cyvovik.info.Update;
import com.cyvovik.info.UserDetailMeal;
import com.cyvovik.model.DatabaseHelper;
import com.cyvovik.model.MessageCenterBean;
import com.cyvovik.model.MessageDatabaseHelper;
import com.cyvovik.model.UserDatas;

import java.util.List;

public class PushReceiver extends BroadcastReceiver {
	private AppContext appContext;

	/**
	 * Only these two actions are handled in onReceive, and any other action is just logged.
	 */
	private static final String registrationAction = "com.cyvovik.gprspush.REGISTRATION";
	private static final String messageAction = "com.cyvovik.gprspush.MESSAGE";
	
	private DatabaseHelper databaseHelper = null;
	
	private MessageDatabaseHelper messageDatabaseHelper = null;

	/**
	 * 详细余量信息
	 */
	private static final int PUSH_DATA_TYPE_USERMEAL = 1;
	
	
	/**
	 * 版本更新
	 */
	private static final int PUSH_DATA_TYPE_VERSIONUPDATE = 2;
	
	/**
	 * push消息
	 */
	private static final int PUSH_DATA_TYPE_MESSAGES = 3;
	
	/**
	 * 通行证失效
	 */
	private static final int PUSH_DATA_TYPE_PASSPORT = 4;
	
	/**
	 * 获取Push Type
	 */
	private static int getPushType(Base base){
		
		// A result of 0 means an unknown or missing dataType. handlePush's switch has no case for
		// 0, so such pushes are dropped.
		int type = 0;
		
		if("userMeal".equals(base.getDataType())){
			type = PUSH_DATA_TYPE_USERMEAL;
		}else if("version".equals(base.getDataType())){
			type = PUSH_DATA_TYPE_VERSIONUPDATE;
		}else if("messages".equals(base.getDataType())){
			type = PUSH_DATA_TYPE_MESSAGES;
		}else if("passport".equals(base.getDataType())){
			type = PUSH_DATA_TYPE_PASSPORT;
		}
		return type;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		if (registrationAction.equals(intent.getAction())) {
			String clientId = intent.getStringExtra("clientId");
			System.out.println("zzzz the push is  resgister clientId"+clientId);
		} else if (messageAction.equals(intent.getAction())) {
			handlePush(context, intent);
		}else{
			System.out.println("zzzz _the push is error !");
		}
	}

	/**
	 * 处理push消息
	 */
	private void handlePush(Context context, Intent intent) {
		System.out.println("zzzz the push is  go  on");
		// appContext is set again on every push. It must be set before getDatabaseHelper or
		// getMessageDatabaseHelper run, because both build their helpers from it.
		appContext = (AppContext) context.getApplicationContext();
		if (intent == null)
			return;
		if (intent.getByteArrayExtra("msg") == null
				|| "".equals(intent.getByteArrayExtra("msg")))
			return;
		// The payload bytes are decoded with the platform default charset into the JSON text that
		// every branch below parses again into its own type.
		String message = new String(intent.getByteArrayExtra("msg"));
		intent.getStringExtra("appId");
		if ("".equals(message))
			return;
		Base base = JsonUtils.fromJsonOrNull(message, Base.class);
		if(getPushType(base)>0){
			System.out.println("ssss the push type is"+base.toString());
		}
		switch (getPushType(base)) {
		case PUSH_DATA_TYPE_USERMEAL:
			try {
				UserDetailMeal userDetailMeal = JsonUtils.fromJsonOrNull(message,UserDetailMeal.class);
				// The meal data is applied only when the server reports success 1, a user is
				// logged in, and the pushed msisdn matches the logged-in number after trimming.
				if(userDetailMeal.getSuccess() == 1 && appContext.hasUserLogin() && userDetailMeal.getMsisdn().trim().equals(appContext.getUserMobile().trim())){//验证当前手机号
					boolean isSaveLocation = true;
					UserDetailMeal userDetailMeal_Cache = appContext.getCachedUserDetailMeal(getDatabaseHelper());
					
					//如有本地缓存则这比较时间
					if(userDetailMeal_Cache != null){
						// When a cached copy exists, the push is kept only if
						// DateUtils.isBeforeDate reports that the cached refreshTime is earlier
						// than the pushed one, both in yyyy-MM-dd HH:mm:ss form. With no cache,
						// the push is always saved.
						isSaveLocation = DateUtils.isBeforeDate(userDetailMeal_Cache.getRefreshTime(),userDetailMeal.getRefreshTime(),"yyyy-MM-dd HH:mm:ss");
					}
					//推送的时间大于本地存储的时间则入库本地存储
					if(isSaveLocation){
						UserDatas push_UserDatas = new UserDatas();
						// A fixed id of "1" is used, so every save targets the same record id.
						push_UserDatas.setId("1");
						push_UserDatas.setDatas(message);
						push_UserDatas.setMsisdn(appContext.getUserMobile());
						push_UserDatas.setMonth(DateUtils.getCurrentMonth());
						try {	
							// This reads the databaseHelper field directly. The field is already
							// set because getDatabaseHelper() ran during the cache lookup above,
							// so that call must stay before this one.
							AppContext.saveUserDatas(push_UserDatas, databaseHelper);
						} catch (ServiceException e) {
							e.printStackTrace();
						}
						// Listeners receive the parsed object, an auto-refresh flag and the raw
						// JSON text.
						Intent broadCast = new Intent("com.cyvovik.messageslogin");
						Bundle bundle = new Bundle();
						bundle.putSerializable("UserDetailMeal", userDetailMeal);
						bundle.putBoolean("REFRESHFLOWMEALAUTO", true);
						broadCast.putExtras(bundle);
						broadCast.putExtra("message", message);
						context.sendBroadcast(broadCast);
					}
				}
			} catch (ServiceException e) {
				e.printStackTrace();
			}
			break;
		case PUSH_DATA_TYPE_VERSIONUPDATE:
			// Version pushes are forwarded without any login or number check, as an update
			// broadcast that carries the parsed Update.
			Update update = JsonUtils.fromJsonOrNull(message,Update.class);
			Intent intent1 = new Intent("com.cyvovik.updateversion");
			Bundle bundle = new Bundle();
			bundle.putSerializable("updateData", update);
			bundle.putBoolean("UPDATEVERSION", true);
			intent1.putExtras(bundle);
			context.sendBroadcast(intent1);
			break;
		case PUSH_DATA_TYPE_MESSAGES:
			
			PushNewsDatas pushNewsDatas = JsonUtils.fromJsonOrNull(message,PushNewsDatas.class);
			List<NewsInfos> infos = pushNewsDatas.getDatas();
			String msisdn = pushNewsDatas.getMsisdn().trim();
			if(appContext.hasUserLogin() && appContext.getUserMobile().trim().equals(msisdn)){
				String lastSavedTitle = null;
				for (int i = 0; i < infos.size(); i++) {
					NewsInfos newsInfos = infos.get(i);
					// Items that lack an id or a title are skipped and never stored.
					if(newsInfos.getNewsid() == null || "".equals(newsInfos.getNewsid())){
						continue;
					}else if(newsInfos.getNewstitle() == null || "".equals(newsInfos.getNewstitle())){
						continue;
					}
					MessageCenterBean center = new MessageCenterBean();
					center.setId(newsInfos.getNewsid());
					center.setDaytime(newsInfos.getNewstime());
					center.setReadstate(0);
					center.setMsisdn(msisdn);
					center.setTitle(newsInfos.getNewstitle());
					center.setType(PUSH_DATA_TYPE_MESSAGES);
					center.setDetail(newsInfos.getNewsurl());
					// The "push_msg" preference defaults to true. When it is false, items are
					// parsed but none is saved, so no notification follows.
					boolean isPushMessage = PrefsHelper.getBoolean(appContext, "push_msg",true);
					if(isPushMessage){
						try {
							if(AppContext.saveMessageCenterBean(center, getMessageDatabaseHelper())){
								// Only the title of the last item that saveMessageCenterBean
								// accepts is kept, and it drives the single notification below.
								lastSavedTitle = newsInfos.getNewstitle();
							}
						} catch (ServiceException e) {
							e.printStackTrace();
						}
					}
				}
				if(lastSavedTitle != null){
					try {
						appContext.showMessageNotification(lastSavedTitle);
						
						// The unread count is recomputed from the database after saving, so the
						// flow notification and both broadcasts see the new total.
						UserDetailMeal detailMeal = appContext.getCachedUserDetailMeal(getDatabaseHelper());
						int unreadMessagesCount = countUnreadMessages(appContext.getUserMobile());
						appContext.showFlowNotification(unreadMessagesCount,detailMeal);
						
						AppContext.sendUnreadMessageBroadcast(appContext, unreadMessagesCount);
						
						AppContext.sendRefreshMessageBroadcast(appContext, unreadMessagesCount);
					} catch (ServiceException e) {
						e.printStackTrace();
					}
				}
			}
			
			break;
		case PUSH_DATA_TYPE_PASSPORT:
			// Only success 2 triggers the login broadcast, and any other value is ignored.
			switch (base.getSuccess()) {  
				case 2:  
					AppContext.sendOnlyUserLoginBroadcast(context);
					break;
			}
			break;
		}

	}

	/**
	 * 得到未读消息数量
	 */
	private int countUnreadMessages(String msisdn) {
		// Counts the rows for msisdn whose readstate is '0' by running a raw query and taking the
		// size of the result list. An empty msisdn or an SQLException yields 0.
		int count = 0;
		try {
			if (!"".equals(msisdn)) {
				GenericRawResults<String[]> rawResults = getMessageDatabaseHelper().getMessageCenterBeanDao()
						.queryRaw("select id,daytime,type,title,detail,msisdn,readstate" + " from messageCenterBean where " + " msisdn=?" + " and readstate='0' ", msisdn);
				if (rawResults != null) {
					List<String[]> results = rawResults.getResults();
					if ((results != null) && results.size() > 0) {
						count = results.size();
					}
				}
			}
		} catch (java.sql.SQLException e) {
			e.printStackTrace();
		}
		return count;
	}

	/**
	 * 获取本地流量缓存（message）
	 */
	private MessageDatabaseHelper getMessageDatabaseHelper() {
		// The helper is built on first use and then reused by later calls on this receiver
		// instance.
		if (messageDatabaseHelper == null) {
			messageDatabaseHelper = MessageDatabaseHelper.getMessageDatabaseHelper(appContext);
		}
		return messageDatabaseHelper;
	}
	
	/**
	 * 获取本地流量缓存
	 */
	private DatabaseHelper getDatabaseHelper() {
		if (databaseHelper == null) {
			databaseHelper = DatabaseHelper.getDatabaseHelper(appContext);
		}
		return databaseHelper;
	}
}
