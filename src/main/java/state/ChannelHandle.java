package state;

/**
 * A handle on one chat channel, which ChatApi builds, creates and looks up and takes to act on that channel.
 */
public interface ChannelHandle {
}
