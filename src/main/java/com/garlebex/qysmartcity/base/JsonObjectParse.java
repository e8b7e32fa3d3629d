/*
 * Generic subtype of BaseJsonParse that declares no members of its own.
 */
package com.garlebex.qysmartcity.base;

public class JsonObjectParse<T> extends BaseJsonParse {

}
