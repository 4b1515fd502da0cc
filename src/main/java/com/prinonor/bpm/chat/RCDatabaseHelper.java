/*
 * Opens an SQLite file through SQLiteOpenHelper and edits the RCT_MESSAGE and RCT_CONVERSATION
 * tables with direct updates, queries, an insert and a delete. onCreate and onUpgrade are empty,
 * so the helper creates no tables and depends on them already existing in the file named by the
 * constructor. Each method opens the writable database, does one operation and closes it again, so
 * no connection is held between calls. The map-based methods turn each entry into one column
 * value.
 */
package com.prinonor.bpm.chat;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.prinonor.bpm.utils.JZLogUtils;

import java.util.Map;

public class RCDatabaseHelper extends SQLiteOpenHelper {

    public static final String DB_NAME = "database.db";
    /**
     * Because onUpgrade is empty, raising this number only records the new version and changes no
     * tables. A stored version above it triggers SQLiteOpenHelper's default downgrade handling.
     */
    public static final int DB_VERSION = 11;

    /**
     * name picks the database file; DB_NAME is not used here.
     */
    public RCDatabaseHelper(@Nullable Context context, String name) {
        super(context, name, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * 更新message
     * @param id  新建消息后返回的message id
     * @param updates 需要更新的数据
     * */

    public int updateMessage(String id, Map<String,?> updates){
        // Each map entry becomes one column set to its value as text. A null or empty map leaves no
        // values, and SQLiteDatabase.update rejects empty values with an exception.
        ContentValues values = new ContentValues();
        if(updates != null ){
            for(Map.Entry<String,?> value:updates.entrySet()){
                values.put(value.getKey(),value.getValue() == null ? null : value.getValue().toString());
            }

        }
        // Returns the number of rows whose id matches, which is 0 when none do.
        int result = getWritableDatabase().update("RCT_MESSAGE",values,"id=?",new String[]{id});
        // getWritableDatabase returns the same cached instance used above, so this closes the
        // database the update just used.
        getWritableDatabase().close();
        Log.i("TAG","updateMessage result is " + result);
        return result;
    }

    /**
     * @param targetId 跟消息targetId一致
     * @param updates 需要更新的数据
     * */
    public int updateMessageByTargetId(String targetId, Map<String,String> updates){
        // Only this method checks its key. A null or empty targetId returns -1 without touching
        // the database, which callers can tell apart from 0 rows updated.
        if(TextUtils.isEmpty(targetId)){
            JZLogUtils.d("RCDatabaseHelper","targetId is empty");
            return -1;
        }

        ContentValues values = new ContentValues();
        if(updates != null ){
            for(Map.Entry<String,String> value:updates.entrySet()){
                // Values are stored as given, and a null value sets the column to NULL.
                values.put(value.getKey(),value.getValue());
            }

        }
        int result = getWritableDatabase().update("RCT_MESSAGE",values,"target_id=?",new String[]{targetId});
        getWritableDatabase().close();
        Log.i("TAG","updateMessageByTargetId result is " + result + " targetId:" + targetId);
        return result;
    }


    /**
     * 更新

     * @param uid 融云返回消息的uid
     * @param updates 需要更新的数据
     * */
    public void updateMessageByUId(String uid, Map<String,String> updates){

        ContentValues values = new ContentValues();
        if(updates != null ){
            for(Map.Entry<String,String> value:updates.entrySet()){
                values.put(value.getKey(),value.getValue());
            }
            
        }
        // Matches rows on extra_column5, which holds the uid; the updated-row count is discarded.
        getWritableDatabase().update("RCT_MESSAGE",values,"extra_column5=?",new String[]{uid});
        getWritableDatabase().close();
    }

    /**
     * 更新conversation
     * @param targetId 跟消息targetId一致
     * @param updates 需要更新数据 key-->数据库要更新的列   value--->更新后的值
     * */
    public int updateConversation(String targetId, Map<String,String> updates){
        ContentValues values = new ContentValues();
        if(updates != null ){
            for(Map.Entry<String,String> value:updates.entrySet()){
                values.put(value.getKey(),value.getValue());
            }

        }
        // Returns how many conversation rows with this target_id were changed.
        int result = getWritableDatabase().update("RCT_CONVERSATION",values,"target_id=?",new String[]{targetId});
        getWritableDatabase().close();
        Log.i("TAG","updateConversation result is " + result);
        return result;
    }

    /**
     * 根据target_id获取conversation info
     * */
    public ConversationSQLInfo getConversationInfo(String target_id){
        // String.valueOf turns a null id into the text "null", so the query then matches only a
        // row holding that text.
        Cursor cursor = getWritableDatabase().query("RCT_CONVERSATION",new String[]{"category_id","is_top","last_time","unread_count","latest_msgid"},"target_id = ?",
                new String[]{String.valueOf(target_id)},null,null,null,null);
        ConversationSQLInfo conversationSQLInfo =null;
        // If several rows match, only the first is read; if none match, the method returns null.
        if(cursor.getCount() > 0){
            cursor.moveToFirst();

            conversationSQLInfo = new ConversationSQLInfo();
            conversationSQLInfo.target_id = target_id;
            conversationSQLInfo.category_id = cursor.getInt(cursor.getColumnIndex("category_id"));
            conversationSQLInfo.is_top = cursor.getInt(cursor.getColumnIndex("is_top"));
            conversationSQLInfo.last_time = cursor.getLong(cursor.getColumnIndex("last_time"));
            conversationSQLInfo.unread_count = cursor.getInt(cursor.getColumnIndex("unread_count"));
            conversationSQLInfo.latest_msgid = cursor.getInt(cursor.getColumnIndex("latest_msgid"));
        }

        cursor.close();

        getWritableDatabase().close();
        Log.i("TAG","getConversationInfo  id:" + target_id);
        Log.i("TAG","conversationSQLInfo:" + conversationSQLInfo);
        return conversationSQLInfo;
    }

    public int getConversationUnreadCount(String target_id){
        Cursor cursor = getWritableDatabase().query("RCT_CONVERSATION",new String[]{"unread_count"},"target_id = ?",
                new String[]{String.valueOf(target_id)},null,null,null,null);
        // Defaults to 0 when no row exists, so a missing conversation and one with no unread
        // messages return the same value.
        int unreadCount = 0;
        if(cursor.getCount() > 0){
            cursor.moveToFirst();
            unreadCount = cursor.getInt(cursor.getColumnIndex("unread_count"));
        }

        cursor.close();

        getWritableDatabase().close();

        return unreadCount;
    }

    public void showAllConversationInfo(){
        // An empty selection selects every row. Each row is only logged, and its object is then
        // discarded.
        Cursor cursor = getWritableDatabase().query("RCT_CONVERSATION",new String[]{"target_id","category_id","is_top","last_time","unread_count","latest_msgid"},"",
                null,null,null,null,null);

        if(cursor.getCount() > 0){
            Log.i("TAG","conversationInfoCount" + cursor.getCount());
            // The cursor starts before the first row, so moveToNext visits each row exactly once.
            while (cursor.moveToNext()){
                ConversationSQLInfo conversationSQLInfo = new ConversationSQLInfo();
                conversationSQLInfo.target_id = cursor.getString(cursor.getColumnIndex("target_id"));
                conversationSQLInfo.category_id = cursor.getInt(cursor.getColumnIndex("category_id"));
                conversationSQLInfo.is_top = cursor.getInt(cursor.getColumnIndex("is_top"));
                conversationSQLInfo.last_time = cursor.getLong(cursor.getColumnIndex("last_time"));
                conversationSQLInfo.unread_count = cursor.getInt(cursor.getColumnIndex("unread_count"));
                conversationSQLInfo.latest_msgid = cursor.getInt(cursor.getColumnIndex("latest_msgid"));

                Log.i("TAG",conversationSQLInfo.toString());
            }
        }

        cursor.close();
        getWritableDatabase().close();
    }

    public int getConversationIsTop(String targetId){
        Cursor cursor = getWritableDatabase().query("RCT_CONVERSATION",new String[]{"is_top"},"target_id = ?",
                new String[]{String.valueOf(targetId)},null,null,null,null);

        // Returns 0 when no conversation row matches.
        int isTop = 0;
        if(cursor.getCount() > 0){
            cursor.moveToFirst();
            if(cursor.getCount() > 0){

                isTop = cursor.getInt(cursor.getColumnIndex("is_top"));
            }
        }
        cursor.close();
        getWritableDatabase().close();
        return isTop;
    }

    /**
     * 删除当前targetId对应的所有conversation
     * @param targetId 对应targetId
     * */
    public void removeConversation(String targetId){
        // Deletes every row with this target_id, whatever its category_id.
        int result = getWritableDatabase().delete("RCT_CONVERSATION","target_id=?",new String[]{targetId});
        getWritableDatabase().close();
        Log.i("TAG","removeConversation result :" + result + " id:" + targetId);
    }

    /**
     * 先插入该行数据，插入抛出异常时按targetId 和categoryId 更新该行
     * @param lastTime 最后一次进入会话界面的时间
     * @param categoryId 会话模板id
     * @param targetId 查询人员、群组、聊天室、系统公共号id
     * @return isSucess 插入抛出异常并改为更新时返回true
     * */
    public boolean updateConversation(String targetId,int categoryId,long lastTime){
        // Tries an insert first. If it throws, for example because the table rejects a duplicate
        // row, the catch updates the row matching both target_id and category_id. For ("42", 3,
        // t), the first call inserts and returns false; a repeat call updates and returns true.
        // True only means the update path ran: if the existing row has another category_id,
        // nothing changes.
        boolean isSucess = false;
        ContentValues values = new ContentValues();
        values.put("target_id",targetId);
        values.put("last_time",lastTime);
        values.put("category_id",categoryId);

        try {
            getWritableDatabase().insertOrThrow("RCT_CONVERSATION",null,values);
        }catch (Exception e){
            e.printStackTrace();
            isSucess = true;
            // categoryId + "" turns the int into text for the string bind argument.
            getWritableDatabase().update("RCT_CONVERSATION",values,"target_id=? and category_id=?",new String[]{targetId,categoryId + ""});

        }
        getWritableDatabase().close();
        return isSucess;
    }
}
