package drafts;

/**
 * A message being composed, which ChatApi.sendMessageAsUser sends on a user's behalf.
 */
public interface MessageDraft {
}
