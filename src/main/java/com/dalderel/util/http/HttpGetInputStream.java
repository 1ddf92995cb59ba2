/*
 * Sends form-encoded POST requests to the app's server endpoints and hands back the raw response
 * stream. Each static method builds a fresh HashMap of request parameters and picks an endpoint
 * path constant from Const. It then passes both, with the charset name "UTF-8", to the inherited
 * sendPOSTRequest. Any exception is printed and swallowed, so a failed request returns null
 * instead of throwing, and callers must check for null. No fields exist, so calls share no state
 * and need no particular order.
 */
package com.dalderel.util.http;

import com.dalderel.Const;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Only static request builders live here; nothing is instantiated or cached, so concurrent calls
 * do not interfere through this class.
 */
public class HttpGetInputStream extends BaseGetInputStream {

	/**
	 * Fetches a page of articles for a city, optionally tied to a user. The city and page values
	 * are always sent as given, with no checks.
	 */
	public static InputStream getArticleInputStream(String city, String page, String userUUid) {
		String path = Const.GETARTICLE;
		Map<String, String> params = new HashMap<String, String>();
		params.put("city", city);
		params.put("page", page);
		// The user id is sent only when it is neither null nor empty. An anonymous call with
		// userUUid "" therefore posts just the two keys city and page.
		if (userUUid != null && !"".equals(userUUid)) {
			params.put("appUserUuid", userUUid);
		}
		// Prints the full parameter map, including the user id when present, to standard output
		// before sending.
		System.out.println("~~~~~" + params);
		// Stays null if sendPOSTRequest throws, and that null is what the caller receives.
		InputStream inputStream = null;
		try {
			inputStream = sendPOSTRequest(path, params, "UTF-8");
		} catch (Exception e) {
			// The exception is consumed here, so control falls through to return the still-null
			// stream.
			e.printStackTrace();
		}
		return inputStream;
	}

