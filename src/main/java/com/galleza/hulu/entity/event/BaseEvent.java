/*
 * Empty base type with no fields or methods.
 */
package com.galleza.hulu.entity.event;

public class BaseEvent {

}
