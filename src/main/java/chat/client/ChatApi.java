/*
 * Declares the chat client contract, which joins ComponentLookup's class-based resolve with
 * ClientCore and adds channel, message, member, reaction, upload and connection operations. Most
 * operations take a kotlin Continuation and return Object, the shape Kotlin suspend functions have
 * when seen from Java: a result is either returned directly or delivered later through the
 * Continuation, with a suspension marker returned in between. The rest are plain synchronous calls
 * for drafts, channel handles, caching, hiding, stopping a watch, setting the user and reaching
 * the error handler and state registry. ChannelHandle values returned by buildDraft, createChannel
 * and getChannelFor are the same type that many of the suspending operations accept.
 */
package chat.client;

import io.getstream.chat.android.models.FilterObject;
import io.getstream.chat.android.models.Message;
import io.getstream.chat.android.models.Reaction;
import io.getstream.chat.android.models.User;
import io.getstream.chat.android.models.querysort.QuerySorter;

import java.util.Date;
import java.util.List;
import java.util.Map;

import kotlin.coroutines.Continuation;

import core.ClientCore;
import requests.AttachmentFile;
import requests.QueryRequest;
import drafts.MessageDraft;
import errors.ErrorHandler;
import clientstate.ClientState;
import state.ChannelHandle;

public interface ChatApi extends ComponentLookup, ClientCore {
    /**
     * Synchronous and void: it takes two channel strings, a third string, a raw Map and a Date,
     * and gives the caller nothing to await or inspect.
     */
    void upsertDraft(String channelId,
                     String channelType,
                     String channelStub,
                     Map initialData,
                     Date properties);

    /**
     * Takes the same four trailing values as upsertDraft, but is led by a ChannelHandle and one
     * more string, so it works against a handle the caller already holds.
     */
    void upsertChannelDraft(ChannelHandle channel,
                            String messageId,
                            String channelType,
                            String channelStub,
                            Map initialData,
                            Date properties);

    /**
     * Suspending lookup that takes a channel id string together with a ChannelHandle, and delivers
     * its result through the Continuation.
     */
    Object queryChannel(String channelId,
                        ChannelHandle channel,
                        Continuation continuation);

    /**
     * Takes the same five arguments as upsertDraft but returns a ChannelHandle rather than void,
     * and that handle can be passed to the handle-taking operations in this interface.
     */
    ChannelHandle buildDraft(String channelId,
                             String channelType,
                             String channelStub,
                             Map initialData,
                             Date properties);

    /**
     * Credentials arrive as two plain strings next to the User, and the outcome comes back through
     * the Continuation.
     */
    Object connectUser(User user,
                       String apiKey,
                       String userToken,
                       Continuation continuation);

    /**
     * Sends a MessageDraft on behalf of an explicitly given User, rather than relying on whatever
     * user setUser last stored.
     */
    Object sendMessageAsUser(String channelId,
                              String channelType,
                              MessageDraft draft,
                              User user,
                              Continuation continuation);

    Object getMessage(String query,
                      Continuation continuation);

    /**
     * Unlike most suspending methods here, the Continuation is not the last parameter: a
     * ChannelHandle follows it, so positional callers must keep this order.
     */
    Object queryMembers(int order,
                        String channelId,
                        String channelType,
                        Continuation continuation,
                        ChannelHandle channel);

    /**
     * Member ids come in as one String rather than a List.
     */
    Object addMembers(String memberIds,
                      String channelId,
                      ChannelHandle defaultRole,
                      Continuation continuation);

    Object removeMember(String memberId,
                        String channelId,
                        String channelType,
                        User user,
                        Continuation continuation);

    /**
     * Takes no arguments and returns nothing to await.
     */
    void disconnect();

    Object sendEvent(String channelId,
                     String eventType,
                     String value,
                     User channelType,
                     ChannelHandle extraData,
                     Continuation continuation);

    Object updateMessage(Message message,
                         ChannelHandle uniqueReaction,
                         Continuation continuation);

    Object deleteMessage(Message channelType,
                         String extraData,
                         String uniqueReaction,
                         Continuation continuation);

