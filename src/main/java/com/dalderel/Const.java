/*
 * Endpoint strings for the app, all built from one base host when the class loads. The host comes
 * from the system properties jalroria.host and jalroria.port, falling back to the loopback address
 * on port 8090. Every other URL is that host plus a fixed path. Because the derived fields are
 * computed once, changing host afterwards does not change them. The share links end in "uuid=" and
 * need the uuid appended.
 */
package com.dalderel;

/**
 * 常量: the server's addresses, share links and keys.
 * host comes from the setting jalroria.host (default: the server of stubs/ on this machine's
 * loopback, port jalroria.port or 8090); every path below is relative to it.
 */
public class Const {

	/**
	 * Read once at class load. A jalroria.host value must end with "/", because paths are appended
	 * without a separator. With only jalroria.port set to 9000, the default host ends in ":9000/".
	 */
	public static String host = System.getProperty("jalroria.host",
			"http://localhost:" + System.getProperty("jalroria.port", "8090") + "/");
	/** 图片 */
	public static String imghost = host + "img/";

	/** 分享链接, the uuid is appended */
	public static String shareAction = host + "share/activity?uuid=";
	public static String shareArticle = host + "share/article?uuid=";

	/** 分享平台的 app id 与密钥 (placeholders, no real keys) */
	public static String weixingID = "wx-app-id";
	public static String weixingSecret = "wx-app-secret";
	public static String qqID = "qq-app-id";
	public static String qqKey = "qq-app-key";

	/** 本地数据库版本 */
	public static int dbVersion = 1;

	/** 文章 */
	public static String GETARTICLE = host + "article/getArticle";
	public static String getNewArticleInfo = host + "article/getNewArticleInfo";
	public static String getNewArticleInfoByPlaceUuid = host + "article/getNewArticleInfoByPlaceUuid";
	/** 活动 */
	public static String GETACTION = host + "activity/getActivity";
	public static String getNewActionInfo = host + "activity/getNewActionInfo";
	public static String getNewActionInfoByPlaceUuid = host + "activity/getNewActionInfoByPlaceUuid";
	public static String GETONEACTION = host + "activity/getOneActivity";
	/** 评论 */
	public static String getCommentPage = host + "comment/getCommentPage";
	public static String getComment = host + "comment/addComment";
	/** 去哪 */
	public static String getGoInfo = host + "place/getGoInfo";
	/** 地点 */
	public static String GETPLACEBYUUID = host + "place/getPlaceByUuid";
	public static String GETPLACEBYMAP = host + "place/getPlaceByMap";
	public static String GETSEARCH = host + "place/search";
	public static String IMGURLS = host + "place/getImageUrls";
	/** 收藏 */
	public static String PUSHCOLLECTION = host + "collection/addCollection";
	public static String DELCOLLECTION = host + "collection/delCollection";
	/** 订单 */
	public static String ADDACTIONORDER = host + "activityOrder/addActivityOrder";
	public static String DELACTIONORDER = host + "activityOrder/delActivityOrder";
	public static String findActivityOrder = host + "activityOrder/findActivityOrder";
	/** 用户 */
	public static String login = host + "appUser/login";
	public static String GETREGISTER = host + "appUser/register";
	public static String GETCHECKNUM = host + "appUser/getCheckNum";
	public static String GETCHECKNUM2 = host + "appUser/getCheckNumForPassword";
	public static String GETSTATUS = host + "appUser/getStatus";
	public static String updatePassWord = host + "appUser/updatePassWord";
	public static String getUpdateUserName = host + "appUser/updateUserName";
	public static String getUpdateUserSex = host + "appUser/updateUserSex";
	public static String getUpdateUserHead = host + "appUser/updateUserHead";
	public static String getUpdateUserPwd = host + "appUser/updateUserPwd";
	public static String updateUserName = host + "appUser/changeUserName";
	public static String updateUserSex = host + "appUser/changeUserSex";
	public static String UPDATAUSER = host + "appUser/updateUser";
}
