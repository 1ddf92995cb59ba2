/*
 * Converts one JSON object into an ActionOrder from thirteen required keys. The catch takes any
 * Exception and does nothing. A missing key, a wrong value type or a null obj all return null with
 * no output.
 */
package com.dalderel.entity;

import org.json.JSONObject;

public class JsonToOrder {
	public ActionOrder getOrderObject(JSONObject obj){
		ActionOrder order =null;
		try {                                                               
            String orderNo=	obj.getString("orderNo");                                                           
            // getDouble is narrowed to float, which keeps about seven significant digits. For
            // example, 19.99 is stored as the nearest float, 19.9899997..., and larger totals lose
            // cents sooner.
            float totalPrice=	(float) obj.getDouble("totalPrice") ;          
            String appUserEmail=obj.getString("appUserEmail");                                                            
            String   uuid=obj.getString("uuid") ;                                                        
            String   orderState=obj.getString("orderState") ;                                                          
            String insertTime=	obj.getString("insertTime") ;                                                              
            String appUserTel=obj.getString("appUserTel") ;                                                        
            String   appUserUuid =obj.getString("appUserUuid") ; 
            int totalNum= obj.getInt("totalNum");
            String appUserName=obj.getString("appUserName");
            String   endTime=obj.getString("endTime") ; 
            // The key read is activityUuid, but it fills the first constructor argument,
            // actionUuid. The read order differs from the argument order, so the constructor call
            // is the place to check.
            String actionUuid=obj.getString("activityUuid");                                              
            String orderName=obj.getString("orderName") ;                                                    
            order=new ActionOrder(actionUuid, appUserUuid, insertTime,orderName,orderNo,orderState, totalPrice, uuid, totalNum, endTime, appUserTel,appUserEmail, appUserName) ;
		} catch (Exception e) {	}
		return order;
	}
}
