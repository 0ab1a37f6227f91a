/*
 * Lists the topics for the language saved under the "table" preference, with english as the
 * default, and on a tap replaces the list with that topic's status texts. onCreate makes the back
 * end and loads its database before any topic is read. loadArray fills the back end's
 * bunchOfStatus, which the click handler then copies into a list of texts.
 */
package com.welrevel.fbsuffle;

import android.app.ListActivity;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import backend.ShuffleBackEnd;
import database.loader.Fields;

import java.util.ArrayList;
import java.util.List;

/**
 * Offline reading: lists the topics of the language kept under "table" and, once one is picked,
 * its statuses from the bundled database in shuffled order.
 */
public class OfflineActivity extends ListActivity {

	ShuffleBackEnd backEnd;
	String language;
	List<String> topics;
	/**
	 * Set once the statuses are shown and never cleared, so later taps are ignored: their
	 * positions would index the statuses, not the topics.
	 */
	boolean showingStatuses = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.offline_list);
		language = PreferenceManager.getDefaultSharedPreferences(this).getString("table", "english");
		backEnd = new ShuffleBackEnd(this);
		backEnd.loadDatabase();
		topics = backEnd.loadTopics(language);
		setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, topics));
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		if (showingStatuses)
			return;
		backEnd.loadArray(language, topics.get(position));
		List<String> statuses = new ArrayList<String>();
		for (Fields field : backEnd.bunchOfStatus)
			statuses.add(field.text);
		showingStatuses = true;
		setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, statuses));
	}
}
