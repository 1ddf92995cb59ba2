package com.dalderel.util.db;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

/**
 * 本地数据库操作API
 *
 */
public class MyDBOperate {
    	private SQLiteDatabase	 db = null;
    	
	
		/**
		 * 构造函数
		 * @param db 需要操作的数据库
		 */
		public MyDBOperate(SQLiteDatabase db){
			this.db = db;
		}
		
		public SQLiteDatabase getDb(){
			return this.db;
		}
		
		/**
		 * 设置数据库
		 * @param db 需要操作的数据库
		 */
		public void setDb(SQLiteDatabase db){
			this.db = db;
		}
		
		/**
		 * 插入数据。
		 * @param cv 需要插入的ContentValues
		 * @param TABLENAME:插入数据的表名。
		 * @param ifclose:true-关闭数据库，false-不关闭
		 */
		public void insert(ContentValues cv,String TABLENAME,boolean ifclose){
			// With ifclose false the database stays open for the next call on this object, so the
			// last call in a batch should pass true.
			db.insert(TABLENAME,null, cv);
			if(ifclose)
				db.close();
		}
		
		/**
		 * 更新数据。
		 * @param tablename:更改数据哪个表的名字。
		 * @param id:更改数据的id
		 * @param name:更改数据哪个字段的名字
		 * @param values:更改数据为字段的新值
		 */
		public void update(String tablename,int id,String name,String values){
			// Only the new value is bound. The table, column and id go into the SQL text as given,
			// and the database is always closed afterwards.
			String sql="UPDATE "+tablename+" SET "+name+"=? WHERE _id="+id;
			db.execSQL(sql, new Object[]{values});
			db.close();
		}
		
		/**
		 * 删除数据表中某个值的数据。
		 * @param tablename:更改数据哪个表的名字。
		 * @param uuid:删除某个数据的条件
		 * @param ifclose：是否需要关闭数据库 true-关闭
		 */
		public void delete(String tablename,String uuid,boolean ifclose){
			String sql ="DELETE FROM "+tablename+" WHERE uuid=?";
			db.execSQL(sql, new Object[]{uuid});
			if(ifclose)
				db.close();
		}
}
