/*
 * Shows the app's user service agreement as formatted text on its own screen, with analytics page
 * tracking tied to the screen's visibility. onCreate inflates the layout, sets up the action bar,
 * builds the agreement HTML into a field and then renders it through Html.fromHtml into a
 * TextView. onResume and onPause report page start and end under one shared label.
 */
package com.dalderel.activity;

import android.app.ActionBar;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import com.dalderel.BaseActivity;
import com.mx.jalroria.R;
import com.umeng.analytics.MobclickAgent;

public class UserServiceProtoclActivity extends BaseActivity{

	/**
	 * Receives the rendered agreement; it is looked up only after setContentView, because
	 * findViewById searches the inflated layout.
	 */
	private TextView boxtv;
	
	private ActionBar mActionBar;
    /**
     * Holds the raw HTML source of the agreement. It stays null until initprotoclstring assigns
     * it, so onCreate must call that method before rendering.
     */
    String protoclstring;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_userserviceprotocl);
		initActionBar();
		boxtv = (TextView) findViewById(R.id.userserviceprotocl_tex);
		// Must come before the setText call below, which parses this field's HTML into styled
		// text.
		initprotoclstring();
		boxtv.setText(Html.fromHtml(protoclstring));
	}
	/**
	 * Left empty: all setup for this screen happens directly in onCreate.
	 */
	@Override
	protected void initEvents() {
		
	}

	@Override
	protected void initViews() {
		
	}
	/**
	 * The returned action bar is used without a null check, so the activity's theme must provide
	 * one.
	 */
	private void initActionBar(){
		mActionBar = getActionBar();
		// Hides the app icon, leaving the up arrow and the fixed title as the only header content.
		mActionBar.setDisplayShowHomeEnabled(false);
		mActionBar.setDisplayShowTitleEnabled(true);
		mActionBar.setDisplayHomeAsUpEnabled(true);
		mActionBar.setTitle("用户协议");
	}
	@Override
	public void onResume() {
		super.onResume();
		// The page label here must match the one passed to onPageEnd in onPause, so each visible
		// period is recorded as one page view.
		MobclickAgent.onPageStart("协议");
		MobclickAgent.onResume(UserServiceProtoclActivity.this);
	}
	@Override
	public void onPause() {
		super.onPause();
		// Ends the page view opened in onResume under the same label, before the session pause is
		// reported.
		MobclickAgent.onPageEnd("协议");
		MobclickAgent.onPause(UserServiceProtoclActivity.this);
	}

	/**
	 * Assigns one concatenated string constant, so each call replaces the field with identical
	 * text. The clauses run in numbered order from 1 to 5, and each ends with a double line break.
	 */
	public void initprotoclstring() {
		 // The text is HTML, not plain text: Html.fromHtml collapses ordinary spaces and newlines,
		 // so &nbsp; runs give the visible indent and <br><br> gives each paragraph break. Keep
		 // both when editing clauses.
		 protoclstring =" &nbsp;&nbsp;&nbsp;欢迎您来到情侣去哪儿（情侣去哪儿网站<a href=http://www.app-site.example>http://www.app-site.example</a>"
			 			+ "及情侣去哪儿手机应用，以下简称“情侣去哪儿”），请您仔细阅读以下条款，该条款适用于用户与情侣去哪儿的交互行为以及用户登记和使用情侣去哪儿的在线服务，"
			 			+ "当用户注册成功，即意味着用户完全接受本条款下的全部内容 。<br><br>"
			 			+ " &nbsp;&nbsp;&nbsp;1. 使用规则<br><br>"
			 			+ "&nbsp;&nbsp;&nbsp;1.1 用户注册成功后，用户将获得情侣去哪儿用户帐号及相应的密码，该用户帐号和密码由用户负责保管；"
			 			+ "用户应当对用户帐号进行的所有活动和事件负法律责任。用户须对在情侣去哪儿的注册信息的真实性、合法性、有效性承担全部责任，"
			 			+ "否则情侣去哪儿有权立即停止提供服务，收回其帐号并由用户独自承担由此产生的一切法律责任。<br><br>"
			 			+ "&nbsp;&nbsp;&nbsp;1.2 用户不得以任何方式利用情侣去哪儿直接或间接从事违反中国法律和社会公德的行为；不得利用情侣去哪儿服务制作、上载、复制、发布、传播或者转载违反中国法律和社会公德的内容。<br><br>"
			 			+ "&nbsp;&nbsp;&nbsp;1.3 情侣去哪儿有权对用户使用情侣去哪儿的情况进行审查和监督，如用户在使用情侣去哪儿时违反任何上述规定，情侣去哪儿或其授权的人有权要求用户改正或直接采取一切必要的措施（包括但不限于更改或删除用户张贴的内容、暂停或终止用户使用情侣去哪儿的权利）以减轻用户不当行为造成的影响。并且情侣去哪儿的相关系统记录有可能作为用户违反法律的证据，并应司法机关的要求而据实提交给司法机关。<br><br>"
			 			+ "&nbsp;&nbsp;&nbsp;2. 所有权及版权<br><br>"
			 			+ "&nbsp;&nbsp;&nbsp;2.1 情侣去哪儿提供的服务内容可能包括：文字、软件、声音、图片、录像、图表等。所有这些内容受版权、商标和其它财产所有权法律的保护。<br><br>"
			 			+ "&nbsp;&nbsp;&nbsp;2.2 用户只有在获得情侣去哪儿或其他相关权利人的授权之后才能使用这些内容，不能擅自复制、再造这些内容、或创造与内容有关的派生产品。<br><br>"
			 			+ "&nbsp;&nbsp;&nbsp;2.3 情侣去哪儿鼓励用户充分利用情侣去哪儿平台自由地张贴和共享自己的信息，但这些内容必须位于公共领域内，或者用户拥有这些内容的使用权。同时，用户对于其创作并在情侣去哪儿发布的合法内容依法享有著作权及其相关权利。用户不应通过情侣去哪儿张贴其它受版权保护的内容。情侣去哪儿如果收到正式版权投诉，将会删除这些内容，并由用户独自承担相应的法律责任。<br><br>"
			 			+ "&nbsp;&nbsp;&nbsp;2.4 用户同意已就用户于情侣去哪儿公开使用区域及情侣去哪儿其它任何公开使用区域张贴之内容，包括照片、文字或影音资料等内容，授予情侣去哪儿全球性、免许可费及非独家的使用权，"
			 			+ "情侣去哪儿可以为了展示、散布及推广张贴前述内容之特定服务目的，将前述内容复制、修改 、改写、改编或出版，对于照片及文字影音资料的上述使用，仅为张贴该照片或文字影音于情侣去哪儿之目的而为之。<br><br>"
			 			+ "&nbsp;&nbsp;&nbsp;3. 隐私保护<br><br>"
			 			+ "&nbsp;&nbsp;&nbsp;3.1 保护用户隐私是情侣去哪儿的一项基本政策，情侣去哪儿保证不对外公开或向第三方提供用户注册资料及用户在使用情侣去哪儿时存储在情侣去哪儿的非公开内容，但下列情况除外：<br><br>"
			 			+ "&nbsp;&nbsp;&nbsp;1)	事先获得用户的明确授权<br><br>"
			 			+ "&nbsp;&nbsp;&nbsp;2)	根据有关的法律法规要求<br><br>"
			 			+ "&nbsp;&nbsp;&nbsp;3)	按照相关政府主管部门的要求<br><br>"
			 			+ "&nbsp;&nbsp;&nbsp;4)	为维护社会公众的利益<br><br>"
			 			+ "&nbsp;&nbsp;&nbsp;5)	维护情侣去哪儿的合法权益<br><br>"
			 			+ "&nbsp;&nbsp;&nbsp;3.2 情侣去哪儿可能会与第三方合作向用户提供相关的本服务，在此情况下，如该第三方同意承担与情侣去哪儿同等的保护用户隐私的责任，则情侣去哪儿可将用户的注册资料等提供给该第三方。<br><br>"
			 			+ "&nbsp;&nbsp;&nbsp;3.3 在不透露单个用户隐私资料的前提下，情侣去哪儿有权对整个用户数据库进行分析并对用户数据库进行商业上的利用。<br><br>"
			 			+ "&nbsp;&nbsp;&nbsp;4. 免责声明<br><br>"
			 			+ "&nbsp;&nbsp;&nbsp;4.1 用户将照片、个人信息等资料上传到互联网上，有可能会被其他组织或个人复制、转载、擅改或做其它非法用途，用户必须充分意识此类风险的存在。用户明确同意其使用情侣去哪儿服务所存在的风险（包括但不限于受到第三方侵权或对第三方造成侵权）将完全由用户独自承担；因使用情侣去哪儿服务而产生的一切后果也由用户独自承担，情侣去哪儿对此不承担任何责任。<br><br>"
			 			+ "&nbsp;&nbsp;&nbsp;4.2 情侣去哪儿不担保一定能满足用户的要求，也不担保网络服务不会中断，对网络服务的及时性、安全性、准确性、真实性、完整性也都不作担保。<br><br>"
			 			+ "&nbsp;&nbsp;&nbsp;4.3 对于因不可抗力或情侣去哪儿不能控制的原因造成的本服务中断或其它缺陷，情侣去哪儿不承担任何责任，但将尽力减少因此而给用户造成的损失和影响。<br><br>"
			 			+ "&nbsp;&nbsp;&nbsp;4.4 情侣去哪儿作为网络服务提供者，对非法转载，虚假发布、盗版行为的发生不具备充分的监控能力。情侣去哪儿对他人在网站上实施的此类侵权行为不承担法律责任。<br><br>"
			 			+ "&nbsp;&nbsp;&nbsp;5. 协议修改<br><br>"
			 			+ "&nbsp;&nbsp;&nbsp;5.1 情侣去哪儿将有权随时修改本协议的有关条款，一旦本协议的内容发生变动，情侣去哪儿将会通过适当方式在网站上提示。<br><br>"
			 			+ "&nbsp;&nbsp;&nbsp;5.2 如果不同意情侣去哪儿对本协议相关条款所做的修改，用户有权停止使用本服务。如果用户继续使用本服务，则视为用户接受情侣去哪儿对本协议相关条款所做的修改。<br><br>";
	}
}
