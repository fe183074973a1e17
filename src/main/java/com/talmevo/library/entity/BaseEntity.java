/*
 * Empty serializable base class for entities; subclasses inherit Serializable and this fixed
 * serial version.
 */
package com.talmevo.library.entity;

import java.io.Serializable;

/**
 *
 * Description:  JavaBean的基类
 */
public class BaseEntity implements Serializable {

	private static final long serialVersionUID = -7914317033822845279L;

}
