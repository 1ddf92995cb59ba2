// Stand-in for NiftyNotification: the effects the app names (the stand-in shows each plainly).
package com.gitonway.lee.niftynotification.lib;

public enum Effects {
	thumbSlider, slideOnTop
}
