/*
 * Base for tab activities whose subclasses supply init; the back key exits the whole app through
 * AppUtils.ExitApp and counts as handled, while other keys get the default handling.
 */
package com.dalderel.activity.maintabs;

import android.view.KeyEvent;

import com.dalderel.BaseFragmentActivity;
import com.dalderel.util.AppUtils;

public abstract class TabItemActivity extends BaseFragmentActivity{
	
	protected abstract void init();

	@Override  
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {  
        boolean consumed;  
        switch (keyCode) {  
            case KeyEvent.KEYCODE_BACK:  
                AppUtils.ExitApp(getApplicationContext());  
                consumed = true;  
                break;  
            default:  
                consumed = super.onKeyDown(keyCode, event);  
        }  
        return consumed;  
    } 
	
	
}
