/*
 * Creates and versions the app's single SQLite file, lovergo.db, with two tables. The place table
 * holds details of each place keyed by a 36-character uuid, and the collection table holds
 * favourites keyed by the same uuid with a type code. Android calls onCreate when the file has no
 * tables yet and onUpgrade when Const.dbVersion is raised above the stored version. Because
 * onUpgrade drops both tables and rebuilds them, every local row, favourites included, is lost on
 * a version bump.
 */
package com.dalderel.util.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dalderel.Const;

/**
 * 创建数据库，所有数据在一个数据库中
 *
 */
public class MySQLiteOpenHelper extends SQLiteOpenHelper {
	
	/**
	 * Every class in this package opens the database through this constructor, so they all share
	 * the same file at the version taken from Const.dbVersion.
	 */
	public MySQLiteOpenHelper(Context context) {
		super(context, "lovergo.db", null, Const.dbVersion);
	}

	public MySQLiteOpenHelper(Context context, String name,
			SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

		// The tab and space padding inside these literals is only whitespace to SQLite. Every
		// column except uuid allows NULL, so the partial rows written by the favourites code leave
		// the other details empty.
		String table1="CREATE TABLE place(" +
				"uuid " +                "				CHAR(36)  	" +
									       "NOT NULL PRIMARY KEY," +                         //地点的id
				"listOrder"+              "			Integer		" +
										   "NULL,"+  //预留
				"bussinessState"+         "		TEXT		" +
										   "NULL,"+ //预留
				"checkstate"+             "			TEXT		" +
										   "NULL,"+  //预留
				"placeType"+              "			TEXT		" +
										   "NULL,"+  //0:景点 1：美食 2：住宿
				"regionCode"+             "			TEXT		" +
										   "NULL,"+ //编码
				"ifDelete"+               "				Integer		" +
										   "NULL,"+  //0未被删除; 1被删除
				"longitude"+              "			Double		" +
										   "NULL,"+  //经度
				"latitude"+              "				Double		" +
										   "NULL,"+  //纬度
				"placeName" +            "			TEXT		" +
										   "NULL,"+  //地点名
				"placeIntro"+             "			TEXT		" +
										   "NULL,"+  //地点概述
				"placeIntroM"+            "			TEXT		" +
										   "NULL,"+  //地点男士
				"placeIntroW"+            "			TEXT		" +
										   "NULL,"+  //地点女士
				"payRank  "+               "			Integer		" +
										   "NULL,"+  //约会指数   0-5
				"openTime"+               "				TEXT		" +
										   "NULL,"+  //开放时间  00:00 - 24:00
				"closeTime"+              "			TEXT		" +
										   "NULL,"+  //结束时间 
				"placeInfo"+             "			TEXT		" +
										   "NULL,"+  //简单描述
				"placeStory"+             "			TEXT		" +
										   "NULL,"+  //故事描述
				"content"+                "				TEXT		" +
										   "NULL,"+  //大篇幅描述
				"arrCount"+   "	   			Integer		" +
										   "NULL,"+  //情人指数 0-5
				"webIntro"+              "				TEXT		" +
										   "NULL,"+  //预留
				"icoImageUrl"+              "			TEXT		" +
										   "NULL,"+  //图片的url前
				"introType"+              "			Integer		" +
										   "NULL,"+  //内容显示模块 11-索引 12-景点路线 13-美食路线 99-无
				"filmUrl"+    "	    		TEXT		" +
										   "NULL,"+  //视频路径
				"goodWhether"+            "			TEXT		" +
										   "NULL,"+  //最佳天气
				"goodSeason"+             "			TEXT		" +
										   "NULL,"+  //最佳季节
				"goodTime"+               "				TEXT		" +
										   "NULL,"+  //最佳时间
				"goodTraffic"+            "			TEXT		" +
										   "NULL,"+  //预留
				"goodTimeLenth"+          "		TEXT		" +
										   "NULL,"+  //某天
				"enviorment"+             "			TEXT		" +
										   "NULL,"+  //评价
				"detailAdress"+             "			TEXT		" +
										   "NULL,"+  //详细地址
				"tel"+                    "					TEXT		" +
										   "NULL,"+  //联系电话
				"romanticPoint"+          "		Integer		" +
										   "NULL,"+  //浪漫指数 0-5
				"menu"+                "					TEXT		" +
										   "NULL,"+  //特色菜单
				"romanticReason"+         "		TEXT		" +
										   "NULL,"+  //浪漫原因
				"parkingIntro"+           "			TEXT		" +
										   "NULL,"+  //停车指南
				"areaIntro"+              "			TEXT		" +
										   "NULL,"+  //区域介绍
				"waitIntro"+              "			TEXT		" +
										   "NULL,"+  //等候介绍
				"submitUserName"+         "		TEXT		" +
										   "NULL,"+  //提交用户名
				"ifAccount"+         "			Integer		" +
										   "NULL,"+  //是否结账 0未结账 1已结账
				"payPrice"+         "				Double		" +
										   "NULL,"+  //人均价格
				"placeCatTypeParent"+         "	TEXT		" +
										   "NULL,"+  //文章类别(餐饮类型AA-KK)
				"distance"+           "				TEXT		" +
										   "NULL,"+  // 拉取的地点距用户的距离
				"articleName "+           "			TEXT 		" +
										   "NULL,"+
				"articleUuid "+           "			CHAR(36) 	" +
										   "NULL"+
				")";
		
		
		// The uuid primary key allows only one favourite per place uuid, and the classes here only
		// write and read type 1. SaveToLoacl.cleanCollection repeats this definition, so any
		// change here must be copied there.
		String table2="CREATE TABLE collection(" +
				"uuid"+                 "				CHAR(36)		" +
										   "NOT NULL PRIMARY KEY,"+  //地点的Uuid
				"articleName"+          " 		TEXT 			" +
										   "NULL,"+ //地点的文章名称
				"type"+                    "				Integer			" +
      	                                   "NULL"+//收藏类型 0 游记 1景点 2美食
				")";

		db.execSQL(table1);
		db.execSQL(table2);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
		// IF EXISTS keeps the upgrade from failing when a table is absent. Rebuilding through
		// onCreate keeps the schema defined in one place.
		db.execSQL("DROP TABLE IF EXISTS place");
		db.execSQL("DROP TABLE IF EXISTS collection");
		onCreate(db);

	}

}
