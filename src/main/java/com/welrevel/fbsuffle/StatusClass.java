/*
 * Holds one status's text, id and topic in package-visible fields; getStatus returns the text.
 */
package com.welrevel.fbsuffle;

/**
 * One status as the statuses server sends it: its text, id and topic id.
 */
public class StatusClass {

	String text;
	long id;
	int topic;

	public StatusClass(String text, long id, int topic) {
		this.text = text;
		this.id = id;
		this.topic = topic;
	}

	public String getStatus() {
		return text;
	}
}
