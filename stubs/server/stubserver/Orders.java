package stubserver;

/** The stand-in server's methods for one area of the app. */
class Orders {
	static void register(StubServer s) {
	}
}
