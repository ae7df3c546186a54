/*
 * Empty Serializable base that every model class here extends.
 */
package com.brivatia.wallet_android.model;

import java.io.Serializable;

public class BaseModel implements Serializable {
}