	/**
	 * 根据文章UUID查询文章(new)
	 * 
	 * @param articleUuid
	 *            文章uuid
	 * @return InputStream
	 */
	public static InputStream getArticleInfoInputStream(String articleUuid) {
		// Looks up one article; a null articleUuid is still put into the map, since HashMap
		// accepts null values.
		String path = Const.getNewArticleInfo;
		Map<String, String> params = new HashMap<String, String>();
		params.put("articleUuid", articleUuid);
		InputStream inputStream = null;
		try {
			inputStream = sendPOSTRequest(path, params, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return inputStream;
	}

	/**
	 * 根据地点UUID查询文章(new)
	 * 
	 * @param placaeUuid
	 *            地点uuid
	 * @param appUserUuid
	 *            用户编号，可为null
	 * @return InputStream
	 */
	public static InputStream getArticleInfoByPlaceUuidInputStream(String placaeUuid, String appUserUuid) {
		String path = Const.getNewArticleInfoByPlaceUuid;
		Map<String, String> params = new HashMap<String, String>();
		params.put("placeUuid", placaeUuid);
		// Only null is filtered out here. Unlike getArticleInputStream, an empty string is still
		// sent as appUserUuid.
		if (appUserUuid != null) {
			params.put("appUserUuid", appUserUuid);
		}
		InputStream inputStream = null;
		try {
			inputStream = sendPOSTRequest(path, params, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return inputStream;
	}

	/**
	 * 根据活动UUID查询活动(new)
	 * 
	 * @param ActionUuid
	 *            活动uuid
	 * @return InputStream
	 */
	public static InputStream getActionInfoInputStream(String ActionUuid) {
		String path = Const.getNewActionInfo;
		Map<String, String> params = new HashMap<String, String>();
		// The Java parameter ActionUuid is sent under the server key activityUuid. This is the
		// same key getOneActionInputStream uses, but with a different endpoint path.
		params.put("activityUuid", ActionUuid);
		InputStream inputStream = null;
		try {
			inputStream = sendPOSTRequest(path, params, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return inputStream;
	}

	/**
	 * 根据地点UUID查询活动(new)
	 * 
	 * @param placaeUuid
	 *            地点uuid
	 * @return InputStream
	 */
	public static InputStream getActionInfoByPlaceUuidInputStream(String placaeUuid) {
		String path = Const.getNewActionInfoByPlaceUuid;
		Map<String, String> params = new HashMap<String, String>();
		params.put("placeUuid", placaeUuid);
		InputStream inputStream = null;
		try {
			inputStream = sendPOSTRequest(path, params, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return inputStream;
	}

	// 分页获取评论信息
	public static InputStream getPageCommentInputStream(String objectUuid, String page) {
		// Requests one page of comments on an object. The page is passed through as text, so "1"
		// and "01" reach the server unchanged.
		String path = Const.getCommentPage;
		Map<String, String> params = new HashMap<String, String>();
		params.put("objectUuid", objectUuid);
		params.put("page", page);
		InputStream inputStream = null;
		try {
			inputStream = sendPOSTRequest(path, params, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return inputStream;
	}

	// 提交评论
	public static InputStream getCommentInputStream(String objectUuid, String appUserUuid, String content) {
		String path = Const.getComment;
		Map<String, String> params = new HashMap<String, String>();
		// All three keys are always put, even when a value is null, because there is no filtering
		// as in the article lookups.
		params.put("objectUuid", objectUuid);
		params.put("appUserUuid", appUserUuid);
		params.put("content", content);
		InputStream inputStream = null;
		try {
			inputStream = sendPOSTRequest(path, params, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return inputStream;
	}

	/**
	 * The longitude and latitude are boxed Doubles that get unboxed by the != 0 comparison. A null
	 * for either therefore throws NullPointerException here, outside the try block.
	 */
	public static InputStream getGoInfoInputStream(Double longitude, Double latitude, int type, int price) {
		String path = Const.getGoInfo;
		Map<String, String> params = new HashMap<String, String>();
		// Coordinates are sent only when both are nonzero. For example, longitude 116.4 with
		// latitude 0.0 sends neither key.
		if (longitude != 0 && latitude != 0) {
			params.put("longitude", String.valueOf(longitude));
			params.put("latitude", String.valueOf(latitude));
		}
		// Category numbers 1, 2 and 3 map to the codes cat001, cat002 and cat003. Any other value,
		// such as 0, leaves the "type" key out entirely.
		if (type == 1) {
			params.put("type", "cat001");
		} else if (type == 2) {
			params.put("type", "cat002");
		} else if (type == 3) {
			params.put("type", "cat003");
		}
		// The price is always sent, built by string concatenation, so price 0 becomes "0".
		params.put("price", "" + price);
		InputStream inputStream = null;
		try {
			inputStream = sendPOSTRequest(path, params, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return inputStream;
	}

	/**
	 * Takes page before city, which is the reverse of getArticleInputStream(city, page, ...).
	 * Swapping the arguments would send each value under the wrong key.
	 */
	public static InputStream getAction(String page, String city) {
		String path = Const.GETACTION;
		Map<String, String> params = new HashMap<String, String>();
		params.put("city", city);
		params.put("page", page);
		InputStream inputStream = null;
		try {
			inputStream = sendPOSTRequest(path, params, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return inputStream;
	}

	public static InputStream delActionOrder(String uuid) {
		String path = Const.DELACTIONORDER;
		Map<String, String> params = new HashMap<String, String>();
		// The single uuid argument is sent as activityOrderUuid, the same key addActionOrder uses
		// when creating an order.
		params.put("activityOrderUuid", uuid);

		InputStream inputStream = null;
		try {
			inputStream = sendPOSTRequest(path, params, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return inputStream;
	}

	public static InputStream getPlaceByUuid(String uuid) {
		String path = Const.GETPLACEBYUUID;
		Map<String, String> params = new HashMap<String, String>();
		// Sends the uuid under placeUuid, which is also the key getImageUrlsByUuid uses with a
		// different path.
		params.put("placeUuid", uuid);

		InputStream inputStream = null;
		try {
			inputStream = sendPOSTRequest(path, params, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return inputStream;
	}

	/**
	 * 用户修改username的功能
	 * 
	 * @param appUserUuid
	 *            用户编号
	 * @param appUserName
	 *            将要修改的用户名称
	 */
	public static InputStream changeUserNameInputStream(String appUserUuid, String appUserName) {
		// Posts the same two keys as updateUserName, but to Const.getUpdateUserName, and with the
		// user id as the first argument rather than the second.
		String path = Const.getUpdateUserName;
		Map<String, String> params = new HashMap<String, String>();
		params.put("appUserUuid", appUserUuid);
		params.put("appUserName", appUserName);
		InputStream inputStream = null;
		try {
			inputStream = sendPOSTRequest(path, params, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return inputStream;
	}

	/**
	 * 用户修改userSex的功能
	 * 
	 * @param appUserUuid
	 *            用户编号
	 * @param appUserGender
	 *            将要修改的用户性别
	 */
	public static InputStream changeUserSexInputStream(String appUserUuid, String appUserGender) {
		// Mirrors updateUserSex in keys, but uses a different path constant and takes the
		// arguments in the opposite order.
		String path = Const.getUpdateUserSex;
		Map<String, String> params = new HashMap<String, String>();
		params.put("appUserUuid", appUserUuid);
		params.put("appUserGender", appUserGender);
		InputStream inputStream = null;
		try {
			inputStream = sendPOSTRequest(path, params, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return inputStream;
	}

	/**
	 * 用户修改头像的功能
	 * 
	 * @param appUserUuid
	 *            用户编号
	 * @param photo
	 *            将要修改的用户头像
	 */
	public static InputStream changeUserHeadInputStream(String appUserUuid, String photo) {
		String path = Const.getUpdateUserHead;
		Map<String, String> params = new HashMap<String, String>();
		params.put("appUserUuid", appUserUuid);
		// The photo is sent as an ordinary string form field, not as a file part.
		params.put("photo", photo);
		InputStream inputStream = null;
		try {
			inputStream = sendPOSTRequest(path, params, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return inputStream;
	}

	/**
	 * 用户修改密码的功能
	 * 
	 * @param appUserUuid
	 *            用户编号
	 * @param passWord
	 *            将要修改的用户密码
	 */
	public static InputStream changeUserPwdInputStream(String appUserUuid, String passWord) {
		// Identifies the account by appUserUuid, whereas updatePassword identifies it by mobile
		// number.
		String path = Const.getUpdateUserPwd;
		Map<String, String> params = new HashMap<String, String>();
		params.put("appUserUuid", appUserUuid);
		params.put("passWord", passWord);
		InputStream inputStream = null;
		try {
			inputStream = sendPOSTRequest(path, params, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return inputStream;
	}

	// 根据uuid查imgUrls
	public static InputStream getImageUrlsByUuid(String uuid) {
		String path = Const.IMGURLS;
		Map<String, String> params = new HashMap<String, String>();
		// The uuid goes out under placeUuid, so this lookup is keyed by a place.
		params.put("placeUuid", uuid);
		InputStream inputStream = null;
		try {
			inputStream = sendPOSTRequest(path, params, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return inputStream;
	}

	/**
	 * The arguments are ordered place, article, user. delCollection takes place, user, article, so
	 * positional calls differ between the two methods.
	 */
	public static InputStream pushCollection(String placeUuid, String articleUuid, String userUuid) {
		String path = Const.PUSHCOLLECTION;
		Map<String, String> params = new HashMap<String, String>();
		params.put("appUserUuid", userUuid);
		params.put("placeUuid", placeUuid);
		params.put("articleUuid", articleUuid);
		InputStream inputStream = null;
		try {
			inputStream = sendPOSTRequest(path, params, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return inputStream;
	}

	public static InputStream delCollection(String placaeuuid, String userUuid, String articleUuid) {
		String path = Const.DELCOLLECTION;
		Map<String, String> params = new HashMap<String, String>();
		params.put("placeUuid", placaeuuid);
		params.put("appUserUuid", userUuid);
		params.put("articleUuid", articleUuid);
		InputStream inputStream = null;
		try {
			inputStream = sendPOSTRequest(path, params, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return inputStream;
	}

	/**
	 * Posts the caller's own map object as the parameter set after printing it. The caller
	 * therefore chooses every key.
	 */
	public static InputStream getPlaceByParams(Map<String, String> params) {
		String path = Const.GETPLACEBYMAP;
		System.out.println("collection_params:" + params);
		InputStream inputStream = null;
		try {
			inputStream = sendPOSTRequest(path, params, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return inputStream;
	}

	public static InputStream getSearch(String searchInfo, String cityCode) {
		String path = Const.GETSEARCH;
		Map<String, String> params = new HashMap<String, String>();
		params.put("searchInfo", searchInfo);
		// The city code is sent under the key city, matching the other city-scoped requests.
		params.put("city", cityCode);
		InputStream inputStream = null;
		try {
			inputStream = sendPOSTRequest(path, params, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return inputStream;
	}

	/**
	 * Maps local names to server keys, for example actionName to activityOrderName and tel to
	 * appUserMobile.
	 */
	public static InputStream addActionOrder(String orderUuid, String actionUuid, String actionName,
			String userUuid, String userName, String tel, int totalNum) {
		String path = Const.ADDACTIONORDER;
		Map<String, String> params = new HashMap<String, String>();
		params.put("activityOrderUuid", orderUuid);
		params.put("activityUuid", actionUuid);
		params.put("activityOrderName", actionName);
		params.put("appUserUuid", userUuid);
		params.put("appUserName", userName);
		params.put("appUserMobile", tel);
		// The count is converted with String.valueOf, so totalNum 3 is sent as "3".
		params.put("totalNum", String.valueOf(totalNum));
		System.out.println("~~~~" + totalNum);
		InputStream inputStream = null;
		try {
			inputStream = sendPOSTRequest(path, params, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return inputStream;
	}

	/**
	 * Requests a verification code for a mobile number. getCheckNum2 builds an identical map and
	 * differs only in its path constant.
	 */
	public static InputStream getCheckNum(String phonenum) {
		String path = Const.GETCHECKNUM;
		Map<String, String> params = new HashMap<String, String>();
		params.put("mobile", phonenum);

		InputStream inputStream = null;
		try {
			inputStream = sendPOSTRequest(path, params, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return inputStream;
	}

	public static InputStream getCheckNum2(String phonenum) {
		String path = Const.GETCHECKNUM2;
		Map<String, String> params = new HashMap<String, String>();
		params.put("mobile", phonenum);

		InputStream inputStream = null;
		try {
			inputStream = sendPOSTRequest(path, params, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return inputStream;
	}

	/**
	 * Queries a status by mobile number, using the same single key as the two verification-code
	 * requests.
	 */
	public static InputStream getStatusInputStream(String tel) {
		String path = Const.GETSTATUS;
		Map<String, String> params = new HashMap<String, String>();
		params.put("mobile", tel);

		InputStream inputStream = null;
		try {
			inputStream = sendPOSTRequest(path, params, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return inputStream;
	}

	/**
	 * The username argument is sent under the key mobile, so login is by phone number.
	 */
	public static InputStream getLoginInputStream(String username, String password) {
		String path = Const.login;
		Map<String, String> params = new HashMap<String, String>();
		params.put("mobile", username);
		params.put("passWord", password);
		InputStream inputStream = null;
		try {
			inputStream = sendPOSTRequest(path, params, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return inputStream;
	}

	/**
	 * Takes the registration coordinates already as strings, unlike getGoInfoInputStream. All six
	 * keys are always put, including nulls.
	 */
	public static InputStream getRegisterInputStream(String tel, String password, String regionName,
			String regLongitude, String regLatitude, String machineSn) {
		String path = Const.GETREGISTER;
		Map<String, String> params = new HashMap<String, String>();

		params.put("mobile", tel);
		params.put("passWord", password);
		params.put("regionName", regionName);
		params.put("regLongitude", regLongitude);
		params.put("regLatitude", regLatitude);
		params.put("machineSn", machineSn);
		InputStream inputStream = null;
		try {
			inputStream = sendPOSTRequest(path, params, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return inputStream;
	}

	public static InputStream updateUserSex(String sex, String appUserUuid) {
		String path = Const.updateUserSex;
		Map<String, String> params = new HashMap<String, String>();
		// Takes sex before the user id, which is the reverse of changeUserSexInputStream, and
		// posts to Const.updateUserSex.
		params.put("appUserGender", sex);
		params.put("appUserUuid", appUserUuid);
		InputStream inputStream = null;
		try {
			inputStream = sendPOSTRequest(path, params, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return inputStream;
	}

	public static InputStream updateUserName(String name, String appUserUuid) {
		String path = Const.updateUserName;
		Map<String, String> params = new HashMap<String, String>();
		// Takes the name before the user id, which is the reverse of changeUserNameInputStream.
		params.put("appUserName", name);
		params.put("appUserUuid", appUserUuid);
		InputStream inputStream = null;
		try {
			inputStream = sendPOSTRequest(path, params, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return inputStream;
	}

	public static InputStream updatePassword(String tel, String pass) {
		String path = Const.updatePassWord;
		Map<String, String> params = new HashMap<String, String>();
		// Resets a password by mobile number rather than by user id.
		params.put("mobile", tel);
		params.put("passWord", pass);
		InputStream inputStream = null;
		try {
			inputStream = sendPOSTRequest(path, params, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return inputStream;
	}

	/**
	 * Sends one arbitrary field change chosen by the caller, alongside the user id stored under
	 * the dotted key appUser.uuid.
	 */
	public static InputStream userInfoChangeInputStream(String uuid, String key, String value) {
		String path = Const.UPDATAUSER;
		Map<String, String> params = new HashMap<String, String>();
		params.put("appUser.uuid", uuid);
		// This put runs after the uuid put. If key is "appUser.uuid", the later value replaces the
		// uuid, and HashMap also accepts a null key here.
		params.put(key, value);
		InputStream inputStream = null;
		try {
			inputStream = sendPOSTRequest(path, params, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}

		return inputStream;
	}

	public static InputStream getOneActionInputStream(String actionuuid) {
		String path = Const.GETONEACTION;
		Map<String, String> params = new HashMap<String, String>();
		// Sends the same activityUuid key as getActionInfoInputStream, but to Const.GETONEACTION.
		params.put("activityUuid", actionuuid);
		InputStream inputStream = null;
		try {
			inputStream = sendPOSTRequest(path, params, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return inputStream;
	}

	public static InputStream getAllorder(String useruuid, String page, int type) {
		String path = Const.findActivityOrder;
		Map<String, String> params = new HashMap<String, String>();
		params.put("appUserUuid", useruuid);
		params.put("page", page);
		// Type 1 filters the orders by pay0 and type 2 by pay2. Any other type, such as 0, omits
		// payStatus, so only the user and page are sent.
		if (type == 1) {
			params.put("payStatus", "pay0");
		} else if (type == 2) {
			params.put("payStatus", "pay2");
		}
		InputStream inputStream = null;
		try {
			inputStream = sendPOSTRequest(path, params, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return inputStream;
	}
}
