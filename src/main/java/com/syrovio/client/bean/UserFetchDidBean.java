/*
 * Empty class with no fields or methods; only its default constructor exists.
 */
package com.syrovio.client.bean;

public class UserFetchDidBean {
}
