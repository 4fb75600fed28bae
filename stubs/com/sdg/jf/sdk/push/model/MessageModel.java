/*
 * Stand-in for the push SDK's message: a push message's fields, serialized as one string.
 */
package com.sdg.jf.sdk.push.model;

import java.io.Serializable;

public class MessageModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String title;
	private final String content;

	public MessageModel(String title, String content) {
		this.title = title;
		this.content = content;
	}

	public String serializ() {
		return "title=" + title + ";content=" + content;
	}
}
