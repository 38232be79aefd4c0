package stubserver;

/** The stand-in server's methods for one area of the app. */
class Messages {
	static void register(StubServer s) {
	}
}
