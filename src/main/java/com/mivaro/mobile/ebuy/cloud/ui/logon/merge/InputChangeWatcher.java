package com.mivaro.mobile.ebuy.cloud.ui.logon.merge;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * 
 * 监听输入框状态变化
 * 
 */class InputChangeWatcher implements TextWatcher {	final MergeRegisterActivity activity;		InputChangeWatcher(MergeRegisterActivity activity) {		this.activity = activity;	}	@Override	public void afterTextChanged(Editable s) {		if(s.toString().equals(activity.phone)){			activity.needVerifyCode = false;			activity.verifyCodeLayout.setVisibility(View.GONE);			activity.getCodeButton.setVisibility(View.GONE);		}else{			activity.needVerifyCode = true;			activity.verifyCodeLayout.setVisibility(View.VISIBLE);			activity.getCodeButton.setVisibility(View.VISIBLE);		}	}	@Override	public void beforeTextChanged(CharSequence s, int start, int count, int after) {	}	@Override	public void onTextChanged(CharSequence s, int start, int before, int count) {	}}
