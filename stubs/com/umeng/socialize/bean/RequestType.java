// Stand-in for Umeng social: the kind of share service asked for.
package com.umeng.socialize.bean;

public enum RequestType {
	SOCIAL
}
