/* Stand-in of Trello: the calls the plug-in makes. */
package org.trello4j;

import java.util.List;

import org.trello4j.model.Action;
import org.trello4j.model.Board;
import org.trello4j.model.Card;
import org.trello4j.model.Organization;

public interface Trello {
	Organization getOrganization(String organizationName);

	List<Board> getBoardsByOrganization(String organizationName);

	List<Card> getCardsByBoard(String boardId);

	Board getBoard(String boardId);

	Card getCard(String cardId);

	List<Action> getActionsByCard(String cardId);

	Board getBoardByCard(String cardId);
}
