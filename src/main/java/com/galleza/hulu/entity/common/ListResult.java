/*
 * One page of list items plus the server's total item count.
 */
package com.galleza.hulu.entity.common;

import java.util.List;

public class ListResult<T> {
    public List<T> items;
    public int total;
}
