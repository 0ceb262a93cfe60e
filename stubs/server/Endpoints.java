/*
 * Part of the stand-in for the operator's app server (see AppServer): installs every area's
 * endpoints. Each area keeps its endpoints in a class of its own and adds one line here.
 */
package server;

final class Endpoints {
	private Endpoints() {
	}

	static void install(AppServer server) {
		HomeEndpoints.install(server);
		StoreEndpoints.install(server);
		MoreEndpoints.install(server);
		LoginEndpoints.install(server);
		BusinessEndpoints.install(server);
		MapEndpoints.install(server);
		SpeedEndpoints.install(server);
		TrafficEndpoints.install(server);
	}
}
