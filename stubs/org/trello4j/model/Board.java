/* Stand-in of Trello: a Trello board. */
package org.trello4j.model;

public class Board {
	private String id;
	private String name;
	private String idOrganization;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getIdOrganization() {
		return idOrganization;
	}
}
