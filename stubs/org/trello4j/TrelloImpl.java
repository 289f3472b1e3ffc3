/* Stand-in of Trello: answers from the JSON file that the system property trello.data names (default
 * stubs/trello.json). A key or token that the file does not hold, or an unknown id, throws as the service would. */
package org.trello4j;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import com.google.gson.Gson;
import org.trello4j.model.Action;
import org.trello4j.model.Board;
import org.trello4j.model.Card;
import org.trello4j.model.Organization;

public class TrelloImpl implements Trello {
	private static class Data {
		String key;
		String token;
		List<Organization> organizations;
		List<Board> boards;
		List<Card> cards;
		List<Action> actions;
	}

	private final Data data;

	/**
	 * Reads every answer from a local JSON file, whereas trello4j's TrelloImpl sends HTTP requests
	 * to the Trello API; a wrong key or token fails here at construction rather than when a
	 * request is made.
	 */
	public TrelloImpl(String key, String token) {
		try (Reader in = Files.newBufferedReader(Paths.get(System.getProperty("trello.data", "stubs/trello.json")))) {
			data = new Gson().fromJson(in, Data.class);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		if (!data.key.equals(key) || !data.token.equals(token)) throw new IllegalStateException("401 invalid key or token");
	}

	private static <T> List<T> all(List<T> items, Predicate<T> test) {
		return items.stream().filter(test).collect(Collectors.toList());
	}

	private static <T> T one(List<T> items, Predicate<T> test) {
		return items.stream().filter(test).findFirst().orElseThrow(() -> new IllegalArgumentException("404 not found"));
	}

	@Override
	public Organization getOrganization(String organizationName) {
		return one(data.organizations, o -> o.getId().equals(organizationName) || o.getName().equals(organizationName));
	}

	@Override
	public List<Board> getBoardsByOrganization(String organizationName) {
		String id = getOrganization(organizationName).getId();
		return all(data.boards, b -> id.equals(b.getIdOrganization()));
	}

	@Override
	public List<Card> getCardsByBoard(String boardId) {
		String id = getBoard(boardId).getId();
		return all(data.cards, c -> id.equals(c.getIdBoard()));
	}

	@Override
	public Board getBoard(String boardId) {
		return one(data.boards, b -> b.getId().equals(boardId));
	}

	@Override
	public Card getCard(String cardId) {
		return one(data.cards, c -> c.getId().equals(cardId));
	}

	@Override
	public List<Action> getActionsByCard(String cardId) {
		String id = getCard(cardId).getId();
		return all(data.actions, a -> a.getData().getCard() != null && id.equals(a.getData().getCard().getId()));
	}

	@Override
	public Board getBoardByCard(String cardId) {
		return getBoard(getCard(cardId).getIdBoard());
	}
}
