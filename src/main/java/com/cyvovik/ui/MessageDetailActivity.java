/*
 * Shows one message-centre entry passed in the launching intent, marks it read in the ORMLite
 * table, and broadcasts the resulting unread count. For type 1 it starts a background request for
 * recommended packages and hands it the handler field as the result target. For every other type
 * it hides the recommendation area and relabels the action button. Clicks on back, delete and the
 * action button all go to onClick, and the static helpers take the activity as an argument so they
 * can reach its views and database. The database helper is fetched lazily and released in
 * onDestroy.
 */
package com.cyvovik.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.http.api.ponshine.thread.AsyncThreadForHttp;
import com.j256.ormlite.dao.GenericRawResults;
import com.cyvovik.gprspush.AppContext;
import com.cyvovik.gprspush.AppManager;
import com.cyvovik.gprspush.R;
import com.cyvovik.info.RecommendPackage;
import com.cyvovik.model.MessageCenterBean;
import com.cyvovik.model.MessageDatabaseHelper;
import com.cyvovik.model.RecommendInfo;
import com.cyvovik.model.URLs;
import com.cyvovik.util.DesUtil;
import com.cyvovik.util.PrefsHelper;
import com.cyvovik.util.ServiceException;
import com.cyvovik.util.UpdateManager;
import com.cyvovik.widget.RecommendItemView;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;

/**
 * 描述： 消息中心详情页面
 */

public class MessageDetailActivity extends BaseActivity {
    private AppContext appContext;
    private TextView titleView;
    private TextView contentView;
    public TextView timeView;
    private ImageButton backButton;
    private ImageButton deleteButton;
    LinearLayout recommendLayout;
    private TextView recommendText;
    Button getMoreButton;
    /**
     * Deserialized from the "setBean" extra. It is null when the extra is absent, and then nothing
     * is shown, marked read or deleted.
     */
    MessageCenterBean messageBean;
    // 消息分类，返回时随刷新广播一并发送
    String orderType;
    // ORMLite helper class
    private MessageDatabaseHelper databaseHelper = null;

    /**
     * Handed to the HTTP thread started in recommendPackage as the target for its result.
     */
    final Handler handler = new MessageDetailHandler(this);

