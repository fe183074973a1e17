/*
 * An empty final class that declares no members and holds no ids.
 */
package com.talmevo.library;

public final class ReservedIds {
}
