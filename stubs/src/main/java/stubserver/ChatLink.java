// Local web server stand-in: the chat server's group interface as the web server uses it. The real web server keeps a chat
// group for each of its groups (made with the group, joined and left with it); the chat SDK's local replacement registers
// itself here when it starts in the same process, and without it the groups get chat ids of their own that no chat knows.
package stubserver;

public interface ChatLink {
	/** Makes a chat group owned by owner and returns its id. */
	String createGroup(String owner, String name);

	void join(String groupId, String uid);

	void leave(String groupId, String uid);
}
