/*
 * Writes favourites supplied by the server into the local database, and can empty the local
 * favourites table. cleanCollection drops collection and recreates it with the definition from
 * MySQLiteOpenHelper.onCreate, leaving place untouched. saveCollection inserts a place row and a
 * type-1 collection row for each Place over one connection, which it closes once at the end.
 */
package com.dalderel.util.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.dalderel.entity.Place;

import java.util.List;

/**
 * 本地操作
 *
 */
public class SaveToLoacl {

	private Context mContext;
	private SQLiteOpenHelper helper;
		
	public SaveToLoacl(Context context){
		this.mContext=context;
		helper = new MySQLiteOpenHelper(mContext);
	}
	
	public void cleanCollection() {
		SQLiteDatabase db = helper.getWritableDatabase();
		// Only collection is dropped, so place rows written earlier stay in the table.
		db.execSQL("DROP TABLE IF EXISTS collection");
		db.execSQL("CREATE TABLE collection(" +
				"uuid"+                 "				CHAR(36)		" +
										   "NOT NULL PRIMARY KEY,"+  //地点的Uuid
				"articleName"+          " 		TEXT 			" +
										   "NULL,"+ //地点的文章名称
				"type"+                    "				Integer			" +
      	                                   "NULL"+//收藏类型 0 游记 1景点 2美食
				")");
		db.close();
	}
	
	
	public void saveCollection(List<Place> mData){

			MyDBOperate mDBOperate = new MyDBOperate(helper.getWritableDatabase());
			
			// An empty list inserts nothing, but the database is still opened and closed.
			for(int i=0;i<mData.size();i++){
				
				// 数据表			
				ContentValues cv1 = new ContentValues();
				ContentValues cv2 = new ContentValues();
				
						//存储place基本信息
						cv1.put("uuid",mData.get(i).getUuid());
						cv1.put("placeName", mData.get(i).getPlaceName());
						cv1.put("romanticPoint", mData.get(i).getRomanticPoint());
						cv1.put("PayRank", mData.get(i).getPayRank());
						cv1.put("DetailAdress", mData.get(i).getDetailAdress());
						cv1.put("icoImageUrl", mData.get(i).getIcoImageUrl());
						cv1.put("articleName", mData.get(i).getArticleName());
						
						//存储collection信息
						cv2.put("uuid",mData.get(i).getUuid());
						cv2.put("articleName", mData.get(i).getArticleName());
						cv2.put("type",1);
						
					//插入place表和collection表
					mDBOperate.insert(cv1,"place",false);
					// Both inserts pass false so the connection stays open across iterations. A
					// uuid that already exists makes insert return -1 and skips that row without
					// throwing.
					mDBOperate.insert(cv2,"collection",false);
			}	
			mDBOperate.getDb().close();
			// This message is logged no matter how many of the inserts succeeded.
			Log.i("Info","第一次登录缓冲数据到本地---成功");
		}
	}
