/*
 * Contract for a serializable result that exposes its items as a list of an Entity subtype.
 */
package com.zaldenix.c.bean;

import java.io.Serializable;
import java.util.List;

public interface ListEntity<T extends Entity> extends Serializable
{
    public List<T> getList();
}
