/*
 * Pairs one question string with its answer string. Both are null until set, and they are not
 * checked against each other.
 */
package com.mivaro.mobile.ebuy.cloud.model;

public class ChargeQuestAndAnswer {
	
	private String strQuest;
	private String strAnswer;
	public String getStrAnswer() {
		return strAnswer;
	}
	public String getStrQuest() {
		return strQuest;
	}
	public void setStrAnswer(String strAnswer) {
		this.strAnswer = strAnswer;
	}
	public void setStrQuest(String strQuest) {
		this.strQuest = strQuest;
	}
}
