/*
 * Declares no fields or methods, so an instance carries nothing but its type.
 */
package com.project.shuzihulian.lezhanggui.event;

public class CaptureEvent {
}
