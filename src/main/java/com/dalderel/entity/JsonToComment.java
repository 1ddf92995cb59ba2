/*
 * Converts a JSON array of comment objects into a list of Comment, reading eight required keys
 * from each element in array order. Conversion is all or nothing: the try surrounds the whole
 * loop, so one bad element throws away the comments already added and the method returns null.
 */
package com.dalderel.entity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonToComment {
	public List<Comment> getCommentObject(JSONArray jsonArray){
		List<Comment> list =new ArrayList<Comment>();
		try {   
			// An empty array skips the loop and yields an empty list, not null.
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject obj=jsonArray.getJSONObject(i);
            String uuid=	obj.getString("uuid");                                                             
            String objectUuid=	obj.getString("objectUuid");                                                          
            String userUuid=	obj.getString("userUuid");                                                        
            String comment=	obj.getString("comment");                                                               
            Integer ifDelete=	obj.getInt("ifDelete") ;                                                            
            String insertTime =obj.getString("insertTime") ;                                                           
            String userName =obj.getString("userName") ;                                                     
            String userHeadImage=	obj.getString("userHeadImage") ;  
            list.add(new Comment(uuid, objectUuid, userUuid, comment, ifDelete, insertTime, userName, userHeadImage)) ;            
			}                                                    
		} catch (JSONException e) {
			e.printStackTrace();
			// Null, unlike the empty list an empty array gives, marks a parse failure. A null
			// jsonArray is not caught and throws from length().
			list = null;
		}
		return list;
	}
}
