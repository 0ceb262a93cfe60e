/*
 * Runs on each Timer tick. For a logged-in user it starts an ErrorLogUploadTask thread and, when
 * the "send_error_logs_succeed" flag is set, one ErrorLogSendThread per piece of the error log
 * file. The monthly and weekly reminder checks run for every user and compare the clock to a
 * single minute, 09:00 or 17:00, so they fire only on a tick inside that minute. Ticks must come
 * at least once a minute to hit it, and two ticks in the same minute post twice.
 */
package com.cyvovik.gprspush;

import com.cyvovik.util.DateUtils;
import com.cyvovik.util.FileUtils;
import com.cyvovik.util.PrefsHelper;

import java.util.Calendar;
import java.util.Date;
import java.util.TimerTask;

final class PeriodicCheckTask extends TimerTask {
    final MessengerService service;

    PeriodicCheckTask(MessengerService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        if (MessengerService.appContext.hasUserLogin()) {
        	
        	new Thread(new ErrorLogUploadTask(service)).start();
        	
        	//发送错误日志
        	boolean errorlogfilereportsuccess = PrefsHelper.getBoolean(MessengerService.appContext,
	    			"send_error_logs_succeed", false);
    		if (errorlogfilereportsuccess) {
    			// 从文件中读取文件并且做比较发送
    			// 读取日志记录
    			String errorlogcontent = FileUtils
    					.readLogFile("/errorlog/errorlog.txt");
    			// The empty string and the values "no_file" and "file_error" are treated as
    			// nothing to send.
    			if (!"".equals(errorlogcontent)) {
    				if (!"no_file".equals(errorlogcontent)) {
    					if (!"file_error".equals(errorlogcontent)) {
    						// Splitting drops trailing empty pieces, so content made only of
    						// markers gives length 0 and sends nothing. "A", then the marker, then
    						// "B" gives two pieces and two threads.
    						String[] errorlogArr = errorlogcontent
    								.split("cyvovik_llgj_errorlogs");
    						switch (errorlogArr.length) {
    						case 0:
    							break;
    						default:
    							final int len = errorlogArr.length;
    							for (int i = 0; i < len; i++) {
    								String errorlogvalue = errorlogArr[i];
    								new ErrorLogSendThread(this,
    										errorlogvalue).start();
    							}
    							break;
    						}
    					}
    				}
    			}
    		}
        }

        String daycycle = "\u661f\u671f\u4e00";// 提醒的时间周期,默认星期一
        // 提醒日设置
        if (!"".equals(PrefsHelper.getString(MessengerService.appContext,
                "alertreminddaycycle", ""))) {
            daycycle = PrefsHelper.getString(MessengerService.appContext,
                    "alertreminddaycycle", "");
        }

        // 月结提醒日
        int monthcycle = 10;// 默认10号
        if (!"".equals(PrefsHelper.getString(MessengerService.appContext,
                "alertremindmonthcycle", ""))) {
            try {
                // A stored value that does not parse leaves the default of 10 in place.
                monthcycle = Integer.parseInt(PrefsHelper.getString(
                        MessengerService.appContext, "alertremindmonthcycle", ""));
            } catch (Exception e) {
            }
        }

        // 月结日提醒
        if (Calendar.getInstance().get(Calendar.DAY_OF_MONTH) == monthcycle
                && "09:00".equals(DateUtils.getCurrentHourMinute())) {
            // Posts retryTask only when today's day of month equals monthcycle; a value above the
            // month's length, such as 31 in a 30-day month, never matches that month.
            MessengerService.retryHandler.post(service.retryTask);
        }

        // 日志告警
        if (DateUtils.getChineseWeekday(new Date()).equals(daycycle)) {
            if ("17:00".equals(DateUtils.getCurrentHourMinute())) {
                MessengerService.alarmHandler.post(service.logTask);
            }
        }
    }
}
