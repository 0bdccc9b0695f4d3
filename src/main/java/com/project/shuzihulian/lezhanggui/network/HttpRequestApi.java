/*
 * Declares no methods; RetorfitManager keeps a field of this type.
 */
package com.project.shuzihulian.lezhanggui.network;

public interface HttpRequestApi {
}
