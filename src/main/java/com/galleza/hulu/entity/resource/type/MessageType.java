/*
 * Adds the DATE code to the type codes inherited from ResourceType.
 */
package com.galleza.hulu.entity.resource.type;

public interface MessageType extends ResourceType{
    int DATE = 99;
}
