package ua.naiksoftware.stomp.dto;

import java.util.ArrayList;
import java.util.List;

/**
 * STOMP 1.2 帧：命令、头和正文
 */
public class StompMessage {

    private final String command;
    private final List<StompHeader> headers;
    private final String payload;

    public StompMessage(String command, List<StompHeader> headers, String payload) {
        this.command = command;
        this.headers = headers;
        this.payload = payload;
    }

    public String getStompCommand() {
        return command;
    }

    public List<StompHeader> getStompHeaders() {
        return headers;
    }

    public String getPayload() {
        return payload;
    }

    public String findHeader(String key) {
        if (headers == null) return null;
        for (StompHeader header : headers) {
            if (header.getKey().equals(key)) return header.getValue();
        }
        return null;
    }

    /** 组成发给服务器的帧文本 */
    public String compile() {
        boolean escape = !"CONNECT".equals(command);
        StringBuilder frame = new StringBuilder(command).append('\n');
        if (headers != null) {
            for (StompHeader header : headers) {
                frame.append(escape ? encode(header.getKey()) : header.getKey()).append(':')
                        .append(escape ? encode(header.getValue()) : header.getValue()).append('\n');
            }
        }
        frame.append('\n');
        if (payload != null) frame.append(payload);
        return frame.append('\0').toString();
    }

    /** 解析服务器发来的帧，心跳（空行）返回 null */
    public static StompMessage from(String data) {
        int start = 0;
        while (start < data.length() && (data.charAt(start) == '\n' || data.charAt(start) == '\r')) start++;
        if (start == data.length()) return null;
        int headEnd = data.indexOf("\n\n", start);
        int bodyStart = headEnd + 2;
        if (headEnd < 0) {
            headEnd = data.indexOf("\r\n\r\n", start);
            bodyStart = headEnd + 4;
        }
        if (headEnd < 0) {
            headEnd = data.length();
            bodyStart = headEnd;
        }
        String[] lines = data.substring(start, headEnd).split("\r?\n");
        boolean escaped = !"CONNECTED".equals(lines[0]);
        List<StompHeader> headers = new ArrayList<>();
        for (int i = 1; i < lines.length; i++) {
            int colon = lines[i].indexOf(':');
            if (colon <= 0) continue;
            String key = lines[i].substring(0, colon);
            String value = lines[i].substring(colon + 1);
            headers.add(escaped ? new StompHeader(decode(key), decode(value)) : new StompHeader(key, value));
        }
        String body = bodyStart < data.length() ? data.substring(bodyStart) : "";
        int nul = body.indexOf('\0');
        if (nul >= 0) body = body.substring(0, nul);
        return new StompMessage(lines[0], headers, body);
    }

    private static String encode(String s) {
        return s.replace("\\", "\\\\").replace("\r", "\\r").replace("\n", "\\n").replace(":", "\\c");
    }

    private static String decode(String s) {
        if (s.indexOf('\\') < 0) return s;
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '\\' && i + 1 < s.length()) {
                char n = s.charAt(++i);
                out.append(n == 'n' ? '\n' : n == 'r' ? '\r' : n == 'c' ? ':' : n);
            } else {
                out.append(c);
            }
        }
        return out.toString();
    }

    @Override
    public String toString() {
        return "StompMessage{command='" + command + "', headers=" + headers + ", payload='" + payload + "'}";
    }
}
