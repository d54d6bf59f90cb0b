/*
 * Matches a message to a subscription only when its destination header equals the path exactly.
 */
package ua.naiksoftware.stomp.pathmatcher;

import ua.naiksoftware.stomp.dto.StompMessage;

public class PathFilter implements Filter {

    @Override
    public boolean doFilter(String subscriptionPath, StompMessage msg) {
        String destination = msg.findHeader("destination");
        // A message without a destination header never matches.
        if (destination == null) {
            return false;
        }
        return subscriptionPath.equals(destination);
    }
}
