/*
 * Turns the app's IMMessage entities into typed messages for sending by switching on
 * getMessageType. Type -1 becomes a text message, 1 an entity message and 2 a URL message, each
 * with its fields copied over. Any other type yields null.
 */
package com.galleza.hulu.im.util;

import com.avos.avoscloud.im.v2.AVIMTypedMessage;
import com.avos.avoscloud.im.v2.messages.AVIMTextMessage;
import com.galleza.hulu.entity.im.IMEntityMessage;
import com.galleza.hulu.entity.im.IMMessage;
import com.galleza.hulu.entity.im.IMTextMessage;
import com.galleza.hulu.entity.im.IMUrlMessage;
import com.galleza.hulu.im.message.HULUEntityMessage;
import com.galleza.hulu.im.message.HuluUrlMessage;

public class MessageConverter {

    /**
     * Each case casts to the subclass for its code, so a message whose type code does not match
     * its class throws ClassCastException.
     */
    public static AVIMTypedMessage toAVIMMessage(IMMessage message) {
        switch (message.getMessageType()) {
            // text message
            case -1:
                AVIMTextMessage textMessage = new AVIMTextMessage();
                textMessage.setText(((IMTextMessage) message).getText());
                return textMessage;

            // entity message
            case 1:
                HULUEntityMessage entityMessage = new HULUEntityMessage();
                // Only title, description, cover image, entity type and entity id are carried
                // over.
                IMEntityMessage imEntityMessage = (IMEntityMessage) message;
                entityMessage.setTitle(imEntityMessage.getTitle());
                entityMessage.setDescribe(imEntityMessage.getDescribe());
                entityMessage.setCoverImage(imEntityMessage.getCoverImage());
                entityMessage.setEntityType(imEntityMessage.getEntityType());
                entityMessage.setEntityId(imEntityMessage.getEntityId());
                return entityMessage;

            // url message
            case 2:
                HuluUrlMessage urlMessage = new HuluUrlMessage();
                IMUrlMessage imUrlMessage = (IMUrlMessage) message;
                urlMessage.setTitle(imUrlMessage.getTitle());
                urlMessage.setDescribe(imUrlMessage.getDescribe());
                urlMessage.setCoverImage(imUrlMessage.getCoverImage());
                urlMessage.setAppUrl(imUrlMessage.getAppUrl());
                return urlMessage;
        }
        // Unrecognised type codes fall through to null.
        return null;
    }
}
