/* Part of the backend stand-in (see Backend.java): the paths of one part of the app. */
package backend;

class RedPacketRoutes {

    static void register(Backend b) {
    }
}
