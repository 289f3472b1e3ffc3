/* Stand-in of Trello: a Trello organization. */
package org.trello4j.model;

public class Organization {
	private String id;
	private String name;
	private String displayName;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getDisplayName() {
		return displayName;
	}
}
