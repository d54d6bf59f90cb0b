// Stand-in of the app's server (not the real one).
package com.lorritra.server;

public class Chats {

    Chats(LorritraServer server) {
    }
}
