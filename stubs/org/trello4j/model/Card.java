/* Stand-in of Trello: a Trello card with its labels. */
package org.trello4j.model;

import java.util.ArrayList;
import java.util.List;

public class Card {
	private String id;
	private String name;
	private String idBoard;
	private List<Label> labels = new ArrayList<>();

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getIdBoard() {
		return idBoard;
	}

	public List<Label> getLabels() {
		return labels;
	}

	public static class Label {
		private String name;

		public String getName() {
			return name;
		}
	}
}
