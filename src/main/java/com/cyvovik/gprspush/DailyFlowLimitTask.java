/*
 * Raises an alert when today's data use passes the limit stored under "day_use_limit". run loads
 * the cached meal details through MessengerService's static appContext and database helper, works
 * out today's usage, and compares it with the limit after FormatUtils.roundKb. On a hit it stamps
 * today's date in "day_use_limit_date", switches off the day-limit setting, cancels notifications,
 * saves a message-center entry and shows a notification that opens MessageCenterActivity. The date
 * stamp keeps later runs on the same day from alerting again.
 */
package com.cyvovik.gprspush;

import com.cyvovik.info.Flow;
import com.cyvovik.info.UserDetailMeal;
import com.cyvovik.info.UserMeal;
import com.cyvovik.model.MessageCenterBean;
import com.cyvovik.ui.MessageCenterActivity;
import com.cyvovik.util.DateUtils;
import com.cyvovik.util.FormatUtils;
import com.cyvovik.util.PrefsHelper;
import com.cyvovik.util.ServiceException;

import java.util.List;

/**
 * 
 * 一天多少流量提醒
 * 
 */
final class DailyFlowLimitTask implements Runnable {
    final MessengerService service;

    DailyFlowLimitTask(MessengerService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        // A ServiceException while loading is only printed; userDetailMeal then stays null and the
        // guard below skips the run.
        UserDetailMeal userDetailMeal = null;
        try {
            userDetailMeal = MessengerService.appContext
                    .getCachedUserDetailMeal(MessengerService.getDatabaseHelper(service));
        } catch (ServiceException e) {
            e.printStackTrace();
        }
        // All four conditions must hold: both notification settings on, data loaded, and a stored
        // alert date that differs from today. Once an alert has stamped today's date, the rest of
        // the day is skipped.
        if (MessengerService.appContext.isFlowNotifyEnabled()
                && MessengerService.appContext.isFlowDayLimitNotifyEnabled()
                && userDetailMeal != null
                && !DateUtils.getTodayDate().equals(
                        PrefsHelper.getString(MessengerService.appContext,
                                "day_use_limit_date", ""))) {
            List<UserMeal> userMeals = userDetailMeal.getDatas();
            if (userMeals != null) {
                // 流量用量提醒设置
                double dayuselimit = 0.0d;
                // An unset limit stays 0.0, which disables the alert below. A stored value that is
                // not a number makes parseDouble throw NumberFormatException, which nothing in run
                // catches.
                if (!"".equals(PrefsHelper.getString(MessengerService.appContext,
                        "day_use_limit", ""))) {
                    dayuselimit = Double.parseDouble(PrefsHelper.getString(
                            MessengerService.appContext, "day_use_limit", ""));
                }

                long daycycles = 0;

                // Only the first meal's todaySum is used; an empty list gives 0.
                long today = userMeals.isEmpty() ? 0 : userMeals.get(0).getTodaySum();
                // 类型为1的流量项当天用量之和
                long allflowinside = 0;
                int is = 0;
                while (is < userMeals.size()) {
                    // 套餐
                    UserMeal userMeal = null;
                    userMeal = userMeals.get(is);
                    if (userMeal != null) {
                        // 流量项队列
                        List<Flow> flows = null;
                        flows = userMeal.getFlowinfos();
                        // 流量项
                        Flow flow = null;
                        int ii = 0;
                        while (flows != null && ii < flows.size()) {
                            flow = flows.get(ii);

                            // 单项流量总计
                            flow.getFlowtotal();
                            // 单项流量使用
                            flow.getFlowuse();

                            // 单项流量当天使用
                            long flowtoday = flow.getFlowtoday();

                            // 流量类型
                            if (1 == flow.getFlowtype()) {
                                // Only flow items of type 1 contribute, summed across every meal;
                                // items of other types are ignored.
                                allflowinside += flowtoday;
                            }

                            ii++;
                        }
                    }
                    is++;
                }

                // Takes the larger of the two measures: for example, a first-meal todaySum of 300
                // and a type-1 sum of 450 give daycycles 450.
                daycycles = allflowinside >= today ? allflowinside : today;

                // The comparison is strict and uses the rounded value; a limit of 0, whether unset
                // or stored as 0, never alerts.
                if (dayuselimit != 0
                        && FormatUtils.roundKb(daycycles) > dayuselimit) {
                    // Stamped first, so even if a later step throws, the stamp is already stored
                    // and this alert is not repeated today.
                    PrefsHelper.putString(MessengerService.appContext, "day_use_limit_date",
                            DateUtils.getTodayDate());

                    MessengerService.cancelNotifications(service);

                    // Also switches off the day-limit setting in appContext, on top of the date
                    // stamp.
                    MessengerService.appContext.setFlowDayLimitNotify(
                            false);

                    // The saved entry repeats the notification text; its id is the current time to
                    // the millisecond, and its read state starts at 0.
                    final MessageCenterBean messageCenterBean = new MessageCenterBean();
                    messageCenterBean.setId(DateUtils
                            .getCurrentTime("yyyyMMddHHmmssSSS"));
                    messageCenterBean
                            .setDetail("\u60a8\u5f53\u65e5\u5df2\u4f7f\u7528\u6d41\u91cf"
                                    + FormatUtils.roundKb(daycycles)
                                    + "M\uff0c\u8bf7\u5408\u7406\u4f7f\u7528");
                    messageCenterBean
                            .setTitle("\u5f53\u65e5\u5df2\u7528\u6d41\u91cf"
                                    + FormatUtils
                                            .roundKb(daycycles)
                                    + "M");

                    messageCenterBean.setMsisdn(MessengerService.appContext.getUserMobile());
                    messageCenterBean.setType(1);
                    messageCenterBean.setDaytime(DateUtils
                            .getCurrentTime("yyyy-MM-dd"));
                    messageCenterBean.setReadstate(0);
                    MessengerService.saveMessage(service,
                                    messageCenterBean);

                    // 通知栏显示异常提醒
                    MessengerService.appContext.showNotification(
                            "\u60a8\u5f53\u65e5\u5df2\u4f7f\u7528\u6d41\u91cf"
                                    + FormatUtils.roundKb(daycycles)
                                    + "M\uff0c\u8bf7\u5408\u7406\u4f7f\u7528", 2,
                            "\u6d41\u91cf\u4e0d\u8db3\u544a\u8b66",
                            MessageCenterActivity.class);
                }
            }
        }
    }
}
