/*
 * Sends a weekly notice of how much of one flow item has been used. run loads cached meal details
 * through MessengerService and sums the used amount of every flow item whose id is "6033041"
 * across all meals. If today's weekday string equals the stored or default reminder day, it
 * cancels notifications, saves a message-center entry and shows a notification that opens
 * MessageCenterActivity. Unlike the daily limit task there is no date stamp, so every run on the
 * matching day alerts again.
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

import java.util.Date;
import java.util.List;

/**
 * 
 * Weekly traffic reminder task
 * 
 */
final class WeeklyFlowAlertTask implements Runnable {
    final MessengerService service;

    WeeklyFlowAlertTask(MessengerService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        UserDetailMeal userDetailMeal = null;
        try {
            // A ServiceException is only printed; the null result then skips everything below.
            userDetailMeal = MessengerService.appContext
                    .getCachedUserDetailMeal(MessengerService.getDatabaseHelper(service));
        } catch (ServiceException e) {
            e.printStackTrace();
        }
        if (MessengerService.appContext.isFlowNotifyEnabled()
                && userDetailMeal != null) {
            List<UserMeal> userMeals = userDetailMeal.getDatas();
            if (userMeals != null) {
                // Time of reminder
                String daycycle = "\u661f\u671f\u4e00";// default Monday
                // Get reminder settings
                if (!"".equals(PrefsHelper.getString(MessengerService.appContext,
                        "alertreminddaycycle", ""))) {
                    // Any non-empty stored string is taken as it is and compared with
                    // DateUtils.getChineseWeekday, so a value that never matches its output
                    // silences the alert.
                    daycycle = PrefsHelper.getString(MessengerService.appContext,
                            "alertreminddaycycle", "");
                }

                long oneKbFlowUsed = 0;
                int i = 0;
                while (i < userMeals.size()) {
                    // Meal item
                    UserMeal userMeal = null;
                    userMeal = userMeals.get(i);
                    if (userMeal != null) {
                        // Flow item queue
                        List<Flow> flows = null;
                        flows = userMeal.getFlowinfos();
                        // Flow item
                        Flow flow = null;
                        int j = 0;
                        while (flows != null && j < flows.size()) {
                            flow = flows.get(j);

                            // Single flow total
                            flow.getFlowtotal();
                            // Single flow use
                            long flowuse = flow.getFlowuse();

                            // The id is compared as a string; items with any other id, or a null
                            // id, add nothing.
                            if ("6033041".equals(flow.getId())) {
                                oneKbFlowUsed += flowuse;
                            }

                            j++;
                        }
                    }
                    i++;
                }

                // Confirm that now trigger alert
                if (!DateUtils.getChineseWeekday(new Date()).equals(daycycle)) {
                    // The weekday test comes after the sum, so the loops run on every call; only
                    // the alert is limited to the reminder day.
                    return;
                }

                // Existing notifications are cleared before the new one is shown.
                MessengerService.cancelNotifications(service);

                final MessageCenterBean messageCenterBean = new MessageCenterBean();
                messageCenterBean.setId(DateUtils
                        .getCurrentTime("yyyyMMddHHmmssSSS"));
                // The notification below rebuilds the same detail text separately; both use
                // roundKb(oneKbFlowUsed).
                messageCenterBean
                        .setDetail("\u60a8\u7684\u514d\u8d39\u56fd\u5185\u4e0a\u7f51\u6d41\u91cf\u672c\u6708\u5df2\u4f7f\u7528"
                                + FormatUtils.roundKb(oneKbFlowUsed)
                                + "M\uff0c\u5177\u4f53\u4ee5\u51fa\u8d26\u4fe1\u606f\u4e3a\u51c6");
                messageCenterBean.setTitle("\u5468\u6d41\u91cf\u63d0\u9192");
                messageCenterBean.setMsisdn(MessengerService.appContext.getUserMobile());
                messageCenterBean.setType(1);
                messageCenterBean.setDaytime(DateUtils
                        .getCurrentTime("yyyy-MM-dd"));
                messageCenterBean.setReadstate(0);
                MessengerService.saveMessage(service,
                        messageCenterBean);
                // The notification bar displays
                MessengerService.appContext
                        .showNotification(
                                "\u60a8\u7684\u514d\u8d39\u56fd\u5185\u4e0a\u7f51\u6d41\u91cf\u672c\u6708\u5df2\u4f7f\u7528"
                                        + FormatUtils
                                                .roundKb(oneKbFlowUsed)
                                        + "M\uff0c\u5177\u4f53\u4ee5\u51fa\u8d26\u4fe1\u606f\u4e3a\u51c6",
                                11,
                                "\u6d41\u91cf\u4e0d\u8db3\u63d0\u9192",
                                MessageCenterActivity.class);
            }
        }
    }
}
