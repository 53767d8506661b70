package com.mivaro.mobile.ebuy.cloud.ui.shoppingcart;

import android.text.Editable;
import android.text.TextWatcher;

class AddressTextWatcher implements TextWatcher {
	final GoodsTransportAddressInfoActivity activity;
    /**
     * 变更后的字段
     */
    private String insertedText = null;
    /**
     * 变更开始的字段
     */
    private int changeStart = 0;
    /**
     * 变更结束的字段
     */
    private int changeEnd = 0;
	AddressTextWatcher(GoodsTransportAddressInfoActivity activity_param){
       this.activity = activity_param;
	}
	String getInsertedText() {
		return insertedText;
	}

	void setChangeStart(int changeStart) {
		this.changeStart = changeStart;
	}

	void setInsertedText(String insertedText) {
		this.insertedText = insertedText;
	}

	@Override
    public void afterTextChanged(Editable arg0) {
        // 状态变更监听去掉
        activity.invoiceTitleEdit.removeTextChangedListener(this);

        // A range is set only when onTextChanged saw a newline. The inserted span is replaced by
        // the same text with newlines removed, and the range is then reset so later edits are left
        // alone.
        if (this.getChangeEnd() > this.getChangeStart()) {
            // 对于换行符,作替换处理
            arg0.replace(this.getChangeStart(), this.getChangeEnd(), this.getInsertedText());
            // 重置
            this.setChangeStart(0);
            this.setChangeEnd(0);
        }

        // 状态变更监听恢复
        activity.invoiceTitleEdit.addTextChangedListener(this);
        // Any edit, even one with no newline, marks the invoice title as typed, so a chosen
        // address no longer overwrites it.
        activity.invoiceTitleEdited = true;
    }
	int getChangeStart() {
		return changeStart;
	}
    /**
     * 设定变更结束位置
     */
	void setChangeEnd(int changeEnd) {
		this.changeEnd = changeEnd;
	}
    /**
     * 变更前的事件发生
     * 
     * @param s 字符串
     * @param start 字符串开始
     * @param count 字符串变更数
     * @param after 字符串添加的数量
     *            
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
    }

	int getChangeEnd() {
		return changeEnd;
	}
    /**
     * 字段变更时的事件
     * 
     * @param s 字符串
     * @param start 字符串开始
     * @param before 字符串变更数
     * @param count 被改变的字符串数量
     *            
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // 只处理换行符状态的处理
        if (s.toString().contains("\n")) {
            // 设定插入的文字为去掉换行符
            this.setInsertedText(s.toString().substring(start, start + count)
                    .replace("\n", ""));
            // 删除字串的开始位置设定成光标指定位置
            this.setChangeStart(start);
            // 删除字串的结束位置设定成光标指定位置＋插入数量
            this.setChangeEnd(start + count);
        }
    }

}
