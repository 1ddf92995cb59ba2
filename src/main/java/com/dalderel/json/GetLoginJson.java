/*
 * Parses a login response into AppUser objects, one per "data" element. Here "status" is read as
 * an integer and compared with 0. Success with an empty array returns an empty list, and any other
 * status returns null.
 */
package com.dalderel.json;

import com.dalderel.entity.AppUser;
import com.dalderel.util.http.StreamTool;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetLoginJson {

	public static List<AppUser> getJsonUserList(InputStream inStream) throws Exception {
		List<AppUser> userlist = new ArrayList<AppUser>();
		byte[] data = StreamTool.read(inStream);
		String json = new String(data);
		JSONObject jsonobject = new JSONObject(json);
		JSONArray userarray = jsonobject.getJSONArray("data");

		// The array lookup above runs first, so a response without "data" throws before the status
		// is examined.
		Integer status = jsonobject.getInt("status");
		if (status.intValue() == 0) {
		
			for (int i = 0; i < userarray.length(); i++) {
				JSONObject item = userarray.getJSONObject(i);
				String userName = item.getString("userName");
				Integer ifDelete = item.getInt("ifDelete");
				String email = item.getString("email");
				String password = item.getString("password");
				String headImg = item.getString("headImg");
				Integer sex = item.getInt("sex");
				String say = item.getString("say");
				String birthday = item.getString("birthday");
				Integer grade = item.getInt("grade");
				String qq = item.getString("qq");
				String regionUuid = item.getString("regionUuid");
				String rankPoints = item.getString("rankPoints");
				String mobile = item.getString("mobile");
				String machineSn = item.getString("machineSn");
				String bpw = item.getString("bpw");
				String uuid = item.getString("uuid");
				// The key "friendEmail" is stored in the lower-case local friendemail; the
				// constructor then takes all eighteen fields in the order they are read.
				String friendemail = item.getString("friendEmail");
				String friendUuid = item.getString("friendUuid");
				AppUser user = new AppUser(userName,ifDelete,email,password,headImg,sex,say,birthday,grade,qq,regionUuid,rankPoints,mobile,machineSn,bpw,uuid,friendemail,friendUuid);
				userlist.add(user);
			}

		} else {
			userlist = null;
		}
		return userlist;
	}
}
