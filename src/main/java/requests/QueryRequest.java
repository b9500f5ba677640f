package requests;

/**
 * A query that the chat client runs or applies to a channel's data (ChatApi.runQuery, updateChannelData).
 */
public interface QueryRequest {
}
