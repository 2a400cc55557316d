/*
 * LeanCloud typed IM message that carries a card for an app entity. The @AVIMMessageType value
 * registers this class under a numeric message type. Each @AVIMMessageField name is the key its
 * field is sent under in the message content, so sender and receiver must use the same names.
 */
package com.galleza.hulu.im.message;

import com.avos.avoscloud.im.v2.AVIMMessageField;
import com.avos.avoscloud.im.v2.AVIMMessageType;
import com.avos.avoscloud.im.v2.AVIMTypedMessage;
import com.galleza.hulu.entity.im.IMMessageType;

/**
 * LeanCloud message of type 1: a card for an entity of the app (its type and id), with title,
 * description and cover. Sent for an IMEntityMessage (see MessageConverter).
 */
@AVIMMessageType(type = IMMessageType.HULU_ENTITY_TYPE)
public class HULUEntityMessage extends AVIMTypedMessage {
    /**
     * The annotation name, not the Java field name, sets the key sent over the wire, so renaming
     * only the Java field leaves the message format unchanged.
     */
    @AVIMMessageField(name = "title")
    private String title;
    @AVIMMessageField(name = "describe")
    private String describe;
    @AVIMMessageField(name = "coverImage")
    private String coverImage;
    /**
     * Entity type and id together identify the target entity; the int type is not range-checked.
     */
    @AVIMMessageField(name = "entityType")
    private int entityType;
    @AVIMMessageField(name = "entityId")
    private String entityId;

    /**
     * The public no-argument constructor lets the SDK create an instance reflectively when a
     * message of this type arrives, before it fills in the annotated fields.
     */
    public HULUEntityMessage() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public int getEntityType() {
        return entityType;
    }

    public void setEntityType(int entityType) {
        this.entityType = entityType;
    }

    public String getEntityId() {
        return entityId;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }
}
