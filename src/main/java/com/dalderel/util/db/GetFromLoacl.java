/*
 * Reads the locally saved favourite scenic spots: it first gathers every uuid in collection with
 * type 1, then looks each uuid up in place and builds a Place from the matching row. A uuid with
 * no place row adds nothing, and one database handle serves every query until it is closed before
 * returning.
 */
package com.dalderel.util.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dalderel.entity.Place;

import java.util.ArrayList;
import java.util.List;

/**
 * 从本地获取API
 *
 */
public class GetFromLoacl {

	private Context mContext;
	private SQLiteOpenHelper helper;
	private PushToNet.CollectionListener mCollectionListener;
	
	public GetFromLoacl(Context context){
		this.mContext=context;
		helper = new MySQLiteOpenHelper(mContext);
	}
	
	
	/**
	 * 从本地拉取类型为1（景点）的收藏
	 * 
	 * @return List<Place>收藏数据
	 */
	public List<Place> getCollection(){
		List<Place> mPlaceDataTemp = new ArrayList<Place>();
		SQLiteDatabase db = helper.getReadableDatabase();
		String sql="SELECT uuid FROM collection WHERE type=?";
		String sql2="SELECT placeName,romanticPoint,payRank,detailAdress,icoImageUrl,articleName FROM place WHERE uuid=?";
		String[] selectionArgs = new String[]{"1"};//景点
		Cursor result = db.rawQuery(sql,selectionArgs);
		List<String> placeUuidList = new ArrayList<String>();
		// On an empty result moveToFirst fails and isAfterLast is already true, so the loop adds
		// nothing and an empty list comes back.
		result.moveToFirst();
		while(!result.isAfterLast()){
			placeUuidList.add(result.getString(0));
		    result.moveToNext();
        }
		result.close();
		for (int i = 0; i < placeUuidList.size(); i++) {
			Cursor result2 = db.rawQuery(sql2, new String[]{placeUuidList.get(i)});
			result2.moveToFirst();
			while(!result2.isAfterLast()){
				Place place = new Place();
				// The uuid comes from the collection list, not from place; since uuid is the place
				// primary key, each lookup yields at most one Place.
				place.setUuid(placeUuidList.get(i));
				place.setPlaceName(result2.getString(0));
				place.setRomanticPoint(result2.getInt(1));
			    place.setPayRank(result2.getInt(2));
			    place.setDetailAdress(result2.getString(3));
			    place.setIcoImageUrl(result2.getString(4));
			    place.setArticleName(result2.getString(5));
				mPlaceDataTemp.add(place);
			    result2.moveToNext();
	         }
			result2.close();
		}
		db.close();
	    return mPlaceDataTemp;
	}
}
