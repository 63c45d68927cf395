package com.zaldenix.c.bean;

import java.io.Serializable;

/**
 * Base of the items a ListEntity holds.
 */
public class Entity implements Serializable
{
}
