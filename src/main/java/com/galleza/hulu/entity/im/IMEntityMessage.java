/*
 * Chat message payload that points at an app entity by type and id, together with the text and
 * image used to render its card. The annotation ties the class to the HULU_ENTITY_TYPE constant of
 * IMMessageType, and Java serialization of it includes the IMMessage superclass only if that class
 * is Serializable too.
 */
package com.galleza.hulu.entity.im;

import java.io.Serializable;

/**
 * hulu 图文对象消息体: a card for an entity of the app (its type and id), with title, description and cover.
 */
@IMMessageType(type = IMMessageType.HULU_ENTITY_TYPE)
public class IMEntityMessage extends IMMessage implements Serializable {
    private String title;
    private String describe;
    private String coverImage;
    /**
     * An int code for the kind of entity. Together with entityId it identifies what the card
     * points to, and the code here never checks the pair.
     */
    private int entityType;
    private String entityId;

    /**
     * Creates an empty card whose fields stay null or 0 until the setters fill them.
     */
    public IMEntityMessage() {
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
