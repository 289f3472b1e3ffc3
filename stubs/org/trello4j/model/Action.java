/* Stand-in of Trello: a Trello action on a card, such as a comment. */
package org.trello4j.model;

public class Action {
	private String type;
	private Data data;
	private MemberCreator memberCreator;

	public String getType() {
		return type;
	}

	public Data getData() {
		return data;
	}

	public MemberCreator getMemberCreator() {
		return memberCreator;
	}

	public static class Data {
		private String text;
		private Card card;

		public String getText() {
			return text;
		}

		public Card getCard() {
			return card;
		}
	}

	public static class MemberCreator {
		private String fullName;

		public String getFullName() {
			return fullName;
		}
	}
}
