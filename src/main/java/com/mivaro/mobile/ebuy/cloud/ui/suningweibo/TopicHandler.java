/*
 * Main-thread handler for topic loading results. Message 36866 carries a list of JSON maps, and
 * each entry's "topicName" string becomes part of the hot topic list, which is stored and shown;
 * entries without that key are skipped. Message 36867 refreshes the list with null. Every message
 * then goes to Handler's default handling.
 */
package com.mivaro.mobile.ebuy.cloud.ui.suningweibo;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJSONParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class TopicHandler extends Handler{
	
	final InsertTopicActivity activity;
	
	TopicHandler(InsertTopicActivity activity){
		super();
		this.activity=activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch(msg.what){
			case 36866:{
				List<Map<String,DefaultJSONParser.JSONDataHolder>> hotTopic = (List<Map<String, DefaultJSONParser.JSONDataHolder>>)msg.obj;
				List<String> hotTopicList = new ArrayList<String>();
				for(Map<String,DefaultJSONParser.JSONDataHolder> item:hotTopic)
				{
					if(item.containsKey("topicName"))
						hotTopicList.add(item.get("topicName").getString());
				}
				InsertTopicActivity.setHotTopics(activity,hotTopicList);
				InsertTopicActivity.refreshTopicList(activity,hotTopicList);
				break;
			}
			case 36867:
				InsertTopicActivity.refreshTopicList(activity,null);
				break;
		}
		super.handleMessage(msg);
	}
}
