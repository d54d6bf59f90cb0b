package ua.naiksoftware.stomp.pathmatcher;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import ua.naiksoftware.stomp.dto.StompMessage;

/**
 * 决定一条 MESSAGE 帧交给哪个订阅：任一过滤器通过即可，默认按 destination 匹配
 */
public class PathMatcher {

    private final List<Filter> filters = new CopyOnWriteArrayList<>();

    public PathMatcher() {
        filters.add(new PathFilter());
    }

    public void addFilter(Filter filter) {
        filters.add(filter);
    }

    public boolean matches(String subscriptionPath, StompMessage msg) {
        for (Filter filter : filters) {
            if (filter.doFilter(subscriptionPath, msg)) return true;
        }
        return false;
    }
}
