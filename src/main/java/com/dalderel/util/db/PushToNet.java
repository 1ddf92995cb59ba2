/*
 * Keeps favourites in step between the local database and the server. Network calls run on new
 * background threads and post a Message to mHandler, whose what code decides the follow-up step on
 * the handler's thread. Favouriting by uuid first fetches the place (code 4), then stores it
 * through collectionPlace, which uploads the favourite (code 1). Removing a favourite deletes the
 * local row first and then asks the server (code 2). Results reach the single listener set through
 * setCollectionListener, as false whenever a request throws.
 */
package com.dalderel.util.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Handler;
import android.os.Message;

import com.dalderel.BaseApplication;
import com.dalderel.entity.Place;
import com.dalderel.json.GetAddDeleteJson;
import com.dalderel.json.GetOnePlaceJson;
import com.dalderel.util.http.HttpGetInputStream;

import java.util.List;

/**
 * 本地信息传到服务器
 * 
 *
 */
public class PushToNet {

	private Context mContext;
	private SQLiteOpenHelper helper;
	/**
	 * Stays null until setCollectionListener is called; every callback checks for null, so results
	 * are dropped when no listener is set.
	 */
	private CollectionListener mCollectionListener;
	
	public PushToNet(Context context){
		this.mContext=context;
		helper = new MySQLiteOpenHelper(mContext);
	}

	
	// 处理网络请求结果：1-收藏上传，4-拉取地点后收藏，2-删除收藏
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				if (msg.obj != null) {
					if (mCollectionListener != null) {
						// obj holds the result of GetAddDeleteJson.getAddDeleteResult, which is
						// passed through as the upload outcome.
						mCollectionListener.onCollection((boolean) msg.obj);
					}
				} else {
					if (mCollectionListener != null) {
						mCollectionListener.onCollection(false);
					}
				}
			} else if (msg.what == 4) {
				if (msg.obj != null) {
					List<Place> mDateList = (List<Place>) msg.obj;
					// Only the first Place in the fetched list is stored. The listener hears
					// nothing at this point, but later, when the upload started by collectionPlace
					// returns as code 1.
					collectionPlace(mDateList.get(0));
				} else {
					if (mCollectionListener != null) {
						mCollectionListener.onCollection(false);
					}
				}
			} else if (msg.what == 2) {
				if (msg.obj != null) {
					boolean data = (boolean) msg.obj;
					if (data) {
						if (mCollectionListener != null) {
							mCollectionListener.onCollection(true);
						}
					} else {
						if (mCollectionListener != null) {
							mCollectionListener.onCollection(false);
						}
					}
				} else {
					if (mCollectionListener != null) {
						mCollectionListener.onCollection(false);
					}
				}
			}

		}
	};

	/**
	 * 根据地点uuid拉取数据并收藏
	 * 
	 * @param placeUuid
	 */
	public void collectPlaceByUuid(final String placeUuid) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message msg = new Message();
				msg.what = 4;
				try {
					msg.obj = GetOnePlaceJson.getPlaceJson(HttpGetInputStream
							.getPlaceByUuid(placeUuid));
				} catch (Exception e) {
					e.printStackTrace();
					msg.obj = null;
				}
				// The message is handled on the thread whose Looper mHandler is bound to, not on
				// this worker thread.
				mHandler.sendMessage(msg);
			}
		}).start();
	}

	//收藏地点
	public void collectionPlace(Place data) {
		// 实例化数据库
		MyDBOperate mDBOperate = new MyDBOperate(helper.getWritableDatabase());

		// 数据表
		ContentValues cv1 = new ContentValues();
		ContentValues cv2 = new ContentValues();

		// 存储place基本信息
		cv1.put("uuid", data.getUuid());
		cv1.put("placeName", data.getPlaceName());
		cv1.put("romanticPoint", data.getRomanticPoint());
		// SQLite matches column names regardless of case, so these keys fill payRank and
		// detailAdress. Only seven of the columns in place are written.
		cv1.put("PayRank", data.getPayRank());
		cv1.put("DetailAdress", data.getDetailAdress());
		cv1.put("icoImageUrl", data.getIcoImageUrl());
		cv1.put("articleName", data.getArticleName());

		// 存储collection信息
		cv2.put("uuid", data.getUuid());
		cv2.put("articleName", data.getArticleName());
		cv2.put("type", 1);

		// 插入place表和collection表
		mDBOperate.insert(cv1, "place", false);
		// The place insert passes false and this one passes true, so the shared connection closes
		// only after both rows are written. When a uuid already exists, insert returns -1 instead
		// of throwing.
		mDBOperate.insert(cv2, "collection", true);
		// The part after the first '；' or ';' of the article name is sent as the article uuid. For
		// example, "name;id" sends id; a name with no separator sends "".
		String[] articleNames = data.getArticleName().split("；|;");
		//获取用户的uuid
		String useruuid=BaseApplication.getInstance().mUserUuid;
		// The upload starts whatever the two inserts returned, using the user uuid read at call
		// time.
		PushToCloudDB(data.getUuid(),articleNames.length > 1 ? articleNames[1] : "",useruuid);
	}
	
	
    //取消收藏地点
	public void unCollectionPlace(String placeUuid, String articleUuid, String userUuid) {
		MyDBOperate mDBOperate = new MyDBOperate(helper.getWritableDatabase());
		// 删除collection表中对应地点id
		mDBOperate.delete("collection", placeUuid, true);
		// Only the collection row is deleted, so the place row stays. Because the local delete
		// runs before the server request starts, the local favourite is gone even if the listener
		// later receives false.
		DelCollection(placeUuid,articleUuid,userUuid);
	}
	
	
	
	// 删除服务器上的收藏
  	public void DelCollection(final String uuid,final String articleUuid,final String userUuid) {
  		new Thread(new Runnable() {
  			@Override
  			public void run() {
  				Message msg = new Message();
  				msg.what = 2;
  				try {
  					// delCollection takes its arguments in the order uuid, userUuid, articleUuid,
  					// which differs from the order pushCollection uses.
  					msg.obj = GetAddDeleteJson.getAddDeleteResult(HttpGetInputStream
  							.delCollection(uuid, userUuid,articleUuid));
  				} catch (Exception e) {
  					e.printStackTrace();
  					msg.obj = null;
  				}
  				mHandler.sendMessage(msg);
  			}
  		}).start();
  	}    
	
  	
	
	// 收藏操作
	// put收藏的事件
	public void PushToCloudDB(final String Uuid, final String articleUuid,
			final String userUuid) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message msg = new Message();
				msg.what = 1;
				try {
					msg.obj = GetAddDeleteJson.getAddDeleteResult(HttpGetInputStream
							.pushCollection(Uuid, articleUuid, userUuid));
				} catch (Exception e) {
					e.printStackTrace();
					msg.obj = null;
				}
				mHandler.sendMessage(msg);
			}
		}).start();
	}
	
	
	

	/*********************************** 收藏接口 *********************************/
	/*********************************** 收藏接口 *********************************/
	/*********************************** 收藏接口 *********************************/
	/**
	 * 收藏回调接口
	 */
	public void setCollectionListener(CollectionListener Listener) {
		this.mCollectionListener = Listener;
	}

	public interface CollectionListener {
		/**
		 * Receives the server result, or false when a request threw or returned nothing.
		 */
		void onCollection(boolean ifSucess);
	}
}
