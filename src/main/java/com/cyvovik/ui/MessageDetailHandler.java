/*
 * Handles recommendation results for MessageDetailActivity: what 0 and 2 hide the recommendation
 * area and relabel the button, 0 also toasting a failure, and 200 shows the packages carried in
 * obj.
 */
package com.cyvovik.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.cyvovik.info.RecommendPackage;
import com.cyvovik.model.RecommendInfo;

import java.util.List;

final class MessageDetailHandler extends Handler {
    final MessageDetailActivity activity;

    MessageDetailHandler(MessageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    @SuppressWarnings("unchecked")
	public final void handleMessage(Message msg) {
        switch (msg.what) {
            // Any other what value is ignored.
            default:
                break;
            case 0:
                activity.hideRecommend();
                activity.getMoreButton.setText("充  流  量");
                Toast.makeText(activity, "推荐信息获取失败", Toast.LENGTH_SHORT).
                        show();
                break;
            case 2:
                activity.hideRecommend();
                activity.getMoreButton.setText("充  流  量");
                break;
            case 200:
                RecommendPackage recommendPackage = (RecommendPackage) msg.obj;
                // A null package or a success other than 1 leaves the screen unchanged; nothing is
                // hidden in that case.
                if ((recommendPackage == null)
                        || (recommendPackage.getSuccess() != 1)) {
                    if (recommendPackage != null)
                        recommendPackage.getSuccess();
                    break;
                }
                List<RecommendInfo> recommendInfos = (List<RecommendInfo>) recommendPackage.getDatas();
                // A null or empty list also shows nothing, so showRecommendList gets at least one
                // item.
                if ((recommendInfos != null) && (recommendInfos.size() > 0)){
                    MessageDetailActivity.showRecommendList(activity, recommendInfos);
                }
            }
    }
}
