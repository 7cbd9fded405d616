/*
 * A message passing through the socket: its ids, a string type, text, sender and target ids, a
 * contentId and optional extras. Of all its fields only extras and messageDirection have setters.
 * ChatAdapter reads direction 1 as the user's own and any other as the peer's, and type "105" with
 * extras as a shared diary whose contentId is the diary id.
 */
package com.sd.tongzhuo.live.bean;

public class SocketMessage {
    public String id;
    /**
     * Boxed, so it can be null when there is no ack id, unlike realToId, which is a primitive and
     * defaults to 0.
     */
    public Long ackId;
    public String type;
    public String message;
    public String fromUserId;
    public String toId;
    public long realToId;
    public String contentId;
    public SocketMessageExtras extras;
    public int messageDirection;

    public String getId() {
        return id;
    }

    public Long getAckId() {
        return ackId;
    }

    public String getType() {
        return type;
    }

    public String getMessage() {
        return message;
    }

    public String getFromUserId() {
        return fromUserId;
    }

    public String getToId() {
        return toId;
    }

    public long getRealToId() {
        return realToId;
    }

    public String getContentId() {
        return contentId;
    }

    public SocketMessageExtras getExtras() {
        return extras;
    }

    public int getMessageDirection() {
        return messageDirection;
    }

    public void setExtras(SocketMessageExtras extras) {
        this.extras = extras;
    }

    public void setMessageDirection(int messageDirection) {
        this.messageDirection = messageDirection;
    }
}