    /**
     * Only the last parameter is a Continuation; the one before it, also named continuation, is a
     * ChannelHandle.
     */
    Object sendReaction(String messageId,
                        Reaction reaction,
                        boolean user,
                        User channel,
                        ChannelHandle continuation,
                        Continuation continuation1);

    Object markChannelRead(User channelId,
                           String channelType,
                           String member,
                           Continuation continuation);

    Object muteChannels(String channelId,
                        String channelType,
                        List expiration,
                        ChannelHandle member,
                        Continuation continuation);

    /**
     * The AttachmentFile is the third argument and the Continuation the fourth; uploadImage has an
     * identical signature, so the two differ only by which method is called.
     */
    Object uploadFile(String channelId,
                      String channelType,
                      AttachmentFile continuation,
                      Continuation continuation1);

    Object uploadImage(String channelId,
                       String channelType,
                       AttachmentFile continuation,
                       Continuation continuation1);

    void cacheChannel(String channelId,
                      ChannelHandle channelType);

    /**
     * Nine parameters: a ChannelHandle, two strings, two ints, a Stream FilterObject and
     * QuerySorter, a raw List, and the Continuation last.
     */
    Object queryChannels(ChannelHandle filter,
                         String id,
                         String after,
                         int type,
                         int query,
                         FilterObject poll,
                         QuerySorter continuation,
                         List continuation1,
                         Continuation continuation2);

    Object watchChannel(String channelId,
                        Continuation continuation);

    Object sendMessage(ChannelHandle extraData,
                       String channelType,
                       String text,
                       Message message,
                       Continuation continuation);

    Object deleteReaction(String messageId,
                          Reaction channelId,
                          boolean channelType,
                          User text,
                          Continuation continuation);

    Object loadOlderMessages(ChannelHandle channelId,
                             String channelType,
                             int messageId,
                             Continuation continuation);

    Object getReplies(String messageId,
                      int message,
                      Continuation continuation);

    Object sendAttachment(ChannelHandle channelId,
                          String channelType,
                          String id,
                          AttachmentFile message,
                          Continuation continuation);

    /**
     * Synchronous factory: builds a ChannelHandle from a User, a string and a raw List without
     * suspending.
     */
    ChannelHandle createChannel(User members,
                                String channelData,
                                List extraData);

    Object updateChannelData(ChannelHandle memberIds,
                             QueryRequest channelData,
                             Continuation continuation);

    ErrorHandler getErrorHandler();

    ClientState getStateRegistry();

    Object queryChannelsPage(int message,
                             String userId,
                             String channelId,
                             Continuation continuation);

    Object removeReaction(User message,
                          Reaction replyCount,
                          Continuation continuation);

    Object joinChannel(String channelType,
                       ChannelHandle timeoutMillis,
                       Continuation continuation);

    Object leaveChannel(String channelId,
                        ChannelHandle channelType,
                        Continuation continuation);

    void hideChannel(String include,
                     ChannelHandle actual);

    /**
     * Takes the same QueryRequest type that updateChannelData accepts.
     */
    Object runQuery(QueryRequest members,
                    Continuation continuation);

    Object setMuted(String channelType,
                    String channelMessage,
                    boolean channelId,
                    Continuation continuation);

    Object truncateChannel(ChannelHandle channelType,
                           String maxBytes,
                           String count,
                           boolean other,
                           Continuation continuation);

    void stopWatching(ChannelHandle channelId);

    Object queryThreads(int message,
                        String channelType,
                        String channelId,
                        Continuation continuation);

    /**
     * As in queryMembers, a ChannelHandle comes after the Continuation, so this order must be
     * kept.
     */
    Object queryReactions(int messageId,
                          String channelType,
                          String channelId,
                          Continuation continuation,
                          ChannelHandle state);

    Object flagMessage(String id,
                       String message,
                       boolean continuation,
                       Continuation continuation1);

    void setUser(User updated);

    /**
     * Returns Object but takes no Continuation, so unlike its neighbours it is not in the
     * suspending shape and hands back its value directly.
     */
    Object getMessageCount(String id,
                           String channelType);

    Object pinMessage(Message value,
                      Continuation continuation);

    /**
     * Synchronous: maps a User to a ChannelHandle with no Continuation.
     */
    ChannelHandle getChannelFor(User user);
}
