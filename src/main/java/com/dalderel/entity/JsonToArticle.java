/*
 * Converts one JSON object into an Article by reading 23 named keys and passing them by position
 * to the Article constructor. Every key is required. org.json's getString and getInt throw
 * JSONException when a key is missing or its value can't be read as the asked type. The method
 * then prints the trace and returns null rather than a partly filled object, so callers must
 * null-check the result.
 */
package com.dalderel.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonToArticle {
	/**
	 * A null obj is not covered by the catch, which handles only JSONException, so it leaves this
	 * method as a NullPointerException from the first getString.
	 */
	public Article getArticleObject(JSONObject obj){
		Article article =null;
		try {                                                                
            String uuid=	obj.getString("uuid");                                                              
            String catCode=	obj.getString("catCode");                                                           
            String placeUuid=	obj.getString("placeUuid");                                                         
            // getInt results are boxed into Integer here but kept as plain int for the counters
            // further down. Either way, a value that can't be read as a number, such as "abc",
            // aborts the whole conversion.
            Integer ifDelete=	obj.getInt("ifDelete") ;                                                            
            Integer articleOrder =obj.getInt("articleOrder") ;                                                          
            String articleTitle =obj.getString("articleTitle") ;                                                        
            String articleContent=	obj.getString("articleContent") ;                                                   
            String articleAuthor=	obj.getString("articleAuthor") ;                                                    
            String articleKeyword=	obj.getString("articleKeyword") ;                                                   
            String articleAddTime=	obj.getString("articleAddTime") ;                                                   
            String articleIntro=	obj.getString("articleIntro") ;                                                     
            String indexImage=	obj.getString("indexImage") ;	                                                        
        	String regionCode=	obj.getString("regionCode") ;                                                      
        	String htmlName=	obj.getString("htmlName") ;                                                          
            String placeName=	obj.getString("placeName") ; 
            int   collectionCount=obj.getInt("collectionCount") ;
        	 String type=	obj.getString("type") ; 
        	 // The JSON key is backGroundRgb while the local and the constructor slot use rgb, so
        	 // renaming one side alone breaks the mapping.
        	 String  rgb=obj.getString("backGroundRgb") ; 
        	 
            int   ifCollection=obj.getInt("ifCollection") ;                                                  
            int   readCount=obj.getInt("readCount") ;                                                            
            String userUuid=	obj.getString("userUuid") ;                                                        
            String innerImage=	obj.getString("innerImage") ;                                                    
        	 String tips=	obj.getString("tips") ;                                                                 
            // Arguments are positional and most are String, so this order must match the Article
            // constructor exactly. Swapping two String arguments still compiles and silently
            // exchanges those fields.
            article=new Article(articleAddTime, articleAuthor, articleContent, articleIntro, articleKeyword, articleOrder, articleTitle, catCode, htmlName, ifDelete, uuid, placeUuid, indexImage, regionCode, placeName, collectionCount, type,rgb,ifCollection, readCount, userUuid, innerImage, tips);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Stays null when any read threw, because the assignment on the constructor line is never
		// reached.
		return article;
	}
}
