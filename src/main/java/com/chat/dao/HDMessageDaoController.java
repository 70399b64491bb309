package com.chat.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.alibaba.fastjson.JSONObject;
import com.chat.bean.HDMessage;
import com.xin.common.user.UserBean;
import com.xin.common.user.UserBeanUtils;

import java.util.ArrayList;
import java.util.List;

/** The chat messages of each logged-in user, kept in SQLite, with their read state. */
public class HDMessageDaoController {

    private static HDMessageDaoController instance;
    private final Context context;
    private final SQLiteOpenHelper helper;

    private HDMessageDaoController(Context context) {
        this.context = context;
        helper = new SQLiteOpenHelper(context, "hd_message.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE message (id INTEGER PRIMARY KEY AUTOINCREMENT, owner TEXT, peer TEXT,"
                        + " sender TEXT, type TEXT, content TEXT, ext TEXT, time INTEGER, unread INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public static synchronized HDMessageDaoController getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new HDMessageDaoController(context.getApplicationContext());
        }
        return instance;
    }

    private static String owner() {
        UserBean.DataBean user = UserBeanUtils.getUserBean();
        return user == null ? "" : String.valueOf(user.getUserId());
    }

    /** Keeps a text message of the current user's chat with peer. */
    public void saveMessage(HDMessage message, String peer, boolean unread) {
        ContentValues values = new ContentValues();
        values.put("owner", owner());
        values.put("peer", peer);
        values.put("sender", message.getFrom());
        values.put("type", String.valueOf(message.getType()));
        values.put("content", message.getContent());
        values.put("ext", message.getExtJson() == null ? null : message.getExtJson().toJSONString());
        values.put("time", message.getTime());
        values.put("unread", unread ? 1 : 0);
        helper.getWritableDatabase().insert("message", null, values);
    }

    /** The current user's messages with peer, oldest first. */
    public List<HDMessage> getMessages(String peer) {
        List<HDMessage> list = new ArrayList<>();
        try (Cursor cursor = helper.getReadableDatabase().rawQuery(
                "SELECT sender, type, content, ext, time FROM message WHERE owner = ? AND peer = ? ORDER BY id",
                new String[]{owner(), peer})) {
            while (cursor.moveToNext()) {
                HDMessage message = new HDMessage();
                message.setFrom(cursor.getString(0));
                message.setType(HDMessage.Type.valueOf(cursor.getString(1)));
                message.setContent(cursor.getString(2));
                message.setExtJson(cursor.isNull(3) ? null : JSONObject.parseObject(cursor.getString(3)));
                message.setTime(cursor.getLong(4));
                list.add(message);
            }
        }
        return list;
    }

    public void markRead(String peer) {
        ContentValues values = new ContentValues();
        values.put("unread", 0);
        helper.getWritableDatabase().update("message", values, "owner = ? AND peer = ?", new String[]{owner(), peer});
    }

    public void clearHistory(String peer) {
        helper.getWritableDatabase().delete("message", "owner = ? AND peer = ?", new String[]{owner(), peer});
    }

    /** The number of the current user's unread messages. */
    public long getAllUnReadCountList() {
        try (Cursor cursor = helper.getReadableDatabase().rawQuery(
                "SELECT COUNT(*) FROM message WHERE owner = ? AND unread = 1", new String[]{owner()})) {
            return cursor.moveToFirst() ? cursor.getLong(0) : 0;
        }
    }
}
