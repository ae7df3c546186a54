/*
 * Stand-in for the Umeng push message (com.umeng.message.entity.UMessage), which is not served. The
 * app reads none of its fields.
 */
package com.umeng.message.entity;

public class UMessage {
}
