// Stand-in for the chat UI library's holder of a list's listeners (the library is not usable here);
// the channel list's holder hands it out once it is set.
package listeners

class ListenerContainer