    /**
     * Counts unread rows for one number with a raw query that binds msisdn to the ? placeholder
     * and compares readstate with the text '0'. A null number, an empty result or an SQLException
     * all give 0.
     */
    private int countUnread(String msisdn) {
        int unreadCount = 0;
        // 号码为空时没有未读消息
        if (msisdn == null) {
            return unreadCount;
        }
        try {

            // 一般查询出来的是List<T>,或T，若不是，则需要自己取值，或新建一个model类再使用其他model类中的属性作为此model类的返回结果(只读)
            GenericRawResults<String[]> rawResults = getDatabaseHelper()
                    .getMessageCenterBeanDao()
                    .queryRaw(
                            "select id,daytime,type,title,detail,msisdn,readstate from messageCenterBean where  msisdn=?"
                                    + " and readstate='0' ", msisdn);
            if (rawResults != null) {
                // getResults loads every matching row into a list, and only the size of that list
                // is used. For example, three unread rows for this number give 3.
                List<String[]> results = rawResults.getResults();
                if (results != null && results.size() > 0) {
                    unreadCount = results.size();

                }
            }

        } catch (SQLException e) {
            e.printStackTrace();
        }
        return unreadCount;
    }

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.messagedetail);
        getMoreButton = (Button) findViewById(R.id.msg_get_more);
        // 消息推荐按钮
        recommendText = (TextView) findViewById(R.id.recommend_text);

        appContext = (AppContext) this.getApplicationContext();
        deleteButton = (ImageButton) this.findViewById(R.id.deletemessage);
        appContext = (AppContext) this.getApplicationContext();
        backButton = (ImageButton) this.findViewById(R.id.goback);
        contentView = (TextView) this.findViewById(R.id.msg_detail_msg);
        titleView = (TextView) this.findViewById(R.id.msg_detail_title);
        timeView = (TextView) this.findViewById(R.id.msg_detail_time);
        recommendLayout = (LinearLayout) this
                .findViewById(R.id.msg_recommend_lists);

        final Intent it = this.getIntent();
        // Expects the launching intent to carry extras. orderType is only echoed back in the
        // refresh broadcast when the screen is left.
        orderType = it.getExtras().getString("orderType");
        messageBean = (MessageCenterBean) it.getSerializableExtra("setBean");
        // 设置及展示 此条消息内容
        if (null != messageBean) {

            // 该消息已读状态更新
            messageBean.setReadstate(1); // 已经读状态
            // The read state is saved here, before countUnread runs at the end of onCreate, so
            // this message is already excluded from the unread total that gets broadcast. A failed
            // update is only logged and the message is still shown.
            try {
                getDatabaseHelper().getMessageCenterBeanDao().update(
                        messageBean);
            } catch (SQLException e) {
                e.printStackTrace();
            }
            titleView.setText(messageBean.getTitle());
            contentView.setText(messageBean.getDetail());
            timeView.setText(messageBean.getDaytime());
            // Type 1 fetches recommendations and keeps the button label from the layout. Every
            // other type hides the recommendation area; type 3 gets the update label and all
            // remaining types get the recharge label.
            if (1 == messageBean.getType()) {
                // 推荐业务
                try {
                    recommendPackage(appContext,
                            appContext.getUserMobile(), handler);
                } catch (ServiceException e) {
                    e.printStackTrace();
                }

            } else {
                hideRecommend();
                if (messageBean.getType() == 3) {
                    this.getMoreButton.setText("版  本  更  新");
                } else {
                    this.getMoreButton.setText("充  话  费");
                }
            }

        }
        // The activity handles all three clicks itself, so onClick tells them apart by view id.
        deleteButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        getMoreButton.setOnClickListener(this);// 充话费
        try {
            // If a ServiceException is thrown here, any broadcast not yet sent is skipped and the
            // exception is only logged.
            int count = countUnread(appContext.getUserMobile());
            AppContext.sendUnreadMessageBroadcast(mContext, count);
            AppContext.sendRefreshMessageBroadcast(mContext, count);
        } catch (ServiceException e) {
            e.printStackTrace();
        }
    }

    // 隐藏消息推荐
    final void hideRecommend() {
        // Hides both the list container and its heading text.
        recommendLayout.setVisibility(LinearLayout.GONE);
        recommendText.setVisibility(TextView.GONE);

    }

    // 请求推荐套餐，结果交给handler处理；请求失败时不做处理
    private void recommendPackage(AppContext appContext, String msisdn,
                                  Handler handler) {
        try {
            // The phone number is encrypted through DesUtil before sending. The token falls back
            // to an empty string when none is stored, for example after MoreActivity.doLogout has
            // blanked it.
            HashMap<String, String> params = new HashMap<>();
            params.put("so", "t");
            params.put("phone", DesUtil.encrypt(msisdn));
            params.put("ct", "android");
            params.put("stoken", PrefsHelper.getString(appContext, "cyvovik_Token", ""));
            params.put("channelId", "1010004");
            // Type 1, RecommendPackage.class, two 5000 values and the handler go to the HTTP
            // thread together with the parameters; start() hands the request off so onCreate
            // carries on.
            new AsyncThreadForHttp(handler, URLs.RECOMMENDPACKAGE, params, 1, appContext,
                    RecommendPackage.class, 5000, 5000).start();
        } catch (Exception e) {
        }

    }

    // 从数据库中删除消息
    static void deleteMessage(MessageDetailActivity activity, MessageCenterBean bean) {
        // ORMLite deletes the row whose id matches the bean. A failure is only logged, so a caller
        // cannot tell whether the row is gone.
        try {
            activity.getDatabaseHelper().getMessageCenterBeanDao().delete(bean);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    // 弹出“条信息已删除”提示框
    static void showDeletedDialog(MessageDetailActivity activity, String title, int count) {
        // Builds the post-delete notice in the message_dialog layout: the leading text is hidden,
        // the count and the suffix text form the sentence, and the delete_ok row is hidden while
        // the single ok_agin button is shown. The dialog is shown before its content is set, so
        // the custom layout replaces the one AlertDialog installs when it is first shown.
        AlertDialog dlg = new AlertDialog.Builder(activity).create();
        // 点击对话框外部区域，该对话框不能消失
        dlg.setCanceledOnTouchOutside(false);
        dlg.show();
        Window window = dlg.getWindow();
        window.setLayout(1, 16);
        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        window.setContentView(R.layout.message_dialog);
        TextView dialog_title = (TextView) window
                .findViewById(R.id.msg_dialog_title);
        ((TextView) window.findViewById(R.id.message_dilog1))
                .setVisibility(View.GONE);
        TextView middle = (TextView) window
                .findViewById(R.id.message_dilog_sum);
        ((TextView) window.findViewById(R.id.message_dilog2))
                .setText("条信息已删除");
        TextView ok_agin = (TextView) window
                .findViewById(R.id.message_dig_ok_agin);
        ok_agin.setVisibility(View.VISIBLE);
        ((LinearLayout) window.findViewById(R.id.delete_ok))
                .setVisibility(View.GONE);
        dialog_title.setText(title);
        // Concatenation turns count into text, because TextView.setText(int) would treat an int as
        // a string resource id. With count 1, the dialog reads 1 followed by the deleted suffix.
        middle.setText("" + count);
        ok_agin.setOnClickListener(new SendRefreshListener(activity, dlg));
    }

    // 展示推荐列表
    static void showRecommendList(MessageDetailActivity activity, List<?> list) {
        // Clearing first means a second result replaces the list instead of appending to it, and
        // an empty list leaves the area empty. Every element must be a RecommendInfo, or the cast
        // throws ClassCastException.
        activity.recommendLayout.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            RecommendInfo info = (RecommendInfo) list.get(i);
            RecommendItemView itemView = new RecommendItemView(activity, info);
            activity.recommendLayout.addView(itemView);
            itemView.invalidate();
        }
    }

    /**
     * 获取数据库帮助类
     *
     * @return
     */
    final MessageDatabaseHelper getDatabaseHelper() {
        // Fetched on first use and cached until onDestroy closes it and resets the field, so a
        // call after that would fetch a new helper.
        if (databaseHelper == null) {
            databaseHelper = MessageDatabaseHelper.getMessageDatabaseHelper(getApplicationContext());
        }
        return databaseHelper;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.goback:// 点击返回按钮
                // 通知消息列表刷新
                Intent intent = new Intent("com.cyvovik.messagesrefresh");
                intent.putExtra("MSGREFRESH", true);
                intent.putExtra("refresh", orderType);
                sendBroadcast(intent);
                finish();
                break;
            case R.id.deletemessage:// 点击消息详情的删除按钮
                // A null bean or an empty id means there is nothing to delete, so only a toast is
                // shown.
                if (!(null != messageBean && !"".equals(messageBean.getId()))) {
                    Toast.makeText(this, "无信息可删除", Toast.LENGTH_SHORT).show();
                } else {
                    // Reuses message_dialog as a confirmation with the delete title and a count
                    // fixed at 1, since this screen holds a single message. Cancel and confirm
                    // each get their own listener.
                    AlertDialog dlg = new AlertDialog.Builder(this).create();
                    // 点击对话框外部区域，该对话框不能消失
                    dlg.setCanceledOnTouchOutside(false);
                    dlg.show();
                    Window window = dlg.getWindow();
                    window.setLayout(1, 16);
                    window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT,
                            WindowManager.LayoutParams.WRAP_CONTENT);
                    window.setContentView(R.layout.message_dialog);
                    TextView dialog_title = (TextView) window
                            .findViewById(R.id.msg_dialog_title);
                    window.findViewById(R.id.message_dilog1);
                    TextView middle = (TextView) window
                            .findViewById(R.id.message_dilog_sum);
                    window.findViewById(R.id.message_dilog2);
                    TextView ok = (TextView) window
                            .findViewById(R.id.message_dig_ok);
                    TextView cancel = (TextView) window
                            .findViewById(R.id.message_dig_cancel);
                    window.findViewById(R.id.message_dig_ok_agin);
                    window.findViewById(R.id.delete_ok);
                    dialog_title.setText("消息删除");
                    middle.setText("1");
                    cancel.setOnClickListener(new DetailDismissListener(this,
                            dlg));
                    // 弹出框上的按钮
                    ok.setOnClickListener(new ConfirmActionListener(
                            this, dlg, "消息删除"));

                }
                break;

            case R.id.msg_get_more:// 点击消息详情的充话费按钮
                // Without a bean there is no type to act on, so the click is ignored.
                if (null == messageBean) {
                    break;
                }
                Intent intent2 = new Intent();
                // 充流量
                if (1 == messageBean.getType()) {
                    // Type 1 opens the Web screen on llgj.jsp under URL_API_HOST, passing the URL
                    // and the title as extras. Type 2 opens RechargeBankCardActivity. A type
                    // outside 1 to 3 matches no branch, so the click does nothing.
                    intent2.putExtra("llgjloadurl", URLs.URL_API_HOST + "llgj.jsp");
                    intent2.putExtra("llgjloadtitle", "充流量");
                    intent2.setClass(this, Web.class);
                    this.startActivity(intent2);

                } else if (2 == messageBean.getType()) { // 充话费

                    intent2.setClass(this, RechargeBankCardActivity.class);
                    this.startActivity(intent2);

                } else if (3 == messageBean.getType()) {// 版本更新
                    // Runs the update check for this activity and then sets the homeupdate
                    // preference to an empty string.
                    new UpdateManager().checkUpdate(
                            MessageDetailActivity.this, true, null);
                    PrefsHelper.putString(appContext, "homeupdate", "");
                }
                break;
            default:
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Helper使用完毕后，释放和数据库的连接
        if (databaseHelper != null) {
            databaseHelper.close();
            databaseHelper = null;
        }
        AppManager.getInstance();
        AppManager.removeActivity(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key sends the refresh broadcast. The key is then passed to the default
        // handling in every case, so back still behaves as usual.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            Intent intent = new Intent("com.cyvovik.messagesrefresh");
            intent.putExtra("MSGREFRESH", true);
            intent.putExtra("refresh", orderType);
            sendBroadcast(intent);
        }
        return super.onKeyDown(keyCode, event);
    }

}
