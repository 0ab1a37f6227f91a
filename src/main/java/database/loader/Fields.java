/*
 * A plain holder with public id, text and topic fields that the constructor fills.
 */
package database.loader;

/**
 * One offline status row: its id, text and topic id.
 */
public class Fields {

	public int id;
	public String text;
	public int topic;

	public Fields(int id, String text, int topic) {
		this.id = id;
		this.text = text;
		this.topic = topic;
	}
}
