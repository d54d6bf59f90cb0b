/*
 * Decides whether a STOMP message belongs to a given subscription path.
 */
package ua.naiksoftware.stomp.pathmatcher;

import ua.naiksoftware.stomp.dto.StompMessage;

public interface Filter {

    boolean doFilter(String subscriptionPath, StompMessage msg);
}
