/*
 * Common contract for saving, reading and deleting the device UUID.
 */
package com.valrovan.sdk.uuid;

public interface UuidStore {
    boolean saveOrUpdateUUid(String uuid);
    boolean delUuid(String uuid);
    String getUuid();
}
