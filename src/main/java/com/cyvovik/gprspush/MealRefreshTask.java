/*
 * Refreshes the flow notification from the cached meal details, passing the unread-message count
 * only for a logged-in user with a non-empty mobile number.
 */
package com.cyvovik.gprspush;

import com.cyvovik.info.UserDetailMeal;
import com.cyvovik.util.ServiceException;

/**
 * 
 * 提示套餐数据
 */
final class MealRefreshTask implements Runnable {
    final MessengerService service;

    MealRefreshTask(MessengerService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        int unreadmsg = 0;
        if (MessengerService.appContext.hasUserLogin() && !"".equals(MessengerService.appContext.getUserMobile()))
            unreadmsg = MessengerService.unreadCount;

        UserDetailMeal userMealInfo = null;
        // A ServiceException while loading skips showFlowNotification entirely, since both calls
        // share one try.
        try {
            userMealInfo = MessengerService.appContext
                    .getCachedUserDetailMeal(MessengerService.getDatabaseHelper(service));
            MessengerService.appContext.showFlowNotification(
                    unreadmsg, userMealInfo);
        } catch (ServiceException e) {
            e.printStackTrace();
        }
    }
}
