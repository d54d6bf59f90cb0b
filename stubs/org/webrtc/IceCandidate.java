// Stand-in for WebRTC (org.webrtc): not served by the registry; only what this app calls.
package org.webrtc;

/** Plain data: one ICE candidate, read from the signalling JSON. */
public class IceCandidate {

    public final String sdpMid;
    public final int sdpMLineIndex;
    public final String sdp;

    public IceCandidate(String sdpMid, int sdpMLineIndex, String sdp) {
        this.sdpMid = sdpMid;
        this.sdpMLineIndex = sdpMLineIndex;
        this.sdp = sdp;
    }
}
